/*
 * String checks and trimming; both methods accept null.
 */
package com.eltevo.framework.lang;

/**
 * 字符串辅助方法
 */
public class StringHelper {
	/**
	 * 是否为 null、空串或只含空白
	 */
	public static boolean isNullOrSpaceOrEmpty(String value) {
		// For example " \t" trims to length 0 and counts as empty, while " a " does not.
		return value == null || value.trim().length() == 0;
	}

	/**
	 * 去掉末尾的 "/"（null 原样返回）
	 */
	public static String trimEndSlash(String value) {
		if (value == null) {
			return null;
		}
		int end = value.length();
		// Walks back over every trailing slash: "/a/b//" becomes "/a/b" and "///" becomes an empty
		// string, while slashes before other characters stay.
		while (end > 0 && value.charAt(end - 1) == '/') {
			end--;
		}
		return value.substring(0, end);
	}
}
