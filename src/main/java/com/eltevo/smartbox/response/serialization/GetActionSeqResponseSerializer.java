/*
 * Builds a GetActionSeqResponse from a parsed XML node. It collects the text of every direct
 * ActionNames child in the response namespace, in document order, into a list. The list is then
 * stored as a String array on the response.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetActionSeqResponse;

import util.MyNode;

public class GetActionSeqResponseSerializer {

    public static GetActionSeqResponse parseChildElement(GetActionSeqResponse result, String typeName, MyNode node,String strTns1) {

        java.util.List<java.lang.String> actionNamesList = new java.util.ArrayList<java.lang.String>();
        {
            // A caller-supplied instance is filled; null gets a new one.
            if (result == null) result = new GetActionSeqResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("ActionNames") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	actionNamesList.add(curNode.getTextContent());
                } else {
                	result.setActionNames(actionNamesList.toArray(new java.lang.String[actionNamesList.size()]));
                }
            }
            // The final call stores every collected name. For example, children A, B and C give
            // the array {A, B, C}, and no matches give an empty array.
            result.setActionNames(actionNamesList.toArray(new java.lang.String[actionNamesList.size()]));
            return result;
        }

    }

}
