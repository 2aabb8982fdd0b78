/*
 * Hands back the given response object untouched and does not look at the node; null in gives null
 * out.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.SetActionSeqResponse;

import util.MyNode;

public class SetActionSeqResponseSerializer {
	public static SetActionSeqResponse parseChildElement(
			SetActionSeqResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		return objEntity;
	}

}
