/*
 * Converts an InstallApp to and from XML elements in the shared android namespace.
 * AppendChildElement appends one prefixed element per present field under a parent the caller
 * supplies. parseChildElement reads a MyNode's children back through the value setters, matching
 * each by name and namespace. Ver travels as plain text, while BuildVer is written from the int
 * and read back through UtilTextContent.toInt.
 */
package com.eltevo.smartbox.common.android.serialization;

import com.eltevo.smartbox.common.android.InstallApp;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class InstallAppSerializer {

	/**
	 * Elements come out in the fixed order AppCode, Ver, BuildVer, DisplayName, ImageUri,
	 * DownloadUri, WebUrl. String fields are written when non-null, whatever their flags say, and
	 * BuildVer is written only when hasBuildVer is true.
	 */
	public static void AppendChildElement(Document xmlDoc, InstallApp obj, Element parent, Class objType) {
		if (obj.getAppCode() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:AppCode");
			tmp.setTextContent("" + obj.getAppCode());
			parent.appendChild(tmp);
		}
		if (obj.getVer() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:Ver");
			tmp.setTextContent("" + obj.getVer());
			parent.appendChild(tmp);
		}
		// Because an int cannot be null, the flag decides here: setBuildVer(7) produces an element
		// with text "7", and an instance whose build version was never set produces none.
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
		if (obj.getImageUri() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:ImageUri");
			tmp.setTextContent("" + obj.getImageUri());
			parent.appendChild(tmp);
		}
		if (obj.getDownloadUri() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:DownloadUri");
			tmp.setTextContent("" + obj.getDownloadUri());
			parent.appendChild(tmp);
		}
		if (obj.getWebUrl() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:WebUrl");
			tmp.setTextContent("" + obj.getWebUrl());
			parent.appendChild(tmp);
		}
	}

	/**
	 * Fills the given obj, or a new InstallApp when obj is null, and keeps fields that no child
	 * mentions. Children whose name or namespace do not match are ignored. When an element
	 * repeats, the last one overwrites the earlier values.
	 */
	public static InstallApp parseChildElement(InstallApp obj, String fieldValue, MyNode node, String namespace) {
		if (obj == null)
			obj = new InstallApp();
		List<MyNode> childNodes = node.getMyNodeList();
		int childNodesLen = childNodes.size();
		for(int i=0; i<childNodesLen; i++) {
			MyNode childNode = childNodes.get(i);
			if (childNode.equalsName("AppCode") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setAppCode(childNode.getTextContent());
				// Skips the remaining name tests once this child has been handled.
				continue;
			}
			if (childNode.equalsName("Ver") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				// Stored as text without conversion, unlike BuildVer below.
				obj.setVer(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("BuildVer") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				// Converted through UtilTextContent.toInt, and setBuildVer raises hasBuildVer so a
				// later AppendChildElement writes it back.
				obj.setBuildVer(UtilTextContent.toInt(childNode.getTextContent()));
				continue;
			}
			if (childNode.equalsName("DisplayName") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setDisplayName(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("ImageUri") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setImageUri(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("DownloadUri") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setDownloadUri(childNode.getTextContent());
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
