/*
 * Writes a Friend's group id, uid, user name, owner uid and sequence as com-prefixed children in
 * the smartbox common namespace, and reads the same names back. String fields are written only
 * when not null, and Sequence only when its has-flag is set. Reading takes children in document
 * order, lets a repeated name overwrite the earlier value, ignores unknown names and namespaces,
 * and parses Sequence with UtilTextContent.toInt.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Friend;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

/**
 * Converts Friend to and from its child elements in the smartbox common namespace.
 */
public class FriendSerializer {

	public static void AppendChildElement(Document doc, Friend friend, Element friendElm, Class<?> type) {
		// The appending order is FriendGroupId, FriendUid, FriendUserName, OwnerUid, Sequence,
		// which is the order a reader sees; parseChildElement accepts any order.
		if (friend.getFriendGroupId() != null) {
			Element _FriendGroupId = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:FriendGroupId");
			_FriendGroupId.setTextContent("" + friend.getFriendGroupId());
			friendElm.appendChild(_FriendGroupId);
		}
		if (friend.getFriendUid() != null) {
			Element _FriendUid = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:FriendUid");
			_FriendUid.setTextContent("" + friend.getFriendUid());
			friendElm.appendChild(_FriendUid);
		}
		if (friend.getFriendUserName() != null) {
			Element _FriendUserName = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:FriendUserName");
			_FriendUserName.setTextContent("" + friend.getFriendUserName());
			friendElm.appendChild(_FriendUserName);
		}
		if (friend.getOwnerUid() != null) {
			Element _OwnerUid = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:OwnerUid");
			_OwnerUid.setTextContent("" + friend.getOwnerUid());
			friendElm.appendChild(_OwnerUid);
		}
		// Sequence is guarded by getHasSequence rather than a null check, so the has-flag alone
		// decides whether it is written.
		if (friend.getHasSequence()) {
			Element _Sequence = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Sequence");
			_Sequence.setTextContent("" + friend.getSequence());
			friendElm.appendChild(_Sequence);
		}
	}

	public static Friend parseChildElement(Friend friend, String name, MyNode myNode, String ns) {
		// Passing an existing Friend merges the parsed children into it; null starts from a new
		// Friend.
		if (friend == null)
			friend = new Friend();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("FriendGroupId") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friend.setFriendGroupId(node.getTextContent());
			} else if (node.equalsName("FriendUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friend.setFriendUid(node.getTextContent());
			} else if (node.equalsName("FriendUserName") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friend.setFriendUserName(node.getTextContent());
			} else if (node.equalsName("OwnerUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friend.setOwnerUid(node.getTextContent());
			} else if (node.equalsName("Sequence") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				// Sequence is the only field not stored as raw text.
				friend.setSequence(UtilTextContent.toInt(node.getTextContent()));
			}
		}
		return friend;
	}
}
