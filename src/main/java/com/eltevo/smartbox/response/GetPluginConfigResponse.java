/*
 * Response holding an array of PluginInfo entries with a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.PluginInfo;

public class GetPluginConfigResponse extends Response implements java.io.Serializable
{
    /**
     * Stored by reference: setPluginInfos keeps the caller's array rather than a copy, so later
     * changes to it show through getPluginInfos.
     */
    private PluginInfo[] pluginInfos;
    private boolean hasPluginInfos = false;

    /**
     * 获取
     */
    public boolean getHasPluginInfos()
    {
        return this.hasPluginInfos;
    }

    /**
     * 获取
     */
    public PluginInfo[] getPluginInfos()
    {
        return this.pluginInfos;
    }

    /**
     * 设置
     */
    public void setHasPluginInfos(boolean value)
    {
        this.hasPluginInfos = value;
    }

    /**
     * 设置
     */
    public void setPluginInfos(PluginInfo[] value)
    {
        this.hasPluginInfos = true;
        this.pluginInfos = value;
    }
}
