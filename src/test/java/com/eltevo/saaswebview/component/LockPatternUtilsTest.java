/*
 * Draws gestures on a real LockPatternView with synthetic touch events and passes the detected
 * cell lists to LockPatternUtils. It checks that checkPattern answers -1 with nothing saved, 1 for
 * a match and 0 for a mismatch, and that clearLock brings back the unsaved answer. Each draw
 * builds a fresh 300 px view, and the listener stores the finished gesture in a shared field.
 */
package com.eltevo.saaswebview.component;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltevo.smartbox.client.ui.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The old nine-dot lock's store, fed by what a drag on the pattern view detects. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsTest {
    /**
     * Set only by onPatternDetected in draw and never reset, so a draw whose gesture is not
     * detected returns the list from the previous draw.
     */
    private List<LockPatternView.Cell> detected;

    /** Drags a finger over the cells (0 to 8, row by row) of a 300 px pattern view. */
    private List<LockPatternView.Cell> draw(int... cells) {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        // An exact 300×300 measure and layout gives each of the nine cells a 100 px square, which
        // the touch coordinates below depend on.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected = pattern;
            }
        });
        long now = SystemClock.uptimeMillis();
        // The loop runs one step past the last cell: step 0 is DOWN, the middle steps are MOVE,
        // and the extra step repeats the last cell as UP. For draw(0, 4, 8, 5) it sends DOWN at 0,
        // MOVE at 4, 8 and 5, then UP at 5.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each touch lands on a cell centre: the column is cell % 3 and the row is cell / 3,
            // each shifted by half a cell and scaled by 100 px. Cell 5 lands at (250, 150).
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (cell % 3 + 0.5f) * 100, (cell / 3 + 0.5f) * 100, 0));
        }
        return detected;
    }

    @Test
    public void aDrawnPatternIsSavedThenCheckedAgainstOthers() {
        LockPatternUtils utils = new LockPatternUtils(RuntimeEnvironment.getApplication());
        assertEquals(-1, utils.checkPattern(draw(0, 4, 8, 5)));
        utils.saveLockPattern(draw(0, 4, 8, 5));
        // The saved form is the cell indices written out as digits, the same form that
        // stringToPattern reads back.
        assertEquals("0485", utils.getLockPaternString());
        // A pattern rebuilt from its digit string passes just as the drawn one would.
        assertEquals(1, utils.checkPattern(LockPatternUtils.stringToPattern("0485")));
        // Same length with one cell changed: the answer is 0, not -1, because a pattern is now
        // saved.
        assertEquals(0, utils.checkPattern(draw(0, 4, 8, 7)));
        utils.clearLock();
        // After clearLock the check answers -1 again, as it did before the save.
        assertEquals(-1, utils.checkPattern(draw(0, 4, 8, 5)));
    }
}
