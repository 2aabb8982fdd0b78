/*
 * Converts a Weather object to and from namespaced XML child elements. AppendChildElement writes
 * one com-prefixed element for each present field under a parent element the caller supplies.
 * parseChildElement reads the children of a parsed node back into a Weather by matching local name
 * and namespace. Both sides use the same eight element names and the same namespace URI, so a name
 * changed on one side must be changed on the other, or that field drops out of a round trip.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Weather;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class WeatherSerializer {
	/**
	 * Children are appended in a fixed order: CityCode, Day, DayNight, WeatherIcoIndex,
	 * WeatherInfo, Temperature, Wind_Direction, Wind_Power. A null field is skipped rather than
	 * written as an empty element.
	 */
	public static void AppendChildElement(Document document,Weather weather,Element e,Class clazz){
		if(weather.getCityCode()!=null){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:CityCode");
			el.setTextContent(""+weather.getCityCode());
			e.appendChild(el);
		}
		// Day is gated by the getHasDay flag instead of a null check, so getDay must be non-null
		// whenever that flag is true, or getTime throws.
		if(weather.getHasDay()){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:Day");
			el.setTextContent(UtilTextContent.date2String(weather.getDay().getTime()));
			e.appendChild(el);
		}
		if(weather.getDayNight()!=null){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:DayNight");
			el.setTextContent(""+weather.getDayNight());
			e.appendChild(el);
		}
		if(weather.getWeatherIcoIndex()!=null){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:WeatherIcoIndex");
			el.setTextContent(""+weather.getWeatherIcoIndex());
			e.appendChild(el);
		}
		if(weather.getWeatherInfo()!=null){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:WeatherInfo");
			el.setTextContent(""+weather.getWeatherInfo());
			e.appendChild(el);
		}
		if(weather.getTemperature()!=null){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:Temperature");
			el.setTextContent(""+weather.getTemperature());
			e.appendChild(el);
		}
		if(weather.getWind_Direction()!=null){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:Wind_Direction");
			el.setTextContent(""+weather.getWind_Direction());
			e.appendChild(el);
		}
		if(weather.getWind_Power()!=null){
			Element el=document.createElementNS("http://www.eltevo.com/smartbox/common", "com:Wind_Power");
			el.setTextContent(""+weather.getWind_Power());
			e.appendChild(el);
		}
	}
	
	/**
	 * Returns the Weather passed in after filling it, or a new one when that argument is null.
	 * Only direct children of el are examined, and names that are unknown or in another namespace
	 * are ignored. If a name repeats, the last occurrence wins.
	 */
	public static Weather parseChildElement(Weather weather,String elementName,MyNode el,String elementNameSpace){
		if (weather == null) {
			weather= new Weather();
		}
		List<MyNode> nodelist=el.getMyNodeList();
		int length=nodelist.size();
		MyNode node;
		for (int i = 0; i < length; i++) {
			node=nodelist.get(i);
			if(node.equalsName("CityCode")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				weather.setCityCode(node.getTextContent());
			}else if(node.equalsName("Day")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				// UtilTextContent.toCalendar turns the Day text back into a Calendar, as the
				// counterpart of the date2String call used when writing.
				weather.setDay(UtilTextContent.toCalendar(node.getTextContent()));
			}else if(node.equalsName("DayNight")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				weather.setDayNight(node.getTextContent());
			}else if(node.equalsName("WeatherIcoIndex")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				weather.setWeatherIcoIndex(node.getTextContent());
			}else if(node.equalsName("WeatherInfo")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				weather.setWeatherInfo(node.getTextContent());
			}else if(node.equalsName("Temperature")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				weather.setTemperature(node.getTextContent());
			}else if(node.equalsName("Wind_Direction")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				weather.setWind_Direction(node.getTextContent());
			}else if(node.equalsName("Wind_Power")&&node.equalsNameSpace("http://www.eltevo.com/smartbox/common")){
				weather.setWind_Power(node.getTextContent());
			}
		}
		return weather;
    }
}
