/*
 * Sets Glide's global options: full ARGB_8888 decoding and a disk cache of 100*1024*1024 =
 * 104,857,600 bytes in a subfolder of the app's internal cache directory.
 */
package com.eltevo.saaswebview.component;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * 设置glide配置信息
 *
 */
public class GlideConfiguration implements GlideModule {

    /**
     * @param context
     * @param builder 内部Glide缓存的总大小为100MB   GlideBuilder不同于Glide
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 keeps 4 bytes per pixel with alpha, using more memory than RGB_565.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_catch",100*1024*1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
