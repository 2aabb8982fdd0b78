/*
 * Carries an app name and an enabled switch, each with a has-flag that the value setter raises, so
 * an unset switch can be told apart from an explicit false.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * AppEnable 是一个业务类
 *
 */
public class AppEnable implements Serializable{
    private String name;
    private boolean hasName = false;
    
    private boolean enable;
    private boolean hasEnable = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.hasName = true;
        this.name = name;
    }

    public boolean getHasName(){
        return this.hasName;
    }
    
    public void setHasName(boolean hasName){
        this.hasName = hasName;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.hasEnable = true;
        this.enable = enable;
    }

    public boolean getHasEnable(){
        return this.hasEnable;
    }
    
    /**
     * Changes only the flag, so passing false leaves the stored enable value in place and
     * getEnable still returns it.
     */
    public void setHasEnable(boolean hasEnable){
        this.hasEnable = hasEnable;
    }

}
