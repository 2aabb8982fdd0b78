/*
 * Writes and reads the single ID field of a NewInfoReadRequest as a not:ID element in the Notice
 * namespace.
 */
package com.eltevo.mbgl.notice.serialization;

import com.eltevo.mbgl.notice.NewInfoReadRequest;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class NewInfoReadRequestSerializer
{
    public static void AppendChildElement(org.w3c.dom.Document doc, NewInfoReadRequest request, org.w3c.dom.Element parentElement, Class newType)
    {
        // The ID is written only when its has-flag is set, so an unset ID is left out of the XML
        // entirely.
        if(request.getHasID())
        {
            org.w3c.dom.Element iD = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:ID");
            iD.setTextContent(request.getID() + "");
            parentElement.appendChild(iD);
        }

    }

    public static NewInfoReadRequest parseChildElement(NewInfoReadRequest request, String namespace, MyNode node, String an)
    {
        if (request == null)
            request = new NewInfoReadRequest();

        List<MyNode> childNodes = node.getMyNodeList();
        int length = childNodes.size();

        for (int i = 0; i < length; i++)
        {
            MyNode currentNode = childNodes.get(i);


            // Other children are ignored. If several ID elements appear, the last one wins.
            if(currentNode.equalsName("ID")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            request.setID(UtilTextContent.toInt(currentNode.getTextContent()));

        }

        return request;
    }
}
