/*
 * Converts a HomeApp to and from XML elements in one fixed namespace. AppendChildElement adds one
 * prefixed child element per present field to a parent the caller supplies. parseChildElement
 * walks a MyNode's children, matches each by name and namespace, and routes its text to the
 * matching setter. Both directions use the same element names, with BuildVer passed through
 * UtilTextContent.toInt on the way in.
 */
package com.eltevo.smartbox.common.android.serialization;

import com.eltevo.smartbox.common.android.HomeApp;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class HomeAppSerializer {

	/**
	 * Elements always come out in the order AppCode, VirtualAppCode, BuildVer, DisplayName,
	 * EnableType, ImageUri, ActionName, WebUrl, whatever order the setters ran in. String fields
	 * are tested for null rather than for their flags, and BuildVer is tested by its flag because
	 * an int cannot be null.
	 */
	public static void AppendChildElement(Document xmlDoc, HomeApp obj, Element parent, Class objType) {
		if (obj.getAppCode() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:AppCode");
			// Concatenating with an empty string leaves a String value as it is.
			tmp.setTextContent("" + obj.getAppCode());
			parent.appendChild(tmp);
		}
		if (obj.getVirtualAppCode() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:VirtualAppCode");
			tmp.setTextContent("" + obj.getVirtualAppCode());
			parent.appendChild(tmp);
		}
		// With setBuildVer(42) this writes text "42"; an instance whose build version was never
		// set writes no BuildVer element at all.
		if (obj.getHasBuildVer()) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:BuildVer");
			tmp.setTextContent("" + obj.getBuildVer());
			parent.appendChild(tmp);
		}
		if (obj.getDisplayName() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:DisplayName");
			tmp.setTextContent("" + obj.getDisplayName());
			parent.appendChild(tmp);
		}
		if (obj.getEnableType() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:EnableType");
			tmp.setTextContent("" + obj.getEnableType());
			parent.appendChild(tmp);
		}
		if (obj.getImageUri() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:ImageUri");
			tmp.setTextContent("" + obj.getImageUri());
			parent.appendChild(tmp);
		}
		if (obj.getActionName() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:ActionName");
			tmp.setTextContent("" + obj.getActionName());
			parent.appendChild(tmp);
		}
		if (obj.getWebUrl() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:WebUrl");
			tmp.setTextContent("" + obj.getWebUrl());
			parent.appendChild(tmp);
		}
	}

	/**
	 * Fills the given obj, keeping any fields the XML does not mention, or fills a new HomeApp
	 * when obj is null. Children with other names or namespaces are skipped. A repeated element
	 * overwrites the earlier one, so the last occurrence wins.
	 */
	public static HomeApp parseChildElement(HomeApp obj, String fieldValue, MyNode node, String namespace) {
		if (obj == null)
			obj = new HomeApp();
		List<MyNode> childNodes = node.getMyNodeList();
		int childNodesLen = childNodes.size();
		for(int i=0; i<childNodesLen; i++) {
			MyNode childNode = childNodes.get(i);
			if (childNode.equalsName("AppCode") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setAppCode(childNode.getTextContent());
				// Once a child has matched, continue skips the remaining name tests.
				continue;
			}
			if (childNode.equalsName("VirtualAppCode") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setVirtualAppCode(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("BuildVer") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				// The text is converted with UtilTextContent.toInt before storing, and the setter
				// raises hasBuildVer for any matched BuildVer element.
				obj.setBuildVer(UtilTextContent.toInt(childNode.getTextContent()));
				continue;
			}
			if (childNode.equalsName("DisplayName") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setDisplayName(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("EnableType") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setEnableType(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("ImageUri") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setImageUri(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("ActionName") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setActionName(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("WebUrl") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setWebUrl(childNode.getTextContent());
				continue;
			}
		}
		return obj;
	}

}
