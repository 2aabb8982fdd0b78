/*
 * Holds read-only fields with no setters or constructor, so only reflection, as a JSON parser
 * uses, can fill them. Missing keys leave currentIndex 0 and the list and strings null.
 */
package com.eltevo.saaswebview.dataInfo;

import java.util.List;

/**
 * The arguments of imageView.show: {currentIndex, imageList:[{url, title}]}.
 */
public class ImageViewServiceItem {
    /**
     * An index into imageList that is not checked against the list's size here.
     */
    private int currentIndex;
    private List<ImageListBean> imageList;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public static class ImageListBean {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
