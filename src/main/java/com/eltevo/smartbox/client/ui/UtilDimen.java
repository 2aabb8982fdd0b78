/*
 * Converts dp to pixels with the context's display density, so 10 dp at density 2.0 gives 20.0 px,
 * unrounded.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Dimension conversion for the title bar.
 */
public class UtilDimen {

	public static float dp2px(float dp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
