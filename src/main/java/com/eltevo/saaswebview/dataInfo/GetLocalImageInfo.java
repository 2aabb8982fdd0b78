package com.eltevo.saaswebview.dataInfo;

/**
 * A local picture for a page (file.getLocalImgData): path, name, size and the data URL.
 */
public class GetLocalImageInfo {
    private String uri;
    private String name;
    private long size;
    private String baseData;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setBaseData(String baseData) {
        this.baseData = baseData;
    }
}
