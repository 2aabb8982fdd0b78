/*
 * Caches one left-list row's icon and text views so recycled rows skip findViewById.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * holder类，用于记录Item中需要更改的对象引用。
 */
class ContactViewHolder {

	public ContactViewHolder() {
	}

	ImageView icon;
	TextView text;

}
