package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The 3x3 pattern-lock view. Its cells are what UtilLockPattern stores and checks.
 */
public class LockPatternView extends View {

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One dot of the 3x3 grid. The nine cells are shared, so cells compare by identity.
	 */
	public static class Cell {
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					CELLS[row][column] = new Cell(row, column);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}
	}
}
