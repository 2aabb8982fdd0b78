/*
 * Callback interface a caller implements to be told when blurring has completed.
 */
package com.eltevo.smartbox.phone.component.blur;

/*
 * 模糊完成时回调。
 * */

public interface OnBlurCompleteListener {
	public void onBlurComplete();
}
