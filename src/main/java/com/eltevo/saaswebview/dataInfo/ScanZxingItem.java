/*
 * Result of a QR code scan sent back to the h5 page: the decoded text and a success flag. The
 * no-argument constructor leaves context null and isSuccess false, and context here is a String,
 * not an Android Context.
 */
package com.eltevo.saaswebview.dataInfo;

/**
 *扫描二维码返回给h5端的数据
 */
public class ScanZxingItem {
    private String context;//成功解析的二维码
    private boolean isSuccess;//该操作是否成功
    public ScanZxingItem() {
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
