/*
 * Maps a CityList to and from XML as a sequence of City elements in the common namespace, with
 * CitySerializer handling the content of each one.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.City;
import com.eltevo.smartbox.common.CityList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class CityListSerializer {

	/** Serialize ï¼šCityList into node*/
	public static void AppendChildElement(Document doc, CityList citylist, Element citylistElm, Class<?> type )
	{
		if (citylist.getCity() != null)
		{
			// Each city gets its own City element, which is filled before it is attached.
			for (City temp: citylist.getCity()){
				Element _City = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:City");
				CitySerializer.AppendChildElement(doc,temp,_City, City.class);
				citylistElm.appendChild(_City);
			}
		}
	}
	public static CityList parseChildElement(CityList citylist, String defaultNameSpace, MyNode myNode, String type) {
	 List<City> cityList = new ArrayList<City>();
		if(citylist == null)
		{
			citylist = new CityList();
		}
		 List<MyNode> list = myNode.getMyNodeList();
		 int length = list.size();
		 for (int i = 0; i < length; i++) {
			MyNode childrenNode = list.get(i);
			
		  if( childrenNode.equalsName("City") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			cityList.add(CitySerializer.parseChildElement(null, "City", childrenNode, "http://www.eltevo.com/smartbox/common"));
			
		  }
		 }
		   // The city array is always set from the collected list. A node with no City children
		   // therefore yields an empty array and replaces any cities on a passed-in CityList.
		   citylist.setCity(cityList.toArray(new City[cityList.size()]));
		return citylist;
	}

}
