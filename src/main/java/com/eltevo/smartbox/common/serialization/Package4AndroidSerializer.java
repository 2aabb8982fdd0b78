/*
 * Maps a Package4Android to and from XML children in the common namespace: Name, Version, BuildVer
 * and DownloadUri. Writing appends one element per present field to a given parent. Reading scans
 * a node's children and applies each recognised one to a new or supplied instance.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Package4Android;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class Package4AndroidSerializer { 
	/**
	 * Fields are written in a fixed order. Name, Version and DownloadUri are skipped when null.
	 */
	public static void AppendChildElement(Document document,Package4Android instance,Element element,@SuppressWarnings("rawtypes") Class clz){
    	
        if(instance.getName() != null){
            Element eleName = document.createElementNS("http://www.eltevo.com/smartbox/common","com:Name");
        eleName.setTextContent(instance.getName() + "");
             
            element.appendChild(eleName);
        }
                        
        if(instance.getVersion() != null){
            Element eleVersion = document.createElementNS("http://www.eltevo.com/smartbox/common","com:Version");
        eleVersion.setTextContent(instance.getVersion() + "");
             
            element.appendChild(eleVersion);
        }
                        
        // BuildVer is written only when its getHas flag is set; for example, a build version of 3
        // becomes the text 3.
        if(instance.getHasBuildVer()){
            Element eleBuildVer = document.createElementNS("http://www.eltevo.com/smartbox/common","com:BuildVer");
        eleBuildVer.setTextContent(instance.getBuildVer() + "");
             
            element.appendChild(eleBuildVer);
        }
                        
        if(instance.getDownloadUri() != null){
            Element eleDownloadUri = document.createElementNS("http://www.eltevo.com/smartbox/common","com:DownloadUri");
        eleDownloadUri.setTextContent(instance.getDownloadUri() + "");
             
            element.appendChild(eleDownloadUri);
        }
                                    
        return;
    }
    
    /**
     * When instance is null, a new Package4Android is created. Unmatched children are ignored, and
     * a repeated name overwrites the earlier value.
     */
    public static Package4Android parseChildElement(Package4Android instance, String name,MyNode node , String ns){
        if(instance == null){
           instance = new Package4Android();}
        MyNode child;
        List<MyNode> childList = node.getMyNodeList();
        int size = childList.size();
        for(int i =0; i < size; i++){
            child = childList.get(i);
                        
            if(child.equalsName("Name") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setName(child.getTextContent());
            }
                        
            else if(child.equalsName("Version") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setVersion(child.getTextContent());
            }
                        
            else if(child.equalsName("BuildVer") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            // The text is converted by UtilTextContent.toInt to match the numeric BuildVer written
            // above.
            instance.setBuildVer(UtilTextContent.toInt(child.getTextContent()));
            }
                        
            else if(child.equalsName("DownloadUri") && child.equalsNameSpace( "http://www.eltevo.com/smartbox/common")){
            instance.setDownloadUri(child.getTextContent());
            }
                                }
        return instance;
    }
}
