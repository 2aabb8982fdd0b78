package com.eltevo.saasfiles.utils.photoview;

import android.view.MotionEvent;

/**
 * Callback when the user performs a single fling.
 */

public interface OnSingleFlingListener {
    /**
     * Follows the Android fling convention: returning true means the event was consumed.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY);
}
