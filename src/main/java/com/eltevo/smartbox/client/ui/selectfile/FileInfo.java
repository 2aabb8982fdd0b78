/*
 * Holds one selectable file or folder: display name and description, path, readability, the File
 * itself, and a check flag that the list adapters read and write. A new entry counts as a folder
 * until setFolder(false) is called, and it starts unchecked and unreadable.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import java.io.File;
import java.util.ArrayList;

public class FileInfo {
	private String id;
	private String name;
	private String description;
	private boolean isFolder = true;
	private String pathName;
	private boolean canRead = false;
	private File fileSelf;
	private boolean isCheck = false;
	/**
	 * Never null, because setLastFileInfos refills this same list instead of replacing it.
	 */
	private ArrayList<FileInfo> lastFileInfos = new ArrayList<FileInfo>();
    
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

	/**
	 * Copies the entries into the existing list, so later adds or removes on the argument list do
	 * not show up here; null leaves it empty.
	 */
	public void setLastFileInfos(ArrayList<FileInfo> lastFileInfos) {
		this.lastFileInfos.clear();
		if(lastFileInfos != null){
			for(int i=0;i<lastFileInfos.size();i++){
				this.lastFileInfos.add(lastFileInfos.get(i));
			}
		}
	}
	
	
}
