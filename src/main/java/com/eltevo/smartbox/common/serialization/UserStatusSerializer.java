/*
 * Writes a UserStatus as UserUid, Status and Description children under a given element, and reads
 * it back from such children. Writing skips any absent field. The Status part goes through
 * StatusTypeSerializer in both directions, nested inside its own com:Status element.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.StatusType;
import com.eltevo.smartbox.common.UserStatus;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

/**
 * Converts UserStatus to and from its child elements in the smartbox common namespace.
 */
public class UserStatusSerializer {

	/**
	 * Children are appended to the caller's element in the fixed order UserUid, Status,
	 * Description.
	 */
	public static void AppendChildElement(Document doc, UserStatus userStatus, Element userStatusElm, Class<?> type) {
		if (userStatus.getUserUid() != null) {
			Element _UserUid = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:UserUid");
			_UserUid.setTextContent("" + userStatus.getUserUid());
			userStatusElm.appendChild(_UserUid);
		}
		// Status is written only when the hasStatus flag is set, not by a null check as the two
		// text fields are.
		if (userStatus.getHasStatus()) {
			Element _Status = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Status");
			StatusTypeSerializer.AppendChildElement(doc, userStatus.getStatus(), _Status, StatusType.class);
			userStatusElm.appendChild(_Status);
		}
		if (userStatus.getDescription() != null) {
			Element _Description = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Description");
			_Description.setTextContent("" + userStatus.getDescription());
			userStatusElm.appendChild(_Description);
		}
	}

	/**
	 * A null argument gets a new UserStatus. The Status child is handed whole to
	 * StatusTypeSerializer, while UserUid and Description take the child's text content; a
	 * repeated child overwrites the earlier one.
	 */
	public static UserStatus parseChildElement(UserStatus userStatus, String name, MyNode myNode, String ns) {
		if (userStatus == null)
			userStatus = new UserStatus();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("UserUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				userStatus.setUserUid(node.getTextContent());
			} else if (node.equalsName("Status") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				userStatus.setStatus(StatusTypeSerializer.parseChildElement(null, "StatusType", node, "http://www.eltevo.com/smartbox/common"));
			} else if (node.equalsName("Description") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				userStatus.setDescription(node.getTextContent());
			}
		}
		return userStatus;
	}
}
