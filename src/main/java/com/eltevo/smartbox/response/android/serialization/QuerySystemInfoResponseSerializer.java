/*
 * Builds a QuerySystemInfoResponse from a parsed XML node. Each direct child named AppInfos in the
 * android response namespace is parsed by InitAppInfoSerializer in the common android namespace.
 * The results are kept in document order and stored as one array once the scan ends. Other
 * children are ignored.
 */
package com.eltevo.smartbox.response.android.serialization;

import util.MyNode;

public class QuerySystemInfoResponseSerializer {

    public static com.eltevo.smartbox.response.android.QuerySystemInfoResponse parseChildElement(com.eltevo.smartbox.response.android.QuerySystemInfoResponse result, String typeName, MyNode node,
            String strTns1) {

        java.util.List<com.eltevo.smartbox.common.android.InitAppInfo> initAppInfoList = new java.util.ArrayList<com.eltevo.smartbox.common.android.InitAppInfo>();
        {
            // An existing instance may be passed in to be filled; otherwise a new one is created.
            if (result == null)
                result = new com.eltevo.smartbox.response.android.QuerySystemInfoResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("AppInfos")
                        && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response/android")) {
                    initAppInfoList.add(com.eltevo.smartbox.common.android.serialization.InitAppInfoSerializer
                            .parseChildElement(null, "InitAppInfo", curNode,
                                    "http://www.eltevo.com/smartbox/common/android"));
                }
            }
            // This is set even when no AppInfos child matched, giving an empty array and
            // hasAppInfos true. For example, two AppInfos children give a length-2 array.
            result.setAppInfos(initAppInfoList
                    .toArray(new com.eltevo.smartbox.common.android.InitAppInfo[initAppInfoList.size()]));
            return result;
        }

    }

}
