package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.UserInfo;

import util.MyNode;

/**
 * Reads UserInfo; its model has no fields yet, so no child element is read.
 */
public class UserInfoSerializer {

	public static UserInfo parseChildElement(UserInfo userInfo, String name, MyNode myNode, String ns) {
		if (userInfo == null)
			userInfo = new UserInfo();
		return userInfo;
	}
}
