/*
 * Wraps an array of Config pairs with a has-flag. setConfig stores the array by reference and
 * marks it present even when it is null or empty.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * ConfigList 是一个业务类
 * 
 */
public class ConfigList implements Serializable{

    private Config[] config;
    private boolean hasConfig = false;
    
    public Config[] getConfig() {
        return config;
    }

    public boolean getHasConfig(){
        return this.hasConfig;
    }

    public void setConfig(Config[] config) {
        this.hasConfig = true;
        this.config = config;
    }

    public void setHasConfig(boolean hasConfig){
        this.hasConfig = hasConfig;
    }
}
