package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.FriendUidList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes FriendUidList as a sequence of FriendUid child elements in the smartbox common namespace.
 */
public class FriendUidListSerializer {

	public static void AppendChildElement(Document doc, FriendUidList friendUidList, Element friendUidListElm, Class<?> type) {
		if (friendUidList.getFriendUid() != null) {
			for (String temp : friendUidList.getFriendUid()) {
				Element _FriendUid = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:FriendUid");
				_FriendUid.setTextContent("" + temp);
				friendUidListElm.appendChild(_FriendUid);
			}
		}
	}
}
