/*
 * Maps a WeatherList to and from com:Weather child elements, handing each entry to
 * WeatherSerializer; the parse side reads only direct children of the given node.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Weather;
import com.eltevo.smartbox.common.WeatherList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class WeatherListSerializer{
	
	public static void AppendChildElement(Document document, WeatherList instance, Element xmlElement,Class cls){
		WeatherList element = instance;
		Element newElement;
		// A null array writes nothing, and each entry gets its own new element.
		if(element.getWeather()!=null)
		for(Weather item : element.getWeather()){
			newElement = document.createElementNS("http://www.eltevo.com/smartbox/common", "com:Weather");
			WeatherSerializer.AppendChildElement(document, item, newElement, Weather.class);
			xmlElement.appendChild(newElement);
		}
	}	
	public static WeatherList parseChildElement(WeatherList instance, String name, MyNode xmlElement, String qName) {
		ArrayList nodes = new ArrayList();
		WeatherList element = instance;
		// Without a list to fill, a new one is created and returned.
		if(element==null)
			element=new WeatherList();
		
		List list = xmlElement.getMyNodeList();
		for(int i=0,j=list.size();i<j;i++){
			MyNode childElement = (MyNode)list.get(i);
            // Only a match on both name and namespace counts.
            if(childElement.equalsName("Weather")&&childElement.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
            			nodes.add(WeatherSerializer.parseChildElement(null, "Weather",childElement,"http://www.eltevo.com/smartbox/common"));
        }
		// Keeps document order, so three matching children become a three-element array.
		element.setWeather((Weather[])nodes.toArray(new Weather[nodes.size()]));
		return element;
	}
}
