/*
 * Callback for a tap on the photo, with the view and tap coordinates.
 */
package com.eltevo.saasfiles.utils.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
