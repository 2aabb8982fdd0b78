/*
 * Fills the signed-in user's UserInfo from a node's children, taking each child in the smartbox
 * common namespace and storing its text through the setter whose name matches the element name.
 * Every field is kept as raw text, with no number conversion. Children are read in document order,
 * so a repeated element overwrites the earlier one.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.UserInfo;

import java.util.List;

import util.MyNode;

/**
 * Reads UserInfo from its child elements in the smartbox common namespace, one element per field.
 */
public class UserInfoSerializer {

	public static UserInfo parseChildElement(UserInfo userInfo, String name, MyNode myNode, String ns) {
		if (userInfo == null)
			userInfo = new UserInfo();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			// Filtering on the namespace first lets the switch match on the name alone.
			if (!node.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
				continue;
			// The text is fetched once before the switch, even for names that the switch then
			// ignores.
			String text = node.getTextContent();
			// The switch has no default, so a name matching no case leaves the object unchanged; a
			// string switch compares with equals, so the case labels must match the element names
			// exactly.
			switch (node.getName()) {
			case "Gender":
				userInfo.setGender(text);
				break;
			case "IconCode":
				userInfo.setIconCode(text);
				break;
			case "OfficeInfoUserDesc":
				userInfo.setOfficeInfoUserDesc(text);
				break;
			case "OrgCode":
				userInfo.setOrgCode(text);
				break;
			case "OrgName":
				userInfo.setOrgName(text);
				break;
			case "Signature":
				userInfo.setSignature(text);
				break;
			case "UnitCode":
				userInfo.setUnitCode(text);
				break;
			case "UnitName":
				userInfo.setUnitName(text);
				break;
			case "UserCard":
				userInfo.setUserCard(text);
				break;
			case "UserCardType":
				userInfo.setUserCardType(text);
				break;
			case "UserDuty":
				userInfo.setUserDuty(text);
				break;
			case "UserDutyLevel":
				userInfo.setUserDutyLevel(text);
				break;
			case "UserEmail":
				userInfo.setUserEmail(text);
				break;
			case "UserExtPhone":
				userInfo.setUserExtPhone(text);
				break;
			case "UserFax":
				userInfo.setUserFax(text);
				break;
			case "UserFullName":
				userInfo.setUserFullName(text);
				break;
			case "UserHomeAddres":
				userInfo.setUserHomeAddres(text);
				break;
			case "UserHomePhone":
				userInfo.setUserHomePhone(text);
				break;
			case "UserHomePost":
				userInfo.setUserHomePost(text);
				break;
			case "UserMonbilePhone":
				userInfo.setUserMonbilePhone(text);
				break;
			case "UserName":
				userInfo.setUserName(text);
				break;
			case "UserNick":
				userInfo.setUserNick(text);
				break;
			case "UserOfficePhone":
				userInfo.setUserOfficePhone(text);
				break;
			case "UserOfficeRoom":
				userInfo.setUserOfficeRoom(text);
				break;
			case "UserSecurityLevel":
				userInfo.setUserSecurityLevel(text);
				break;
			case "UserUid":
				userInfo.setUserUid(text);
				break;
			}
		}
		return userInfo;
	}
}
