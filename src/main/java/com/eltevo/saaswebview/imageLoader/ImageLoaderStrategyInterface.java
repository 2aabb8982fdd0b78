/*
 * Loads an image into a view from a drawable id or a URL, applying options.
 */
package com.eltevo.saaswebview.imageLoader;

import android.view.View;

@Deprecated
public interface ImageLoaderStrategyInterface {
    void showImage(View view, int drawable, ImageLoaderOptions options);

    void showImage(View view, String imgUrl, ImageLoaderOptions options);
}
