/*
 * Checks each entry in a multi-entry field as soon as the user types a comma or semicolon after
 * it. The finished entry, without trailing separators, goes to isCheck, and a false result calls
 * onCheck. Both hooks do nothing here, so a subclass supplies the test and the reaction.
 * StringToDrawable renders a string into a bitmap drawable.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class AddressTextView extends MultiAutoCompleteTextView {
	/**
	 * While true, onTextChanged returns at once, so text set from code with this flag raised is
	 * never checked.
	 */
	public boolean privateSet = false;

	public AddressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (privateSet)
					return;
				String str = s.toString();
				String changeStr = str.subSequence(start, start + count)
						.toString();
				if (!(changeStr.endsWith(",") || changeStr.endsWith(";"))) {
					return;
				}
				// the entry typed just before the separator starts after the previous separator
				int commaIndex = str.lastIndexOf(',', start - 1);
				int semicolonIndex = str.lastIndexOf(';', start - 1);
				// The search starts at start - 1, so the separator just typed is not found, and
				// the later of the two marks wins. With neither mark present, s_index is -1 and
				// the entry starts at index 0. Example: "x@y,ab@c," after typing the last comma
				// gives start 8, count 1, s_index 3, beforeStr "ab@c,".
				int s_index = Math.max(commaIndex, semicolonIndex);

				String beforeStr = str.substring(s_index + 1, start + count)
						.toString();
				// Strips a whole run of trailing separators, so pasting "ab;;" into an empty field
				// yields "ab".
				while (beforeStr.endsWith(",") || beforeStr.endsWith(";")) {
					beforeStr = beforeStr.substring(0, beforeStr.length() - 1);
				}

				if (!isCheck(beforeStr))
					onCheck();
			}

		});
	}

	protected void onCheck() {

	}

	/**
	 * Returns false by default, so the base class calls onCheck for every finished entry.
	 */
	protected boolean isCheck(String uid) {
		return false;
	}

	/**
	 * The font size sp is scaled by scaledDensity. The width adds twice the left bearing plus a 10
	 * dp gap, which is 20 px at density 2, and half of that gap sits before the text. The height
	 * adds the descent below the baseline and the view's vertical padding.
	 */
	public BitmapDrawable StringToDrawable(String txt, float sp, int color) {
		float px = sp * getResources().getDisplayMetrics().scaledDensity;
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextSize(px);
		final int arrowWidth = (int) (10 * getResources().getDisplayMetrics().density);
		Rect bounds = new Rect();
		p.getTextBounds(txt, 0, txt.length(), bounds);
		int w = bounds.width() + bounds.left*2 + arrowWidth;
		int h = bounds.height() + bounds.bottom + this.getPaddingTop()
				+ this.getPaddingBottom();
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		p.setColor(color);
		canvas.drawText(txt, bounds.left+arrowWidth/2,
				bounds.height() + this.getPaddingTop(), p);
		BitmapDrawable drawable = new BitmapDrawable(bm);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}

}
