/*
 * Caches a selected-item row's delete icon and name text so recycled rows skip findViewById.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * holder类，用于记录Item中需要更改的对象引用。
 */
public class SelectViewHolder {

	public SelectViewHolder() {
	}

	public ImageView del;
	public TextView name;

}
