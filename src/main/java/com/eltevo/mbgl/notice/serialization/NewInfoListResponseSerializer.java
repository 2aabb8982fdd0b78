/*
 * Converts a NewInfoListResponse to and from XML in the Notice namespace, covering only its plugin
 * info list. Writing wraps each PluginInfo in its own not:PluginInfoList element and hands the
 * fields to PluginInfoSerializer. Reading collects each matching child back through the same
 * serializer into an array.
 */
package com.eltevo.mbgl.notice.serialization;

import com.eltevo.mbgl.notice.NewInfoListResponse;
import com.eltevo.mbgl.notice.PluginInfo;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

public class NewInfoListResponseSerializer
{
    public static void AppendChildElement(org.w3c.dom.Document doc, NewInfoListResponse response, org.w3c.dom.Element parentElement, Class newType)
    {
        // A null list writes nothing, and so does an empty one, so both read back as an empty
        // array.
        if(response.getPluginInfoList() != null)
            for (PluginInfo pluginInfo : response.getPluginInfoList())
            {
                org.w3c.dom.Element child = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:PluginInfoList");
                PluginInfoSerializer.AppendChildElement(doc, pluginInfo, child, PluginInfo.class);
                parentElement.appendChild(child);
            }

    }

    public static NewInfoListResponse parseChildElement(NewInfoListResponse response, String namespace, MyNode node, String an)
    {
        List<PluginInfo> pluginInfoList = new ArrayList<>();

        if (response == null)
            response = new NewInfoListResponse();

        List<MyNode> childNodes = node.getMyNodeList();
        int length = childNodes.size();

        for (int i = 0; i < length; i++)
        {
            MyNode currentNode = childNodes.get(i);

            if(currentNode.equalsName("PluginInfoList")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            {
                // Each PluginInfoList child becomes a new PluginInfo. Children with other names or
                // namespaces are skipped.
                pluginInfoList.add(PluginInfoSerializer.parseChildElement(null, "PluginInfo", currentNode, "http://www.eltevo.com/mbgl/Notice"));
            }
        }
        // The list is always replaced, even with zero entries, so any list already on a passed-in
        // response is dropped.
        response.setPluginInfoList(pluginInfoList.toArray(new PluginInfo[pluginInfoList.size()]));


        return response;
    }
}
