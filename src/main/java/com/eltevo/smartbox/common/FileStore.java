/*
 * Carries a set of optional serializable fields: string ids and names, a from and to pair, a
 * Calendar begin time, a URL and a long size. Each field has a paired has-flag that starts false.
 * Its value setter sets that flag true before storing, so a reader checks getHas* to tell an unset
 * field from one holding a default. The setHas* methods touch only the flag, so clearing one
 * leaves the old value readable through its getter.
 */
package com.eltevo.smartbox.common;

public class FileStore implements java.io.Serializable {

    /**
     * Stored as given, not copied, so a caller that later changes its Calendar changes this value
     * too.
     */
    private java.util.Calendar beginTime;

    private java.lang.String dataId;

    private java.lang.String displayName;

    private java.lang.String from;

    private java.lang.String id;

    /**
     * Zero until setSize is called; hasSize separates a real size of 0 from an unset one.
     */
    private long size;

    private java.lang.String to;

    private java.lang.String url;

    /**
     * Flags start false, so a fresh object reports no fields present; serialization carries them
     * along with the values.
     */
    private boolean hasId = false;

    private boolean hasDataId = false;

    private boolean hasDisplayName = false;

    private boolean hasFrom = false;

    private boolean hasTo = false;

    private boolean hasBeginTime = false;

    private boolean hasUrl = false;

    private boolean hasSize = false;

    public java.util.Calendar getBeginTime() {
        return beginTime;
    }

    public java.lang.String getDataId() {
        return dataId;
    }

    public java.lang.String getDisplayName() {
        return displayName;
    }

    public java.lang.String getFrom() {
        return from;
    }

    public boolean getHasBeginTime() {
        return hasBeginTime;
    }

    public boolean getHasDataId() {
        return hasDataId;
    }

    public boolean getHasDisplayName() {
        return hasDisplayName;
    }

    public boolean getHasFrom() {
        return hasFrom;
    }

    public boolean getHasId() {
        return hasId;
    }

    public boolean getHasSize() {
        return hasSize;
    }

    public boolean getHasTo() {
        return hasTo;
    }

    public boolean getHasUrl() {
        return hasUrl;
    }

    public java.lang.String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public java.lang.String getTo() {
        return to;
    }

    public java.lang.String getUrl() {
        return url;
    }

    public void setBeginTime(java.util.Calendar beginTime) {
        this.hasBeginTime = true;
        this.beginTime = beginTime;
    }

    public void setDataId(java.lang.String dataId) {
        this.hasDataId = true;
        this.dataId = dataId;
    }

    public void setDisplayName(java.lang.String displayName) {
        this.hasDisplayName = true;
        this.displayName = displayName;
    }

    public void setFrom(java.lang.String from) {
        this.hasFrom = true;
        this.from = from;
    }

    /**
     * Setting true here without calling setBeginTime reports the field present while getBeginTime
     * still returns null.
     */
    public void setHasBeginTime(boolean hasBeginTime) {
        this.hasBeginTime = hasBeginTime;
    }

    public void setHasDataId(boolean hasDataId) {
        this.hasDataId = hasDataId;
    }

    public void setHasDisplayName(boolean hasDisplayName) {
        this.hasDisplayName = hasDisplayName;
    }

    public void setHasFrom(boolean hasFrom) {
        this.hasFrom = hasFrom;
    }

    public void setHasId(boolean hasId) {
        this.hasId = hasId;
    }

    public void setHasSize(boolean hasSize) {
        this.hasSize = hasSize;
    }

    public void setHasTo(boolean hasTo) {
        this.hasTo = hasTo;
    }

    public void setHasUrl(boolean hasUrl) {
        this.hasUrl = hasUrl;
    }

    public void setId(java.lang.String id) {
        this.hasId = true;
        this.id = id;
    }

    /**
     * Any long is accepted, including negatives; no range check is made.
     */
    public void setSize(long size) {
        this.hasSize = true;
        this.size = size;
    }

    public void setTo(java.lang.String to) {
        this.hasTo = true;
        this.to = to;
    }

    /**
     * A null argument still marks hasUrl true, so the flag records that the setter was called, not
     * that the URL is non-null.
     */
    public void setUrl(java.lang.String url) {
        this.hasUrl = true;
        this.url = url;
    }

}
