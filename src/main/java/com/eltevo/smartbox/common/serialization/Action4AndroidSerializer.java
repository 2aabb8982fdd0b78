/*
 * Converts an Action4Android to and from XML. AppendChildElement writes each set field as a child
 * element in the common namespace under an element the caller supplies. parseChildElement reads
 * those children back from a MyNode tree into an Action4Android. Both sides use the same six
 * element names, so output from one can be read by the other. Application4AndroidSerializer calls
 * both for each entry in its Actions list.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Action4Android;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class Action4AndroidSerializer {

	/** Serialize ï¼šAction4Android into node*/
	public static void AppendChildElement(Document doc, Action4Android action4andorid, Element action4androidElm, Class<?> type )
	{
		// Reference fields are written only when non-null, and the primitive fields IsLaunch and
		// Seq only when their Has flag is set, so an absent value produces no element rather than
		// an empty one. Elements are appended in this fixed order, and the caller must create and
		// attach action4androidElm itself.
		if (action4andorid.getNameUri() != null)
		{
			Element _NameUri = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:NameUri");
			_NameUri.setTextContent("" + action4andorid.getNameUri());
			action4androidElm.appendChild(_NameUri);
		}
		if (action4andorid.getShortName() != null)
		{
			Element _ShortName = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:ShortName");
			_ShortName.setTextContent("" + action4andorid.getShortName());
			action4androidElm.appendChild(_ShortName);
		}
		if (action4andorid.getDisplayName() != null)
		{
			Element _DisplayName = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:DisplayName");
			_DisplayName.setTextContent("" + action4andorid.getDisplayName());
			action4androidElm.appendChild(_DisplayName);
		}
		if (action4andorid.getHasIsLaunch())
		{
			Element _IsLaunch = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:IsLaunch");
			_IsLaunch.setTextContent("" + action4andorid.getIsLaunch());
			action4androidElm.appendChild(_IsLaunch);
		}
		if (action4andorid.getImageUri() != null)
		{
			Element _ImageUri = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:ImageUri");
			_ImageUri.setTextContent("" + action4andorid.getImageUri());
			action4androidElm.appendChild(_ImageUri);
		}
		if (action4andorid.getHasSeq())
		{
			Element _Seq = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Seq");
			// String concatenation renders the number as decimal text, so a Seq of 3 becomes the
			// text 3.
			_Seq.setTextContent("" + action4andorid.getSeq());
			action4androidElm.appendChild(_Seq);
		}
	}
	public static Action4Android parseChildElement(Action4Android action4andorid, String defaultNameSpace, MyNode myNode, String type) {
		// A null target creates a fresh Action4Android, while a non-null one is filled in place
		// and keeps any field that no child sets.
		if(action4andorid == null)
		{
			action4andorid = new Action4Android();
		}
		 List<MyNode> list = myNode.getMyNodeList();
		 int length = list.size();
		 for (int i = 0; i < length; i++) {
			MyNode childrenNode = list.get(i);
			
		  // Children are matched by name and the common namespace. Unmatched children are skipped,
		  // and a repeated name overwrites the earlier value because the last match wins.
		  if( childrenNode.equalsName("NameUri") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			action4andorid.setNameUri(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("ShortName") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			action4andorid.setShortName(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("DisplayName") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			action4andorid.setDisplayName(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("IsLaunch") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			action4andorid.setIsLaunch(UtilTextContent.toBoolean(childrenNode.getTextContent()));
			
		  }
		  else  if( childrenNode.equalsName("ImageUri") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			action4andorid.setImageUri(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("Seq") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			action4andorid.setSeq(UtilTextContent.toInt(childrenNode.getTextContent()));
			
		  }
		 }
		return action4andorid;
	}

}
