/*
 * Eager singleton that forwards both showImage calls to a swappable loader strategy, which starts
 * as GlideImageLoaderStrategyImpl.
 */
package com.eltevo.saaswebview.imageLoader;

import android.view.View;

@Deprecated
public class ImageLoaderStrategyManager implements ImageLoaderStrategyInterface{
    private static final ImageLoaderStrategyManager INSTANCE = new ImageLoaderStrategyManager();
    private ImageLoaderStrategyInterface imageLoaderInterface =  new GlideImageLoaderStrategyImpl();

    /**
     * Private so getInstance's single shared instance is the only one.
     */
    private ImageLoaderStrategyManager() {
    }

    public static ImageLoaderStrategyManager getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoaderStrategyInterface imageLoaderInterface) {
        // A null argument is ignored, so the delegate is never null and the previous loader stays
        // in use.
        if (imageLoaderInterface != null) {
            this.imageLoaderInterface = imageLoaderInterface;
        }
    }

    @Override
    public void showImage(View view, String imgUrl, ImageLoaderOptions options) {
        imageLoaderInterface.showImage(view, imgUrl, options);
    }

    @Override
    public void showImage(View view, int drawable, ImageLoaderOptions options) {
        imageLoaderInterface.showImage(view, drawable, options);
    }
}
