/*
 * Wraps a TextView's text in a chat bubble drawn by a private BubbleBackgroundView. That view is
 * never attached, so this class measures, lays out and draws it. onMeasure measures the text in a
 * width reduced by the bubble insets, then grows the result by those insets and enforces a 50 px
 * minimum height. textWidth, textHeight and tvnOffsetY are stored there and later read by onLayout
 * and onDraw. The text sits on the side away from the tail: 35 px from the left edge for LEFT and
 * 25 px for RIGHT.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BubbleTextView extends TextView {

	private static final int tvDrawOffsetX = 0;
	/**
	 * Nudges the drawn text up by one pixel.
	 */
	private static final int tvDrawOffsetY = -1;

	public static final int LEFT = 0;

	public int getDirection() {
		return direction;
	}

	public int getBubbleColor() {
		return bbv.getBubbleColor();
	}

	public void setBubbleColor(int bubbleColor) {
		bbv.setBubbleColor(bubbleColor);
	}

	public void setDirection(int direction) {
		this.direction = direction;
		bbv.setDirection(direction);

		this.invalidate();
	}

	public static final int RIGHT = 1;
	/**
	 * Base vertical inset added both above and below the text.
	 */
	private static final int tvOffsetY = 5;

	private int direction = LEFT;

	private BubbleBackgroundView bbv;
	private int textHeight;
	private int textWidth;
	private int tvnOffsetY;

	public BubbleTextView(Context context) {
		super(context);
		this.setContentView(context);
	}

	public BubbleTextView(Context context, AttributeSet attr) {
		super(context, attr);
		this.setContentView(context);
	}

	public BubbleTextView(Context context, AttributeSet attr, int i) {
		super(context, attr, i);
		this.setContentView(context);
	}

	/**
	 * Creates a new background view with the default white colour, so calling this again drops any
	 * colour set earlier. The constructors call it so bbv exists before the first measure.
	 */
	public void setContentView(Context context) {
		bbv = new BubbleBackgroundView(context, direction);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reset on every pass so the centring adjustment does not build up over repeated measures.
		tvnOffsetY = tvOffsetY;

		int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);

		// The horizontal inset is 2 × 5 + 10 + 2 × 20 = 60, so 300 px available leaves 240 px for
		// the text. The mode passes through unchanged. The height is UNSPECIFIED so the text takes
		// its natural height.
		int textviewWidth = View.MeasureSpec.makeMeasureSpec(
				modeWidth == View.MeasureSpec.UNSPECIFIED ? 0 : (int) (sizeWidth - BubbleBackgroundView.Padding * 2
						- BubbleBackgroundView.SmallRadius
						- BubbleBackgroundView.BigRadius * 2), modeWidth);
		int textviewHeight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		super.onMeasure(textviewWidth, textviewHeight);

		textWidth = getMeasuredWidth();
		textHeight = getMeasuredHeight();

		int width = (int) (textWidth + BubbleBackgroundView.Padding * 2 + BubbleBackgroundView.SmallRadius + BubbleBackgroundView.BigRadius * 2);
		// Adds Padding top and bottom plus tvnOffsetY twice. Example: text height 20 gives 40,
		// which is under 50, so tvnOffsetY becomes 5 + 5 = 10 and the height 50.
		int height = (int) (textHeight + BubbleBackgroundView.Padding
				+ BubbleBackgroundView.Padding + tvnOffsetY * 2);
		// keep a minimum bubble height and center the text vertically in it
		if (height < 50) {
			tvnOffsetY += (50 - height) / 2;
			height = 50;
		}

		int bbviewWidth = View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.EXACTLY);
		int bbviewHeight = View.MeasureSpec.makeMeasureSpec(height,
				View.MeasureSpec.EXACTLY);
		bbv.measure(bbviewWidth, bbviewHeight);
		// The reported size always comes from the text size plus insets, whatever size the
		// incoming spec asked for.
		this.setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// On an unchanged layout both the bubble and the text keep their previous bounds.
		if (!changed)
			return;
		bbv.layout(left, top, right, bottom);
		switch (direction) {
		case LEFT:
			super.onLayout(true, (int) (BubbleBackgroundView.Padding + BubbleBackgroundView.BigRadius + BubbleBackgroundView.SmallRadius),
					(int) (BubbleBackgroundView.Padding + tvnOffsetY),
					right - (int) (BubbleBackgroundView.Padding + BubbleBackgroundView.BigRadius),
					bottom - (int) (BubbleBackgroundView.Padding + tvnOffsetY));
			break;
		case RIGHT:
			super.onLayout(true, (int) (BubbleBackgroundView.Padding + BubbleBackgroundView.BigRadius),
					(int) (BubbleBackgroundView.Padding + tvnOffsetY),
					right - (int) (BubbleBackgroundView.Padding + BubbleBackgroundView.BigRadius + BubbleBackgroundView.SmallRadius),
					bottom - (int) (BubbleBackgroundView.Padding + tvnOffsetY));
			break;
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The bubble is drawn first so the text lands on top of it.
		bbv.draw(canvas);

		switch (direction) {
		case LEFT:
			canvas.translate((int) (BubbleBackgroundView.Padding + BubbleBackgroundView.BigRadius + BubbleBackgroundView.SmallRadius)
					+ tvDrawOffsetX, (int) (BubbleBackgroundView.Padding + tvnOffsetY) + tvDrawOffsetY);
			// Clipping to the measured text size keeps the text inside the bubble's interior.
			canvas.clipRect(0, 0, textWidth, textHeight, Region.Op.INTERSECT);
			super.onDraw(canvas);
			break;
		case RIGHT:
			canvas.translate((int) (BubbleBackgroundView.Padding + BubbleBackgroundView.BigRadius)
					+ tvDrawOffsetX, (int) (BubbleBackgroundView.Padding + tvnOffsetY)
					+ tvDrawOffsetY);
			canvas.clipRect(0, 0, textWidth, textHeight, Region.Op.INTERSECT);
			super.onDraw(canvas);
			break;
		}
		canvas.save();
	}

}
