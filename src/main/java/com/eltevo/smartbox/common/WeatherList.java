/*
 * Wraps an array of Weather records with a flag that setWeather raises; the array is kept by
 * reference, and a null or empty array still counts as set.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class WeatherList implements Serializable {
	private Weather[] weather;

	private boolean hasWeather = false;

	public boolean getHasWeather() {
		return hasWeather;
	}

	public Weather[] getWeather() {
		return weather;
	}

	public void setHasWeather(final boolean aHasWeather) {
		this.hasWeather = aHasWeather;
	}

	public void setWeather(final Weather[] aWeather) {
		this.hasWeather = true;
		this.weather = aWeather;
	}

}
