/*
 * Fills a QueryWeatherResponse from a node, handing its WeatherList child to
 * WeatherListSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.WeatherListSerializer;
import com.eltevo.smartbox.response.QueryWeatherResponse;

import java.util.List;

import util.MyNode;

public class QueryWeatherResponseSerializer {
	public static QueryWeatherResponse parseChildElement(
			QueryWeatherResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// Reuses the caller's response when one is given; otherwise a new one is created and
		// returned.
		if (objEntity == null)
			objEntity = new QueryWeatherResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			if (myNode
					.equalsName("WeatherList")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				// Null is passed as the entity so WeatherListSerializer creates the list, with the
				// common namespace as parent; a second WeatherList child would call the setter
				// again.
				objEntity
						.setWeatherList(WeatherListSerializer.parseChildElement(
								null,
								"WeatherList",
								myNode,
								"http://www.eltevo.com/smartbox/common"));
			}
		}
		return objEntity;
	}

}
