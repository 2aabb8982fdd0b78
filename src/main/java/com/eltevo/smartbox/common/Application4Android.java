/*
 * Describes one application entry: an array of Action4Android actions plus description, display
 * name, enable type, image URI, name URI, sequence number and package name. Every field follows
 * the same pattern: a value with a has-flag that starts false, is raised by the value setter, and
 * can be changed on its own through the setHas method. Getters ignore the flag, so a consumer
 * checks getHas first to see whether a field was supplied. This matters most for seq, whose
 * default of 0 looks like a real value.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * Application4Android 是一个业务类
 *
 */
public class Application4Android implements Serializable{

    /**
     * Held by reference, because setActions stores the caller's array itself. Edits to its
     * elements after the call show up here, and an empty array still counts as present.
     */
    private Action4Android[] actions;
    private boolean hasActions = false;
    
    private String description;
    private boolean hasDescription = false;
    
    private String displayName;
    private boolean hasDisplayName = false;
    
    private String enableType;
    private boolean hasEnableType = false;
    
    private String imageUri;
    private boolean hasImageUri = false;
    
    private String nameUri;
    private boolean hasNameUri = false;
    
    /**
     * Reads 0 until setSeq is called, and hasSeq is the only way to tell an unset sequence from an
     * explicit 0.
     */
    private int seq;
    private boolean hasSeq = false;
    
    private String packageName;
    private boolean hasPackageName = false;

    public Action4Android[] getActions() {
        return actions;
    }
    public void setActions(Action4Android[] actions) {
        this.hasActions = true;
        this.actions = actions;
    }
    public boolean getHasActions(){
        return this.hasActions;
    }
    public void setHasActions(boolean hasActions){
        this.hasActions = hasActions;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.hasDescription = true;
        this.description = description;
    }
    public boolean getHasDescription(){
        return this.hasDescription;
    }
    public void setHasDescription(boolean hasDescription){
        this.hasDescription = hasDescription;
    }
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
    public String getEnableType() {
        return enableType;
    }
    /**
     * enableType is a free-form String, and any text, including null, is stored as given and marks
     * the field present.
     */
    public void setEnableType(String enableType) {
        this.hasEnableType = true;
        this.enableType = enableType;
    }
    public boolean getHasEnableType(){
        return this.hasEnableType;
    }
    public void setHasEnableType(boolean hasEnableType){
        this.hasEnableType = hasEnableType;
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
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.hasPackageName = true;
        this.packageName = packageName;
    }
    public boolean getHasPackageName(){
        return this.hasPackageName;
    }
    /**
     * Only the flag changes: setHasPackageName(false) after setPackageName("x") leaves
     * getPackageName returning "x" while getHasPackageName returns false.
     */
    public void setHasPackageName(boolean hasPackageName){
        this.hasPackageName = hasPackageName;
    }
    
}
