/*
 * Fills a FailureResponse from a parsed XML node. The texts of the Code and Msg children in the
 * response namespace become the code and message. A null result gets a new response, and children
 * that do not match are skipped.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.FailureResponse;

import util.MyNode;

public class FailureResponseSerializer {

    public static FailureResponse parseChildElement(FailureResponse result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new FailureResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("Code") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// Code is kept as text, not converted to a number. If it repeats, the last
                	// value stays.
                	result.setCode(curNode.getTextContent());
                } else if (curNode.equalsName("Msg") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	result.setMsg(curNode.getTextContent());
                }
            }
            
            return result;
        }

    }

}
