/*
 * Wraps an array of City entries. setCity keeps the array by reference and raises hasCity even
 * when given null or an empty array.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * CityList 是一个业务类
 *
 */
public class CityList implements Serializable{
    private City[] city;
    private boolean hasCity = false;

    public City[] getCity() {
        return city;
    }

    public void setCity(City[] city) {
        this.hasCity = true;
        this.city = city;
    }

    public boolean getHasCity(){
        return this.hasCity;
    }
    
    public void setHasCity(boolean hasCity){
        this.hasCity = hasCity;
    }

}
