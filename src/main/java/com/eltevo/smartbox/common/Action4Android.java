/*
 * Holds one action entry as six optional fields: display name, image URI, launch flag, name URI,
 * short name and sequence number. Each field is paired with a has-flag that starts false, and
 * calling a value setter stores the value and raises its flag, so a reader can tell an unset field
 * from one that was given. Getters return the stored value whatever the flag says, so callers
 * should check the matching getHas method first. Values and flags are both plain fields of a
 * Serializable class, so they are serialized together.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * Action4Android 是一个业务类
 *
 */
public class Action4Android implements Serializable{

    private String displayName;
    private boolean hasDisplayName = false;
    
    private String imageUri;
    private boolean hasImageUri = false;
    
    /**
     * Because isLaunch is a primitive, it reads false before any set, so only hasIsLaunch
     * separates an explicit false from an unset one.
     */
    private boolean isLaunch;
    private boolean hasIsLaunch = false;
    
    private String nameUri;
    private boolean hasNameUri = false;
    
    private String shortName;
    private boolean hasShortName = false;
    
    /**
     * seq reads 0 when never set, so check hasSeq to tell that apart from a real sequence of 0.
     */
    private int seq;
    private boolean hasSeq = false;
    
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.hasDisplayName = true;
        this.displayName = displayName;
    }
    public boolean getHasDisplayName(){
        return this.hasDisplayName;
    }
    public void setHasDisplayName(boolean hasDisplayName){
        this.hasDisplayName = hasDisplayName;
    }
    public String getImageUri() {
        return imageUri;
    }
    public void setImageUri(String imageUri) {
        this.hasImageUri = true;
        this.imageUri = imageUri;
    }
    public boolean getHasImageUri(){
        return this.hasImageUri;
    }
    public void setHasImageUri(boolean hasImageUri){
        this.hasImageUri = hasImageUri;
    }
    public boolean getIsLaunch() {
        return isLaunch;
    }
    public void setIsLaunch(boolean isLaunch) {
        this.hasIsLaunch = true;
        this.isLaunch = isLaunch;
    }
    public boolean getHasIsLaunch(){
        return this.hasIsLaunch;
    }
    public void setHasIsLaunch(boolean hasIsLaunch){
        this.hasIsLaunch = hasIsLaunch;
    }
    public String getNameUri() {
        return nameUri;
    }
    public void setNameUri(String nameUri) {
        this.hasNameUri = true;
        this.nameUri = nameUri;
    }
    public boolean getHasNameUri(){
        return this.hasNameUri;
    }
    public void setHasNameUri(boolean hasNameUri){
        this.hasNameUri = hasNameUri;
    }
    public String getShortName() {
        return shortName;
    }
    public void setShortName(String shortName) {
        this.hasShortName = true;
        this.shortName = shortName;
    }
    public boolean getHasShortName(){
        return this.hasShortName;
    }
    public void setHasShortName(boolean hasShortName){
        this.hasShortName = hasShortName;
    }
    public int getSeq() {
        return seq;
    }
    public void setSeq(int seq) {
        this.hasSeq = true;
        this.seq = seq;
    }
    public boolean getHasSeq(){
        return this.hasSeq;
    }
    public void setHasSeq(boolean hasSeq){
        this.hasSeq = hasSeq;
    }
    
}
