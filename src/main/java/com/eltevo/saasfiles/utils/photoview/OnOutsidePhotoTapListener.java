/*
 * Callback for a tap that falls outside the photo, given the ImageView.
 */
package com.eltevo.saasfiles.utils.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
