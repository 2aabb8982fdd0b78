/*
 * Blurs a snapshot of an activity's window in software. The decor view is drawn at one eighth
 * scale into a small bitmap. Each pixel then becomes the average of its neighbours within two
 * pixels. One shared instance serves all callers and keeps no state between calls.
 */
package com.eltevo.smartbox.phone.component.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred pictures of the screen, the background of the lock screens.
 */
public class BlurUtils {
    private static final int SCALE = 8;
    private static final int RADIUS = 2;
    private static final BlurUtils instance = new BlurUtils();

    public static BlurUtils getInstance() {
        return instance;
    }

    /**
     * Draws the activity's window at an eighth of its size and box-blurs it; null while the window
     * has no size yet.
     */
    public Bitmap getBlurPic(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Integer division: a 1080x1920 window gives a 135x240 bitmap, and a window under 8 px in
        // either side gives 0 and null.
        int width = view.getWidth() / SCALE;
        int height = view.getHeight() / SCALE;
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int px = x + dx, py = y + dy;
                        // Neighbours outside the bitmap are skipped and n counts only those used,
                        // so a corner pixel averages 9 pixels rather than 25.
                        if (px >= 0 && px < width && py >= 0 && py < height) {
                            int c = pixels[py * width + px];
                            // The unsigned shift keeps alpha in 0..255 rather than negative for
                            // opaque pixels.
                            a += c >>> 24;
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                            n++;
                        }
                    }
                }
                blurred[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        bitmap.setPixels(blurred, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
