package com.eltevo.saaswebview.utiletool.viewUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A blurred picture of a screen, for the lock screen's background: the screen drawn at an eighth
 * of its size and scaled back up with filtering.
 */
public class BlurUtils {
    private static final int SCALE = 8;
    private static final BlurUtils instance = new BlurUtils();

    public static BlurUtils getInstance() {
        return instance;
    }

    /** Null while the screen has no size yet. */
    public Bitmap getBlurPic(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth() / SCALE;
        int height = view.getHeight() / SCALE;
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        return Bitmap.createScaledBitmap(small, width * SCALE, height * SCALE, true);
    }
}
