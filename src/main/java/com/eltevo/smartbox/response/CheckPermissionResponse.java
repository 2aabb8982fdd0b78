/*
 * Response carrying one Permission object and a flag recording whether that object was set.
 */
package com.eltevo.smartbox.response;

public class CheckPermissionResponse extends Response implements java.io.Serializable
{
    /**
     * This flag only marks whether setPermission was called; it says nothing about the content of
     * the Permission itself.
     */
    private boolean hasPermission = false;
    private Permission permission;

    /**
     * 获取
     */
    public boolean getHasPermission()
    {
        return this.hasPermission;
    }

    /**
     * 获取
     */
    public Permission getPermission()
    {
        return this.permission;
    }

    /**
     * 设置
     */
    public void setHasPermission(boolean value)
    {
        this.hasPermission = value;
    }

    /**
     * 设置
     */
    public void setPermission(Permission value)
    {
        this.hasPermission = true;
        this.permission = value;
    }
}
