/*
 * Serializable wrapper around an array of LastestWeather records. Its has-flag is raised by
 * setLastestWeather even for a null or empty array.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class LastestWeatherList implements Serializable{

	private LastestWeather[] lastestWeather;
	private boolean hasLastestWeather = false;
	
	public boolean getHasLastestWeather(){
		return this.hasLastestWeather;
	}
	
	public LastestWeather[] getLastestWeather(){
		return this.lastestWeather;
	}
	
	/**
	 * Changes only the flag; the array reference stays.
	 */
	public void setHasLastestWeather(boolean value){
		this.hasLastestWeather = value;
	}
	
	public void setLastestWeather(LastestWeather[] value){
		this.hasLastestWeather = true;
		this.lastestWeather = value;
	}
	
}
