package com.eltevo.smartbox.client.ui.text;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Blinks a view: fades it out and in again, without end.
 */
class FlashAnimation extends AlphaAnimation {

	FlashAnimation() {
		super(1f, 0f);
		setDuration(500);
		setRepeatMode(Animation.REVERSE);
		setRepeatCount(Animation.INFINITE);
	}
}
