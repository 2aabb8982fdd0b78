/*
 * Serializable record of one weather reading: city code, hour, temperature, wind direction and
 * power with their maximums, humidity and atmospheric pressure. All are kept as strings, with no
 * parsing or units applied. Each of the nine values has a has-flag, false on construction, which
 * its value setter sets to true before storing. The setHas methods touch only the flag, so
 * clearing a flag does not clear the stored string, and the getters still return it.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class LastestWeather implements Serializable{

	
	/**
	 * One presence flag per value field below. The value getters ignore these flags, so only the
	 * flag tells an unset field apart from one set to null.
	 */
	private boolean hasCityCode = false;
	private boolean hasHour = false;
	private boolean hasTemperature = false;
	private boolean hasWindDirection = false;
	private boolean hasWindPower = false;
	private boolean hasWindDirectionMax = false;
	private boolean hasWindPowerMax = false;
	private boolean hasHumidity = false;
	private boolean hasAtmosphericPressure = false;
	
	/**
	 * Raw text values. Nothing here validates format or range, so an empty string or any other
	 * text is accepted as given.
	 */
	private String cityCode;
	private String hour;
	private String temperature;
	private String windDirection;
	private String windPower;
	private String windDirectionMax;
	private String windPowerMax;
	private String humidity;
	private String atmosphericPressure;
	
	public String getAtmosphericPressure(){
		return this.atmosphericPressure;
	}
	
	public String getCityCode(){
		return this.cityCode;
	}
	
	public boolean getHasAtmosphericPressure(){
		return this.hasAtmosphericPressure;
	}
	
	public boolean getHasCityCode(){
		return this.hasCityCode;
	}
	
	public boolean getHasHour(){
		return this.hasHour;
	}
	
	public boolean getHasHumidity(){
		return this.hasHumidity;
	}
	
	public boolean getHasTemperature(){
		return this.hasTemperature;
	}
	
	public boolean getHasWindDirection(){
		return this.hasWindDirection;
	}
	
	public boolean getHasWindDirectionMax(){
		return this.hasWindDirectionMax;
	}
	
	public boolean getHasWindPower(){
		return this.hasWindPower;
	}
	
	public boolean getHasWindPowerMax(){
		return this.hasWindPowerMax;
	}
	
	public String getHour(){
		return this.hour;
	}
	
	public String getHumidity(){
		return this.humidity;
	}
	
	public String getTemperature(){
		return this.temperature;
	}
	
	public String getWindDirection(){
		return this.windDirection;
	}
	
	public String getWindDirectionMax(){
		return this.windDirectionMax;
	}
	
	public String getWindPower(){
		return this.windPower;
	}
	
	public String getWindPowerMax(){
		return this.windPowerMax;
	}
	
	/**
	 * Like every value setter here, this raises the flag first and then stores the value. For
	 * example, setAtmosphericPressure(null) leaves getHasAtmosphericPressure() true and
	 * getAtmosphericPressure() null.
	 */
	public void setAtmosphericPressure(String value){
		this.hasAtmosphericPressure = true;
		this.atmosphericPressure = value;
	}
	
	public void setCityCode(String value){
		this.hasCityCode = true;
		this.cityCode = value;
	}
	
	/**
	 * These are flag-only setters. For example, setHasHour(false) after setHour("08") marks the
	 * hour absent, while getHour() still returns "08".
	 */
	public void setHasAtmosphericPressure(boolean value){
		this.hasAtmosphericPressure = value;
	}
	
	public void setHasCityCode(boolean value){
		this.hasCityCode = value;
	}
	
	public void setHasHour(boolean value){
		this.hasHour = value;
	}
	
	
	public void setHasHumidity(boolean value){
		this.hasHumidity = value;
	}
	
	public void setHasTemperature(boolean value){
		this.hasTemperature = value;
	}
	
	public void setHasWindDirection(boolean value){
		this.hasWindDirection = value;
	}
	
	public void setHasWindDirectionMax(boolean value){
		this.hasWindDirectionMax = value;
	}
	
	public void setHasWindPower(boolean value){
		this.hasWindPower = value;
	}
	
	public void setHasWindPowerMax(boolean value){
		this.hasWindPowerMax = value;
	}
	
	public void setHour(String value){
		this.hasHour = true;
		this.hour = value;
	}
	
	public void setHumidity(String value){
		this.hasHumidity = true;
		this.humidity = value;
	}
	
	public void setTemperature(String value){
		this.hasTemperature = true;
		this.temperature = value;
	}
	
	public void setWindDirection(String value){
		this.hasWindDirection = true;
		this.windDirection = value;
	}
	
	public void setWindDirectionMax(String value){
		this.hasWindDirectionMax = true;
		this.windDirectionMax = value;
	}
	
	public void setWindPower(String value){
		this.hasWindPower = true;
		this.windPower = value;
	}
	
	public void setWindPowerMax(String value){
		this.hasWindPowerMax = true;
		this.windPowerMax = value;
	}
	
}
