/*
 * Built through setters: set the name, then attach a DataBean holding code and data, both strings.
 * Fields that are never set stay null.
 */
package com.eltevo.saaswebview.dataInfo;

/**
 * The select bar's closed event: {name:"closed", data:{code, data}}.
 */
public class SelectViewCallBackCloseInfo {
    private String name;
    private DataBean data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;
        private String data;

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
