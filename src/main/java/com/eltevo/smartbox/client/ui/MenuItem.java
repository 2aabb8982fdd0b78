package com.eltevo.smartbox.client.ui;

/**
 * An entry of the bottom menu bar. Choosing it calls the public no-argument method of the activity
 * that it names. Entries are equal when their codes are.
 */
public class MenuItem {
	private String code;
	private String text;
	private int icon;
	private String method;
	private int order;
	private boolean selected;

	public MenuItem(String code, String text, int icon, String method, int order) {
		this.code = code;
		this.text = text;
		this.icon = icon;
		this.method = method;
		this.order = order;
	}

	public String getText() {
		return text;
	}

	public int getIcon() {
		return icon;
	}

	public String getMethod() {
		return method;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MenuItem && code.equals(((MenuItem) o).code);
	}

	@Override
	public int hashCode() {
		return code.hashCode();
	}
}
