/*
 * Builds a FileStoreChangedEventResponse from a parsed XML node in one pass over its direct
 * children. A Type child in the response namespace is copied as text. Each FileStores child is
 * parsed by FileStoreSerializer in the common namespace and collected in document order. The
 * collected stores are written as one array after the scan.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.FileStore;
import com.eltevo.smartbox.common.serialization.FileStoreSerializer;

import util.MyNode;

public class FileStoreChangedEventResponseSerializer {

    public static com.eltevo.smartbox.response.FileStoreChangedEventResponse parseChildElement(com.eltevo.smartbox.response.FileStoreChangedEventResponse result, String typeName, MyNode node,String strTns1) {

        java.util.List<com.eltevo.smartbox.common.FileStore> fileStoreList = new java.util.ArrayList<com.eltevo.smartbox.common.FileStore>();
        {
            // A supplied instance is filled in place; null gets a new one.
            if (result == null) result = new com.eltevo.smartbox.response.FileStoreChangedEventResponse();
            java.util.List<MyNode> nodeList = node.getMyNodeList();
            for (int i = 0, size = nodeList.size(); i < size; i++) {
                MyNode curNode = nodeList.get(i);
                // 取域字段名称
                if (curNode.equalsName("Type") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	result.setType(curNode.getTextContent());
                } else if (curNode.equalsName("FileStores") && curNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
                	fileStoreList.add(FileStoreSerializer.parseChildElement(null, "FileStore", curNode, "http://www.eltevo.com/smartbox/common"));
                }
            }
            // This runs even with no FileStores child, leaving an empty array rather than null.
            // For example, two FileStores children give a length-2 array.
            result.setFileStores(fileStoreList.toArray(new FileStore[fileStoreList.size()]));
            return result;
        }

    }

}
