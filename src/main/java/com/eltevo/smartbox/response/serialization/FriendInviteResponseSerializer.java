/*
 * Fills a FriendInviteResponse from a parsed XML node by scanning its direct children in the
 * response namespace. UserUid and Message are copied as text. Type is turned into an invite-type
 * value by FriendInviteTypeSerializer, reading in the common namespace. A null result gets a new
 * response.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.FriendInviteTypeSerializer;
import com.eltevo.smartbox.response.FriendInviteResponse;

import util.MyNode;

public class FriendInviteResponseSerializer {

    public static FriendInviteResponse parseChildElement(FriendInviteResponse result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new FriendInviteResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("UserUid") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	result.setUserUid(curNode.getTextContent());
                } else if (curNode.equalsName("Type") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// Type is parsed by the nested serializer, so its conversion rules apply, and
                	// a repeated Type child replaces the earlier one.
                	result.setType(FriendInviteTypeSerializer.parseChildElement(null, "FriendInviteType", curNode, "http://www.eltevo.com/smartbox/common"));
                } else if (curNode.equalsName("Message") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	result.setMessage(curNode.getTextContent());
                }
            }
            
            return result;
        }

    }

}
