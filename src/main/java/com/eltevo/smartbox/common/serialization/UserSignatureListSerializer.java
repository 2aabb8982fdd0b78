package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.UserSignature;
import com.eltevo.smartbox.common.UserSignatureList;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

/**
 * Reads UserSignatureList from a sequence of UserSignature child elements in the smartbox common namespace.
 */
public class UserSignatureListSerializer {

	public static UserSignatureList parseChildElement(UserSignatureList userSignatureList, String name, MyNode myNode, String ns) {
		List<UserSignature> items = new ArrayList<UserSignature>();
		if (userSignatureList == null)
			userSignatureList = new UserSignatureList();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("UserSignature") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
				items.add(UserSignatureSerializer.parseChildElement(null, "UserSignature", node, "http://www.eltevo.com/smartbox/common"));
		}
		// Always replaced: no matching children give an empty array, not null.
		userSignatureList.setUserSignature(items.toArray(new UserSignature[items.size()]));
		return userSignatureList;
	}
}
