/*
 * Receives each new scroll offset, left then top, from the scrolling layout.
 */
package com.eltevo.smartbox.client.ui.scroll;

public interface OnViewMoveListener {

	public void onMove(int l, int t);

}
