/*
 * Builds a GetAndroidAppResponse from a parsed XML node in a single pass over its direct children.
 * Packages children go to Package4AndroidSerializer and Applications children go to
 * Application4AndroidSerializer, both reading in the common namespace. Each goes into its own
 * list. After the loop, both lists are stored as arrays, so the two groups may be interleaved in
 * the input and still keep their own order.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.Application4Android;
import com.eltevo.smartbox.common.Package4Android;
import com.eltevo.smartbox.common.serialization.Application4AndroidSerializer;
import com.eltevo.smartbox.common.serialization.Package4AndroidSerializer;
import com.eltevo.smartbox.response.GetAndroidAppResponse;

import util.MyNode;

public class GetAndroidAppResponseSerializer {

    public static GetAndroidAppResponse parseChildElement(GetAndroidAppResponse result, String typeName, MyNode node,String strTns1) {

        // Two separate lists are needed because Packages and Applications children can arrive in
        // any mix. For example, the order P, A, P gives two packages and one application.
        java.util.List<com.eltevo.smartbox.common.Package4Android> packages4AndroidList = new java.util.ArrayList<com.eltevo.smartbox.common.Package4Android>();
        java.util.List<com.eltevo.smartbox.common.Application4Android> application4AndroidList = new java.util.ArrayList<com.eltevo.smartbox.common.Application4Android>();
        {
            // A passed-in instance is filled in place; null gets a new one.
            if (result == null) result = new GetAndroidAppResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("Packages") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	packages4AndroidList.add(Package4AndroidSerializer.parseChildElement(null, "Package4Android", curNode, "http://www.eltevo.com/smartbox/common"));
                } else if (curNode.equalsName("Applications") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	application4AndroidList.add(Application4AndroidSerializer.parseChildElement(null, "Application4Android", curNode, "http://www.eltevo.com/smartbox/common"));
                }
            }
            // Both setters run even when nothing matched, so each field gets an empty array rather
            // than staying unset.
            result.setPackages(packages4AndroidList.toArray(new Package4Android[packages4AndroidList.size()]));
            result.setApplications(application4AndroidList.toArray(new Application4Android[application4AndroidList.size()]));
            return result;
        }

    }

}
