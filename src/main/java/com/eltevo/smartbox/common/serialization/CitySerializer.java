/*
 * Writes a City's code and name as text child elements in the common namespace and parses them
 * back from a MyNode's children. Both fields are strings, so no conversion is needed.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.City;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class CitySerializer {

	/** Serialize ï¼šCity into node*/
	public static void AppendChildElement(Document doc, City city, Element cityElm, Class<?> type )
	{
		// A null field writes no element, so parsing the output leaves that field at whatever the
		// target City already held.
		if (city.getCityCode() != null)
		{
			Element _CityCode = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:CityCode");
			_CityCode.setTextContent("" + city.getCityCode());
			cityElm.appendChild(_CityCode);
		}
		if (city.getCityName() != null)
		{
			Element _CityName = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:CityName");
			_CityName.setTextContent("" + city.getCityName());
			cityElm.appendChild(_CityName);
		}
	}
	public static City parseChildElement(City city, String defaultNameSpace, MyNode myNode, String type) {
		if(city == null)
		{
			city = new City();
		}
		 List<MyNode> list = myNode.getMyNodeList();
		 int length = list.size();
		 for (int i = 0; i < length; i++) {
			MyNode childrenNode = list.get(i);
			
		  // Children with other names or namespaces are ignored, and a repeated name keeps the
		  // last value.
		  if( childrenNode.equalsName("CityCode") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			city.setCityCode(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("CityName") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			city.setCityName(childrenNode.getTextContent());
			
		  }
		 }
		return city;
	}

}
