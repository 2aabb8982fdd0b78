package com.eltevo.saaswebview.dataInfo;

/**
 * A file a page chose (file.getFiles): its size and path.
 */
public class FileUrlInfo {
    private long fileSize;
    private String fileURI;

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileURI(String fileURI) {
        this.fileURI = fileURI;
    }
}
