/*
 * Writes and reads the history list of a chat-log history response. Each array entry becomes its
 * own OfChatLogHistoryList element rather than sitting inside one shared wrapper, and
 * OfChatLogHistorySerializer fills its content. Reading gathers every such sibling back into an
 * array in document order.
 */
package com.eltevo.hpmobile.serialization;

import com.eltevo.hpmobile.OfChatLogHistoryResponse;
import com.eltevo.hpmobile.ofchat.OfChatLogHistory;
import com.eltevo.hpmobile.ofchat.serialization.OfChatLogHistorySerializer;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class OfChatLogHistoryResponseSerializer
{
   public static void AppendChildElement(Document doc, OfChatLogHistoryResponse item, Element parent, Class superClass)
   {
     // A null list writes nothing, and so does an empty array.
     if (item.getOfChatLogHistoryList() != null)
       for (OfChatLogHistory history : item.getOfChatLogHistoryList())
       {
         Element historyElement = doc.createElementNS("http://www.eltevo.com/HpMobile", "hpm:OfChatLogHistoryList");
         OfChatLogHistorySerializer.AppendChildElement(doc, history, historyElement, OfChatLogHistory.class);
        parent.appendChild(historyElement);
      }
   }

   public static OfChatLogHistoryResponse parseChildElement(OfChatLogHistoryResponse result, String name, MyNode myNode, String namespace)
   {
     List list = new ArrayList();
     OfChatLogHistoryResponse bean = result;
     if (bean == null) {
       bean = new OfChatLogHistoryResponse();
     }
     List<MyNode> childNodes = myNode.getMyNodeList();
     int childCount = childNodes.size();
     for (int i = 0; i < childCount; i++)
     {
       MyNode xmlNode = childNodes.get(i);
       if ((xmlNode.equalsName("OfChatLogHistoryList")) && 
         (xmlNode.equalsNameSpace("http://www.eltevo.com/HpMobile")))
       {
         // Null is passed as the bean to fill. The item parser also receives the separate OfChat
         // namespace string, unlike the outer elements.
         list.add(OfChatLogHistorySerializer.parseChildElement(null, "OfChatLogHistory", xmlNode, "http://www.eltevo.com/HpMobile/OfChat"));
       }

     }

     // The array is always set, so a response with no matching children ends up with a zero-length
     // array rather than null.
     bean.setOfChatLogHistoryList((OfChatLogHistory[])list.toArray(new OfChatLogHistory[list.size()]));
     return bean;
   }
 }
