/*
 * Callback reporting each scale step's factor and focus point coordinates.
 */
package com.eltevo.saasfiles.utils.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
