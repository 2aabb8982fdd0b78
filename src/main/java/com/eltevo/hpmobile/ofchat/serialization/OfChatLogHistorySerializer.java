/*
 * Converts an OfChatLogHistory to and from child elements in the OfChat XML namespace.
 * AppendChildElement appends one 'ofc'-prefixed element per present field in a fixed order: MsgID,
 * SendUid, ReceiveUid, SendTime, Content, Detail, IsRead. The parent must belong to doc, as DOM
 * appendChild requires. parseChildElement walks a MyNode's children and matches each by local name
 * and namespace. It then passes the converted text to the entity's value setters, which also raise
 * the entity's presence flags.
 */
package com.eltevo.hpmobile.ofchat.serialization;

import com.eltevo.hpmobile.ofchat.OfChatLogHistory;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class OfChatLogHistorySerializer
{    

	   /**
	    * MsgID, SendTime and IsRead are gated on their has-flags, while the string fields are
	    * gated on being non-null, so clearing a string field's flag does not drop its element.
	    */
	   public static void AppendChildElement(Document doc,OfChatLogHistory entity,Element parent,Class type)
       {
           if (entity.getHasMsgID())
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:MsgID");
               // Concatenating with the empty string renders the int in decimal; e.g. msgID 42
               // becomes the text 42.
               element.setTextContent(""+entity.getMsgID());
               parent.appendChild(element);
           }

           if (entity.getSendUid() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:SendUid");
               element.setTextContent(""+entity.getSendUid());
               parent.appendChild(element);
           }

           if (entity.getReceiveUid() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:ReceiveUid");
               element.setTextContent(""+entity.getReceiveUid());
               parent.appendChild(element);
           }

           if (entity.getHasSendTime())
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:SendTime");
               // Only the flag is checked, so the entity must hold a non-null Calendar whenever
               // hasSendTime is true; its Date is formatted by UtilTextContent.date2String.
               element.setTextContent(UtilTextContent.date2String(entity.getSendTime().getTime()));
               parent.appendChild(element);
           }

           if (entity.getContent() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:Content");
               element.setTextContent(""+entity.getContent());
               parent.appendChild(element);
           }

           if (entity.getDetail() != null)
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:Detail");
               element.setTextContent(""+entity.getDetail());
               parent.appendChild(element);
           }

           if (entity.getHasIsRead())
           {
               Element element = doc.createElementNS("http://www.eltevo.com/HpMobile/OfChat","ofc:IsRead");
               // The boolean is rendered as the text true or false.
               element.setTextContent(""+entity.getIsRead());
               parent.appendChild(element);
           }
       }

       /**
        * A null entity is replaced with a new one; otherwise parsed values go into the given
        * object, and fields with no matching child keep their earlier values and flags.
        */
       public static OfChatLogHistory parseChildElement(OfChatLogHistory entity,String namespace,util.MyNode myNode,String myNodeNameSpace)
       {
           if (entity == null) entity = new OfChatLogHistory();

           List<MyNode> nodeList = myNode.getMyNodeList();
           int nCount = nodeList.size();

           // Children may come in any order. A repeated element overwrites the earlier value
           // because its setter runs again. Children with other names or namespaces are skipped.
           for (int idx = 0; idx < nCount; ++idx)
           {
               MyNode node = nodeList.get(idx);

               // A match needs both the local name and the OfChat namespace, so an element named
               // MsgID in another namespace is ignored.
               if (node.equalsName("MsgID") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   // Text conversion is left to UtilTextContent.toInt, and whatever it returns is
                   // stored and flagged.
                   entity.setMsgID(UtilTextContent.toInt( node.getTextContent()));
                   continue;
               }

               if (node.equalsName("SendUid") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setSendUid(node.getTextContent());
                   continue;
               }

               if (node.equalsName("ReceiveUid") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setReceiveUid(node.getTextContent());
                   continue;
               }

               if (node.equalsName("SendTime") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setSendTime(UtilTextContent.toCalendar( node.getTextContent()));
                   continue;
               }

               if (node.equalsName("Content") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setContent(node.getTextContent());
                   continue;
               }

               if (node.equalsName("Detail") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setDetail(node.getTextContent());
                   continue;
               }

               if (node.equalsName("IsRead") && node.equalsNameSpace("http://www.eltevo.com/HpMobile/OfChat"))
               {
                   entity.setIsRead(UtilTextContent.toBoolean( node.getTextContent()));
                   continue;
               }

           }
           return entity;
       }


        
}
