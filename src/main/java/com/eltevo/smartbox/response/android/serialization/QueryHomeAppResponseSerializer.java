/*
 * Builds a QueryHomeAppResponse from a parsed XML node by scanning its direct children once. A
 * TotalCount child in the android response namespace becomes the integer count. Each HomeApps
 * child is handed to HomeAppSerializer in the common android namespace, and the results are
 * collected in document order, then stored as one array after the loop.
 */
package com.eltevo.smartbox.response.android.serialization;

import util.MyNode;
import util.UtilTextContent;

public class QueryHomeAppResponseSerializer {

    public static com.eltevo.smartbox.response.android.QueryHomeAppResponse parseChildElement(com.eltevo.smartbox.response.android.QueryHomeAppResponse result, String typeName, MyNode node,String strTns1) {

        java.util.List<com.eltevo.smartbox.common.android.HomeApp> homeAppList = new java.util.ArrayList<com.eltevo.smartbox.common.android.HomeApp>();
        {
            // A caller may pass an existing instance to be filled; null gets a fresh one.
            if (result == null) result = new com.eltevo.smartbox.response.android.QueryHomeAppResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("TotalCount") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response/android")) {
                	// If TotalCount appears more than once, the last one overwrites the earlier
                	// values.
                	result.setTotalCount(UtilTextContent.toInt(curNode.getTextContent()));
                } else if (curNode.equalsName("HomeApps") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response/android")) {
                	homeAppList.add(com.eltevo.smartbox.common.android.serialization.HomeAppSerializer.parseChildElement(null, "HomeApp", curNode, "http://www.eltevo.com/smartbox/common/android"));
                }
            }
            // This runs even when no HomeApps child was seen, so the result gets an empty array
            // with hasHomeApps true. For example, three HomeApps children give a length-3 array.
            result.setHomeApps(homeAppList.toArray(new com.eltevo.smartbox.common.android.HomeApp[homeAppList.size()]));
            return result;
        }

    }

}
