/*
 * Builds a GetImageResponse whose Images array has one Image, parsed by ImageSerializer from this
 * package, for each Images child in the response namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetImageResponse;
import com.eltevo.smartbox.response.Image;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

public class GetImageResponseSerializer {
	public static GetImageResponse parseChildElement(GetImageResponse obj,String s,MyNode m,String n){
		List<Image> l = new ArrayList<Image>();
		if (null==obj){
			obj = new GetImageResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("Images") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				l.add(ImageSerializer.parseChildElement(null,"Image", m,"http://www.eltevo.com/smartbox/response"));
			}
		}
		// Set even when empty: with no Images children, a zero-length array overwrites whatever
		// obj held.
		obj.setImages(	l.toArray(new Image[l.size()]));
		
		return obj;
	}
}
