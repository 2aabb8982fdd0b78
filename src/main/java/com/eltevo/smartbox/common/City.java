/*
 * Pairs a city code with a city name, each an optional String whose has-flag starts false and is
 * raised by its setter, so an unset field can be told from one set to null.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * City 是一个业务类
 *
 */
public class City implements Serializable{
    private String cityCode;
    private boolean hasCityCode = false;
    
    private String cityName;
    private boolean hasCityName = false;

    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.hasCityCode = true;
        this.cityCode = cityCode;
    }
    public boolean getHasCityCode(){
        return this.hasCityCode;
    }
    /**
     * Changes the flag only, and the stored cityCode stays as it was.
     */
    public void setHasCityCode(boolean hasCityCode){
        this.hasCityCode = hasCityCode;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.hasCityName = true;
        this.cityName = cityName;
    }
    public boolean getHasCityName(){
        return this.hasCityName;
    }
    public void setHasCityName(boolean hasCityName){
        this.hasCityName = hasCityName;
    }
}
