/*
 * Serializes the chat-log list of a list response in both directions. One OfChatLogList element is
 * emitted per OfChatLog and filled by OfChatLogSerializer, and parsing collects every such child
 * back in order.
 */
package com.eltevo.hpmobile.serialization;

import com.eltevo.hpmobile.OfChatLogListResponse;
import com.eltevo.hpmobile.ofchat.OfChatLog;
import com.eltevo.hpmobile.ofchat.serialization.OfChatLogSerializer;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class OfChatLogListResponseSerializer
{
   public static void AppendChildElement(Document doc, OfChatLogListResponse item, Element parent, Class superClass)
   {
     // A null or empty list adds no elements to the parent.
     if (item.getOfChatLogList() != null)
       for (OfChatLog chatLog : item.getOfChatLogList())
       {
         Element chatLogElement = doc.createElementNS("http://www.eltevo.com/HpMobile", "hpm:OfChatLogList");
         OfChatLogSerializer.AppendChildElement(doc, chatLog, chatLogElement, OfChatLog.class);
        parent.appendChild(chatLogElement);
      }
   }

   public static OfChatLogListResponse parseChildElement(OfChatLogListResponse result, String name, MyNode myNode, String namespace)
   {
     List list = new ArrayList();
     OfChatLogListResponse bean = result;
     if (bean == null) {
       bean = new OfChatLogListResponse();
     }
     List<MyNode> childNodes = myNode.getMyNodeList();
     int childCount = childNodes.size();
     for (int i = 0; i < childCount; i++)
     {
       MyNode xmlNode = childNodes.get(i);
       if ((xmlNode.equalsName("OfChatLogList")) && 
         (xmlNode.equalsNameSpace("http://www.eltevo.com/HpMobile")))
       {
         // Null is passed as the bean to fill, and the OfChat namespace string is handed on for
         // the nested fields.
         list.add(OfChatLogSerializer.parseChildElement(null, "OfChatLog", xmlNode, "http://www.eltevo.com/HpMobile/OfChat"));
       }

     }

     // For example, three matching children give a three-element array, and none gives an empty
     // array, never null.
     bean.setOfChatLogList((OfChatLog[])list.toArray(new OfChatLog[list.size()]));
     return bean;
   }
 }
