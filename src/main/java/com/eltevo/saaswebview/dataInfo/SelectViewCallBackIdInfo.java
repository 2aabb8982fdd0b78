package com.eltevo.saaswebview.dataInfo;

/**
 * An event of the select bar: {name, data}.
 */
public class SelectViewCallBackIdInfo {
    private String name;
    private Object data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
