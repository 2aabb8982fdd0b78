/*
 * Maps an OfChatLog summary entry onto child elements in the OfChat XML namespace and back.
 * AppendChildElement writes SendUid, SendName, UnreadQuantity, LastLogContent, LastLogDetail,
 * LastLogSendTime and LocationKeys, in that order, under a parent that belongs to doc.
 * parseChildElement creates or fills an entity from a MyNode's children through the value setters.
 * Except for LastLogSendTime, which is converted through UtilTextContent, every field travels as
 * unchanged text.
 */
package com.eltevo.hpmobile.ofchat.serialization;

import com.eltevo.hpmobile.ofchat.OfChatLog;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class OfChatLogSerializer
{    

	   /**
	    * Only LastLogSendTime checks its has-flag. The six string fields are written whenever they
	    * are non-null, whatever their flags. So an entity with all values null and no time flag
	    * adds no children.
	    */
	   public static void AppendChildElement(Document doc,OfChatLog entity,Element parent,Class type)
       {
           if (entity.getSendUid() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:SendUid");
               element.setTextContent(""+entity.getSendUid());
               parent.appendChild(element);
           }

           if (entity.getSendName() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:SendName");
               element.setTextContent(""+entity.getSendName());
               parent.appendChild(element);
           }

           if (entity.getUnreadQuantity() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:UnreadQuantity");
               // UnreadQuantity is held as a String, so it is written as is; e.g. "3" stays "3",
               // with no numeric check.
               element.setTextContent(""+entity.getUnreadQuantity());
               parent.appendChild(element);
           }

           if (entity.getLastLogContent() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:LastLogContent");
               element.setTextContent(""+entity.getLastLogContent());
               parent.appendChild(element);
           }

           if (entity.getLastLogDetail() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:LastLogDetail");
               element.setTextContent(""+entity.getLastLogDetail());
               parent.appendChild(element);
           }

           if (entity.getHasLastLogSendTime())
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:LastLogSendTime");
               // The flag alone is tested, so the entity needs a non-null Calendar whenever
               // hasLastLogSendTime is true; getTime() gives the Date that date2String formats.
               element.setTextContent(UtilTextContent.date2String(entity.getLastLogSendTime().getTime()));
               parent.appendChild(element);
           }

           if (entity.getLocationKeys() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:LocationKeys");
               element.setTextContent(""+entity.getLocationKeys());
               parent.appendChild(element);
           }
       }

       /**
        * A null entity is replaced by a new OfChatLog. A supplied one is updated in place and
        * returned, and it keeps its values for any element that is not present.
        */
       public static OfChatLog parseChildElement(OfChatLog entity,String namespace,util.MyNode myNode,String myNodeNameSpace)
       {
           if (entity == null) entity = new OfChatLog();

           List<MyNode> nodeList = myNode.getMyNodeList();
           int nCount = nodeList.size();

           // Each child is tested against the seven names in turn, and the first match moves on to
           // the next child. Unmatched children are ignored, and a repeated name overwrites the
           // earlier value.
           for (int idx = 0; idx < nCount; ++idx)
           {
               MyNode node = nodeList.get(idx);

               if (node.equalsName("SendUid") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setSendUid(node.getTextContent());
                   continue;
               }

               if (node.equalsName("SendName") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setSendName(node.getTextContent());
                   continue;
               }

               if (node.equalsName("UnreadQuantity") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   // Stored as raw text, unlike the history serializer's MsgID, which goes through
                   // toInt.
                   entity.setUnreadQuantity(node.getTextContent());
                   continue;
               }

               if (node.equalsName("LastLogContent") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setLastLogContent(node.getTextContent());
                   continue;
               }

               if (node.equalsName("LastLogDetail") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setLastLogDetail(node.getTextContent());
                   continue;
               }

               if (node.equalsName("LastLogSendTime") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   // Time text goes through UtilTextContent.toCalendar, and setLastLogSendTime
                   // flags the field even if that call returns null.
                   entity.setLastLogSendTime(UtilTextContent.toCalendar( node.getTextContent()));
                   continue;
               }

               if (node.equalsName("LocationKeys") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setLocationKeys(node.getTextContent());
                   continue;
               }

           }
           return entity;
       }


        
}
