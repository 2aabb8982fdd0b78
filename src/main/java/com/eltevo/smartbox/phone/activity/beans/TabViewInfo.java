/*
 * Holds what one tab shows: its label, image URLs and text colours for a black and a white
 * variant, and a click-refresh flag, all set through the constructor. It also holds integer
 * picture ids, which only the setters fill.
 */
package com.eltevo.smartbox.phone.activity.beans;

import android.support.annotation.NonNull;

public class TabViewInfo {
    /**
     * These resource ids stay 0 until their setters are called, because the constructor takes only
     * the URL forms.
     */
    private int blackPicId;
    private int whitePicId;
    /**
     * Colour values are kept as strings; the accessors named ...ColorId read and write these same
     * fields.
     */
    private String textBlackColor;
    private String textWhiteColor;

    private String text;
    private String blackPicUrl;
    private String whitePicUrl;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String isClickRefresh;


    public TabViewInfo(@NonNull String text, String blackPicUrl, String whitePicUrl, String textBlackColorId, String textWhiteColorId, String isClickRefresh){
        this.text = text;
        this.blackPicUrl = blackPicUrl;
        this.whitePicUrl = whitePicUrl;
        this.textBlackColor = textBlackColorId;
        this.textWhiteColor = textWhiteColorId;
        this.isClickRefresh = isClickRefresh;
    }


    public int getBlackPicId() {
        return blackPicId;
    }

    public void setBlackPicId(int blackPicId) {
        this.blackPicId = blackPicId;
    }

    public int getWhitePicId() {
        return whitePicId;
    }

    public void setWhitePicId(int whitePicId) {
        this.whitePicId = whitePicId;
    }

    public String getTextBlackColorId() {
        return textBlackColor;
    }

    public void setTextBlackColorId(String textBlackColorId) {
        this.textBlackColor = textBlackColorId;
    }

    public String getTextWhiteColorId() {
        return textWhiteColor;
    }

    public void setTextWhiteColorId(String textWhiteColorId) {
        this.textWhiteColor = textWhiteColorId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBlackPicUrl() {
        return blackPicUrl;
    }

    public void setBlackPicUrl(String blackPicUrl) {
        this.blackPicUrl = blackPicUrl;
    }

    public String getWhitePicUrl() {
        return whitePicUrl;
    }

    public void setWhitePicUrl(String whitePicUrl) {
        this.whitePicUrl = whitePicUrl;
    }

    public String getIsClickRefresh() {
        return isClickRefresh;
    }

    public void setIsClickRefresh(String isClickRefresh) {
        this.isClickRefresh = isClickRefresh;
    }
}
