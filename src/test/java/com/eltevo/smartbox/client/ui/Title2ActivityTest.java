/*
 * Drives a Title2Activity subclass on an application that also implements IClientManager, with a
 * user signed on through ScpServerTestCase's signOn. Screen records searches and replies as
 * strings in one list. The first test walks the title bar: the back text comes from the launching
 * intent, progress takes the OK button's place, search waits for typing to pause, started screens
 * receive BACKTEXT, the right-hand pop menu calls back, and the back button finishes the screen.
 * The second test checks that a screen opened while signed out finishes at once, and that an
 * asynchronous request's reply reaches onReceive on the main looper with the context it was sent
 * with.
 */
package com.eltevo.smartbox.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevo.smartbox.client.IClientManager;
import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.VerifyUserRequest;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.SuccessResponse;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.ScpServerTestCase;
import com.eltevo.smartbox.service.SmartBoxApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A title screen of the client UI library on an application that hands its socket client to the
 * screens, as the app's own application object does, against the stand-in SCP server.
 */
@Config(application = Title2ActivityTest.App.class)
public class Title2ActivityTest extends ScpServerTestCase {
	/**
	 * Screens get their client from the application: getClient returns the application's SBClient,
	 * and getSelfManager builds a new SelfManager on each call.
	 */
	public static class App extends SmartBoxApplication implements IClientManager {
		public SBClient getClient() {
			return getSBClient();
		}

		public SelfManager getSelfManager() {
			return new SelfManager();
		}
	}

	public static class Screen extends Title2Activity {
		/**
		 * Replies are appended here while the test polls the list in await, so it uses a
		 * copy-on-write list.
		 */
		final List<String> calls = new CopyOnWriteArrayList<String>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Content and title are set after the base onCreate; the first test reads this title
			// back and later sees it sent on as BACKTEXT.
			setContentView(new TextView(this));
			setTitle("设置");
		}

		@Override
		protected void onDoSearch(String text) {
			calls.add("search:" + text);
		}

		@Override
		protected void onReceive(Request request, Response response, Object context) {
			// Each reply is recorded as its context, whether the response is a SuccessResponse,
			// and whether it ran on the main looper, for example "verify:true:true".
			calls.add(context + ":" + (response instanceof SuccessResponse) + ":" + (Looper.myLooper() == Looper.getMainLooper()));
		}
	}

	/**
	 * Passes BACKTEXT, which becomes the back button's text. Because setup runs create through
	 * resume, any check made on resume has already run by the time this returns.
	 */
	private static Screen open() {
		return Robolectric.buildActivity(Screen.class, new Intent().putExtra("BACKTEXT", "我的")).setup().get();
	}

	@Test
	public void aTitleScreenShowsItsBarSearchesAfterThePauseAndItsRightMenuCallsBack() throws Exception {
		// The user signs on first, because a screen opened while signed out finishes on resume.
		signOn("zhang", "123456");
		Screen screen = open();
		assertFalse(screen.isFinishing());
		assertEquals("设置", screen.getTitleText());
		assertEquals("我的", screen.getBackText().getText().toString());
		// The whole layout holds two children, the title bar and the content below it.
		assertEquals(2, screen.getWholeLayout().getChildCount());
		screen.setImageButtonBackIsBackspace(true);
		assertEquals(View.VISIBLE, screen.getImageButtonBack().getVisibility());
		assertEquals(View.INVISIBLE, screen.getImageButtonHome().getVisibility());

		screen.getBtnOk().setVisibility(View.VISIBLE);
		// Each check follows an idle of the main looper, which runs the change whether it is
		// applied at once or posted.
		screen.getTitleViewController().showProgress(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.getProgressBar().getVisibility());
		assertEquals(View.GONE, screen.getBtnOk().getVisibility());
		screen.getTitleViewController().showProgress(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.getBtnOk().getVisibility());

		// Opening the search bar searches once at once with empty text. Typing "zh", then "zhang "
		// 500 ms later, restarts the wait; 800 ms after that one search runs with "zhang", the
		// trailing space gone, and "zh" is never searched.
		screen.getImageButtonSearch().performClick();
		assertEquals(View.VISIBLE, screen.getRelativeLayoutSearch().getVisibility());
		screen.getEtSearch().setText("zh");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		screen.getEtSearch().setText("zhang ");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals("[search:, search:zhang]", screen.calls.toString());

		// The title's text goes to the next screen as its back text.
		screen.startActivity(new Intent());
		assertEquals("设置", shadowOf(screen).getNextStartedActivity().getStringExtra("BACKTEXT"));

		PopMenuItem refresh = new PopMenuItem();
		refresh.setItem("刷新");
		refresh.setMenuItemClickListener(() -> screen.calls.add("refresh"));
		screen.getRightImageView().setVisibility(View.VISIBLE);
		// Setting the menu while the right image is visible shows the popup straight away.
		screen.setRightImageviewMenu(new PopMenuItem[] {refresh});
		PopupWindow menu = shadowOf(screen.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView items = (ListView) menu.getContentView();
		assertEquals("刷新", ((TextView) items.getAdapter().getView(0, null, items)).getText().toString());
		// Clicking an item closes the popup and runs that item's listener.
		items.performItemClick(null, 0, 0);
		assertFalse(menu.isShowing());
		assertTrue(screen.calls.contains("refresh"));

		screen.getImageButtonBack().performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aScreenClosesOnResumeWhenSignedOutAndGetsItsRepliesOnTheMainThreadWhenSignedOn() throws Exception {
		// With nobody signed on, the screen is already finishing once setup returns.
		assertTrue(open().isFinishing());

		signOn("zhang", "123456");
		Screen screen = open();
		assertFalse(screen.isFinishing());
		VerifyUserRequest verify = new VerifyUserRequest();
		verify.setUserPwd("123456");
		// "verify" is the context that comes back to onReceive alongside the reply.
		screen.asyncSendReq(verify, "verify");
		await(() -> !screen.calls.isEmpty());
		assertEquals("[verify:true:true]", screen.calls.toString());
	}
}
