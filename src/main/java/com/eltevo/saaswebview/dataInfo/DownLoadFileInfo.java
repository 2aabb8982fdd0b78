/*
 * A plain record of one downloaded file. It has five string fields, each with a getter and a
 * setter, and nothing checks them, so any field may be null or empty.
 */
package com.eltevo.saaswebview.dataInfo;

/**
 * A file downloaded for a page: its id, where it was saved, its name, category and the page's
 * extra data (a row of FileDao's fileInfo table).
 */
public class DownLoadFileInfo {
    private String fileId;
    private String filePath;
    private String fileName;
    private String categoryCode;
    private String extendData;

    /**
     * Leaves every field null until the setters fill it, which suits code that builds the record
     * step by step.
     */
    public DownLoadFileInfo() {
    }

    /**
     * Takes the values in the order id, path, name, category, extra data; because all five are
     * strings, swapping two arguments still compiles but mixes up the record.
     */
    public DownLoadFileInfo(String fileId, String filePath, String fileName, String categoryCode, String extendData) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.categoryCode = categoryCode;
        this.extendData = extendData;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }
}
