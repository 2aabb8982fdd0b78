/*
 * Holds three strings, a user id, a password and a hidden action value, with plain getters and
 * setters. The password is kept exactly as given, with no hashing here, and all three are null
 * until set.
 */
package com.eltevo.saaswebview.dataInfo;

public class PostLoginInfo {

    private String txtUserID;
    private String txtUserPwd;
    private String hiddenAction;

    public String getTxtUserID() {
        return txtUserID;
    }

    public void setTxtUserID(String txtUserID) {
        this.txtUserID = txtUserID;
    }

    public String getTxtUserPwd() {
        return txtUserPwd;
    }

    public void setTxtUserPwd(String txtUserPwd) {
        this.txtUserPwd = txtUserPwd;
    }

    public String getHiddenAction() {
        return hiddenAction;
    }

    public void setHiddenAction(String hiddenAction) {
        this.hiddenAction = hiddenAction;
    }
}
