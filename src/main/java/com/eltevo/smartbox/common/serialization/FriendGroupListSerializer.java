package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.FriendGroup;
import com.eltevo.smartbox.common.FriendGroupList;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

/**
 * Reads FriendGroupList from a sequence of FriendGroup child elements in the smartbox common namespace.
 */
public class FriendGroupListSerializer {

	public static FriendGroupList parseChildElement(FriendGroupList friendGroupList, String name, MyNode myNode, String ns) {
		List<FriendGroup> items = new ArrayList<FriendGroup>();
		if (friendGroupList == null)
			friendGroupList = new FriendGroupList();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("FriendGroup") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
				items.add(FriendGroupSerializer.parseChildElement(null, "FriendGroup", node, "http://www.eltevo.com/smartbox/common"));
		}
		// Always replaced: no matching children give an empty array, not null.
		friendGroupList.setFriendGroup(items.toArray(new FriendGroup[items.size()]));
		return friendGroupList;
	}
}
