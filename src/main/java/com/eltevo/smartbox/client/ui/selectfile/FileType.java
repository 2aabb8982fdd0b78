/*
 * Derives an icon resource and a MIME-type string from the text after the last dot of a file name.
 * The constructor works them out once, and the getters only return the stored values.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import com.eltevo.smartbox.client.ui.R;

import java.io.Serializable;

public class FileType implements Serializable {
	private int icoResId;
	private String type;
	/**
	 * Stays "none" for rar files and for unknown types, which only get an icon.
	 */
	private String applicationType = "none";

	public FileType(String name) {
		// Splitting on a literal dot gives "txt" for "a.b.txt". "readme" and "notes." each yield
		// one piece, because trailing empty strings are dropped, so their type becomes "none".
		String[] names = name.split("\\.");
		if (names.length >= 2) {
			type = names[names.length - 1];
		} else {
			type = "none";
		}
		// Every test ignores case.
		if (checkType("txt")) {
			icoResId = R.drawable.file_text;
			applicationType = "text/plain";
		} else if (checkType("doc", "docx")) {
			icoResId = R.drawable.file_docx;
			applicationType = "application/msword";
		} else if (checkType("ppt", "pptx")) {
			icoResId = R.drawable.file_pptx;
			applicationType = "application/vnd.ms-powerpoint";
		} else if (checkType("xls", "xlsx")) {
			icoResId = R.drawable.file_xlsx;
			applicationType = "application/vnd.ms-excel";
		} else if (checkType("bmp", "jpg", "png", "jpeg", "gif")) {
			icoResId = R.drawable.file_ico;
			applicationType = "image/*";
		} else if (checkType("rar")) {
			icoResId = R.drawable.file_rar;
		} else if (checkType("apk")) {
			icoResId = R.drawable.file_ico;
			applicationType = "application/vnd.android.package-archive";
		} else if (checkType("mp3")) {
			icoResId = R.drawable.file_mp3;
			applicationType = "audio/*";
		} else if (checkType("mp4")) {
			icoResId = R.drawable.file_mp4;
			applicationType = "video/*";
		} else {
			icoResId = R.drawable.file;
		}
	}

	public int getIcoResId() {
		return icoResId;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns true at the first argument equal to the stored type ignoring case, and false if none
	 * match; "none" matches no listed extension.
	 */
	private boolean checkType(String... type) {
		boolean rtn = false;
		for (String item : type) {
			if (this.type.equalsIgnoreCase(item)) {
				rtn = true;
				break;
			}
		}
		return rtn;
	}

}
