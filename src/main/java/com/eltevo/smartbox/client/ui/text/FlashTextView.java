/*
 * Flashes its text with FlashAnimation while hasFlash is set. The animation is attached only while
 * the window is visible, and it is added or removed as that visibility changes. The public
 * setAnimation and startAnimation do nothing, so only this class's own calls to super.setAnimation
 * attach or clear an animation.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.TextView;

public class FlashTextView extends TextView {
	public boolean hasFlash = false;

	public boolean HasFlash() {
		return hasFlash;
	}

	public FlashTextView(Context context) {
		super(context);

	}

	public void startFlash() {
		this.hasFlash = true;
		if (super.getWindowVisibility() == VISIBLE) {
			super.setAnimation(new FlashAnimation());
		}
	}

	public void stopFlash() {
		this.hasFlash = false;
		if (super.getWindowVisibility() == VISIBLE) {
			super.setAnimation(null);
		}
	}

	@Override
	public void setAnimation(Animation animation) {

	}

	@Override
	public void startAnimation(Animation animation) {

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The stored flag decides whether a window becoming visible restarts the flash.
		if (hasFlash) {
			if (visibility == FlashTextView.VISIBLE)
				super.setAnimation(new FlashAnimation());
			else
				super.setAnimation(null);
		}
	}
}
