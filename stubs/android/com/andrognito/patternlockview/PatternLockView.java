/*
 * Draws a grid of dots and turns a touch drag across them into a pattern for its listeners. The
 * library's view animates its dots, but this stub never does, because setDotAnimationDuration
 * ignores its value.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the andrognito PatternLockView, which no registry serves: a grid of dots (dot
 * count by dot count). A drag across the dots draws a pattern; the listeners hear when it starts,
 * each dot added, the finished pattern when the finger lifts, and when it is cleared.
 */
public class PatternLockView extends View {

    /** How the view sizes itself when its aspect ratio is enabled. */
    public static class AspectRatio {
        /** A square, its side the height, or the width where that is smaller. */
        public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;
    }

    /** One dot of the grid. */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Dot[][] dots;
    private int dotCount;
    private int dotNormalSize;
    private int dotSelectedSize;
    private boolean aspectRatioEnabled;
    private int aspectRatio;
    private int correctStateColor = Color.WHITE;
    private int normalStateColor = Color.GRAY;
    private float fingerX;
    private float fingerY;
    private boolean drawing;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        setDotCount(3);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        dots = new Dot[dotCount][dotCount];
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                dots[row][column] = new Dot(row, column);
            }
        }
        pattern.clear();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
        invalidate();
    }

    /** This stand-in does not animate its dots. */
    public void setDotAnimationDuration(int dotAnimationDuration) {
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled && aspectRatio == AspectRatio.ASPECT_RATIO_HEIGHT_BIAS) {
            int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** The dot not yet in the pattern whose centre lies near the point, or null. */
    private Dot hit(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                float dx = x - centerX(dot.column);
                float dy = y - centerY(dot.row);
                if (dx * dx + dy * dy <= radius * radius && !pattern.contains(dot)) {
                    return dot;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = false;
                addHit();
                break;
            case MotionEvent.ACTION_MOVE:
                addHit();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(done);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addHit() {
        Dot dot = hit(fingerX, fingerY);
        if (dot == null) {
            return;
        }
        if (!drawing) {
            drawing = true;
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onStarted();
            }
        }
        pattern.add(dot);
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, dotNormalSize / 3f));
        paint.setColor(correctStateColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                boolean selected = pattern.contains(dot);
                paint.setColor(selected ? correctStateColor : normalStateColor);
                float size = selected ? dotSelectedSize : dotNormalSize;
                canvas.drawCircle(centerX(dot.column), centerY(dot.row), size / 2f, paint);
            }
        }
    }
}
