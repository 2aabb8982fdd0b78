/*
 * Data holder for one file or folder shown as a content row of the grouped list. There is only the
 * default constructor, so each field starts as null, false or 0 until its setter is called.
 * getItemType is fixed, so a FileInfo is never a group header. lastFileInfos holds the listing
 * kept for going back from a folder.
 */
package com.eltevo.saasfiles.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltevo.saasfiles.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

/**
 * 文件信息：一个文件或文件夹，也是分组列表中的内容行
 */
public class FileInfo implements MultiItemEntity {
    private String fileName;
    private String filePath;
    private String fileDescription;
    private boolean canRead;
    private boolean folder;
    /**
     * Selection state of this row.
     */
    private boolean check;
    private long fileCreateTime;
    private long fileLength;
    //进入该文件夹时列出的内容，面包屑返回时使用
    private ArrayList<FileInfo> lastFileInfos;

    @Override
    public int getItemType() {
        // Every instance reports CONTENT, so the list adapter always renders it as a content row.
        return ExpandableItemAdapter.CONTENT;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    public boolean isCanRead() {
        return canRead;
    }

    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public long getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(long fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public ArrayList<FileInfo> getLastFileInfos() {
        // Returns the stored list itself, so changes made by the caller change this object's list
        // too.
        return lastFileInfos;
    }

    public void setLastFileInfos(ArrayList<FileInfo> lastFileInfos) {
        // Keeps the given list itself rather than a copy, and null is accepted.
        this.lastFileInfos = lastFileInfos;
    }
}
