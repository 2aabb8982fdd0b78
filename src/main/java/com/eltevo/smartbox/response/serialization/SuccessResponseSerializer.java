/*
 * Returns the response object passed in without reading the node; null stays null.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.SuccessResponse;

import util.MyNode;

public class SuccessResponseSerializer {
	public static SuccessResponse parseChildElement(SuccessResponse objEntity,
			String objInstanceId, MyNode objMyNode, String objParentNameSpace) {
		return objEntity;
	}

}
