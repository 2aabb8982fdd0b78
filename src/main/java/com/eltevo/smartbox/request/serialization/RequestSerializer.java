package com.eltevo.smartbox.request.serialization;

import com.eltevo.hpmobile.OfChatLogHistoryRequest;
import com.eltevo.hpmobile.OfChatLogListRequest;
import com.eltevo.hpmobile.serialization.OfChatLogHistoryRequestSerializer;
import com.eltevo.hpmobile.serialization.OfChatLogListRequestSerializer;
import com.eltevo.mbgl.notice.NewInfoListRequest;
import com.eltevo.mbgl.notice.NewInfoQueryRequest;
import com.eltevo.mbgl.notice.NewInfoReadRequest;
import com.eltevo.mbgl.notice.serialization.NewInfoListRequestSerializer;
import com.eltevo.mbgl.notice.serialization.NewInfoQueryRequestSerializer;
import com.eltevo.mbgl.notice.serialization.NewInfoReadRequestSerializer;
import com.eltevo.smartbox.request.AddFileStoreRequest;
import com.eltevo.smartbox.request.AddFriendGroupRequest;
import com.eltevo.smartbox.request.AddFriendsRequest;
import com.eltevo.smartbox.request.ApplyDeviceBindRequest;
import com.eltevo.smartbox.request.ChangeFileNameRequest;
import com.eltevo.smartbox.request.ChangePwdRequest;
import com.eltevo.smartbox.request.ChangeSignatureRequest;
import com.eltevo.smartbox.request.ChangeUserInfoRequest;
import com.eltevo.smartbox.request.CheckPermissionRequest;
import com.eltevo.smartbox.request.FinishOfflineFileRequest;
import com.eltevo.smartbox.request.FriendInviteRequest;
import com.eltevo.smartbox.request.GetActionSeqRequest;
import com.eltevo.smartbox.request.GetAllFriendsRequest;
import com.eltevo.smartbox.request.GetAndroidAppRequest;
import com.eltevo.smartbox.request.GetAndroidImageRequest;
import com.eltevo.smartbox.request.GetAppCountRequest;
import com.eltevo.smartbox.request.GetAppDownloadRequest;
import com.eltevo.smartbox.request.GetAppInfosRequest;
import com.eltevo.smartbox.request.GetContactsByContactCodesRequest;
import com.eltevo.smartbox.request.GetDefaultIconCodesRequest;
import com.eltevo.smartbox.request.GetFriendByGroupRequest;
import com.eltevo.smartbox.request.GetFriendByUidRequest;
import com.eltevo.smartbox.request.GetFriendGroupsRequest;
import com.eltevo.smartbox.request.GetGlobalConfigRequest;
import com.eltevo.smartbox.request.GetIMCacheRequest;
import com.eltevo.smartbox.request.GetIconRequest;
import com.eltevo.smartbox.request.GetImageRequest;
import com.eltevo.smartbox.request.GetLaunchPadRequest;
import com.eltevo.smartbox.request.GetMapUserRequest;
import com.eltevo.smartbox.request.GetOfflineFileRequest;
import com.eltevo.smartbox.request.GetPersonalSysConfigRequest;
import com.eltevo.smartbox.request.GetPluginConfigRequest;
import com.eltevo.smartbox.request.GetPluginIconRequest;
import com.eltevo.smartbox.request.GetSelfAppRequest;
import com.eltevo.smartbox.request.GetTokenRequest;
import com.eltevo.smartbox.request.GetTokenUrlRequest;
import com.eltevo.smartbox.request.GetUpdateInfoRequest;
import com.eltevo.smartbox.request.GetUserInfoRequest;
import com.eltevo.smartbox.request.GetUserSignatureRequest;
import com.eltevo.smartbox.request.GetUserStatusRequest;
import com.eltevo.smartbox.request.GetUsingIconRequest;
import com.eltevo.smartbox.request.IncreaseAppUsageCountRequest;
import com.eltevo.smartbox.request.LogSendRequest;
import com.eltevo.smartbox.request.ModFriendGroupRequest;
import com.eltevo.smartbox.request.ModFriendRequest;
import com.eltevo.smartbox.request.MoveFriendsToGroup2Request;
import com.eltevo.smartbox.request.MoveFriendsToGroupRequest;
import com.eltevo.smartbox.request.QueryCityRequest;
import com.eltevo.smartbox.request.QueryFileStoreRequest;
import com.eltevo.smartbox.request.QueryLastestWeatherRequest;
import com.eltevo.smartbox.request.QueryWeatherRequest;
import com.eltevo.smartbox.request.RegSubscribeRequest;
import com.eltevo.smartbox.request.RemoveFileStoreRequest;
import com.eltevo.smartbox.request.RemoveFriendGroupRequest;
import com.eltevo.smartbox.request.RemoveFriendsFromGroupRequest;
import com.eltevo.smartbox.request.RemoveFriendsRequest;
import com.eltevo.smartbox.request.RemovePersonalSysConfigRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.SendIMCacheRequest;
import com.eltevo.smartbox.request.SendOfflineFileRequest;
import com.eltevo.smartbox.request.SendSystemInfoRequest;
import com.eltevo.smartbox.request.SetActionSeqRequest;
import com.eltevo.smartbox.request.SetAppEnableRequest;
import com.eltevo.smartbox.request.SetIconRequest;
import com.eltevo.smartbox.request.SetPersonalSysConfigRequest;
import com.eltevo.smartbox.request.SetSelfAppRequest;
import com.eltevo.smartbox.request.SetSelfStatusRequest;
import com.eltevo.smartbox.request.SignInRequest;
import com.eltevo.smartbox.request.SignOutRequest;
import com.eltevo.smartbox.request.SubmitFeedbackRequest;
import com.eltevo.smartbox.request.VerifyUserRequest;
import com.eltevo.smartbox.request.android.QueryHomeAppRequest;
import com.eltevo.smartbox.request.android.QueryInstallAppRequest;
import com.eltevo.smartbox.request.android.QuerySystemInfoRequest;
import com.eltevo.smartbox.request.android.SetInstalledAppRequest;
import com.eltevo.smartbox.request.android.serialization.QueryHomeAppRequestSerializer;
import com.eltevo.smartbox.request.android.serialization.QueryInstallAppRequestSerializer;
import com.eltevo.smartbox.request.android.serialization.QuerySystemInfoRequestSerializer;
import com.eltevo.smartbox.request.android.serialization.SetInstalledAppRequestSerializer;
import com.eltevo.smartbox.xtbg.GetContactCategorysRequest;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryRequest;
import com.eltevo.smartbox.xtbg.GetContactGroupsByParentGroupRequest;
import com.eltevo.smartbox.xtbg.GetContactRequest;
import com.eltevo.smartbox.xtbg.GetContactsRequest;
import com.eltevo.smartbox.xtbg.QueryContactRequest;
import com.eltevo.smartbox.xtbg.serialization.GetContactCategorysRequestSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactGroupsByCategoryRequestSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactGroupsByParentGroupRequestSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactRequestSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactsRequestSerializer;
import com.eltevo.smartbox.xtbg.serialization.QueryContactRequestSerializer;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import util.MyNode;

