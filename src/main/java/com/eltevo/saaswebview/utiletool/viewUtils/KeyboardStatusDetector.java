/*
 * Hangs a global layout listener on the activity's content view. On each layout pass it compares
 * the root view's height with the visible window frame, and it calls the listener only when the
 * shown or hidden state flips. Set the listener with setmVisibilityListener and attach with
 * registerActivity; both return this, so they chain.
 */
package com.eltevo.saaswebview.utiletool.viewUtils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides on an activity: the keyboard is taken as shown while
 * the window's visible height is more than 100dp short of its content's height.
 */
public class KeyboardStatusDetector {
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;
    private KeyboardVisibilityListener mVisibilityListener;
    /**
     * Starts as hidden, so a keyboard already open is reported on the next layout pass.
     */
    private boolean keyboardVisible = false;

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    public KeyboardStatusDetector setmVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
        return this;
    }

    public KeyboardStatusDetector registerActivity(Activity activity) {
        final View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The 100dp threshold is converted to pixels once, at registration.
        final int minHeight = (int) UtilDimen.dp2px(KEYBOARD_MIN_HEIGHT_DP, activity);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // At density 3 the threshold is 300px: a 2400px root with 1500px visible leaves a
                // 900px gap, so the keyboard counts as shown, while a 75px status-bar gap does
                // not.
                boolean visibleNow = root.getRootView().getHeight() - visible.height() > minHeight;
                // Repeated layouts with the keyboard open report once, not on every pass.
                if (visibleNow != keyboardVisible) {
                    keyboardVisible = visibleNow;
                    if (mVisibilityListener != null) {
                        mVisibilityListener.onVisibilityChanged(keyboardVisible);
                    }
                }
            }
        });
        return this;
    }
}
