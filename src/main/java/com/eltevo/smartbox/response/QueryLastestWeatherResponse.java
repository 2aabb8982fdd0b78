/*
 * Response payload carrying an optional LastestWeatherList together with a flag that
 * setLastestWeatherList raises when a list is stored.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.LastestWeatherList;

import java.io.Serializable;

public class QueryLastestWeatherResponse extends Response implements Serializable {
	private boolean hasLastestWeatherList=false;
	private LastestWeatherList lastestWeatherList;
	
	public boolean getHasLastestWeatherList() {
		return hasLastestWeatherList;
	}
	public LastestWeatherList getLastestWeatherList() {
		return lastestWeatherList;
	}
	/**
	 * Adjusts only the flag; the list field is left as is, so a lowered flag can coexist with a
	 * stored list.
	 */
	public void setHasLastestWeatherList(boolean hasLastestWeatherList) {
		this.hasLastestWeatherList = hasLastestWeatherList;
	}
	public void setLastestWeatherList(LastestWeatherList lastestWeatherList) {
		this.hasLastestWeatherList = true;
		this.lastestWeatherList = lastestWeatherList;
	}
	
	
	 
}
