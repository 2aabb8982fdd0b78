package com.eltevo.saaswebview.dataInfo;

import com.eltevo.saaswebview.view.SaasWebView;

/**
 * A font-icon button that a page added to the title bar (webview.addFontToolbar): kept by its web
 * view so that the title bar can be rebuilt when the page shows again.
 */
public class RightToolBarInfo {
    private String textId;
    private String fontFamily;
    private String fontName;
    private String callBackId;
    private SaasWebView saasWebView;

    public String getTextId() {
        return textId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getCallBackId() {
        return callBackId;
    }

    public void setCallBackId(String callBackId) {
        this.callBackId = callBackId;
    }

    public void setSaasWebView(SaasWebView saasWebView) {
        this.saasWebView = saasWebView;
    }
}
