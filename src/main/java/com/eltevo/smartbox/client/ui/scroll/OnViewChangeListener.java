/*
 * Notified when the nearest page changes; lastPos -1 and a null lastView mark the first report.
 */
package com.eltevo.smartbox.client.ui.scroll;

import android.view.View;

public interface OnViewChangeListener {
	void OnViewChange(int lastPos, View lastView, int currentPos,
			View currentView);
}
