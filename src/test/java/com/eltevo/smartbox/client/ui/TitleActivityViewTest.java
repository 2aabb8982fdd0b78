/*
 * Tests TitleActivityView used directly as a view inside a plain Activity. onDoSearch is
 * overridden to record search text, and a TitleViewCallback records back and home presses. The
 * first test checks the layout (the title bar, then a container holding the content), the two
 * callbacks, and progress taking the OK button's place. The second pins the search wait to exactly
 * 800 ms after the last change, and checks that cancel clears the text and searches once more with
 * empty text.
 */
package com.eltevo.smartbox.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The title bar (back, home, title, OK, progress, search) that the title screens share, as a view. */
@RunWith(RobolectricTestRunner.class)
public class TitleActivityViewTest {
	private final List<String> searches = new ArrayList<String>();
	private final List<String> presses = new ArrayList<String>();
	/**
	 * The view is rebuilt in setUp before each test, and the recording lists are fresh for each
	 * test instance.
	 */
	private TitleActivityView view;

	@Before
	public void setUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		view = new TitleActivityView(activity) {
			@Override
			protected void onDoSearch(String content) {
				searches.add(content);
			}
		};
		activity.setContentView(view);
	}

	@Test
	public void theBarShowsItsTitleAboveTheContentAndReportsBackHomeAndProgress() {
		TextView content = new TextView(view.getContext());
		view.setContentView(content);
		view.setTitle("通讯录");
		view.setTitleViewcall(new TitleActivityView.TitleViewCallback() {
			public void onBack() {
				presses.add("back");
			}

			public void onHome() {
				presses.add("home");
			}
		});
		assertEquals("通讯录", view.getTitleText());
		assertEquals(2, view.getChildCount());
		// Content goes inside the second child rather than replacing it.
		assertSame(content, ((android.view.ViewGroup) view.getChildAt(1)).getChildAt(0));

		// Home is clicked before back becomes a backspace, because home turns invisible after
		// that; the expected order is therefore home, then back.
		view.getImageButtonHome().performClick();
		view.setImageButtonBackIsBackspace(true);
		assertEquals(View.VISIBLE, view.getImageButtonBack().getVisibility());
		assertEquals(View.INVISIBLE, view.getImageButtonHome().getVisibility());
		view.getImageButtonBack().performClick();
		assertEquals("[home, back]", presses.toString());

		view.getBtnOk().setVisibility(View.VISIBLE);
		view.getTitleViewController().showProgress(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view.getProgressBar().getVisibility());
		assertEquals(View.GONE, view.getBtnOk().getVisibility());
		// Hiding progress restores both parts: the progress bar is gone and the OK button is
		// visible again.
		view.getTitleViewController().showProgress(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view.getProgressBar().getVisibility());
		assertEquals(View.VISIBLE, view.getBtnOk().getVisibility());
	}

	@Test
	public void theSearchBarSearchesOnceTheTypingPausesAndCancelsBackToTheTitle() {
		view.getImageButtonSearch().performClick();
		assertEquals(View.VISIBLE, view.getRelativeLayoutSearch().getVisibility());
		// Opening the search bar searches at once, with the empty text.
		assertEquals(1, searches.size());

		view.getEtSearch().setText("zh");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		view.getEtSearch().setText("zhang");
		// The second change at 500 ms restarts the wait. 799 ms after it nothing has run; at 800
		// ms the search for "zhang" runs, and "zh" is never searched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
		assertEquals(1, searches.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("[, zhang]", searches.toString());

		// Cancel makes the bar INVISIBLE rather than GONE and clears the text, and the cleared
		// text brings one more empty search.
		view.getBtnSearchCancel().performClick();
		assertEquals(View.INVISIBLE, view.getRelativeLayoutSearch().getVisibility());
		assertEquals("", view.getEtSearch().getText().toString());
		assertEquals("[, zhang, ]", searches.toString());
	}
}
