package com.eltevo.saaswebview.dataInfo;

/**
 * The reply a page gets for a bridge call, as JSON: {"flag":1,"data":..} on success,
 * {"flag":0,"message":..,"code":..} on error (unset fields are left out).
 */
public class ResponseModel {
    private int flag;
    private String message;
    private Integer code;
    private Object data;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
