/*
 * Converts an OfflineFile to and from XML child elements in the common namespace.
 * AppendChildElement adds one prefixed "com:" child per populated field to a caller-supplied
 * parent element, in a fixed order: Id, DataId, DisplayName, From, To, BeginTime, Url, Size.
 * parseChildElement walks a parsed node's children and copies each recognised one back into an
 * instance through its setter. The two methods share only the element names and the namespace
 * string, so renaming a field means changing both the write branch and the matching read branch.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.OfflineFile;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class OfflineFileSerializer { 
	/**
	 * The caller creates and attaches the parent element; this method only fills it with children.
	 * Each child element is built from the same Document so it can be appended to that parent.
	 */
	public static void AppendChildElement(Document document,OfflineFile instance,Element element,@SuppressWarnings("rawtypes") Class clz){
    	
        // Object-valued fields are written only when non-null, so a null field produces no element
        // at all rather than an empty one. The value is turned into text by string concatenation.
        if(instance.getId() != null){
            Element eleId = document.createElementNS("http://www.eltevo.com/smartbox/common","com:Id");
        eleId.setTextContent(instance.getId() + "");
             
            element.appendChild(eleId);
        }
                        
        if(instance.getDataId() != null){
            Element eleDataId = document.createElementNS("http://www.eltevo.com/smartbox/common","com:DataId");
        eleDataId.setTextContent(instance.getDataId() + "");
             
            element.appendChild(eleDataId);
        }
                        
        if(instance.getDisplayName() != null){
            Element eleDisplayName = document.createElementNS("http://www.eltevo.com/smartbox/common","com:DisplayName");
        eleDisplayName.setTextContent(instance.getDisplayName() + "");
             
            element.appendChild(eleDisplayName);
        }
                        
        if(instance.getFrom() != null){
            Element eleFrom = document.createElementNS("http://www.eltevo.com/smartbox/common","com:From");
        eleFrom.setTextContent(instance.getFrom() + "");
             
            element.appendChild(eleFrom);
        }
                        
        if(instance.getTo() != null){
            Element eleTo = document.createElementNS("http://www.eltevo.com/smartbox/common","com:To");
        eleTo.setTextContent(instance.getTo() + "");
             
            element.appendChild(eleTo);
        }
                        
        // BeginTime and Size are guarded by getHas flags rather than null checks, so the flag
        // alone decides whether they are written. When the flag is set, the value from
        // getBeginTime().getTime() is formatted by UtilTextContent.date2String.
        if(instance.getHasBeginTime()){
            Element eleBeginTime = document.createElementNS("http://www.eltevo.com/smartbox/common","com:BeginTime");
        eleBeginTime.setTextContent(UtilTextContent.date2String(instance.getBeginTime().getTime()));
             
            element.appendChild(eleBeginTime);
        }
                        
        if(instance.getUrl() != null){
            Element eleUrl = document.createElementNS("http://www.eltevo.com/smartbox/common","com:Url");
        eleUrl.setTextContent(instance.getUrl() + "");
             
            element.appendChild(eleUrl);
        }
                        
        // Size is written as its decimal string; for example, a size of 1024 becomes the text 1024
        // inside a com:Size element.
        if(instance.getHasSize()){
            Element eleSize = document.createElementNS("http://www.eltevo.com/smartbox/common","com:Size");
        eleSize.setTextContent(instance.getSize() + "");
             
            element.appendChild(eleSize);
        }
                                    
        return;
    }
    
    /**
     * A null instance is replaced by a new OfflineFile, so the result is never null. A non-null
     * instance is filled in place, and fields with no matching child keep their current values.
     */
    public static OfflineFile parseChildElement(OfflineFile instance, String name,MyNode node , String ns){
        if(instance == null){
           instance = new OfflineFile();}
        MyNode child;
        List<MyNode> childList = node.getMyNodeList();
        int size = childList.size();
        for(int i =0; i < size; i++){
            child = childList.get(i);
                        
            // A child must match both the local name and the namespace to be taken. Children that
            // match no branch are skipped. If a name repeats, each match calls the setter again,
            // so the last occurrence wins, and the order of children in the input does not matter.
            if(child.equalsName("Id") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setId(child.getTextContent());
            }
                        
            else if(child.equalsName("DataId") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setDataId(child.getTextContent());
            }
                        
            else if(child.equalsName("DisplayName") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setDisplayName(child.getTextContent());
            }
                        
            else if(child.equalsName("From") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setFrom(child.getTextContent());
            }
                        
            else if(child.equalsName("To") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setTo(child.getTextContent());
            }
                        
            else if(child.equalsName("BeginTime") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            // The timestamp text is turned back into a value for setBeginTime by
            // UtilTextContent.toCalendar, the read-side counterpart of date2String.
            instance.setBeginTime(UtilTextContent.toCalendar(child.getTextContent()));
            }
                        
            else if(child.equalsName("Url") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setUrl(child.getTextContent());
            }
                        
            else if(child.equalsName("Size") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            // The text is parsed by UtilTextContent.toLong, so the text 1024 written above reads
            // back as the size 1024.
            instance.setSize(UtilTextContent.toLong(child.getTextContent()));
            }
                                }
        return instance;
    }
}
