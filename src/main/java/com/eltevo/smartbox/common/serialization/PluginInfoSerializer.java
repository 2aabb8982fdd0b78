/*
 * Writes and reads a PluginInfo as XML children in the common namespace: a PluginCode text element
 * and an optional Configs element. The contents of Configs are delegated to ConfigListSerializer
 * in both directions, so this class handles only the wrapper element and the plugin code.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.ConfigList;
import com.eltevo.smartbox.common.PluginInfo;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class PluginInfoSerializer { 
	public static void AppendChildElement(Document document,PluginInfo instance,Element element,@SuppressWarnings("rawtypes") Class clz){
    	
        if(instance.getPluginCode() != null){
            Element elePluginCode = document.createElementNS("http://www.eltevo.com/smartbox/common","com:PluginCode");
        elePluginCode.setTextContent(instance.getPluginCode() + "");
             
            element.appendChild(elePluginCode);
        }
                        
        // Configs is controlled by the getHasConfigs flag, not a null check. The com:Configs
        // wrapper is created here, and ConfigListSerializer fills it before it is attached.
        if(instance.getHasConfigs()){
            Element eleConfigs = document.createElementNS("http://www.eltevo.com/smartbox/common","com:Configs");
                ConfigListSerializer.AppendChildElement(document, instance.getConfigs(), eleConfigs, ConfigList.class);
            element.appendChild(eleConfigs);
        }
                                    
        return;
    }
    
    public static PluginInfo parseChildElement(PluginInfo instance, String name,MyNode node , String ns){
        if(instance == null){
           instance = new PluginInfo();}
        MyNode child;
        List<MyNode> childList = node.getMyNodeList();
        int size = childList.size();
        for(int i =0; i < size; i++){
            child = childList.get(i);
                        
            if(child.equalsName("PluginCode") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setPluginCode(child.getTextContent());
            }
                        
            else if(child.equalsName("Configs") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            // Null is passed as the instance, so ConfigListSerializer receives no existing list to
            // fill, and whatever configs the supplied PluginInfo already had are replaced by the
            // parsed result.
            instance.setConfigs(ConfigListSerializer.parseChildElement(null, "ConfigList", child,"http://www.eltevo.com/smartbox/common"));
            }
                                }
        return instance;
    }
}
