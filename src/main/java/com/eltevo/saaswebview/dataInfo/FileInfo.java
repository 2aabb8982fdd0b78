/*
 * Describes one entry in a folder listing: an id, name, description, path, the java.io.File
 * itself, and flags for folder, readable and selected. It also keeps a list of FileInfo entries in
 * lastFileInfos, which setLastFileInfos fills by copying.
 */
package com.eltevo.saaswebview.dataInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件夹下的信息
 */
public class FileInfo {
    private String id;
    private String name;
    private String description;
    /**
     * This list object is created once and never replaced. getLastFileInfos hands out the same
     * live list, so a caller's edits show up here.
     */
    private ArrayList<FileInfo> lastFileInfos = new ArrayList<FileInfo>();// 上层的
    /**
     * A new entry counts as a folder, not readable and not selected until set otherwise.
     */
    private boolean isFolder = true;// 是文件还是文件夹
    private boolean canRead = false;// 是否可以阅读
    private boolean isCheck = false;// 是否被选择
    private String pathName;//文件路径
    private File fileSelf;
    public File getFileSelf() {
        return fileSelf;
    }

    public void setFileSelf(File fileSelf) {
        this.fileSelf = fileSelf;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isCanRead() {
        return canRead;
    }

    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<FileInfo> getLastFileInfos() {
        return lastFileInfos;
    }

    public void setLastFileInfos(ArrayList<FileInfo> lastFileInfos) {
        // Clears first, so passing null leaves the list empty. Entries are copied one by one, so
        // later changes to the argument list do not affect this one, though the FileInfo objects
        // themselves are shared.
        this.lastFileInfos.clear();
        if (lastFileInfos != null) {
            for (int i = 0; i < lastFileInfos.size(); i++) {
                this.lastFileInfos.add(lastFileInfos.get(i));
            }
        }
    }

}
