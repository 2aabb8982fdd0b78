/*
 * Fetches status for a set of user ids and hands the result to the listener given with the
 * request. asyncGetUserStatus sends the query with the listener attached, and the reply returns
 * through requestHandler. That handler passes it on only when a listener is present, the result
 * code is 0 and the request is a status query.
 */
package com.eltevo.smartbox.service.impl;

import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.aidl.UserStatusListener;
import com.eltevo.smartbox.common.UserStatusList;
import com.eltevo.smartbox.conversion.TypeConversion;
import com.eltevo.smartbox.request.GetUserStatusRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.GetUserStatusResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.service.ServiceContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StatusService extends BaseService
{

	private Set<UserStatusListener> userStatusListeners = new CopyOnWriteArraySet<UserStatusListener>();

	private Map<String, UserStatus> userstatusMap = new HashMap<String, UserStatus>();

	public StatusService(ServiceContext serviceContext)
	{
		super(serviceContext);
	}

	private void onReceiveUserStatusChangeResponse(Request request, Response response, int result, Object binder,
			Object tag)
	{
		GetUserStatusResponse getUserStatusResponse = (GetUserStatusResponse) response;
		UserStatusList usList = getUserStatusResponse.getUserStatusList();
		com.eltevo.smartbox.common.UserStatus[] usStatus = usList.getUserStatus();
		// Status objects from the response are converted to the aidl UserStatus type before the
		// listener receives them.
		UserStatus[] uss = TypeConversion.toUserStatus(usStatus);
		UserStatusListener listener = (UserStatusListener) binder;
		if (listener != null)
		{
			try
			{
				// Any exception thrown by the listener is caught here and does not reach
				// requestHandler.
				listener.onStatus(uss);
			}
			catch (Exception e)
			{
			}
		}
	}

	public void asyncGetUserStatus(String[] uids, UserStatusListener listener)
	{
		GetUserStatusRequest getUserStatusRequest = new GetUserStatusRequest();
		getUserStatusRequest.setUserUid(uids);
		// The listener travels as the binder argument and comes back in requestHandler, where it
		// is cast back to UserStatusListener.
		asyncSendReq(getUserStatusRequest, listener, false);
	}

	@Override
	protected void requestHandler(Request request, Response response, int result, Object binder, Object tag)
	{
		// Nonzero results and other request types are dropped without notifying anyone.
		if (binder != null)
			if (result == 0 && request instanceof GetUserStatusRequest)
				onReceiveUserStatusChangeResponse(request, response, result, binder, tag);
	}

}
