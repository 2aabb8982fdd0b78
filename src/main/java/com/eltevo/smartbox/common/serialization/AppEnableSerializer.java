/*
 * Writes an AppEnable's Name and Enable as child elements in the common namespace and reads them
 * back from a MyNode's children, using the same element names on both sides.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.AppEnable;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class AppEnableSerializer {

	/** Serialize ï¼šAppEnable into node*/
	public static void AppendChildElement(Document doc, AppEnable appenable, Element appenableElm, Class<?> type )
	{
		if (appenable.getName() != null)
		{
			Element _Name = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Name");
			_Name.setTextContent("" + appenable.getName());
			appenableElm.appendChild(_Name);
		}
		// Enable is a primitive, so its Has flag decides whether it is written. When the flag is
		// unset, no Enable element appears, and a later parse leaves Enable as the target object
		// already has it.
		if (appenable.getHasEnable())
		{
			Element _Enable = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Enable");
			_Enable.setTextContent("" + appenable.getEnable());
			appenableElm.appendChild(_Enable);
		}
	}
	public static AppEnable parseChildElement(AppEnable appenable, String defaultNameSpace, MyNode myNode, String type) {
		// A passed-in AppEnable is updated in place, and null creates a new one.
		if(appenable == null)
		{
			appenable = new AppEnable();
		}
		 List<MyNode> list = myNode.getMyNodeList();
		 int length = list.size();
		 for (int i = 0; i < length; i++) {
			MyNode childrenNode = list.get(i);
			
		  if( childrenNode.equalsName("Name") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			appenable.setName(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("Enable") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			appenable.setEnable(UtilTextContent.toBoolean(childrenNode.getTextContent()));
			
		  }
		 }
		return appenable;
	}

}
