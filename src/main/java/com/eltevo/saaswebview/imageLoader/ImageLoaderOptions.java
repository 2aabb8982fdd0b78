/*
 * Holds display settings for loading an image into a view: placeholder and error drawables, target
 * size, cross-fade, memory-cache skipping, thumbnail use and an animator. The private constructor
 * leaves the nested Builder as the only way to create one; the Builder collects values through
 * chained calls and build copies them in. The resulting object stays mutable through its setters,
 * and the animator starts null and is only set through setAnimator.
 */
package com.eltevo.saaswebview.imageLoader;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;

@Deprecated
public class ImageLoaderOptions {

    /**
     * -1 is the default for both drawable ids until a value is given.
     */
    private int placeHolder = -1;
    private ImageSize size = null;
    private int errorImage = -1;
    private boolean isCrossFade = false;
    private boolean isSkipMemoryCatch = false;
    private boolean isNeedThumbnail = false;

    private ViewPropertyAnimation.Animator animator = null;

    /**
     * Takes every Builder field except the animator, which keeps its null default.
     */
    private ImageLoaderOptions(int placeHolder, ImageSize size, int errorImage, boolean isCrossFade, boolean isSkipMemoryCatch, boolean isNeedThumbnail) {
        this.placeHolder = placeHolder;
        this.size = size;
        this.errorImage = errorImage;
        this.isCrossFade = isCrossFade;
        this.isSkipMemoryCatch = isSkipMemoryCatch;
        this.isNeedThumbnail = isNeedThumbnail;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }

    public ImageSize getSize() {
        return size;
    }

    public void setSize(ImageSize size) {
        this.size = size;
    }

    public int getErrorImage() {
        return errorImage;
    }

    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public void setCrossFade(boolean crossFade) {
        isCrossFade = crossFade;
    }

    public boolean isSkipMemoryCatch() {
        return isSkipMemoryCatch;
    }

    public void setSkipMemoryCatch(boolean skipMemoryCatch) {
        isSkipMemoryCatch = skipMemoryCatch;
    }

    public boolean isNeedThumbnail() {
        return isNeedThumbnail;
    }

    public void setNeedThumbnail(boolean needThumbnail) {
        isNeedThumbnail = needThumbnail;
    }

    public ViewPropertyAnimation.Animator getAnimator() {
        return animator;
    }

    public void setAnimator(ViewPropertyAnimation.Animator animator) {
        this.animator = animator;
    }

    public static final class Builder {

        private int placeHolder = -1;
        private ImageSize resize = null;
        private int errorImage = -1;
        private boolean isCrossFade = false;
        private boolean isSkipMemoryCatch = false;
        private boolean isNeedThumbnail = false;

        private ViewPropertyAnimation.Animator animator = null;

        public Builder() {

        }

        /**
         * Each setter returns the same Builder so calls chain, e.g. new
         * Builder().placeHoler(id).isCrossFade(true).build().
         */
        public Builder placeHoler(int drawable) {
            placeHolder = drawable;
            return this;
        }

        public Builder size(ImageSize size) {
            resize = size;
            return this;
        }

        public Builder errorImage(int errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        public Builder isCrossFade(boolean isCrossFade) {
            this.isCrossFade = isCrossFade;
            return this;
        }

        public Builder isSkipMemoryCatch(boolean isSkipMemoryCatch) {
            this.isSkipMemoryCatch = isSkipMemoryCatch;
            return this;
        }

        public Builder isNeedThumbnail(boolean isNeedThumbnail){
            this.isNeedThumbnail = isNeedThumbnail;
            return this;
        }

        /**
         * Each call makes a new options object, so one Builder can produce several with the same
         * settings.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(placeHolder, resize, errorImage, isCrossFade, isSkipMemoryCatch, isNeedThumbnail);
        }

    }

    /**
     * As a non-static inner class, an ImageSize can only be created through an enclosing instance,
     * e.g. options.new ImageSize(w, h).
     */
    public class ImageSize {
        int width = 0;
        int height = 0;

        public ImageSize(int width, int height) {
            // Negative or zero sizes clamp to 0: ImageSize(-5, 300) stores width 0 and height 300.
            height = (height > 0) ? height : 0;
            width = (width > 0) ? width : 0;
            this.width = width;
            this.height = height;
        }
    }
}
