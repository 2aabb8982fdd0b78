package com.eltevo.saaswebview.dataInfo;

/**
 * An answer holding one string: {data}.
 */
public class CommonItem {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
