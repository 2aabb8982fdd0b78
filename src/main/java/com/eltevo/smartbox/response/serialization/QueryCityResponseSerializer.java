/*
 * Fills a QueryCityResponse by finding the CityList child of the given node and letting
 * CityListSerializer build the list from that child's subtree.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.CityListSerializer;
import com.eltevo.smartbox.response.QueryCityResponse;

import java.util.List;

import util.MyNode;

public class QueryCityResponseSerializer {
	public static QueryCityResponse parseChildElement(
			QueryCityResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// A given response is filled in place; null leads to a new one.
		if (objEntity == null)
			objEntity = new QueryCityResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			if (myNode
					.equalsName("CityList")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				// The nested call gets null so it creates the list itself, and the common
				// namespace in which the list's contents are parsed.
				objEntity
						.setCityList(CityListSerializer
								.parseChildElement(
										null,
										"CityList",
										myNode,
										"http://www.eltevo.com/smartbox/common"));
			}
		}
		return objEntity;
	}

}
