/*
 * Builds a GetAndroidImageResponse from a parsed XML node. Each direct Image child in the response
 * namespace is parsed by AndroidImageSerializer into an AndroidImage and collected in document
 * order. The images are stored as one array after the scan.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.AndroidImage;
import com.eltevo.smartbox.response.GetAndroidImageResponse;

import util.MyNode;

public class GetAndroidImageResponseSerializer {

    public static GetAndroidImageResponse parseChildElement(GetAndroidImageResponse result, String typeName, MyNode node,String strTns1) {

        java.util.List<com.eltevo.smartbox.response.AndroidImage> androidImageList = new java.util.ArrayList<com.eltevo.smartbox.response.AndroidImage>();
        {
            // A provided instance is filled; null gets a new one.
            if (result == null) result = new GetAndroidImageResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("Image") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	androidImageList.add(AndroidImageSerializer.parseChildElement(null, "AndroidImage", curNode, "http://www.eltevo.com/smartbox/response"));
                }
            }
            // This is set even when no Image child matched, leaving an empty array. For example,
            // four Image children give a length-4 array.
            result.setImage(androidImageList.toArray(new AndroidImage[androidImageList.size()]));
            return result;
        }

    }

}
