/*
 * Swallows move touch events so the view never handles drags, while other actions pass through to
 * it.
 */
package com.eltevo.smartbox.client.ui.component;

import android.view.MotionEvent;
import android.view.View;

public class NoTouchListener implements View.OnTouchListener {

	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}

}
