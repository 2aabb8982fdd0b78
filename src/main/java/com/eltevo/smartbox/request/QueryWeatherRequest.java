/*
 * Carries a city code and a containNight setting for a queryWeather request, each with its own
 * presence flag.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:queryWeather请求包；
 * 
 */
public class QueryWeatherRequest extends Request implements Serializable {

	private boolean hasCityCode = false;

	private boolean hasContainNight = false;

	private String cityCode;

	/**
	 * Starts as the string "false" while hasContainNight is false, so a new request returns
	 * "false" from getContainNight yet reports the value as not set.
	 */
	private String containNight = "false";

	public String getCityCode() {
		return this.cityCode;
	}

	public String getContainNight() {
		return this.containNight;
	}

	public boolean getHasCityCode() {
		return this.hasCityCode;
	}

	public boolean getHasContainNight() {
		return this.hasContainNight;
	}

	public void setCityCode(String cityCode) {
		this.hasCityCode = true;
		this.cityCode = cityCode;
	}

	/**
	 * Takes the value as a string, not a boolean, and marks it present.
	 */
	public void setContainNight(String containNight) {
		this.hasContainNight = true;
		this.containNight = containNight;
	}

	public void setHasCityCode(boolean hasCityCode) {
		this.hasCityCode = hasCityCode;
	}

	public void setHasContainNight(boolean hasContainNight) {
		this.hasContainNight = hasContainNight;
	}
}
