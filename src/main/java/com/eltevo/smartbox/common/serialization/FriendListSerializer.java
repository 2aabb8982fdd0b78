/*
 * Writes each Friend of a FriendList as a com:Friend element, with FriendSerializer filling in its
 * fields, and reads Friend children back into a new array in document order.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Friend;
import com.eltevo.smartbox.common.FriendList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

/**
 * Converts FriendList to and from a sequence of Friend child elements in the smartbox common namespace.
 */
public class FriendListSerializer {

	public static void AppendChildElement(Document doc, FriendList friendList, Element friendListElm, Class<?> type) {
		// A null friend array writes no children, giving the same output as an empty array.
		if (friendList.getFriend() != null) {
			for (Friend temp : friendList.getFriend()) {
				Element _Friend = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Friend");
				FriendSerializer.AppendChildElement(doc, temp, _Friend, Friend.class);
				friendListElm.appendChild(_Friend);
			}
		}
	}

	public static FriendList parseChildElement(FriendList friendList, String name, MyNode myNode, String ns) {
		// Matched friends are collected first and turned into an array only at the end, because
		// the size is not known until every child has been seen.
		List<Friend> items = new ArrayList<Friend>();
		if (friendList == null)
			friendList = new FriendList();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("Friend") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
				items.add(FriendSerializer.parseChildElement(null, "Friend", node, "http://www.eltevo.com/smartbox/common"));
		}
		// Always replaced: no matching children give an empty array, not null.
		friendList.setFriend(items.toArray(new Friend[items.size()]));
		return friendList;
	}
}
