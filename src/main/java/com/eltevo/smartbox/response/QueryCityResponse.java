/*
 * Response payload carrying an optional CityList; setCityList stores it and raises hasCityList,
 * while setHasCityList changes just the flag and keeps the stored list.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.CityList;

import java.io.Serializable;

public class QueryCityResponse extends Response implements Serializable {
	private boolean hasCityList=false;
	private CityList cityList;
	public CityList getCityList() {
		return cityList;
	}
	public boolean getHasCityList() {
		return hasCityList;
	}
	public void setCityList(CityList cityList) {
		this.hasCityList = true;
		this.cityList = cityList;
	}
	public void setHasCityList(boolean hasCityList) {
		this.hasCityList = hasCityList;
	}
	
	
}
