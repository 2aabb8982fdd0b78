/*
 * Response payload carrying an optional WeatherList, tracked by a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.WeatherList;

import java.io.Serializable;

public class QueryWeatherResponse extends Response implements Serializable {
	private boolean hasWeatherList=false;
	private WeatherList weatherList;
	public boolean getHasWeatherList() {
		return hasWeatherList;
	}
	public WeatherList getWeatherList() {
		return weatherList;
	}
	public void setHasWeatherList(boolean hasWeatherList) {
		this.hasWeatherList = hasWeatherList;
	}
	/**
	 * Raises hasWeatherList even when weatherList is null, so the flag means the setter ran.
	 */
	public void setWeatherList(WeatherList weatherList) {
		this.hasWeatherList = true;
		this.weatherList = weatherList;
	}
	
	
}
