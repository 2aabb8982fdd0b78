/*
 * Holds one key and value pair of Strings, each with a has-flag raised by its setter, so a key set
 * to null still reads as present.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * Config 是一个业务类
 * 
 */
public class Config implements Serializable{

    private String key;
    private boolean hasKey = false;
    private String value;
    private boolean hasValue = false;
    
    public boolean getHasKey(){
        return this.hasKey;
    }
    public boolean getHasValue(){
        return this.hasValue;
    }
    public String getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }
    /**
     * Sets the flag without touching key, so getKey may still return an old value when the flag is
     * false.
     */
    public void setHasKey(boolean hasKey){
        this.hasKey = hasKey;
    }
    public void setHasValue(boolean hasValue){
        this.hasValue = hasValue;
    }
    public void setKey(String key) {
        this.hasKey = true;
        this.key = key;
    }

    public void setValue(String value) {
        this.hasValue = true;
        this.value = value;
    }

}
