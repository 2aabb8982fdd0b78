/*
 * Draws text as fixed-height lines broken purely by pixel width, so words are split wherever the
 * width runs out. onMeasure sums the glyph widths, clamps the total to the width spec, splits the
 * text into the lines list with breakText and sets fontHeight. onDraw then paints those stored
 * lines, one baseline per fontHeight, so a measure pass must come before drawing. Both build a
 * fresh Paint from the current text size, typeface and color, so measuring and drawing use the
 * same metrics.
 */
package com.eltevo.smartbox.client.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.LinkedList;

public class SimpleTextView extends TextView {

	private LinkedList<CharSequence> lines;

	private int fontHeight;

	private static final int LINE_SPACING_VALUE = 2;

	public SimpleTextView(Context context) {
		super(context);
	}

	public SimpleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void onDraw(Canvas canvas) {
		getMeasuredHeight();
		Paint paint = makeCurrentPaint();
		// Relies on the lines filled by onMeasure. Each baseline is at the top padding plus
		// fontHeight times the 1-based line index, e.g. fontHeight 15 puts line 2 at 30 below it.
		for (int i = 0; i < lines.size(); i++) {
					CharSequence line = lines.get(i);
					int currentY = getPaddingTop() + fontHeight * (i + 1);
					canvas.drawText(line, 0, line.length(), getPaddingLeft(),
							currentY, paint);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 文本分解之后的行数
		lines = new LinkedList<CharSequence>();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// 文本内容
		CharSequence text = getText();
		// 设置文本的属性
		Paint paint = makeCurrentPaint();
		// 存放文本内容宽度
		float maxTextWidthSizes[] = new float[text.length()];
		// 文本内容的宽度计算
		int widthNum = paint.getTextWidths(text, 0, text.length(),
				maxTextWidthSizes);
		// 总宽度
		float maxTextWidthSize = 0.0f;
		// Total unwrapped width, e.g. glyph widths 10, 12 and 8 sum to 30.
		for (int i = 0; i < widthNum; i++) {
			maxTextWidthSize += maxTextWidthSizes[i];
		}
		// 判断要求的宽度类型
		switch (widthMode) {
		// AT_MOST caps the text width at the room left inside the padding: widths summing to 300
		// with a spec of 200 and padding of 20 give 180. UNSPECIFIED keeps the full sum.
		case MeasureSpec.AT_MOST:
			maxTextWidthSize = Math.min(maxTextWidthSize, widthSize
					- getPaddingWidth());
			break;
		// EXACTLY ignores the text and takes the spec minus the padding.
		case MeasureSpec.EXACTLY:
			maxTextWidthSize = widthSize - getPaddingWidth();
			break;
		}
		float maxLayoutWidthSize = maxTextWidthSize + getPaddingWidth();// 最终宽度
		if (maxLayoutWidthSize < 0)
			maxLayoutWidthSize = 0;// 最小为0
		int pos = 0;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Line height from the font metrics, truncated: ascent -12.5 and descent 3.2 give 16.7,
		// stored as 16.
		fontHeight = (int) (metrics.descent - metrics.ascent + 1.0f);
		// 拆分行
		int numRows = 0;
		// Empty text skips the loop, leaving no lines and a measured height of only the padding
		// plus metrics.bottom.
		while (pos < text.length()) {
			int _pos = pos;
			// Counts how many characters from pos fit in maxTextWidthSize, measuring forward.
			int count = paint.breakText(text, pos, text.length(), true,
					maxTextWidthSize, null);
			// 宽度不足一个字符时至少取一个字符，避免死循环
			if (count <= 0)
				count = 1;
			pos += count;
			lines.add(text.subSequence(_pos, pos));
			numRows++;
		}
		// 根据行数计算最高高度
		int maxLayoutHeightSize = fontHeight * numRows + getPaddingHeight();

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 判断要求的高度类型
		switch (heightMode) {
		// AT_MOST caps the height, e.g. 3 rows of 16 plus 10 padding is 58, reduced to a spec of
		// 50.
		case MeasureSpec.AT_MOST:
			maxLayoutHeightSize = Math.min(maxLayoutHeightSize, heightSize);
			break;
		case MeasureSpec.EXACTLY:
			maxLayoutHeightSize = heightSize;
			break;
		}
		// Added after the mode switch, so the reported height is the clamped value plus
		// metrics.bottom in every mode.
		maxLayoutHeightSize += metrics.bottom;
		setMeasuredDimension((int) maxLayoutWidthSize, maxLayoutHeightSize);
	}

	/**
	 * 获取padding的宽度
	 */
	private int getPaddingWidth() {
		return getPaddingLeft() + getPaddingRight();
	}

	/**
	 * 获取padding的高度
	 */
	private int getPaddingHeight() {
		return getPaddingTop() + getPaddingBottom();
	}

	/**
	 * 设置文本属性
	 */
	private Paint makeCurrentPaint() {
		Paint tPaint = new Paint();
		tPaint.setTextSize(getTextSize());
		tPaint.setAntiAlias(true);
		tPaint.setTypeface(getTypeface());
		tPaint.setColor(getCurrentTextColor());
		return tPaint;
	}

}
