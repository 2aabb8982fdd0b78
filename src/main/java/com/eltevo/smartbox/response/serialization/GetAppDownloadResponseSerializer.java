/*
 * Copies the text of a DownloadUrl child in the response namespace into a GetAppDownloadResponse,
 * which is created when obj is null.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetAppDownloadResponse;

import java.util.List;

import util.MyNode;

public class GetAppDownloadResponseSerializer {
	public static GetAppDownloadResponse parseChildElement(GetAppDownloadResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetAppDownloadResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("DownloadUrl") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// Called once per match, so the last DownloadUrl child wins.
				obj.setDownloadUrl(m.getTextContent());
			}
		}
		
		return obj;
	}
}