//RequestSerializer
public class RequestSerializer {

	// add elements
	public static void AppendChildElement(Document doc, Request request,
			Element requestElement, Class derivedType) {

		// Writes the base Request fields first, then the subtype's own fields. Child order is
		// fixed: Handle, Method, Option, Arguments, then the subtype elements. A null field
		// produces no element at all, not an empty one. The variable element is reused, but each
		// createElementNS call returns a fresh node.
		Element element = null;

		// Add property 'handle' when not null
		if (request.getHandle() != null) {
			// This element's namespace is always the fixed smartbox request URI, whatever
			// namespace the root element received from the Handle.
			element = doc.createElementNS(
					"http://www.eltevo.com/smartbox/request", "req:Handle");
			// The null check above means the concatenation never yields the text "null". A
			// non-string value is written through its toString, so a value printing as 42 becomes
			// the text 42.
			element.setTextContent("" + request.getHandle());
			requestElement.appendChild(element);
		}

		// Add property 'method' when not null
		if (request.getMethod() != null) {
			element = doc.createElementNS(
					"http://www.eltevo.com/smartbox/request", "req:Method");
			element.setTextContent("" + request.getMethod());
			requestElement.appendChild(element);
		}

		// Add property 'option' when not null
		if (request.getOption() != null) {
			element = doc.createElementNS(
					"http://www.eltevo.com/smartbox/request", "req:Option");
			element.setTextContent("" + request.getOption());
			requestElement.appendChild(element);
		}

		// Add property 'arguments' when not null
		if (request.getArguments() != null) {
			// Arguments goes in as a single text node. If it contains markup, the output escapes
			// it rather than embedding it as elements.
			element = doc.createElementNS(
					"http://www.eltevo.com/smartbox/request",
					"req:Arguments");
			element.setTextContent("" + request.getArguments());
			requestElement.appendChild(element);
		}

		// Process child class elements
		Class requestClass = request.getClass();

		// Dispatch compares exact classes, not instanceof. A subclass of a listed request, or any
		// unlisted class, matches no branch and gets only the four common elements, with no
		// xsi:type. No class appears twice, so branch order carries no meaning, and a new request
		// type needs its own branch. From AppendRootElement derivedType is null, and equals(null)
		// is false, so a top-level request always gets xsi:type. The type name is the Java simple
		// class name, so renaming a request class changes the name sent on the wire.
		if (requestClass.equals(GetActionSeqRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			// Subtype elements are appended after the four common ones, so they always follow them
			// in child order. The nested serializer receives null as its derivedType.
			GetActionSeqRequestSerializer.AppendChildElement(doc,
					(GetActionSeqRequest) request, requestElement, null);
		} else if (requestClass.equals(GetAndroidAppRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetAndroidAppRequestSerializer.AppendChildElement(doc,
					(GetAndroidAppRequest) request, requestElement, null);
		} else if (requestClass.equals(GetAndroidImageRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetAndroidImageRequestSerializer.AppendChildElement(doc,
					(GetAndroidImageRequest) request, requestElement, null);
		} else if (requestClass.equals(GetSelfAppRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetSelfAppRequestSerializer.AppendChildElement(doc,
					(GetSelfAppRequest) request, requestElement, null);
		} else if (requestClass.equals(QueryHomeAppRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:and",
						"http://www.eltevo.com/smartbox/request/android");

			// xsi:type holds a QName inside attribute text, and namespace fixup on output does not
			// look inside attribute values, so the "and" prefix has to be declared by hand. The
			// xmlns name must use the reserved xmlns namespace URI, or DOM rejects it with a
			// NAMESPACE_ERR. The declaration is skipped when derivedType equals this class, but
			// xsi:type is written in every case. A caller that passes this class as derivedType
			// must therefore have "and" declared on an ancestor element.
			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"and:" + request.getClass().getSimpleName());
			QueryHomeAppRequestSerializer.AppendChildElement(doc,
					(QueryHomeAppRequest) request, requestElement, null);
		} else if (requestClass.equals(QueryInstallAppRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:and",
						"http://www.eltevo.com/smartbox/request/android");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"and:" + request.getClass().getSimpleName());
			QueryInstallAppRequestSerializer.AppendChildElement(doc,
					(QueryInstallAppRequest) request, requestElement, null);
		} else if (requestClass.equals(QuerySystemInfoRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:and",
						"http://www.eltevo.com/smartbox/request/android");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"and:" + request.getClass().getSimpleName());
			QuerySystemInfoRequestSerializer.AppendChildElement(doc,
					(QuerySystemInfoRequest) request, requestElement, null);
		} else if (requestClass.equals(SetActionSeqRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SetActionSeqRequestSerializer.AppendChildElement(doc,
					(SetActionSeqRequest) request, requestElement, null);
		} else if (requestClass.equals(SetAppEnableRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SetAppEnableRequestSerializer.AppendChildElement(doc,
					(SetAppEnableRequest) request, requestElement, null);
		} else if (requestClass.equals(SetInstalledAppRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:and",
						"http://www.eltevo.com/smartbox/request/android");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"and:" + request.getClass().getSimpleName());
			SetInstalledAppRequestSerializer.AppendChildElement(doc,
					(SetInstalledAppRequest) request, requestElement, null);
		} else if (requestClass.equals(SetSelfAppRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SetSelfAppRequestSerializer.AppendChildElement(doc,
					(SetSelfAppRequest) request, requestElement, null);
		} else if (requestClass.equals(IncreaseAppUsageCountRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			IncreaseAppUsageCountRequestSerializer.AppendChildElement(doc,
					(IncreaseAppUsageCountRequest) request, requestElement,
					null);
		} else if (requestClass.equals(GetGlobalConfigRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetGlobalConfigRequestSerializer.AppendChildElement(doc,
					(GetGlobalConfigRequest) request, requestElement, null);
		} else if (requestClass.equals(GetPluginConfigRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetPluginConfigRequestSerializer.AppendChildElement(doc,
					(GetPluginConfigRequest) request, requestElement, null);
		} else if (requestClass.equals(GetPluginIconRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetPluginIconRequestSerializer.AppendChildElement(doc,
					(GetPluginIconRequest) request, requestElement, null);
		} else if (requestClass.equals(GetUpdateInfoRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetUpdateInfoRequestSerializer.AppendChildElement(doc,
					(GetUpdateInfoRequest) request, requestElement, null);
		} else if (requestClass.equals(AddFriendGroupRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			AddFriendGroupRequestSerializer.AppendChildElement(doc,
					(AddFriendGroupRequest) request, requestElement, null);
		} else if (requestClass.equals(AddFriendsRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			AddFriendsRequestSerializer.AppendChildElement(doc,
					(AddFriendsRequest) request, requestElement, null);
		} else if (requestClass.equals(FriendInviteRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			FriendInviteRequestSerializer.AppendChildElement(doc,
					(FriendInviteRequest) request, requestElement, null);
		} else if (requestClass.equals(GetAllFriendsRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetAllFriendsRequestSerializer.AppendChildElement(doc,
					(GetAllFriendsRequest) request, requestElement, null);
		} else if (requestClass.equals(GetContactRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:xtb", "http://www.eltevo.com/smartbox/xtbg");

			// Same pattern as the android branches, with "xtb" bound to the xtbg namespace. A
			// caller passing this class as derivedType must have "xtb" declared higher up.
			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"xtb:" + request.getClass().getSimpleName());

			GetContactRequestSerializer.AppendChildElement(doc,
					(GetContactRequest) request, requestElement, null);
		} else if (requestClass.equals(GetContactCategorysRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:xtb", "http://www.eltevo.com/smartbox/xtbg");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"xtb:" + request.getClass().getSimpleName());

			GetContactCategorysRequestSerializer.AppendChildElement(doc,
					(GetContactCategorysRequest) request, requestElement, null);
		} else if (requestClass.equals(GetContactGroupsByCategoryRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:xtb", "http://www.eltevo.com/smartbox/xtbg");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"xtb:" + request.getClass().getSimpleName());

			GetContactGroupsByCategoryRequestSerializer.AppendChildElement(doc,
					(GetContactGroupsByCategoryRequest) request, requestElement, null);
		} else if (requestClass
				.equals(GetContactGroupsByParentGroupRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:xtb", "http://www.eltevo.com/smartbox/xtbg");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"xtb:" + request.getClass().getSimpleName());

			GetContactGroupsByParentGroupRequestSerializer.AppendChildElement(
					doc, (GetContactGroupsByParentGroupRequest) request, requestElement,
					null);
		} else if (requestClass.equals(GetContactsRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:xtb", "http://www.eltevo.com/smartbox/xtbg");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"xtb:" + request.getClass().getSimpleName());

			GetContactsRequestSerializer.AppendChildElement(doc,
					(GetContactsRequest) request, requestElement, null);
		} else if (requestClass.equals(GetContactsByContactCodesRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			// This class lives in the request package, so it takes the "req:" prefix, unlike the
			// neighbouring contact requests that use "xtb:".
			GetContactsByContactCodesRequestSerializer.AppendChildElement(doc,
					(GetContactsByContactCodesRequest) request, requestElement, null);
		} else if (requestClass.equals(GetFriendByGroupRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetFriendByGroupRequestSerializer.AppendChildElement(doc,
					(GetFriendByGroupRequest) request, requestElement, null);
		} else if (requestClass.equals(GetFriendByUidRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetFriendByUidRequestSerializer.AppendChildElement(doc,
					(GetFriendByUidRequest) request, requestElement, null);
		} else if (requestClass.equals(GetFriendGroupsRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetFriendGroupsRequestSerializer.AppendChildElement(doc,
					(GetFriendGroupsRequest) request, requestElement, null);
		} else if (requestClass.equals(GetIMCacheRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetIMCacheRequestSerializer.AppendChildElement(doc,
					(GetIMCacheRequest) request, requestElement, null);
		} else if (requestClass.equals(SendIMCacheRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SendIMCacheRequestSerializer.AppendChildElement(doc,
					(SendIMCacheRequest) request, requestElement, null);
		} else if (requestClass.equals(ModFriendRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			ModFriendRequestSerializer.AppendChildElement(doc,
					(ModFriendRequest) request, requestElement, null);
		} else if (requestClass.equals(ModFriendGroupRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			ModFriendGroupRequestSerializer.AppendChildElement(doc,
					(ModFriendGroupRequest) request, requestElement, null);
		} else if (requestClass.equals(MoveFriendsToGroupRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			MoveFriendsToGroupRequestSerializer.AppendChildElement(doc,
					(MoveFriendsToGroupRequest) request, requestElement, null);
		} else if (requestClass.equals(MoveFriendsToGroup2Request.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			MoveFriendsToGroup2RequestSerializer.AppendChildElement(doc,
					(MoveFriendsToGroup2Request) request, requestElement, null);
		} else if (requestClass.equals(FinishOfflineFileRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			FinishOfflineFileRequestSerializer.AppendChildElement(doc,
					(FinishOfflineFileRequest) request, requestElement, null);
		} else if (requestClass.equals(GetOfflineFileRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetOfflineFileRequestSerializer.AppendChildElement(doc,
					(GetOfflineFileRequest) request, requestElement, null);
		} else if (requestClass.equals(SendOfflineFileRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SendOfflineFileRequestSerializer.AppendChildElement(doc,
					(SendOfflineFileRequest) request, requestElement, null);
		} else if (requestClass.equals(QueryContactRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:xtb", "http://www.eltevo.com/smartbox/xtbg");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"xtb:" + request.getClass().getSimpleName());

			// QueryContactRequest sits among "req:" branches but belongs to the xtbg namespace. It
			// follows the xtb pattern: declare the prefix only when derivedType differs, then
			// always write xsi:type.
			QueryContactRequestSerializer.AppendChildElement(doc,
					(QueryContactRequest) request, requestElement, null);
		} else if (requestClass.equals(RemoveFriendGroupRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			RemoveFriendGroupRequestSerializer.AppendChildElement(doc,
					(RemoveFriendGroupRequest) request, requestElement, null);
		} else if (requestClass.equals(RemoveFriendsRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			RemoveFriendsRequestSerializer.AppendChildElement(doc,
					(RemoveFriendsRequest) request, requestElement, null);
		} else if (requestClass.equals(RemoveFriendsFromGroupRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			RemoveFriendsFromGroupRequestSerializer.AppendChildElement(doc,
					(RemoveFriendsFromGroupRequest) request, requestElement, null);
		} else if (requestClass.equals(GetUserSignatureRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetUserSignatureRequestSerializer.AppendChildElement(doc,
					(GetUserSignatureRequest) request, requestElement, null);
		} else if (requestClass.equals(GetUserStatusRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetUserStatusRequestSerializer.AppendChildElement(doc,
					(GetUserStatusRequest) request, requestElement, null);
		} else if (requestClass.equals(SubmitFeedbackRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SubmitFeedbackRequestSerializer.AppendChildElement(doc,
					(SubmitFeedbackRequest) request, requestElement, null);
		} else if (requestClass.equals(AddFileStoreRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			AddFileStoreRequestSerializer.AppendChildElement(doc,
					(AddFileStoreRequest) request, requestElement, null);
		} else if (requestClass.equals(ChangeFileNameRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			ChangeFileNameRequestSerializer.AppendChildElement(doc,
					(ChangeFileNameRequest) request, requestElement, null);
		} else if (requestClass.equals(QueryFileStoreRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			QueryFileStoreRequestSerializer.AppendChildElement(doc,
					(QueryFileStoreRequest) request, requestElement, null);
		} else if (requestClass.equals(RemoveFileStoreRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			RemoveFileStoreRequestSerializer.AppendChildElement(doc,
					(RemoveFileStoreRequest) request, requestElement, null);
		} else if (requestClass.equals(ApplyDeviceBindRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			ApplyDeviceBindRequestSerializer.AppendChildElement(doc,
					(ApplyDeviceBindRequest) request, requestElement, null);
		} else if (requestClass.equals(SignInRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SignInRequestSerializer.AppendChildElement(doc,
					(SignInRequest) request, requestElement, null);
		} else if (requestClass.equals(SignOutRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SignOutRequestSerializer.AppendChildElement(doc,
					(SignOutRequest) request, requestElement, null);
		} else if (requestClass.equals(VerifyUserRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			VerifyUserRequestSerializer.AppendChildElement(doc,
					(VerifyUserRequest) request, requestElement, null);
		} else if (requestClass.equals(LogSendRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			LogSendRequestSerializer.AppendChildElement(doc,
					(LogSendRequest) request, requestElement, null);
		} else if (requestClass.equals(SendSystemInfoRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SendSystemInfoRequestSerializer.AppendChildElement(doc,
					(SendSystemInfoRequest) request, requestElement, null);
		} else if (requestClass.equals(NewInfoListRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:not", "http://www.eltevo.com/mbgl/Notice");

			// "not" is bound to the Notice namespace. Namespace URIs compare case-sensitively, so
			// the capital N in "Notice" is part of the identifier.
			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"not:" + request.getClass().getSimpleName());

			NewInfoListRequestSerializer.AppendChildElement(doc,
					(NewInfoListRequest) request, requestElement, null);
		} else if (requestClass.equals(NewInfoQueryRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:not", "http://www.eltevo.com/mbgl/Notice");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"not:" + request.getClass().getSimpleName());

			NewInfoQueryRequestSerializer.AppendChildElement(doc,
					(NewInfoQueryRequest) request, requestElement, null);
		} else if (requestClass.equals(NewInfoReadRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:not", "http://www.eltevo.com/mbgl/Notice");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"not:" + request.getClass().getSimpleName());

			NewInfoReadRequestSerializer.AppendChildElement(doc,
					(NewInfoReadRequest) request, requestElement, null);
		} else if (requestClass.equals(RegSubscribeRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			RegSubscribeRequestSerializer.AppendChildElement(doc,
					(RegSubscribeRequest) request, requestElement, null);
		} else if (requestClass.equals(OfChatLogHistoryRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:hpm", "http://www.eltevo.com/HpMobile");

			// "hpm" is bound to the HpMobile namespace, following the same rule: the declaration
			// is conditional, but xsi:type is always written.
			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"hpm:" + request.getClass().getSimpleName());

			OfChatLogHistoryRequestSerializer.AppendChildElement(doc,
					(OfChatLogHistoryRequest) request, requestElement, null);
		} else if (requestClass.equals(OfChatLogListRequest.class)) {
			// Declare the namespace prefix when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/",
						"xmlns:hpm", "http://www.eltevo.com/HpMobile");

			requestElement.setAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
					"hpm:" + request.getClass().getSimpleName());

			OfChatLogListRequestSerializer.AppendChildElement(doc,
					(OfChatLogListRequest) request, requestElement, null);
		} else if (requestClass.equals(ChangePwdRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			ChangePwdRequestSerializer.AppendChildElement(doc,
					(ChangePwdRequest) request, requestElement, null);
		} else if (requestClass.equals(ChangeSignatureRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			ChangeSignatureRequestSerializer.AppendChildElement(doc,
					(ChangeSignatureRequest) request, requestElement, null);
		} else if (requestClass.equals(ChangeUserInfoRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			ChangeUserInfoRequestSerializer.AppendChildElement(doc,
					(ChangeUserInfoRequest) request, requestElement, null);
		} else if (requestClass.equals(GetUserInfoRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetUserInfoRequestSerializer.AppendChildElement(doc,
					(GetUserInfoRequest) request, requestElement, null);
		} else if (requestClass.equals(GetDefaultIconCodesRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetDefaultIconCodesRequestSerializer.AppendChildElement(doc,
					(GetDefaultIconCodesRequest) request, requestElement, null);
		} else if (requestClass.equals(GetIconRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetIconRequestSerializer.AppendChildElement(doc,
					(GetIconRequest) request, requestElement, null);
		} else if (requestClass.equals(GetUsingIconRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetUsingIconRequestSerializer.AppendChildElement(doc,
					(GetUsingIconRequest) request, requestElement, null);
		} else if (requestClass.equals(SetIconRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SetIconRequestSerializer.AppendChildElement(doc,
					(SetIconRequest) request, requestElement, null);
		} else if (requestClass.equals(GetPersonalSysConfigRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetPersonalSysConfigRequestSerializer.AppendChildElement(doc,
					(GetPersonalSysConfigRequest) request, requestElement, null);
		} else if (requestClass.equals(RemovePersonalSysConfigRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			RemovePersonalSysConfigRequestSerializer.AppendChildElement(doc,
					(RemovePersonalSysConfigRequest) request, requestElement, null);
		} else if (requestClass.equals(SetPersonalSysConfigRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SetPersonalSysConfigRequestSerializer.AppendChildElement(doc,
					(SetPersonalSysConfigRequest) request, requestElement, null);
		} else if (requestClass.equals(SetSelfStatusRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			SetSelfStatusRequestSerializer.AppendChildElement(doc,
					(SetSelfStatusRequest) request, requestElement, null);
		} else if (requestClass.equals(CheckPermissionRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			CheckPermissionRequestSerializer.AppendChildElement(doc,
					(CheckPermissionRequest) request, requestElement, null);
		} else if (requestClass.equals(GetAppInfosRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetAppInfosRequestSerializer.AppendChildElement(doc,
					(GetAppInfosRequest) request, requestElement, null);
		} else if (requestClass.equals(GetMapUserRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetMapUserRequestSerializer.AppendChildElement(doc,
					(GetMapUserRequest) request, requestElement, null);
		} else if (requestClass.equals(GetTokenRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetTokenRequestSerializer.AppendChildElement(doc,
					(GetTokenRequest) request, requestElement, null);
		} else if (requestClass.equals(GetTokenUrlRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetTokenUrlRequestSerializer.AppendChildElement(doc,
					(GetTokenUrlRequest) request, requestElement, null);
		} else if (requestClass.equals(GetAppCountRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetAppCountRequestSerializer.AppendChildElement(doc,
					(GetAppCountRequest) request, requestElement, null);
		} else if (requestClass.equals(GetAppDownloadRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetAppDownloadRequestSerializer.AppendChildElement(doc,
					(GetAppDownloadRequest) request, requestElement, null);
		} else if (requestClass.equals(GetImageRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement
						.setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type",
								"req:" + request.getClass().getSimpleName());

			GetImageRequestSerializer.AppendChildElement(doc,
					(GetImageRequest) request, requestElement, null);
		} else if(requestClass.equals(GetLaunchPadRequest.class)){
			//Set xsi:type when current class and derivedType class is unequal
			if(!requestClass.equals(derivedType))
				requestElement.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "req:" + request.getClass().getSimpleName());
			
			GetLaunchPadRequestSerializer.AppendChildElement(doc, (GetLaunchPadRequest) request, requestElement, null);	
		} else if (requestClass.equals(QueryCityRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS(
						"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
						"req:" + request.getClass().getSimpleName());

			QueryCityRequestSerializer.AppendChildElement(doc,
					(QueryCityRequest) request, requestElement, null);
		} else if (requestClass.equals(QueryLastestWeatherRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS(
						"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
						"req:" + request.getClass().getSimpleName());

			QueryLastestWeatherRequestSerializer.AppendChildElement(doc,
					(QueryLastestWeatherRequest) request, requestElement, null);
		} else if (requestClass.equals(QueryWeatherRequest.class)) {
			// Set xsi:type when current class and derivedType class is unequal
			if (!requestClass.equals(derivedType))
				requestElement.setAttributeNS(
						"http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
						"req:" + request.getClass().getSimpleName());

			QueryWeatherRequestSerializer.AppendChildElement(doc,
					(QueryWeatherRequest) request, requestElement, null);
		}

	}

	// Generate XML Document Object Model
	public static void AppendRootElement(Document doc, Request request) {
		// The default namespace is replaced only by a Handle that is non-null and non-empty; an
		// empty Handle keeps the smartbox request URI. AppendChildElement still writes the same
		// Handle as a req:Handle child, because that check tests only for null.
		String namespaceURI = "http://www.eltevo.com/smartbox/request";
		if (request.getHandle() != null && !request.getHandle().equals(""))
			namespaceURI = request.getHandle();

		// The prefix req is bound to namespaceURI on this element. When a non-empty Handle
		// replaces the default, every "req:" xsi:type value written by AppendChildElement resolves
		// against the Handle's URI, not the smartbox request namespace. Those type values are
		// plain strings that are never rewritten, so changing the prefix here breaks all of them.
		Element element = doc.createElementNS(namespaceURI, "req:Request");

		// Children are filled in before the root is attached. A Document accepts only one document
		// element, so calling this twice on the same Document throws a DOMException.
		AppendChildElement(doc, request, element, null);
		doc.appendChild(element);
	}

	// Serialize Document Object Model to XML Document
	public static String serialize(Request request) {
		// Builds a fresh DOM for the request and writes it out as a string. If the transform
		// throws, the exception is only printed and null is returned.
		Document doc = null;

		String serializeXML = null;

		// The factory is not namespace-aware, but that setting only affects parsing.
		// createElementNS on a new document keeps namespace URIs and prefixes regardless.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();// 创建DocumentBuilderFactory实例
		DocumentBuilder documentBuilder = null;// 声明一个空对象

		try {
			documentBuilder = factory.newDocumentBuilder();// 通过工厂创建DocumentBuilder的实例
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// 创建document对象
		doc = documentBuilder.newDocument();

		AppendRootElement(doc, request);

		// serialize to XML string
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer aTransformer = null;
		try {
			// newTransformer() without a stylesheet gives an identity transform, which copies the
			// DOM to the output unchanged.
			aTransformer = tFactory.newTransformer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A StringWriter keeps the output as characters, so no encoding step happens here.
		StringWriter writer = new StringWriter();

		// With the declaration omitted, the string starts directly at the req:Request element and
		// carries no encoding label, so a receiver that needs bytes must choose the encoding
		// itself. Indentation is off by default, so no whitespace is inserted between elements.
		aTransformer.setOutputProperty("omit-xml-declaration", "yes");

		try {
			aTransformer.transform(new DOMSource(doc),				
					new StreamResult(writer));
			// This line is reached only after transform succeeds. On failure serializeXML stays
			// null, and that null is returned.
			serializeXML = writer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return serializeXML;
	}

	/**
	 * Parses a request document and reads its xsi:type. Any exception, including one from
	 * malformed XML or a null argument, is printed and caught, and control goes on to the final
	 * return.
	 */
	public static Request unSerialize(String requestDoc) {
		Request result = null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// This must stay on. Without namespace awareness, attributes carry no local name or
			// namespace URI, and the getNamedItemNS lookup for xsi:type finds nothing.
			factory.setNamespaceAware(true);
			// Refuse DTDs and external entities in incoming documents
			try {
				// This feature name is specific to the Xerces parser. If the parser does not
				// support it, the exception is printed and parsing continues without the feature.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			// Entity references are kept as reference nodes instead of being replaced by their
			// text; predefined entities such as &amp; are still resolved. With DOCTYPE refused, no
			// other entities can be declared, so this setting matters mainly where the feature
			// above is unavailable.
			factory.setExpandEntityReferences(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			// getBytes() encodes with the platform default charset. The parser takes the encoding
			// from the bytes and any XML declaration, falling back to UTF-8. Non-ASCII text parses
			// as written only when the two agree.
			Document doc = builder.parse(new ByteArrayInputStream(requestDoc.getBytes()));

			Element root = doc.getDocumentElement();
			// This is the same element as root. Its attribute map also lists any xmlns
			// declarations, as attributes in the xmlns namespace.
			NamedNodeMap rootNodeMap = doc.getDocumentElement()
					.getAttributes();

			// The lookup matches by namespace URI and local name, so any prefix bound to the
			// XMLSchema-instance namespace is found, not only "xsi". A root without this attribute
			// yields null, and getNodeValue below then throws; the outer catch absorbs that
			// exception.
			Node typeNode = rootNodeMap.getNamedItemNS(
					"http://www.w3.org/2001/XMLSchema-instance", "type");
			String typeStr = typeNode.getNodeValue();
			// Example: "req:GetTokenRequest" splits into ["req", "GetTokenRequest"], giving
			// typeName "GetTokenRequest". An unprefixed "GetTokenRequest" is taken whole. With two
			// colons only the second part is kept, so "a:b:c" gives "b". The prefix is dropped
			// without being resolved, so the same local name from two namespaces is not told
			// apart.
			String[] type = typeStr.split("\\:");
			String typeName = null;
			if (type.length > 1) {
				typeName = type[1];
			} else {
				typeName = typeStr;
			}
			MyNode myNode = new MyNode(root);
			String jiedianName = myNode.getName();

			System.out.println("typeName=" + typeName);
			System.out.println("jiedianName=" + jiedianName);
			System.out.println("The root element is:"
					+ doc.getDocumentElement().getNodeName());

			if (myNode.equalsName("Request")) {
				if (myNode
						.equalsNameSpace("http://www.eltevo.com/smartbox/request")) {

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

}
