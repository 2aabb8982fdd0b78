/*
 * Draws a chat bubble: a rounded rectangle inset by Padding with a small curved tail at the bottom
 * left for LEFT or the bottom right for RIGHT. onDraw strokes the outline, fills it with a colour
 * that lightens toward the bottom, and lays a translucent white band along the top. The static
 * getFirstPath and getSecondPath take the size, direction and padding as arguments, so other views
 * can reuse the same outline and band. Any other direction yields an empty path, so nothing is
 * drawn.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public class BubbleBackgroundView extends View {

	/**
	 * Sizes in raw pixels, not scaled for density. BigRadius is the corner radius and SmallRadius
	 * is the horizontal room taken by the tail; BubbleTextView reuses both as text insets.
	 */
	static final float SmallRadius = 10;
	static final float BigRadius = 20;
	static final float Angle = 10;
	static final float Padding = 5;

	public int getDirection() {
		return direction;
	}

	private int bubbleColor = Color.WHITE;

	public int getBubbleColor() {
		return bubbleColor;
	}

	public void setBubbleColor(int bubbleColor) {
		this.bubbleColor = bubbleColor;
		int sr = Color.red(bubbleColor);
		// The stroke colour halves every channel, so white becomes (127, 127, 127).
		sr /= 2;
		int sg = Color.green(bubbleColor);
		sg /= 2;
		int sb = Color.blue(bubbleColor);
		sb /= 2;
		strokeColor = Color.rgb(sr, sg, sb);

		// Moves each channel 64% of the way toward white. Example: 100 gives 255 - (int)(155 *
		// 0.36) = 255 - 55 = 200.
		int br = 255 - (int) ((255 - Color.red(bubbleColor)) * 0.36);
		int bg = 255 - (int) ((255 - Color.green(bubbleColor)) * 0.36);
		int bb = 255 - (int) ((255 - Color.blue(bubbleColor)) * 0.36);
		backgroundMiddleColor = Color.rgb(br, bg, bb);
	}

	private int strokeColor;

	private int backgroundMiddleColor;

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private int direction;

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public BubbleBackgroundView(Context context, int direction) {
		super(context);
		this.direction = direction;
		// Derives the stroke and middle colours from the default white, so they are set even if
		// setBubbleColor is never called.
		setBubbleColor(bubbleColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float w = this.getMeasuredWidth();
		float h = this.getMeasuredHeight();

		Path p = getFirstPath(w, h);
		// The stroke is drawn first, so the fill drawn over it hides the inner half of the 2 px
		// outline.
		canvas.drawPath(p, this.getStrokePain());
		canvas.drawPath(p, this.getBackgroundPain(h));

		p = getSecondPath(w, h);
		canvas.drawPath(p, this.getLightPain());

	}

	private Path getSecondPath(float w, float h) {
		return getSecondPath(w, h, direction, Padding);
	}

	public static Path getSecondPath(float w, float h, int direction,
			float padding) {
		Path p;
		switch (direction) {
		case LEFT:
			p = getLeftSecondPath(w, h, padding);
			break;
		case RIGHT:
			p = getRightSecondPath(w, h, padding);
			break;
		default:
			p = new Path();
			break;
		}

		return p;
	}

	/**
	 * Builds a pill BigRadius tall along the top edge, capped at both ends by half-circles of
	 * radius SmallRadius. It begins past the tail side. With padding 5 it spans x from 25 to w -
	 * 15 and y from 5 to 25.
	 */
	private static Path getLeftSecondPath(float w, float h, float padding) {

		Path p = new Path();
		p.moveTo(padding + SmallRadius + BigRadius, padding);
		p.lineTo(w - padding - BigRadius, padding);
		p.arcTo(new RectF(w - padding - SmallRadius - BigRadius, padding, w
				- padding - BigRadius + SmallRadius, padding + BigRadius), 270,
				180);
		p.lineTo(padding + SmallRadius + BigRadius, padding + BigRadius);
		p.arcTo(new RectF(padding + SmallRadius + BigRadius - SmallRadius,
				padding, padding + SmallRadius + SmallRadius + BigRadius,
				padding + BigRadius), 90, 180);
		return p;
	}

	/**
	 * Mirror of the left band: it begins at padding + BigRadius and stops SmallRadius short on the
	 * right, where the tail is.
	 */
	private static Path getRightSecondPath(float w, float h, float padding) {
		Path p = new Path();
		p.moveTo(padding + BigRadius, padding);
		p.lineTo(w - padding - SmallRadius - BigRadius, padding);
		p.arcTo(new RectF(w - padding - SmallRadius - SmallRadius - BigRadius,
				padding, w - padding - SmallRadius - BigRadius + SmallRadius,
				padding + BigRadius), 270, 180);
		p.lineTo(padding + BigRadius, padding + BigRadius);
		p.arcTo(new RectF(padding + BigRadius - SmallRadius, padding, padding
				+ SmallRadius + BigRadius, padding + BigRadius), 90, 180);
		return p;
	}

	private Path getFirstPath(float w, float h) {
		return getFirstPath(w, h, direction, Padding);
	}

	public static Path getFirstPath(float w, float h, int direction,
			float padding) {
		Path p;
		switch (direction) {
		case LEFT:
			p = getLeftFirstPath(w, h, padding);
			break;
		case RIGHT:
			p = getRightFirstPath(w, h, padding);
			break;
		default:
			p = new Path();
			break;
		}
		return p;
	}

	/**
	 * Starts at the tail tip at the bottom-left corner and curves up to the body at x = padding +
	 * SmallRadius. It then runs clockwise through all four rounded corners, takes only 45 degrees
	 * of the last corner arc, and curves back to the tip. The path is left open.
	 */
	private static Path getLeftFirstPath(float w, float h, float padding) {
		Path p = new Path();
		p.moveTo(padding, h - padding);
		p.cubicTo(padding, h - padding, padding + 8, h - padding - 6, padding
				+ SmallRadius, h - padding - 18);
		p.lineTo(padding + SmallRadius, padding + BigRadius);

		p.arcTo(new RectF(padding + SmallRadius, padding, padding
				+ SmallRadius + BigRadius * 2, padding
				+ BigRadius * 2), 180, 90);

		p.lineTo(w - padding - BigRadius, padding);
		p.arcTo(new RectF(w - padding - BigRadius * 2, padding, w
				- padding, padding + BigRadius * 2), 270, 90);
		p.lineTo(w - padding, h - padding - BigRadius);
		p.arcTo(new RectF(w - padding - BigRadius * 2, h - padding
				- BigRadius * 2, w - padding, h - padding), 0, 90);
		p.lineTo(padding + SmallRadius + BigRadius, h - padding);
		p.arcTo(new RectF(padding + SmallRadius, h - padding - BigRadius * 2, padding
				+ SmallRadius + BigRadius * 2, h - padding), 90,
				45);
		p.cubicTo(padding + 16, h
				- padding - 6, padding + SmallRadius, h
				- padding - 2, padding, h - padding);
		return p;
	}

	/**
	 * Same outline mirrored: it starts at the bottom-right tip and runs counter-clockwise, with
	 * the body's right side at w - padding - SmallRadius.
	 */
	private static Path getRightFirstPath(float w, float h, float padding) {
		Path p = new Path();
		p.moveTo(w - padding, h - padding);
		p.cubicTo(w - padding, h - padding, w - SmallRadius - padding, h
				- padding - 2, w - SmallRadius - 6 - padding, h
				- padding - 6);

		p.arcTo(new RectF(w - padding - SmallRadius
				- BigRadius * 2, h - padding
				- BigRadius * 2, w - padding - SmallRadius, h
				- padding), 45, 45);

		p.lineTo(padding + BigRadius, h - padding);
		p.arcTo(new RectF(padding, h - padding - BigRadius * 2,
				padding + BigRadius * 2, h - padding), 90, 90);
		p.lineTo(padding, padding + BigRadius);
		p.arcTo(new RectF(padding, padding, padding + BigRadius * 2,
				padding + BigRadius * 2), 180, 90);

		p.lineTo(w - padding - SmallRadius - BigRadius, padding);
		p.arcTo(new RectF(w - padding - SmallRadius - BigRadius * 2,
				padding, w - padding - SmallRadius, padding
						+ BigRadius * 2), 270, 90);
		p.lineTo(w - padding - SmallRadius, h - padding - 18);
		p.cubicTo(w - padding - SmallRadius, h - padding - 18, w
				- padding - 8, h - padding - 6, w
				- padding, h - padding);
		return p;
	}

	private Paint getStrokePain() {
		Paint p = new Paint();
		p.setColor(strokeColor);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		p.setAntiAlias(true);

		return p;

	}

	private Paint getBackgroundPain(float h) {
		Paint p = new Paint();

		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);
		// Vertical gradient over the bottom BigRadius of the bubble. With h = 50 it runs from y 25
		// to 45. CLAMP keeps plain bubbleColor above that band and the lighter middle colour below
		// it.
		LinearGradient lg = new LinearGradient(0, h - Padding - BigRadius, 0, h
				- Padding, new int[] { bubbleColor, backgroundMiddleColor },
				null, Shader.TileMode.CLAMP);
		p.setShader(lg);
		return p;

	}

	private Paint getLightPain() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);
		// The fixed span from y 5 to 25 matches the band that getSecondPath builds with padding 5.
		LinearGradient lg = new LinearGradient(0, 5, 0, 25, new int[] {
				0xc9ffffff, 0x1fffffff }, null, Shader.TileMode.CLAMP);
		p.setShader(lg);
		return p;

	}

}
