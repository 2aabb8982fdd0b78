/*
 * Draws a filled and outlined chevron pointing up, down, left or right. getPath builds one
 * L-shaped outline from the measured size and the thickness, and each direction method turns it
 * about the view centre by a multiple of 45 degrees. The corner of the L ends up at the tip.
 * Before rotating, each method shifts the canvas away from the tip by half the gap between the
 * view size and nShortEdge. It then centres the edge-by-edge square. Colours stay 0, which is
 * transparent, until setArrowColor is called.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

public class ArrowView extends View {
	public static final int Up = 1;
	public static final int Down = 2;
	public static final int Left = 3;
	public static final int Right = 4;

	private int arrowColor;
	private int arrowMiddleColor;
	private int strokeColor;

	public void setArrowColor(int arrowColor) {
		this.arrowColor = arrowColor;
		// The outline uses the arrow colour itself.
		this.strokeColor = arrowColor;
		// Moves each channel 30% of the way toward white. Example: red 100 gives 255 - (int)(155 *
		// 0.7) = 255 - 108 = 147.
		int br = 255 - (int) ((255 - Color.red(arrowColor)) * 0.7);
		int bg = 255 - (int) ((255 - Color.green(arrowColor)) * 0.7);
		int bb = 255 - (int) ((255 - Color.blue(arrowColor)) * 0.7);
		arrowMiddleColor = Color.rgb(br, bg, bb);
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	private int direction;
	/**
	 * Width in pixels of each arm of the L.
	 */
	private int thickness;
	/**
	 * Recomputed by getPath on every draw. Each direction method calls getPath before its
	 * translations, because those translations read these fields and the cached size.
	 */
	private int edge, nShortEdge;
	private int height, width;

	public ArrowView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		switch (direction) {
		case Up:
			onUpDraw(canvas);
			break;
		case Down:
			onDownDraw(canvas);
			break;
		case Left:
			onLeftDraw(canvas);
			break;
		case Right:
			onRightDraw(canvas);
			break;
		// Any value other than the four constants draws a right-pointing arrow.
		default:
			onRightDraw(canvas);
		}

	}

	private void onUpDraw(Canvas canvas) {

		Path p = getPath();
		Paint back = getArrowBackgroudPaint();

		// Rotating by 135 degrees turns the L's corner to point up. The shift happens before the
		// rotation, so it moves the arrow along the vertical axis.
		canvas.translate(0, (this.height - nShortEdge) / 2);
		canvas.rotate(135, width / 2, height / 2);

		// Offsets in the rotated frame so the edge-by-edge square is centred on the pivot.
		canvas.translate((width - edge) / 2, (height - edge) / 2);

		canvas.drawPath(p, this.getArrowBackgroudPaint());
		canvas.drawPath(p, this.getArrowStokePaint());
	}

	private void onDownDraw(Canvas canvas) {
		Path p = getPath();
		Paint back = getArrowBackgroudPaint();

		canvas.translate(0, (nShortEdge - this.height) / 2);
		canvas.rotate(315, width / 2, height / 2);

		canvas.translate((width - edge) / 2, (height - edge) / 2);
		canvas.drawPath(p, this.getArrowBackgroudPaint());
		canvas.drawPath(p, this.getArrowStokePaint());
	}

	private void onLeftDraw(Canvas canvas) {
		Path p = getPath();
		Paint back = getArrowBackgroudPaint();

		canvas.translate((width - nShortEdge) / 2, 0);
		canvas.rotate(45, width / 2, height / 2);

		canvas.translate((width - edge) / 2, (height - edge) / 2);
		canvas.drawPath(p, this.getArrowBackgroudPaint());
		canvas.drawPath(p, this.getArrowStokePaint());
	}

	private void onRightDraw(Canvas canvas) {

		Path p = getPath();

		canvas.translate((this.nShortEdge - width) / 2, 0);
		canvas.rotate(225, width / 2, height / 2);

		canvas.translate((width - edge) / 2, (height - edge) / 2);

		canvas.drawPath(p, this.getArrowBackgroudPaint());
		canvas.drawPath(p, this.getArrowStokePaint());
	}

	// L-shaped outline that becomes an arrow head once rotated by 45 degrees
	private Path getPath() {
		this.height = this.getMeasuredHeight();
		this.width = this.getMeasuredWidth();
		// edge fits both the width less the thickness and a diagonal no longer than the height.
		// Example: width 20, height 40, thickness 4 gives min(22.63, 28.28), which casts to 22,
		// and minus 1 makes edge 21. Then nShortEdge = (int)(25 / 1.414) = 17 and i = 17.
		this.edge = (int) Math.min((width - thickness) * 1.4142136,
				(height / 1.4142136)) - 1;
		this.nShortEdge = (int) ((edge + thickness) / 1.4142136);
		// The coordinate where the inner sides of the two arms meet.
		int i = this.edge - this.thickness;

		Path p = new Path();
		p.moveTo(0, 0);
		p.lineTo(thickness, 0);
		p.lineTo(thickness, i);
		p.lineTo(this.edge, i);
		p.lineTo(this.edge, this.edge);
		p.lineTo(0, this.edge);
		return p;
	}

	private Paint getArrowStokePaint() {

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		p.setColor(strokeColor);
		return p;
	}

	private Paint getArrowBackgroudPaint() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);

		// The gradient runs diagonally across the view's measured box. It is created while the
		// canvas is already rotated, so it turns with the arrow. The first third is the lighter
		// middle colour, which then blends to arrowColor, and MIRROR reflects it beyond the box.
		LinearGradient lg = new LinearGradient(0, 0, this.getMeasuredWidth(),
				this.getMeasuredHeight(), new int[] { arrowMiddleColor,
						arrowMiddleColor, arrowColor }, new float[] { 0, .33f,
						1 }, Shader.TileMode.MIRROR);
		p.setShader(lg);
		return p;
	}

}
