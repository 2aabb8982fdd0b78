/*
 * Serializable holder for an image given as a URI string, as raw bytes, or both, with one presence
 * flag per field. Nothing ties the two fields together, so both, one or neither may be marked
 * present.
 */
package com.eltevo.smartbox.response;

public class AndroidImage implements java.io.Serializable
{
    private String imageUri;
    private boolean hasImageUri = false;
    /**
     * The array is stored and returned by reference, so later changes to the caller's array show
     * through getImageData.
     */
    private byte[] imageData;
    private boolean hasImageData = false;

    /**
     * 获取
     */
    public boolean getHasImageData()
    {
        return this.hasImageData;
    }

    /**
     * 获取
     */
    public boolean getHasImageUri()
    {
        return this.hasImageUri;
    }

    /**
     * 获取
     */
    public byte[] getImageData()
    {
        return this.imageData;
    }

    /**
     * 获取
     */
    public String getImageUri()
    {
        return this.imageUri;
    }

    /**
     * 设置
     */
    public void setHasImageData(boolean value)
    {
        this.hasImageData = value;
    }

    /**
     * 设置
     */
    public void setHasImageUri(boolean value)
    {
        this.hasImageUri = value;
    }

    /**
     * 设置
     */
    public void setImageData(byte[] value)
    {
        this.hasImageData = true;
        this.imageData = value;
    }

    /**
     * 设置
     */
    public void setImageUri(String value)
    {
        this.hasImageUri = true;
        this.imageUri = value;
    }
}
