/*
 * Response holding a single icon code string, despite the plural in its name. Its presence flag is
 * set by setIconCode and can be overwritten by setHasIconCode.
 */
package com.eltevo.smartbox.response;

public class GetDefaultIconCodesResponse extends Response implements java.io.Serializable
{
    private String iconCode;
    private boolean hasIconCode = false;

    /**
     * 获取
     */
    public boolean getHasIconCode()
    {
        return this.hasIconCode;
    }

    /**
     * 获取
     */
    public String getIconCode()
    {
        return this.iconCode;
    }

    /**
     * 设置
     */
    public void setHasIconCode(boolean value)
    {
        this.hasIconCode = value;
    }

    /**
     * 设置
     */
    public void setIconCode(String value)
    {
        this.hasIconCode = true;
        this.iconCode = value;
    }
}
