/*
 * Fills a GetAllFriendsResponse from a parsed XML node. A direct FriendList child in the response
 * namespace is handed to FriendListSerializer, which reads it in the common namespace. A null
 * result argument gets a new response.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.FriendListSerializer;
import com.eltevo.smartbox.response.GetAllFriendsResponse;

import util.MyNode;

public class GetAllFriendsResponseSerializer {

    public static GetAllFriendsResponse parseChildElement(GetAllFriendsResponse result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new GetAllFriendsResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("FriendList") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// A new FriendList object is built for each match, so if the child repeats,
                	// the last one is kept.
                	result.setFriendList(FriendListSerializer.parseChildElement(null, "FriendList", curNode, "http://www.eltevo.com/smartbox/common"));
                }
            }
            
            return result;
        }

    }

}
