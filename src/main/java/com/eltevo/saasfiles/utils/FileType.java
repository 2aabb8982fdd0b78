/*
 * Turns a file name into an extension, a list icon resource and a MIME type string in one
 * constructor pass. The extension is the text after the last dot, compared without regard to case.
 * Names that match no group get the file_others icon, and their type stays "none".
 */
package com.eltevo.saasfiles.utils;

import com.eltevo.saasfiles.R;

import java.io.Serializable;

/**
 * 工具类---
 * 文件扩展类
 * 文件图标文件类型
 */
public class FileType implements Serializable {
    private String type;
    private int icoResId;
    private String applicationType = "none";

    public FileType(String name) {
        // split drops trailing empty parts: "a.b.TXT" gives "TXT", while "README" and "file." give
        // one part and so "none". ".bashrc" gives "bashrc".
        String[] tmparray = name.split("\\.");
        if (tmparray.length >= 2) {
            type = tmparray[tmparray.length - 1];
        } else {
            type = "none";
        }
        //设置类型和图标
        if (checkType("txt")) {
            icoResId = R.mipmap.file_text;
            applicationType = "text/plain";
        } else if (checkType("doc", "docx")) {
            icoResId = R.mipmap.file_word;
            applicationType = "application/msword";
        } else if (checkType("ppt", "pptx")) {
            icoResId = R.mipmap.file_ppt;
            applicationType = "application/vnd.ms-powerpoint";
        } else if (checkType("xls", "xlsx")) {
            icoResId = R.mipmap.file_xls;
            applicationType = "application/vnd.ms-excel";
        } else if (checkType("bmp", "jpg", "png", "jpeg", "gif")) {
            icoResId = R.mipmap.file_picture;
            applicationType = "image/*";
        } else if (checkType("rar", "zip")) {
            icoResId = R.mipmap.file_zip;
        } else if (checkType("apk")) {
            icoResId = R.mipmap.file_others;
            applicationType = "application/vnd.android.package-archive";
        } else if (checkType("mp3")) {
            icoResId = R.mipmap.file_mp3;
            applicationType = "audio/*";
        } else if (checkType("mp4", "mkv")) {
            icoResId = R.mipmap.file_mp4;
            applicationType = "video/*";
        } else {
            icoResId = R.mipmap.file_others;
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
     * Returns true when the extension equals any of the given names, ignoring case, so "JPG"
     * matches "jpg".
     */
    private boolean checkType(String... extendName) {
        boolean flag = false;
        for (String str : extendName) {
            if (type.equalsIgnoreCase(str)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
