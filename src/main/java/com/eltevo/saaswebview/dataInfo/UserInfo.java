package com.eltevo.saaswebview.dataInfo;

/**
 * The signed-on user as system.getUser reports it: {account, data}.
 */
public class UserInfo {
    private String account;
    private String data;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setData(String data) {
        this.data = data;
    }
}
