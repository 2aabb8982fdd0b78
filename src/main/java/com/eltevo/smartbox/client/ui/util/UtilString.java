package com.eltevo.smartbox.client.ui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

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

	/**
	 * An e-mail address opens the mail app addressed to it; any other text goes to the clipboard.
	 */
	public static void copyClipboardorEmail(String text, Context context) {
		if (text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + text)));
		} else {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
			Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
		}
	}
}
