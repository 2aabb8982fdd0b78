/*
 * Reads the OfflineFile child in the response namespace into a GetOfflineFileResponse, parsing it
 * with OfflineFileSerializer under the common namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.OfflineFileSerializer;
import com.eltevo.smartbox.response.GetOfflineFileResponse;

import java.util.List;

import util.MyNode;

public class GetOfflineFileResponseSerializer {
	public static GetOfflineFileResponse parseChildElement(GetOfflineFileResponse obj,String s,MyNode m,String n){
		
		// Supplying obj lets the caller keep fields set elsewhere; only the offline file can
		// change here.
		if (null==obj){
			obj = new GetOfflineFileResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("OfflineFile") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setOfflineFile(OfflineFileSerializer.parseChildElement(null,"OfflineFile", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
