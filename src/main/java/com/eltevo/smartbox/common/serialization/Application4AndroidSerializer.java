/*
 * Converts an Application4Android to and from XML in the common namespace, handing each nested
 * action to Action4AndroidSerializer. AppendChildElement emits the scalar fields as text elements
 * and one Actions element per action, each holding that action's fields. parseChildElement walks a
 * MyNode's children and sets the scalars directly. It collects every Actions child into a list,
 * which becomes the actions array after the loop.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Action4Android;
import com.eltevo.smartbox.common.Application4Android;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class Application4AndroidSerializer {

	/** Serialize ï¼šApplication4Android into node*/
	public static void AppendChildElement(Document doc, Application4Android application4android, Element application4androidElm, Class<?> type )
	{
		if (application4android.getNameUri() != null)
		{
			Element _NameUri = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:NameUri");
			_NameUri.setTextContent("" + application4android.getNameUri());
			application4androidElm.appendChild(_NameUri);
		}
		if (application4android.getDisplayName() != null)
		{
			Element _DisplayName = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:DisplayName");
			_DisplayName.setTextContent("" + application4android.getDisplayName());
			application4androidElm.appendChild(_DisplayName);
		}
		if (application4android.getDescription() != null)
		{
			Element _Description = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Description");
			_Description.setTextContent("" + application4android.getDescription());
			application4androidElm.appendChild(_Description);
		}
		if (application4android.getEnableType() != null)
		{
			Element _EnableType = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:EnableType");
			_EnableType.setTextContent("" + application4android.getEnableType());
			application4androidElm.appendChild(_EnableType);
		}
		if (application4android.getImageUri() != null)
		{
			Element _ImageUri = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:ImageUri");
			_ImageUri.setTextContent("" + application4android.getImageUri());
			application4androidElm.appendChild(_ImageUri);
		}
		// Seq is written only when its Has flag is set, since an int has no null to mark it
		// absent.
		if (application4android.getHasSeq())
		{
			Element _Seq = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Seq");
			_Seq.setTextContent("" + application4android.getSeq());
			application4androidElm.appendChild(_Seq);
		}
		// Each action gets its own Actions wrapper rather than one shared container, so two
		// actions yield two sibling Actions elements. This is the shape the parser expects, with
		// one action per Actions child, and an empty array writes nothing.
		if (application4android.getActions() != null)
		{
			for (Action4Android temp: application4android.getActions()){
				Element _Actions = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Actions");
				// The action's fields are appended to the wrapper before the wrapper is attached
				// to the parent.
				Action4AndroidSerializer.AppendChildElement(doc,temp,_Actions, Action4Android.class);
				application4androidElm.appendChild(_Actions);
			}
		}
		// PackageName is written after the Actions elements, and the parser matches children by
		// name, so it does not depend on this order.
		if (application4android.getPackageName() != null)
		{
			Element _PackageName = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:PackageName");
			_PackageName.setTextContent("" + application4android.getPackageName());
			application4androidElm.appendChild(_PackageName);
		}
	}
	public static Application4Android parseChildElement(Application4Android application4android, String defaultNameSpace, MyNode myNode, String type) {
	 // Actions are gathered here across the whole loop, because they can appear any number of
	 // times and the array is built only once all children are seen.
	 List<Action4Android> action4AndroidList = new ArrayList<Action4Android>();
		if(application4android == null)
		{
			application4android = new Application4Android();
		}
		 List<MyNode> list = myNode.getMyNodeList();
		 int length = list.size();
		 for (int i = 0; i < length; i++) {
			MyNode childrenNode = list.get(i);
			
		  if( childrenNode.equalsName("NameUri") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			application4android.setNameUri(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("DisplayName") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			application4android.setDisplayName(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("Description") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			application4android.setDescription(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("EnableType") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			application4android.setEnableType(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("ImageUri") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			application4android.setImageUri(childrenNode.getTextContent());
			
		  }
		  else  if( childrenNode.equalsName("Seq") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			application4android.setSeq(UtilTextContent.toInt(childrenNode.getTextContent()));
			
		  }
		  else  if( childrenNode.equalsName("Actions") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			// A null target makes the action serializer create a new Action4Android for each
			// Actions element, whose children become that action's fields.
			action4AndroidList.add(Action4AndroidSerializer.parseChildElement(null, "Action4Android", childrenNode, "http://www.eltevo.com/smartbox/common"));
			
		  }
		  else  if( childrenNode.equalsName("PackageName") && childrenNode.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
		  {
		   
			application4android.setPackageName(childrenNode.getTextContent());
			
		  }
		 }
		   // The actions array is always replaced, even on an object passed in. With no Actions
		   // children it becomes a zero-length array rather than null, so serializing it again
		   // writes no Actions elements.
		   application4android.setActions(action4AndroidList.toArray(new Action4Android[action4AndroidList.size()]));
		return application4android;
	}

}
