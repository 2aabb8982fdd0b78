/*
 * Bundles an image URI string, a file size as a long and a compression ratio as a float, with
 * plain accessors. Until set they are null and zero, and no unit or range is checked here.
 */
package com.eltevo.saaswebview.dataInfo;

public class PictureUrl {
    private String imgURI;
    private long fileSize;
    private float compressionRatio;

    public float getCompressionRatio() {
        return compressionRatio;
    }

    public void setCompressionRatio(float compressionRatio) {
        this.compressionRatio = compressionRatio;
    }

    public String getImgURI() {
        return imgURI;
    }

    public void setImgURI(String imgURI) {
        this.imgURI = imgURI;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
