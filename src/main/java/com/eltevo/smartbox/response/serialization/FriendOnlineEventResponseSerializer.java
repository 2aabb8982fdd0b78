/*
 * Fills a FriendOnlineEventResponse from a parsed XML node. It copies the text of a direct
 * FriendUid child in the response namespace, creating the response when none is passed.
 */
package com.eltevo.smartbox.response.serialization;

import util.MyNode;

public class FriendOnlineEventResponseSerializer {

    public static com.eltevo.smartbox.response.FriendOnlineEventResponse parseChildElement(com.eltevo.smartbox.response.FriendOnlineEventResponse result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new com.eltevo.smartbox.response.FriendOnlineEventResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("FriendUid") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// Stored as raw text; if FriendUid repeats, the last occurrence is kept.
                	result.setFriendUid(curNode.getTextContent());
                }
            }
            
            return result;
        }

    }

}
