/*
 * Response holding an array of action names with a presence flag.
 */
package com.eltevo.smartbox.response;

public class GetActionSeqResponse extends Response implements java.io.Serializable
{
    private String[] actionNames;
    private boolean hasActionNames = false;

    /**
     * 获取
     */
    public String[] getActionNames()
    {
        return this.actionNames;
    }

    /**
     * 获取
     */
    public boolean getHasActionNames()
    {
        return this.hasActionNames;
    }

    /**
     * 设置
     */
    public void setActionNames(String[] value)
    {
        // The array is stored as given, without copying, so a null or empty array still counts as
        // present.
        this.hasActionNames = true;
        this.actionNames = value;
    }

    /**
     * 设置
     */
    public void setHasActionNames(boolean value)
    {
        this.hasActionNames = value;
    }
}
