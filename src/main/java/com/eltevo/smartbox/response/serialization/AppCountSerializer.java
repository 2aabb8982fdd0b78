/*
 * Fills an AppCount from a parsed XML node. It reads the direct children in the response
 * namespace: Code is kept as text and Count is converted to an int. A null result gets a new
 * AppCount, and when a child repeats, its later value overwrites the earlier one.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.AppCount;

import util.MyNode;
import util.UtilTextContent;

public class AppCountSerializer {

    public static AppCount parseChildElement(AppCount result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new AppCount();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("Code") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	result.setCode(curNode.getTextContent());
                } else if (curNode.equalsName("Count") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// The integer conversion is left to UtilTextContent.toInt.
                	result.setCount(UtilTextContent.toInt(curNode.getTextContent()));
                }
            }
            
            return result;
        }

    }

}
