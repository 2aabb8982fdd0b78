/*
 * Fills a DisconnectEventResponse from a parsed XML node. It copies the text of a direct child
 * named ip in the response namespace, creating the response when null is passed.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.DisconnectEventResponse;

import util.MyNode;

public class DisconnectEventResponseSerializer {

    public static DisconnectEventResponse parseChildElement(DisconnectEventResponse result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new DisconnectEventResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("ip") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	result.setIp(curNode.getTextContent());
                }
            }
            
            return result;
        }

    }

}
