/*
 * Response describing a failure through a code string and a message string, each tracked by its
 * own presence flag. This lets a receiver tell an absent field apart from one that was set to null
 * or empty.
 */
package com.eltevo.smartbox.response;

public class FailureResponse extends Response implements java.io.Serializable
{
    private String code;
    private boolean hasCode = false;
    private String msg;
    private boolean hasMsg = false;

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
    public boolean getHasCode()
    {
        return this.hasCode;
    }

    /**
     * 获取
     */
    public boolean getHasMsg()
    {
        return this.hasMsg;
    }

    /**
     * 获取
     */
    public String getMsg()
    {
        return this.msg;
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
    public void setHasCode(boolean value)
    {
        // Only the flag changes here; a code stored earlier stays, and getCode keeps returning it.
        this.hasCode = value;
    }

    /**
     * 设置
     */
    public void setHasMsg(boolean value)
    {
        this.hasMsg = value;
    }

    /**
     * 设置
     */
    public void setMsg(String value)
    {
        this.hasMsg = true;
        this.msg = value;
    }
}
