/*
 * Puts each text widget of the library into a vertical LinearLayout that is the content of a
 * Robolectric activity, then checks what a user of it sees. The widgets are a flashing view, a
 * send box with a copy/cut/paste menu, an SMS box that keeps contacts, and a clickable text with
 * an arrow. setUp runs before every test, so each test gets a fresh activity and layout. Native
 * graphics mode makes text bounds and drawn pixels real. The xhdpi qualifier fixes the density at
 * 2, which the image height check depends on.
 */
package com.eltevo.smartbox.client.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The text views of the library, as a screen that places them uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class TextViewsTest {
	private Activity activity;
	private LinearLayout screen;

	@Before
	public void setUp() {
		// setupActivity takes the activity through create, start and resume, so views added to its
		// content are attached to a live window.
		activity = Robolectric.setupActivity(Activity.class);
		screen = new LinearLayout(activity);
		activity.setContentView(screen);
	}

	@Test
	public void aFlashingTextBlinksUntilStoppedAndKeepsOtherAnimationsOff() {
		FlashTextView text = new FlashTextView(activity);
		screen.addView(text);
		text.startFlash();
		assertTrue(text.getAnimation() instanceof FlashAnimation);
		text.setAnimation(new AlphaAnimation(0f, 1f));
		// While the flash runs, setAnimation with any other animation must leave the
		// FlashAnimation in place.
		assertTrue(text.getAnimation() instanceof FlashAnimation);
		text.stopFlash();
		assertFalse(text.HasFlash());
		// stopFlash both clears the flag read by HasFlash and removes the animation, so
		// getAnimation returns null.
		assertNull(text.getAnimation());
	}

	@Test
	public void theCopyCutAndPasteItemsOfTheSendBoxGoToItsListener() {
		ImSendEditText send = new ImSendEditText(activity);
		screen.addView(send);
		final List<String> clicks = new ArrayList<String>();
		send.setMenuClickListener(new ImSendEditTextMenuClickListener() {
			public boolean onCutMenuClick() {
				clicks.add("cut");
				return true;
			}

			public boolean onCopyMenuClick() {
				clicks.add("copy");
				return true;
			}

			public boolean onPasteMenuClick() {
				clicks.add("paste");
				// Paste returns false, but the test only checks that the listener was called, not
				// what the menu reports for it.
				return false;
			}
		});
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		menu.add(0, android.R.id.copy, 0, "copy");
		menu.add(0, android.R.id.paste, 0, "paste");
		menu.add(0, android.R.id.selectAll, 0, "all");
		send.createContextMenu(menu);
		// The three items exist before createContextMenu runs. Copy must report the action as
		// handled; its listener returned true.
		assertTrue(menu.performIdentifierAction(android.R.id.copy, 0));
		menu.performIdentifierAction(android.R.id.paste, 0);
		menu.performIdentifierAction(android.R.id.selectAll, 0);
		// Select-all has no listener method, so it must leave no entry. Cut never appears because
		// no cut item was added. The order follows the calls: copy, then paste.
		assertEquals("[copy, paste]", clicks.toString());
	}

	@Test
	public void anSmsBoxHoldsPickedContactsAsNameImagesBesideTypedNumbers() {
		SmsEditText sms = new SmsEditText(activity);
		screen.addView(sms);
		SmsEditText.Contact picked = new SmsEditText.Contact();
		picked.setUid("u1");
		picked.setName("张三");
		sms.addContact(picked);
		sms.append("10086;10010,10086;");

		SmsEditText.ImageTagSpan[] spans = sms.getText().getSpans(0, sms.length(), SmsEditText.ImageTagSpan.class);
		// The typed numbers mix ';' and ',' as separators and repeat 10086. Only the picked
		// contact becomes an image span; typed numbers stay plain text.
		assertEquals(1, spans.length);
		// The name image is as tall as the box's own text, not scaled by the density twice.
		Paint paint = new Paint();
		paint.setTextSize(sms.getTextSize());
		Rect bounds = new Rect();
		paint.getTextBounds("张三", 0, 2, bounds);
		// The expected height comes from a paint at the box's own text size: the glyph bounds of
		// the name plus the part below the baseline.
		assertEquals(bounds.height() + bounds.bottom,
				((BitmapDrawable) spans[0].getDrawable()).getBitmap().getHeight());
		Set<SmsEditText.Contact> contacts = sms.getContacts();
		// Three contacts: the picked one, 10086 once despite being typed twice, and 10010.
		assertEquals(3, contacts.size());
		assertTrue(contacts.contains(picked));
	}

	@Test
	public void contactsAreTheSameByUidOrByMobileButNeverByTwoMissingValues() {
		SmsEditText.Contact a = new SmsEditText.Contact();
		SmsEditText.Contact b = new SmsEditText.Contact();
		a.setMoblie("10086");
		b.setMoblie("10010");
		assertFalse(a.equals(b));
		b.setMoblie(new String("10086"));
		// A distinct String object with the same digits makes the contacts equal, so mobiles
		// compare by value.
		assertTrue(a.equals(b));
		a.setUid("u1");
		b.setUid("u2");
		b.setMoblie("10010");
		// Different uids with different mobiles make the two contacts unequal, even though both
		// now have a uid.
		assertFalse(a.equals(b));
	}

	@Test
	public void aPickedContactWhoseNumberIsAlsoTypedIsSentToOnce() {
		SmsEditText sms = new SmsEditText(activity);
		screen.addView(sms);
		SmsEditText.Contact picked = new SmsEditText.Contact();
		picked.setUid("u1");
		picked.setName("张三");
		picked.setMoblie("10086");
		sms.addContact(picked);
		sms.append("10086;");
		// The typed 10086 equals the picked contact's mobile, so the set holds that contact once.
		assertEquals(1, sms.getContacts().size());
	}

	@Test
	public void aClickableImTextDrawsItsArrowBesideTheText() {
		ImClickTextView im = new ImClickTextView(activity);
		im.setText("hello");
		im.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Width is capped at 300 and height is left free; layout at the measured size gives the
		// bitmap a nonzero size.
		im.layout(0, 0, im.getMeasuredWidth(), im.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(im.getWidth(), im.getHeight(), Bitmap.Config.ARGB_8888);
		im.draw(new Canvas(bitmap));

		int arrowPixels = 0;
		// Only the rightmost 19 columns are scanned. A pixel counts when it is not transparent and
		// its blue exceeds its red. The threshold of 100 leaves room for anti-aliased edges.
		for (int x = im.getWidth() - 19; x < im.getWidth(); x++) {
			for (int y = 0; y < im.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				if (Color.alpha(pixel) > 0 && Color.blue(pixel) > Color.red(pixel)) {
					arrowPixels++;
				}
			}
		}
		// A 15 x 26 arrow; measured the wrong way round it shrinks to a speck.
		assertTrue("arrow pixels: " + arrowPixels, arrowPixels > 100);
	}
}
