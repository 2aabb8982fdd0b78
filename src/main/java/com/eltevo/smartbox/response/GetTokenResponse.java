/*
 * Response carrying one token string with a presence flag. setToken raises the flag for any
 * argument, and setHasToken overwrites the flag while leaving the token stored.
 */
package com.eltevo.smartbox.response;

public class GetTokenResponse extends Response implements java.io.Serializable
{
    private String token;
    private boolean hasToken = false;

    /**
     * 获取
     */
    public boolean getHasToken()
    {
        return this.hasToken;
    }

    /**
     * 获取
     */
    public String getToken()
    {
        return this.token;
    }

    /**
     * 设置
     */
    public void setHasToken(boolean value)
    {
        this.hasToken = value;
    }

    /**
     * 设置
     */
    public void setToken(String value)
    {
        this.hasToken = true;
        this.token = value;
    }
}
