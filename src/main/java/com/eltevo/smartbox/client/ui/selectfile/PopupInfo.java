package com.eltevo.smartbox.client.ui.selectfile;

/**
 * One row of the title bar's drop-down menu: its text and icon.
 */
public class PopupInfo {
	private String text;
	private int icon;

	public PopupInfo(String text, int icon) {
		this.text = text;
		this.icon = icon;
	}

	public String getText() {
		return text;
	}

	public int getIcon() {
		return icon;
	}
}
