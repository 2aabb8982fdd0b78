/*
 * Response holding a type string and an array of FileStore entries, each with a presence flag that
 * its own setter raises.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.FileStore;

public class FileStoreChangedEventResponse extends Response implements java.io.Serializable
{
    private String type;
    private boolean hasType = false;
    /**
     * Kept by reference: setFileStores does not copy the array, so later edits by the caller are
     * visible through getFileStores.
     */
    private FileStore[] fileStores;
    private boolean hasFileStores = false;

    /**
     * 获取
     */
    public FileStore[] getFileStores()
    {
        return this.fileStores;
    }

    /**
     * 获取
     */
    public boolean getHasFileStores()
    {
        return this.hasFileStores;
    }

    /**
     * 获取
     */
    public boolean getHasType()
    {
        return this.hasType;
    }

    /**
     * 获取
     */
    public String getType()
    {
        return this.type;
    }

    /**
     * 设置
     */
    public void setFileStores(FileStore[] value)
    {
        // Once passed here, an empty array and a null both count as present.
        this.hasFileStores = true;
        this.fileStores = value;
    }

    /**
     * 设置
     */
    public void setHasFileStores(boolean value)
    {
        this.hasFileStores = value;
    }

    /**
     * 设置
     */
    public void setHasType(boolean value)
    {
        this.hasType = value;
    }

    /**
     * 设置
     */
    public void setType(String value)
    {
        this.hasType = true;
        this.type = value;
    }
}
