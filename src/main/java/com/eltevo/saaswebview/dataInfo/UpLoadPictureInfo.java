package com.eltevo.saaswebview.dataInfo;

/**
 * The progress of an upload or download as a page gets it: code and state 0 started, 1 running,
 * 2 done, 3 failed; the percentage; the server's answer when done.
 */
public class UpLoadPictureInfo {
    private String code;
    private String message;
    private double progressPercentage;
    private int state;
    private String result;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgressPercentage(double progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
