/*
 * Response holding one download URL string with a presence flag.
 */
package com.eltevo.smartbox.response;

public class GetAppDownloadResponse extends Response implements java.io.Serializable
{
    private String downloadUrl;
    private boolean hasDownloadUrl = false;

    /**
     * 获取
     */
    public String getDownloadUrl()
    {
        return this.downloadUrl;
    }

    /**
     * 获取
     */
    public boolean getHasDownloadUrl()
    {
        return this.hasDownloadUrl;
    }

    /**
     * 设置
     */
    public void setDownloadUrl(String value)
    {
        // The URL gets no format check: any string, including empty or null, is stored and marks
        // the field present.
        this.hasDownloadUrl = true;
        this.downloadUrl = value;
    }

    /**
     * 设置
     */
    public void setHasDownloadUrl(boolean value)
    {
        this.hasDownloadUrl = value;
    }
}
