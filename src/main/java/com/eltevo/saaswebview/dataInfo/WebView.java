/*
 * Holds a single string ID with a getter and setter; it is a plain data holder, not the Android
 * WebView widget.
 */
package com.eltevo.saaswebview.dataInfo;

public class WebView {
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;
}
