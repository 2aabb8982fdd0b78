/*
 * Fills a CheckPermissionResponse from a parsed XML node. Its one nested field, Permission, is
 * handed to PermissionSerializer, which reads that child node in the same response namespace. A
 * null result gets a new response.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.CheckPermissionResponse;

import util.MyNode;

public class CheckPermissionResponseSerializer {

    public static CheckPermissionResponse parseChildElement(CheckPermissionResponse result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new CheckPermissionResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("Permission") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// The nested serializer builds a new object each time because null is passed,
                	// so a later Permission child replaces an earlier one.
                	result.setPermission(PermissionSerializer.parseChildElement(null, "Permission", curNode, "http://www.eltevo.com/smartbox/response"));
                }
            }
            
            return result;
        }

    }

}
