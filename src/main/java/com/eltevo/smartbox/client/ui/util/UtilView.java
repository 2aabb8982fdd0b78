/*
 * Shortcuts for view visibility; show, hiden, toggle and showORHidden skip null views, while
 * inVisible, isShow and isHiden dereference them.
 */
package com.eltevo.smartbox.client.ui.util;

import android.view.View;

public class UtilView {
    public static void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void hiden(View v) {
        if (v != null) {
            // GONE, unlike INVISIBLE, also frees the view's layout space.
            v.setVisibility(View.GONE);
        }
    }

    public static void inVisible(View v) {
        v.setVisibility(View.INVISIBLE);
    }

    public static void toggle(View v) {
        if (v != null) {
            // An INVISIBLE view counts as not visible, so toggling it makes it VISIBLE.
            if (v.getVisibility() == View.VISIBLE) {
                hiden(v);
            } else {
                show(v);
            }
        }
    }

    public static boolean isShow(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    public static boolean isHiden(View v) {
        // True for both INVISIBLE and GONE.
        return !isShow(v);
    }

    public static void showORHidden(View v, boolean b) {
        if (b) {
            show(v);
        } else {
            hiden(v);
        }
    }

}
