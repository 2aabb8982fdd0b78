/*
 * Serialises a PluginInfoList as a flat sequence of com:PluginInfo elements and reads it back,
 * passing the work for each entry to PluginInfoSerializer. The list's array of PluginInfo maps
 * one-to-one onto child elements, in array order.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.PluginInfo;
import com.eltevo.smartbox.common.PluginInfoList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class PluginInfoListSerializer { 
	public static void AppendChildElement(Document document,PluginInfoList instance,Element element,@SuppressWarnings("rawtypes") Class clz){
    	
            // A null array writes nothing. Each entry gets its own element, which is filled by
            // PluginInfoSerializer before it is attached.
            if(instance.getPluginInfo() != null){
                for(PluginInfo pluginInfo: instance.getPluginInfo()){
                    Element pluginInfoElement = document.createElementNS("http://www.eltevo.com/smartbox/common","com:PluginInfo");
                    PluginInfoSerializer.AppendChildElement(document, pluginInfo, pluginInfoElement, PluginInfo.class);
                element.appendChild(pluginInfoElement);
                }  
            }
                                    
        return;
    }
    
    public static PluginInfoList parseChildElement(PluginInfoList instance, String name,MyNode node , String ns){
        List<PluginInfo> childList = new ArrayList<PluginInfo>();
        if(instance == null){
           instance = new PluginInfoList();}
        MyNode child;
        List<MyNode> list = node.getMyNodeList();
        int size = list.size();
        for(int i =0; i < size; i++){
            child = list.get(i);
                        
            if(child.equalsName("PluginInfo") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){

                    // Each entry is parsed into a fresh PluginInfo because null is passed as the
                    // instance.
                    childList.add(PluginInfoSerializer.parseChildElement(null, "PluginInfo", child,"http://www.eltevo.com/smartbox/common"));

            }
                                }
                    // The array is always replaced, even when no PluginInfo children exist. In
                    // that case it becomes empty rather than null, and any earlier array on a
                    // supplied instance is discarded.
                    instance.setPluginInfo(childList.toArray(new PluginInfo[childList.size()]));
                return instance;
    }
}
