/*
 * Clips the image to the bubble outline built with padding 2, strokes that outline in
 * half-transparent black, and overlays the top highlight band built with padding 5.
 * getBubbleImageBitmap produces the same clipped and outlined picture as a new bitmap, without the
 * highlight.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.widget.ImageView;

public class BubbleImageView extends ImageView {

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Defaults to 0, which is BubbleBackgroundView.LEFT.
	 */
	private int direction;

	public BubbleImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Path p = BubbleBackgroundView.getFirstPath(this.getMeasuredWidth(),
				this.getMeasuredHeight(), direction, 2);

		// Clipping comes before super.onDraw, so image pixels outside the bubble are never
		// painted. The clip is still active for the stroke, so only its inner half shows.
		canvas.clipPath(p);
		super.onDraw(canvas);
		canvas.drawPath(p, this.getStrokePain());
		p = BubbleBackgroundView.getSecondPath(this.getMeasuredWidth(),
				this.getMeasuredHeight(), direction, 5);
		canvas.drawPath(p, this.getLightPain());
	}

	private static Paint getStrokePain() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(0x80000000);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		p.setAntiAlias(true);

		return p;
	}

	private static Paint getLightPain() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);
		// The gradient spans y 2 to 22, slightly above the band built with padding 5, which covers
		// y 5 to 25.
		LinearGradient lg = new LinearGradient(0, 2, 0, 22, new int[] {
				0xb0ffffff, 0x1fffffff }, null, Shader.TileMode.CLAMP);
		p.setShader(lg);
		return p;

	}

	/**
	 * The result has the image's size in ARGB_8888, so pixels outside the clipped outline stay
	 * transparent. The image is drawn at (0, 0) without scaling.
	 */
	public static Bitmap getBubbleImageBitmap(Bitmap image, int direction) {
		Bitmap dest = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(dest);
		Path p = BubbleBackgroundView.getFirstPath(dest.getWidth(),
				dest.getHeight(), direction, 2);
		c.clipPath(p);

		c.drawBitmap(image, 0,0,new Paint());
		c.drawPath(p, getStrokePain());
		return dest;
	}
}
