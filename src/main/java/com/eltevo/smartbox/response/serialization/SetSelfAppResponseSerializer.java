/*
 * Returns the given response object as is, never reading the node; a null argument yields null.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.SetSelfAppResponse;

import util.MyNode;

public class SetSelfAppResponseSerializer {
	public static SetSelfAppResponse parseChildElement(
			SetSelfAppResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		return objEntity;
	}

}
