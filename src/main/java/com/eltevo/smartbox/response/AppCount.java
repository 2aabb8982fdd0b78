/*
 * Serializable pair of a code string and an int count, each with its own presence flag;
 * GetAppCountResponse holds an array of these.
 */
package com.eltevo.smartbox.response;

public class AppCount implements java.io.Serializable
{
    private String code;
    private boolean hasCode = false;
    /**
     * Defaults to 0 until setCount runs, so only hasCount tells a real zero apart from an unset
     * count.
     */
    private int count;
    private boolean hasCount = false;

    /**
     * 获取
     */
    public String getCode()
    {
        return this.code;
    }

    /**
     * 获取
     */
    public int getCount()
    {
        return this.count;
    }

    /**
     * 获取
     */
    public boolean getHasCode()
    {
        return this.hasCode;
    }

    /**
     * 获取
     */
    public boolean getHasCount()
    {
        return this.hasCount;
    }


    /**
     * 设置
     */
    public void setCode(String value)
    {
        this.hasCode = true;
        this.code = value;
    }

    /**
     * 设置
     */
    public void setCount(int value)
    {
        this.hasCount = true;
        this.count = value;
    }

    /**
     * 设置
     */
    public void setHasCode(boolean value)
    {
        // Clearing the flag leaves the stored code in place, and getCode still returns it.
        this.hasCode = value;
    }

    /**
     * 设置
     */
    public void setHasCount(boolean value)
    {
        this.hasCount = value;
    }
}
