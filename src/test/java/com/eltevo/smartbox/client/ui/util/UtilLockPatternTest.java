/*
 * Checks the lock-pattern store on a seven-cell Z shape. checkPattern returns -1 when nothing is
 * saved, 1 on a match and 0 on a mismatch. It also checks the string form that a pattern is stored
 * in.
 */
package com.eltevo.smartbox.client.ui.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.eltevo.smartbox.client.ui.LockPatternView.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilLockPatternTest {
	private final List<Cell> zed = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 1),
			Cell.of(2, 0), Cell.of(2, 1), Cell.of(2, 2));

	@Test
	public void aSavedPatternIsStoredAndMatchesOnlyItself() {
		Context context = RuntimeEnvironment.getApplication();
		final List<String> saved = new ArrayList<String>();
		UtilLockPattern lock = new UtilLockPattern(context);
		lock.setUtilLockPatterStateListener(new UtilLockPattern.UtilLockPatterStateListener() {
			public void saveLockPatterPass(String key, String pass) {
				saved.add(key);
			}
		});
		// Nothing is saved yet, so the check reports -1 rather than a mismatch.
		assertEquals(-1, lock.checkPattern(zed));

		lock.saveLockPattern(zed);
		assertEquals("[lock_pwd]", saved.toString());
		// A new instance still matches, so the saved pattern outlives the object that saved it.
		assertEquals(1, new UtilLockPattern(context).checkPattern(zed));
		assertEquals(0, lock.checkPattern(zed.subList(0, 4)));

		lock.clearLock();
		assertEquals(-1, lock.checkPattern(zed));
	}

	@Test
	public void aPatternReadsBackFromItsStoredFormCellForCell() {
		String stored = UtilLockPattern.patternToString(zed);
		assertEquals(7, stored.length());
		// Each cell is one char with value row*3+column. The fourth cell, (1,1), gives 1*3+1 = 4.
		assertEquals(1 * 3 + 1, stored.charAt(3));
		assertEquals(zed, UtilLockPattern.stringToPattern(stored));
		assertEquals("", UtilLockPattern.patternToString(null));
	}
}
