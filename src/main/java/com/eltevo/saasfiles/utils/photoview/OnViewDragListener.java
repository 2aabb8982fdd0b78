/*
 * Callback for a drag on the view, given the dx and dy offsets.
 */
package com.eltevo.saasfiles.utils.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
