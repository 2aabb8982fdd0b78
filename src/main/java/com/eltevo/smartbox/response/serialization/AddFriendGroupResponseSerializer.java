/*
 * Fills an AddFriendGroupResponse from a parsed XML node. It looks through the direct children for
 * FriendGroupId in the response namespace and copies its text, creating the response when null is
 * passed.
 */
package com.eltevo.smartbox.response.serialization;

import util.MyNode;

public class AddFriendGroupResponseSerializer {

    public static com.eltevo.smartbox.response.AddFriendGroupResponse parseChildElement(com.eltevo.smartbox.response.AddFriendGroupResponse result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new com.eltevo.smartbox.response.AddFriendGroupResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("FriendGroupId") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// The value is stored as raw text. If several FriendGroupId children appear,
                	// the last one wins.
                	result.setFriendGroupId(curNode.getTextContent());
                }
            }
            
            return result;
        }

    }

}
