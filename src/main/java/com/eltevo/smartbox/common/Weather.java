/*
 * Holds one weather record for a city code and a Calendar day: a day/night marker, icon index,
 * description, temperature, wind direction and wind power, all as strings. Each field has a
 * presence flag that starts false. A value setter stores the value and raises its flag, while a
 * flag setter changes only the flag.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;
import java.util.Calendar;

public class Weather implements Serializable {
	/**
	 * The Calendar is kept by reference, so changes the caller makes to it after setDay also show
	 * up in this record.
	 */
	private Calendar day;
	private String cityCode;
	/**
	 * dayNight starts as "day" while hasDayNight starts false, so a fresh object returns "day"
	 * from getDayNight even though its flag reports the field as unset.
	 */
	private String dayNight = "day";
	private String weatherIcoIndex;
	private String weatherInfo;
	private String temperature;
	private String wind_Direction;
	private String wind_Power;

	private boolean hasCityCode = false;
	private boolean hasDay = false;
	private boolean hasDayNight = false;
	private boolean hasWeatherIcoIndex = false;
	private boolean hasWeatherInfo = false;
	private boolean hasTemperature = false;
	private boolean hasWind_Direction = false;
	private boolean hasWind_Power = false;

	public String getCityCode() {
		return cityCode;
	}

	public Calendar getDay() {
		return day;
	}

	public String getDayNight() {
		return dayNight;
	}

	public boolean getHasCityCode() {
		return hasCityCode;
	}

	public boolean getHasDay() {
		return hasDay;
	}

	public boolean getHasDayNight() {
		return hasDayNight;
	}

	public boolean getHasTemperature() {
		return hasTemperature;
	}

	public boolean getHasWeatherIcoIndex() {
		return hasWeatherIcoIndex;
	}

	public boolean getHasWeatherInfo() {
		return hasWeatherInfo;
	}

	public boolean getHasWind_Direction() {
		return hasWind_Direction;
	}

	public boolean getHasWind_Power() {
		return hasWind_Power;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWeatherIcoIndex() {
		return weatherIcoIndex;
	}

	public String getWeatherInfo() {
		return weatherInfo;
	}

	public String getWind_Direction() {
		return wind_Direction;
	}

	public String getWind_Power() {
		return wind_Power;
	}

	public void setCityCode(final String aCityCode) {
		this.hasCityCode = true;
		this.cityCode = aCityCode;
	}

	public void setDay(final Calendar aDay) {
		this.hasDay = true;
		this.day = aDay;
	}

	/**
	 * Passing null replaces the "day" default with null and still raises the flag.
	 */
	public void setDayNight(final String aDayNight) {
		this.hasDayNight = true;
		this.dayNight = aDayNight;
	}

	public void setHasCityCode(final boolean aHasCityCode) {
		this.hasCityCode = aHasCityCode;
	}

	public void setHasDay(final boolean aHasDay) {
		this.hasDay = aHasDay;
	}

	/**
	 * Lowering this flag leaves dayNight unchanged, so a value set earlier, such as "night", is
	 * still returned by getDayNight.
	 */
	public void setHasDayNight(final boolean aHasDayNight) {
		this.hasDayNight = aHasDayNight;
	}

	public void setHasTemperature(final boolean aHasTemperature) {
		this.hasTemperature = aHasTemperature;
	}

	public void setHasWeatherIcoIndex(final boolean aHasWeatherIcoIndex) {
		this.hasWeatherIcoIndex = aHasWeatherIcoIndex;
	}

	public void setHasWeatherInfo(final boolean aHasWeatherInfo) {
		this.hasWeatherInfo = aHasWeatherInfo;
	}

	public void setHasWind_Direction(final boolean aHasWind_Direction) {
		this.hasWind_Direction = aHasWind_Direction;
	}

	public void setHasWind_Power(final boolean aHasWind_Power) {
		this.hasWind_Power = aHasWind_Power;
	}

	/**
	 * Temperature is stored as text with no parsing or range check, so any string, even empty or
	 * null, is accepted and marks the field present.
	 */
	public void setTemperature(final String aTemperature) {
		this.hasTemperature = true;
		this.temperature = aTemperature;
	}

	public void setWeatherIcoIndex(final String aWeatherIcoIndex) {
		this.hasWeatherIcoIndex = true;
		this.weatherIcoIndex = aWeatherIcoIndex;
	}

	public void setWeatherInfo(final String aWeatherInfo) {
		this.hasWeatherInfo = true;
		this.weatherInfo = aWeatherInfo;
	}

	public void setWind_Direction(final String aWind_Direction) {
		this.hasWind_Direction = true;
		this.wind_Direction = aWind_Direction;
	}

	public void setWind_Power(final String aWind_Power) {
		this.hasWind_Power = true;
		this.wind_Power = aWind_Power;
	}

}
