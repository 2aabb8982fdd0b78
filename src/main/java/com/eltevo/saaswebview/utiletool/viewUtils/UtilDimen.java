/*
 * Converts dp to pixels with the display density: 16dp at density 2.0 gives 32px.
 */
package com.eltevo.saaswebview.utiletool.viewUtils;

import android.content.Context;

/**
 * Density conversions.
 */
public class UtilDimen {
    public static float dp2px(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
