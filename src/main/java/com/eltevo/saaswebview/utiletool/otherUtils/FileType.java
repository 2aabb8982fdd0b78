/*
 * Classifies a file by the text after its last dot and maps it to an icon drawable and a MIME type
 * string. Everything is resolved once in the constructor, and the getters only read the results.
 */
package com.eltevo.saaswebview.utiletool.otherUtils;

import com.eltevo.saaswebview.R;

import java.io.Serializable;

public class FileType implements Serializable{
    private int icoResId;
    /**
     * Stays "none" for rar files and for any extension not listed, although those still get an
     * icon.
     */
    private String applicationType="none";
    private String type;

    public FileType(String name){
        // For "report.v2.DOCX" this yields "DOCX". For a name with no dot, or one ending in a dot
        // such as "a.", split gives a single element and the type becomes "none".
        String[] strings = name.split("\\.");
        if(strings.length >= 2)this.type = strings[strings.length-1];
        else this.type = "none";

        if(this.checkType("txt")){
            icoResId = R.drawable.file_text;
            applicationType="text/plain";
        }else if(this.checkType("doc","docx")){
            icoResId = R.drawable.file_docx;
            applicationType="application/msword";
        }else if(this.checkType("ppt","pptx")){
            icoResId = R.drawable.file_pptx;
            applicationType="application/vnd.ms-powerpoint";
        }else if(this.checkType("xls","xlsx")){
            icoResId = R.drawable.file_xlsx;
            applicationType="application/vnd.ms-excel";
        }else if(this.checkType("bmp","jpg","png","jpeg","gif")){
            icoResId = R.drawable.file_ico;
            applicationType="image/*";
        }else if(this.checkType("rar")){
            icoResId = R.drawable.file_rar;
        }else if(this.checkType("apk")){
            icoResId = R.drawable.ic_launcher;
            applicationType="application/vnd.android.package-archive";
        }else if(this.checkType("mp3")){
            icoResId = R.drawable.file_mp3;
            applicationType="audio/*";
        }else if(this.checkType("mp4")){
            icoResId = R.drawable.file_mp4;
            applicationType ="video/*";
        }else{
            icoResId = R.drawable.file;
        }
    }

    /**
     * The comparison ignores case, so "JPG" matches "jpg". It returns false when no listed
     * extension equals the type.
     */
    private boolean checkType(String... types){
        boolean flag=false;
        for(String t:types){
            if(this.type.equalsIgnoreCase(t)){
                flag=true;
                break;
            }
        }
        return flag;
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
}
