/*
 * Returns the response object it receives without reading the node, so passing null gives back
 * null.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.NewOfflineFileEventResponse;

import util.MyNode;

public class NewOfflineFileEventResponseSerializer {
	public static NewOfflineFileEventResponse parseChildElement(
			NewOfflineFileEventResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		return objEntity;
	}

}
