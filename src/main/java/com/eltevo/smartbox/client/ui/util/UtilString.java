package com.eltevo.smartbox.client.ui.util;

/**
 * String helpers of the library's screens.
 */
public class UtilString {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Fills the marks in text, in order, with the values: ("已选:?人", '?', {"3"}) gives "已选:3人".
	 * Marks beyond the values stay as they are.
	 */
	public static String replace(String text, char mark, String[] values) {
		StringBuilder result = new StringBuilder();
		int next = 0;
		for (char c : text.toCharArray()) {
			if (c == mark && next < values.length) {
				result.append(values[next++]);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	public static int toInt(String s) {
		return Integer.parseInt(s.trim());
	}
}
