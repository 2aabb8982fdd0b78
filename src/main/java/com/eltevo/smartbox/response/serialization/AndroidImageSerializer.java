/*
 * Builds an AndroidImage from a parsed XML node by scanning its direct children in the response
 * namespace. The ImageUri text is copied as is. The ImageData text is decoded into a byte array.
 * Children with any other name or namespace are ignored, and a null result argument gets a fresh
 * AndroidImage.
 */
package com.eltevo.smartbox.response.serialization;

import util.MyNode;
import util.UtilTextContent;

public class AndroidImageSerializer {

    public static com.eltevo.smartbox.response.AndroidImage parseChildElement(com.eltevo.smartbox.response.AndroidImage result, String typeName, MyNode node,String strTns1) {

        {
            if (result == null) result = new com.eltevo.smartbox.response.AndroidImage();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("ImageUri") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	result.setImageUri(curNode.getTextContent());
                } else if (curNode.equalsName("ImageData") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	// The conversion from text to bytes is left to UtilTextContent.toBytes, so its
                	// encoding rules decide the result.
                	result.setImageData(UtilTextContent.toBytes(curNode.getTextContent()));
                }
            }
            
            return result;
        }

    }

}
