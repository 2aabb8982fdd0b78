package com.eltevo.smartbox.client.ui;

import android.content.Intent;

/**
 * A tab of a TabActivity: the code it is switched by, its text, and the intent of the activity
 * that it shows.
 */
public class TabItem {
	private String code;
	private String text;
	private Intent intent;

	public TabItem(String code, String text, Intent intent) {
		this.code = code;
		this.text = text;
		this.intent = intent;
	}

	public String getCode() {
		return code;
	}

	public Intent getIntent() {
		return intent;
	}
}
