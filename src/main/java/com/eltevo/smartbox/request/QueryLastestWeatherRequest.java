/*
 * Holds a city code for a queryLastestWeather request; hasCityCode starts false and becomes true
 * on any call to setCityCode, even with null.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:queryLastestWeather请求包；
 * 
 */
public class QueryLastestWeatherRequest extends Request implements Serializable {

	private boolean hasCityCode = false;

	private String cityCode;

	public String getCityCode() {
		return this.cityCode;
	}

	public boolean getHasCityCode() {
		return this.hasCityCode;
	}

	public void setCityCode(String cityCode) {
		this.hasCityCode = true;
		this.cityCode = cityCode;
	}

	public void setHasCityCode(boolean hasCityCode) {
		this.hasCityCode = hasCityCode;
	}
}
