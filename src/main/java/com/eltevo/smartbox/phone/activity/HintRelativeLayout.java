/*
 * A RelativeLayout that forwards each display hint it gets, such as View.VISIBLE or View.GONE, to
 * an optional HintCallback set through setHintCallback.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HintRelativeLayout extends RelativeLayout {

	private HintCallback hintCallback;
	
	public void setHintCallback(HintCallback hintCallback) {
		this.hintCallback = hintCallback;
	}
	
	public HintRelativeLayout(Context context) {
		super(context);
	}
	
	public HintRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HintRelativeLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * The framework handling runs first; with no callback set, the hint goes no further.
	 */
	protected void onDisplayHint(int nType) {
		super.onDisplayHint(nType);
		
		if (hintCallback != null) {
			hintCallback.onDisplayHint(nType);
		}
	}
}
