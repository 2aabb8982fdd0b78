/*
 * Both showImage overloads build a Glide request for the view's context, one from a drawable
 * resource id and one from a URL string. Each passes the request through apply to add the options,
 * then loads it into the view, which must be an ImageView or the cast throws.
 */
package com.eltevo.saaswebview.imageLoader;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Shows images into an ImageView with Glide, applying the options that were set.
 */
@Deprecated
public class GlideImageLoaderStrategyImpl implements ImageLoaderStrategyInterface {

    @Override
    public void showImage(View view, int drawable, ImageLoaderOptions options) {
        apply(Glide.with(view.getContext()).load(drawable), options).into((ImageView) view);
    }

    @Override
    public void showImage(View view, String imgUrl, ImageLoaderOptions options) {
        apply(Glide.with(view.getContext()).load(imgUrl), options).into((ImageView) view);
    }

    /**
     * A null options returns the request unchanged, memory cache included; otherwise each set
     * option is chained on, and -1 means no placeholder or no error image.
     */
    private <T> DrawableRequestBuilder<T> apply(DrawableRequestBuilder<T> request, ImageLoaderOptions options) {
        if (options == null) {
            return request;
        }
        if (options.getPlaceHolder() != -1) {
            request = request.placeholder(options.getPlaceHolder());
        }
        if (options.getErrorImage() != -1) {
            request = request.error(options.getErrorImage());
        }
        if (options.getSize() != null) {
            request = request.override(options.getSize().width, options.getSize().height);
        }
        if (options.isCrossFade()) {
            request = request.crossFade();
        }
        if (options.isNeedThumbnail()) {
            // Glide first shows the image at a tenth of its size while the full one loads.
            request = request.thumbnail(0.1f);
        }
        if (options.getAnimator() != null) {
            request = request.animate(options.getAnimator());
        }
        // True keeps the loaded image out of Glide's memory cache; false leaves caching as usual.
        return request.skipMemoryCache(options.isSkipMemoryCatch());
    }
}
