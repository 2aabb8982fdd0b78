/*
 * Converts dp to pixels by multiplying by the screen density, unrounded; 16 dp at density 2.0
 * gives 32.0.
 */
package com.eltevo.saasfiles.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class UtilDimen {
    public static float dp2px(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
