/*
 * Keeps an image covering the view and slides it by moving the image matrix. Each constructor sets
 * the MATRIX scale type so that setImageMatrix takes effect. internalSetOffset animates the stored
 * offsets, and updateImageMatrix rebuilds the matrix from them on each animation frame, on a new
 * drawable and on a size change.
 */
package com.eltevo.smartbox.client.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is scaled to cover the view and slides inside it. An offset of -1 shows
 * the image's left (top) edge, 0 its centre and 1 its right (bottom) edge; -1000 leaves that axis
 * as it is. Each change of offset is animated over the slide time.
 */
public class SlideImageView extends ImageView {

	private static final float UNCHANGED = -1000;
	/**
	 * Duration in milliseconds of each later slide; a change does not affect a slide already
	 * running.
	 */
	private int slideDuringTime = 0;
	private float xOffset = 0;
	private float yOffset = 0;
	private ValueAnimator animator;

	public SlideImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public SlideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	public void setSideDuringTime(int ms) {
		this.slideDuringTime = ms;
	}

	public void setOffset(float xOffset, float yOffset) {
		internalSetOffset(xOffset, yOffset);
	}

	protected void internalSetOffset(float x, float y) {
		// Starts from the current offsets, which may be mid-slide, so a new slide continues from
		// where the old one stopped.
		final float fromX = this.xOffset;
		final float fromY = this.yOffset;
		final float toX = x == UNCHANGED ? fromX : x;
		final float toY = y == UNCHANGED ? fromY : y;
		if (animator != null) {
			// Cancelling keeps two animators from writing the offsets at once.
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(slideDuringTime);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = animation.getAnimatedFraction();
				xOffset = fromX + (toX - fromX) * fraction;
				yOffset = fromY + (toY - fromY) * fraction;
				updateImageMatrix();
			}
		});
		animator.start();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateImageMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateImageMatrix();
	}

	private void updateImageMatrix() {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Without a drawable, a laid-out size or an intrinsic size there is nothing to fit; the
		// offsets are kept and applied on the next call.
		if (drawable == null || width == 0 || height == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		// The larger ratio makes the image cover the view. For a 200 by 100 view and a 100 by 100
		// image the scale is 2, the image becomes 200 by 200, excessX is 0 and excessY is 100; a
		// yOffset of -1 moves it by 0, 0 moves it by -50 and 1 moves it by -100.
		float scale = Math.max((float) width / drawable.getIntrinsicWidth(),
				(float) height / drawable.getIntrinsicHeight());
		float excessX = drawable.getIntrinsicWidth() * scale - width;
		float excessY = drawable.getIntrinsicHeight() * scale - height;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(-excessX * (xOffset + 1) / 2, -excessY * (yOffset + 1) / 2);
		setImageMatrix(matrix);
	}
}
