/*
 * Builds a QueryInstallAppResponse from a parsed XML node in one pass over its direct children. A
 * TotalCount child in the android response namespace is converted to an int. Each InstallApp child
 * is parsed by InstallAppSerializer in the common android namespace and collected in document
 * order. The collected entries are stored as a single array after the loop.
 */
package com.eltevo.smartbox.response.android.serialization;

import util.MyNode;
import util.UtilTextContent;

public class QueryInstallAppResponseSerializer {

    public static com.eltevo.smartbox.response.android.QueryInstallAppResponse parseChildElement(com.eltevo.smartbox.response.android.QueryInstallAppResponse result, String typeName, MyNode node,String strTns1) {

        java.util.List<com.eltevo.smartbox.common.android.InstallApp> installAppList = new java.util.ArrayList<com.eltevo.smartbox.common.android.InstallApp>();
        {
            // A passed-in instance is filled in place; null gets a new one.
            if (result == null) result = new com.eltevo.smartbox.response.android.QueryInstallAppResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("TotalCount") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response/android")) {
                	// A repeated TotalCount child replaces the earlier count.
                	result.setTotalCount(UtilTextContent.toInt(curNode.getTextContent()));
                } else if (curNode.equalsName("InstallApp") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response/android")) {
                	installAppList.add(com.eltevo.smartbox.common.android.serialization.InstallAppSerializer.parseChildElement(null, "InstallApp", curNode, "http://www.eltevo.com/smartbox/common/android"));
                }
            }
            // This always runs, so hasInstallApp ends up true, holding an empty array when no
            // InstallApp child matched. Children with other names or namespaces are skipped.
            result.setInstallApp(installAppList.toArray(new com.eltevo.smartbox.common.android.InstallApp[installAppList.size()]));
            return result;
        }

    }

}
