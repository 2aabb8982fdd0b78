/*
 * Writes a FriendGroup's fields as com-prefixed child elements in the smartbox common namespace,
 * and reads them back from a node's children. Text fields are written only when not null, while
 * GroupType and Sequence are written only when their has-flags are set. GroupType is a nested
 * element handled by GroupTypeSerializer in both directions, and Sequence text is read back
 * through UtilTextContent.toInt.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.FriendGroup;
import com.eltevo.smartbox.common.GroupType;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

/**
 * Converts FriendGroup to and from its child elements in the smartbox common namespace.
 */
public class FriendGroupSerializer {

	public static void AppendChildElement(Document doc, FriendGroup friendGroup, Element friendGroupElm, Class<?> type) {
		// Elements are appended in the fixed order FriendGroupId, GroupName, GroupType, OwnerUid,
		// Sequence; the reader below does not depend on that order.
		if (friendGroup.getFriendGroupId() != null) {
			Element _FriendGroupId = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:FriendGroupId");
			_FriendGroupId.setTextContent("" + friendGroup.getFriendGroupId());
			friendGroupElm.appendChild(_FriendGroupId);
		}
		if (friendGroup.getGroupName() != null) {
			Element _GroupName = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:GroupName");
			_GroupName.setTextContent("" + friendGroup.getGroupName());
			friendGroupElm.appendChild(_GroupName);
		}
		// GroupType and Sequence are guarded by their has-flags rather than null checks, so only
		// the flag decides whether they are written.
		if (friendGroup.getHasGroupType()) {
			Element _GroupType = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:GroupType");
			GroupTypeSerializer.AppendChildElement(doc, friendGroup.getGroupType(), _GroupType, GroupType.class);
			friendGroupElm.appendChild(_GroupType);
		}
		if (friendGroup.getOwnerUid() != null) {
			Element _OwnerUid = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:OwnerUid");
			_OwnerUid.setTextContent("" + friendGroup.getOwnerUid());
			friendGroupElm.appendChild(_OwnerUid);
		}
		if (friendGroup.getHasSequence()) {
			Element _Sequence = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Sequence");
			// The empty-string concatenation writes the sequence as its decimal text, for example
			// 3 as "3", which the reader turns back with UtilTextContent.toInt.
			_Sequence.setTextContent("" + friendGroup.getSequence());
			friendGroupElm.appendChild(_Sequence);
		}
	}

	public static FriendGroup parseChildElement(FriendGroup friendGroup, String name, MyNode myNode, String ns) {
		if (friendGroup == null)
			friendGroup = new FriendGroup();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("FriendGroupId") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friendGroup.setFriendGroupId(node.getTextContent());
			} else if (node.equalsName("GroupName") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friendGroup.setGroupName(node.getTextContent());
			} else if (node.equalsName("GroupType") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				// The nested GroupType node is handed whole to GroupTypeSerializer, with null
				// passed as the target.
				friendGroup.setGroupType(GroupTypeSerializer.parseChildElement(null, "GroupType", node, "http://www.eltevo.com/smartbox/common"));
			} else if (node.equalsName("OwnerUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friendGroup.setOwnerUid(node.getTextContent());
			} else if (node.equalsName("Sequence") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				friendGroup.setSequence(UtilTextContent.toInt(node.getTextContent()));
			}
		}
		return friendGroup;
	}
}
