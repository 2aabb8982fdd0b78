/*
 * Response carrying raw icon bytes with a presence flag. The byte array is stored and returned by
 * reference, and setIcon marks it present even when it is null or empty.
 */
package com.eltevo.smartbox.response;

public class GetIconResponse extends Response implements java.io.Serializable
{
    private byte[] icon;
    private boolean hasIcon = false;

    /**
     * 获取
     */
    public boolean getHasIcon()
    {
        return this.hasIcon;
    }

    /**
     * 获取
     */
    public byte[] getIcon()
    {
        return this.icon;
    }

    /**
     * 设置
     */
    public void setHasIcon(boolean value)
    {
        this.hasIcon = value;
    }

    /**
     * 设置
     */
    public void setIcon(byte[] value)
    {
        this.hasIcon = true;
        this.icon = value;
    }
}
