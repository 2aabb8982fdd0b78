/*
 * Response carrying one ip string with a presence flag. setIp raises the flag even for null, and
 * setHasIp can lower it without clearing the stored ip.
 */
package com.eltevo.smartbox.response;

public class DisconnectEventResponse extends Response implements java.io.Serializable
{
    private String ip;
    private boolean hasIp = false;

    /**
     * 获取
     */
    public boolean getHasIp()
    {
        return this.hasIp;
    }

    /**
     * 获取
     */
    public String getIp()
    {
        return this.ip;
    }

    /**
     * 设置
     */
    public void setHasIp(boolean value)
    {
        this.hasIp = value;
    }

    /**
     * 设置
     */
    public void setIp(String value)
    {
        this.hasIp = true;
        this.ip = value;
    }
}
