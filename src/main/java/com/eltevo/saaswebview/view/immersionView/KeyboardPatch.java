package com.eltevo.saaswebview.view.immersionView;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the content above the soft keyboard when the content is laid out under the status bar
 * (where adjustResize does not apply): pads the content's bottom by the keyboard's height.
 */
public class KeyboardPatch {
    private final View decorView;
    private final View contentView;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int height = decorView.getRootView().getHeight();
            int hidden = height - visible.bottom;
            // Less than a quarter of the screen is a navigation bar, not a keyboard.
            contentView.setPadding(0, 0, 0, hidden > height / 4 ? hidden : 0);
        }
    };

    private KeyboardPatch(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        contentView = activity.findViewById(android.R.id.content);
    }

    public static KeyboardPatch patch(Activity activity) {
        return new KeyboardPatch(activity);
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}
