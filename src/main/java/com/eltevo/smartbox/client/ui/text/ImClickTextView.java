/*
 * Draws a text view with an arrow beside its right end. onMeasure narrows the width offered to the
 * text by the arrow width plus the gap, then adds them back to the measured size. onDraw paints
 * the text, then shifts the canvas to paint the ArrowView in that reserved strip. The text's
 * measured size is kept in textWidth and textHeight, which onDraw reads, so drawing depends on a
 * measure pass having run first.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

/**
 * @ClassName: ImClickTextView
 * @Description: IM界面的可点击的textView
 */
public class ImClickTextView extends TextView {

    /**
     * Arrow sizes are raw pixels fed straight into measure specs, and being static they are shared
     * by every instance.
     */
    private static int aWith = 15; //尖角的宽度
    private static int aHeight = 26;//尖角的高度
    private static int aSpace = 4;//尖角与textview之间的间隙
    private int textWidth;
    private int textHeight;

    private ArrowView arrowView;

    public void setArrowColor(int color) {
        arrowView.setArrowColor(color);
    }

    public ImClickTextView(Context context) {
        super(context);
        arrowView = new ArrowView(context);
        arrowView.setArrowColor(0xFF0176CD);
        arrowView.setThickness(0x04);
        setTextSize(16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int wm = MeasureSpec.getMode(widthMeasureSpec);

        // With an exact 300 px width the text gets 300 - 15 - 4 = 281 px; in UNSPECIFIED mode the
        // size is ignored, so 0 is passed.
        int tvWidth = wm == MeasureSpec.UNSPECIFIED ? 0 : w - aWith - aSpace;
        // Height is measured unconstrained so the text takes whatever lines it needs; the final
        // height is then raised to at least the arrow height.
        final int tvM = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int tvWm = MeasureSpec.makeMeasureSpec(tvWidth, wm);

        super.onMeasure(tvWm, tvM);
        textWidth = getMeasuredWidth();
        textHeight = getMeasuredHeight();

        // Text measuring 200 x 20 yields a 219 x 26 view.
        setMeasuredDimension(textWidth + aWith + aSpace, Math.max(textHeight, aHeight));

        arrowView.measure(
                MeasureSpec.makeMeasureSpec(aWith, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(aHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            arrowView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to just past the text and gap and centres the arrow vertically; in a 40
        // px tall view the arrow's top lands at (40 - 26) / 2 + 1 = 8.
        canvas.translate(textWidth + aSpace - getPaddingRight(), (getMeasuredHeight() - arrowView.getMeasuredHeight()) / 2 + 1);
        arrowView.onDraw(canvas);
    }

}
