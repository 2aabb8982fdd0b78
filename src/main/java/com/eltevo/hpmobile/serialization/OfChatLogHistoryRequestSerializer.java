/*
 * Converts a chat-log history request to and from XML children of a parent element.
 * AppendChildElement writes ObjectCode, TimeNode and PageSize only when they are set, and
 * parseChildElement matches the same local names in the same namespace, so a name has to change on
 * both sides together.
 */
package com.eltevo.hpmobile.serialization;

import com.eltevo.hpmobile.OfChatLogHistoryRequest;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class OfChatLogHistoryRequestSerializer
{
   public static void AppendChildElement(Document doc, OfChatLogHistoryRequest item, Element parent, Class superClass)
   {
     // ObjectCode is guarded by a null check, but TimeNode and PageSize are guarded by the bean's
     // has-flags, so PageSize is written whenever its flag is set, zero included.
     if (item.getObjectCode() != null)
     {
       Element objectCodeElement = doc.createElementNS("http://www.eltevo.com/HpMobile", "hpm:ObjectCode");
       objectCodeElement.setTextContent(item.getObjectCode() + "");
       parent.appendChild(objectCodeElement);
     }
     if (item.getHasTimeNode())
     {
       Element timeNodeElement = doc.createElementNS("http://www.eltevo.com/HpMobile", "hpm:TimeNode");
       timeNodeElement.setTextContent(UtilTextContent.date2String(item.getTimeNode().getTime()));
       parent.appendChild(timeNodeElement);
     }
     if (item.getHasPageSize())
     {
       Element pageSizeElement = doc.createElementNS("http://www.eltevo.com/HpMobile", "hpm:PageSize");
       pageSizeElement.setTextContent(item.getPageSize() + "");
       parent.appendChild(pageSizeElement);
     }
   }

   public static OfChatLogHistoryRequest parseChildElement(OfChatLogHistoryRequest result, String name, MyNode myNode, String namespace)
   {
     OfChatLogHistoryRequest bean = result;
     // A caller may pass a bean to fill; null makes a new one.
     if (bean == null) {
       bean = new OfChatLogHistoryRequest();
     }
     List<MyNode> childNodes = myNode.getMyNodeList();
     int childCount = childNodes.size();
     // Children may come in any order, and children with unmatched names or namespaces are
     // skipped. A repeated element reaches its setter again.
     for (int i = 0; i < childCount; i++)
     {
       MyNode xmlNode = childNodes.get(i);
       if ((xmlNode.equalsName("ObjectCode")) && 
         (xmlNode.equalsNameSpace("http://www.eltevo.com/HpMobile")))
       {
         bean.setObjectCode(xmlNode.getTextContent());
         continue;
       }if ((xmlNode.equalsName("TimeNode")) && 
         (xmlNode.equalsNameSpace("http://www.eltevo.com/HpMobile")))
       {
         bean.setTimeNode(UtilTextContent.toCalendar(xmlNode.getTextContent()));
         continue;
       }if ((xmlNode.equalsName("PageSize")) && 
         (xmlNode.equalsNameSpace("http://www.eltevo.com/HpMobile")))
       {
         bean.setPageSize(UtilTextContent.toInt(xmlNode.getTextContent()));
       }

     }

     return bean;
   }
 }
