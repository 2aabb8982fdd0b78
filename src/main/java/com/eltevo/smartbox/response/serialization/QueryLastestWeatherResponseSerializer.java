/*
 * Fills a QueryLastestWeatherResponse by locating the LastestWeatherList child among the node's
 * direct children and delegating its parsing to LastestWeatherListSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.LastestWeatherListSerializer;
import com.eltevo.smartbox.response.QueryLastestWeatherResponse;

import java.util.List;

import util.MyNode;

public class QueryLastestWeatherResponseSerializer {
	public static QueryLastestWeatherResponse parseChildElement(
			QueryLastestWeatherResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// Creates the response when the caller passes null, so the result is never null.
		if (objEntity == null)
			objEntity = new QueryLastestWeatherResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			// The child must sit in the response namespace; its subtree is parsed with the common
			// namespace as parent, and other children are ignored.
			if (myNode
					.equalsName("LastestWeatherList")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setLastestWeatherList(LastestWeatherListSerializer
								.parseChildElement(
										null,
										"LastestWeatherList",
										myNode,
										"http://www.eltevo.com/smartbox/common"));
			}
		}
		return objEntity;
	}

}
