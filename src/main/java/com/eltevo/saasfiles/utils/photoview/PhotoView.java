/*
 * Draws its image through a matrix made of two parts: baseMatrix fits the image centered in the
 * view, and suppMatrix stacks the user's pinch and drag on top. Touches feed a
 * ScaleGestureDetector and a GestureDetector whose callbacks change suppMatrix and call
 * applyMatrix; a new image or view size calls resetMatrix, which refits baseMatrix and clears
 * suppMatrix.
 */
package com.eltevo.saasfiles.utils.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：图片居中适应控件大小，双指缩放（1到3倍）、单指拖动；
 * 单击图片时回调OnPhotoTapListener，坐标为点击处在图片上的比例（0到1）
 */
public class PhotoView extends ImageView {
    /**
     * Largest zoom relative to the fitted size; the smallest is the fitted size itself.
     */
    private static final float MAX_SCALE = 3f;

    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private OnPhotoTapListener photoTapListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Taps outside the image, such as on empty bands, are ignored. Example: rect left
                // 0, top 100, 1080 by 720, a tap at 540, 460 gives 0.5, 0.5.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are previous minus current position, so negating them moves the
                // image with the finger; panning has no bounds.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                suppMatrix.getValues(values);
                // Only uniform scales and translations go into suppMatrix, so MSCALE_X is its
                // zoom.
                float scale = values[Matrix.MSCALE_X];
                // Clamps the step so zoom stays between 1 and MAX_SCALE: at 2.5 a factor of 1.5
                // becomes min(1.5, 3 / 2.5) = 1.2, reaching 3.0.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; returning true keeps the rest of each gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 图片当前显示的区域，没有图片时为null
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    // 居中适应控件，清除缩放和拖动
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // 父类构造时也会设置图片，此时矩阵尚未创建
        if (baseMatrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            // A zero width before layout, or a drawable without intrinsic size, leaves the matrix
            // as it is until onSizeChanged or a new image calls again.
            return;
        }
        // CENTER keeps the aspect ratio: a 2000 by 1000 image in a 1000 by 1000 view is scaled 0.5
        // to 1000 by 500 and placed 250 down.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        // suppMatrix applies after the fit, in view coordinates, so pinch focus points and drag
        // distances can be used as given.
        matrix.postConcat(suppMatrix);
        setImageMatrix(matrix);
    }
}
