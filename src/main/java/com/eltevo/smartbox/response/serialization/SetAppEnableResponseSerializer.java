/*
 * Hands back the given response object untouched without reading the node; null in gives null out.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.SetAppEnableResponse;

import util.MyNode;

public class SetAppEnableResponseSerializer {
	public static SetAppEnableResponse parseChildElement(
			SetAppEnableResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		return objEntity;
	}

}
