/*
 * Shared colours: a translucent light blue background (alpha 170 of 255) and white text.
 */
package com.eltevo.smartbox.phone.activity;

import android.graphics.Color;

public class ColorConstant {

	public static final int BG_COLOR = Color.argb(170, 0x33, 0xcc, 0xff);
	public static final int TEXT_COLOR = Color.WHITE;
}
