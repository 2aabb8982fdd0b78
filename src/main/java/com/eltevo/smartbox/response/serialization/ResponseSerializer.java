/*
 * Turns XML text into Response objects and Response objects into XML text. unSerialize parses the
 * string namespace-aware and takes the local part of the root's xsi:type attribute. If the root is
 * a Response element in the smartbox response namespace, it passes the root to parseChildElement,
 * which picks the Response subclass by type name and namespace and lets that type's serializer
 * fill it. serialize creates an empty DOM document, lets AppendRootElement populate it and writes
 * it to a string without an XML declaration. All methods are static and share no state, and
 * exceptions caught in unSerialize or in serialize's transform step are printed and yield null.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.hpmobile.OfChatLogHistoryResponse;
import com.eltevo.hpmobile.OfChatLogListResponse;
import com.eltevo.hpmobile.serialization.OfChatLogHistoryResponseSerializer;
import com.eltevo.hpmobile.serialization.OfChatLogListResponseSerializer;
import com.eltevo.mbgl.notice.NewInfoListResponse;
import com.eltevo.mbgl.notice.serialization.NewInfoListResponseSerializer;
import com.eltevo.smartbox.response.AddFriendGroupResponse;
import com.eltevo.smartbox.response.CheckPermissionResponse;
import com.eltevo.smartbox.response.DisconnectEventResponse;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.FileStoreChangedEventResponse;
import com.eltevo.smartbox.response.FriendInviteResponse;
import com.eltevo.smartbox.response.FriendOnlineEventResponse;
import com.eltevo.smartbox.response.GetActionSeqResponse;
import com.eltevo.smartbox.response.GetAllFriendsResponse;
import com.eltevo.smartbox.response.GetAndroidAppResponse;
import com.eltevo.smartbox.response.GetAndroidImageResponse;
import com.eltevo.smartbox.response.GetAppCountResponse;
import com.eltevo.smartbox.response.GetAppDownloadResponse;
import com.eltevo.smartbox.response.GetAppInfosResponse;
import com.eltevo.smartbox.response.GetContactsByContactCodesResponse;
import com.eltevo.smartbox.response.GetDefaultIconCodesResponse;
import com.eltevo.smartbox.response.GetFriendByGroupResponse;
import com.eltevo.smartbox.response.GetFriendByUidResponse;
import com.eltevo.smartbox.response.GetFriendGroupsResponse;
import com.eltevo.smartbox.response.GetGlobalConfigResponse;
import com.eltevo.smartbox.response.GetIMCacheResponse;
import com.eltevo.smartbox.response.GetIconResponse;
import com.eltevo.smartbox.response.GetImageResponse;
import com.eltevo.smartbox.response.GetLaunchPadResponse;
import com.eltevo.smartbox.response.GetMapUserResponse;
import com.eltevo.smartbox.response.GetOfflineFileResponse;
import com.eltevo.smartbox.response.GetPersonalSysConfigResponse;
import com.eltevo.smartbox.response.GetPluginConfigResponse;
import com.eltevo.smartbox.response.GetPluginIconResponse;
import com.eltevo.smartbox.response.GetSelfAppResponse;
import com.eltevo.smartbox.response.GetTokenResponse;
import com.eltevo.smartbox.response.GetTokenUrlResponse;
import com.eltevo.smartbox.response.GetUpdateInfoResponse;
import com.eltevo.smartbox.response.GetUserInfoResponse;
import com.eltevo.smartbox.response.GetUserSignatureResponse;
import com.eltevo.smartbox.response.GetUserStatusResponse;
import com.eltevo.smartbox.response.GetUsingIconResponse;
import com.eltevo.smartbox.response.NewOfflineFileEventResponse;
import com.eltevo.smartbox.response.QueryCityResponse;
import com.eltevo.smartbox.response.QueryLastestWeatherResponse;
import com.eltevo.smartbox.response.QueryWeatherResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.SendOfflineFileResponse;
import com.eltevo.smartbox.response.SetActionSeqResponse;
import com.eltevo.smartbox.response.SetAppEnableResponse;
import com.eltevo.smartbox.response.SetIconResponse;
import com.eltevo.smartbox.response.SetSelfAppResponse;
import com.eltevo.smartbox.response.SignInResponse;
import com.eltevo.smartbox.response.SuccessResponse;
import com.eltevo.smartbox.response.SystemInfoEventResponse;
import com.eltevo.smartbox.response.android.QueryHomeAppResponse;
import com.eltevo.smartbox.response.android.QueryInstallAppResponse;
import com.eltevo.smartbox.response.android.QuerySystemInfoResponse;
import com.eltevo.smartbox.response.android.SetInstalledAppResponse;
import com.eltevo.smartbox.response.android.serialization.QueryHomeAppResponseSerializer;
import com.eltevo.smartbox.response.android.serialization.QueryInstallAppResponseSerializer;
import com.eltevo.smartbox.response.android.serialization.QuerySystemInfoResponseSerializer;
import com.eltevo.smartbox.response.android.serialization.SetInstalledAppResponseSerializer;
import com.eltevo.smartbox.xtbg.GetContactCategorysResponse;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryResponse;
import com.eltevo.smartbox.xtbg.GetContactGroupsByParentGroupResponse;
import com.eltevo.smartbox.xtbg.GetContactResponse;
import com.eltevo.smartbox.xtbg.GetContactsResponse;
import com.eltevo.smartbox.xtbg.QueryContactResponse;
import com.eltevo.smartbox.xtbg.serialization.GetContactCategorysResponseSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactGroupsByCategoryResponseSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactGroupsByParentGroupResponseSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactResponseSerializer;
import com.eltevo.smartbox.xtbg.serialization.GetContactsResponseSerializer;
import com.eltevo.smartbox.xtbg.serialization.QueryContactResponseSerializer;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import util.MyNode;

/**
 * Has only static methods and no fields, so callers need no instance and calls keep nothing here
 * between them.
 */
public class ResponseSerializer {
    /**
     * serialize calls this exactly once, after creating the document and before transforming it,
     * so whatever it appends is the whole output. Its body is empty, so the document is left
     * unchanged.
     */
    public static void AppendRootElement(Document document, Response response) {
    }

    /**
     * Picks the concrete Response subclass by comparing typeName and NameSpace with String.equals,
     * case-sensitively, down a fixed chain. The first branch where both match creates a new
     * instance, passes it with the same node to that type's serializer and returns it. When
     * nothing matches, parentResponse comes back as passed in, which is null when unSerialize
     * calls it. typeName is dereferenced in every branch, so a null typeName throws. A null
     * NameSpace throws only once a name matches, because && skips the namespace test otherwise.
     */
    public static Response parseChildElement(Response parentResponse, String typeName, MyNode child, String NameSpace) {
        // Worked trace: unSerialize reads xsi:type "r:SignInResponse" and keeps "SignInResponse".
        // If the namespace passed in is the smartbox response namespace, this first branch matches
        // and every later test is skipped.
        if (typeName.equals("SignInResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    // The argument is replaced here, so whenever a branch matches, any parentResponse from
		    // the caller is dropped and only the new object is filled and returned.
		    parentResponse = new SignInResponse();
	    	// SignInResponseSerializer and the other unqualified serializers are neither imported
	    	// nor qualified, so by Java's rules they come from this same package. Each takes the
	    	// new object, the type name, the node and the namespace. The cast cannot fail because
	    	// the object was created on the line above.
	    	SignInResponseSerializer.parseChildElement((SignInResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SystemInfoEventResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new SystemInfoEventResponse();
	    	SystemInfoEventResponseSerializer.parseChildElement((SystemInfoEventResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("NewInfoListResponse")&& NameSpace.equals("http://www.eltevo.com/mbgl/Notice")) {
		    // The notice list type is recognised only under its own notice namespace. The same
		    // local name arriving with the smartbox response namespace matches no branch and the
		    // argument is returned unchanged.
		    parentResponse = new com.eltevo.mbgl.notice.NewInfoListResponse();
	    	// The fully qualified names here refer to the same classes that are imported at the
	    	// top, so the short and long spellings are interchangeable.
	    	com.eltevo.mbgl.notice.serialization.NewInfoListResponseSerializer.parseChildElement((com.eltevo.mbgl.notice.NewInfoListResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("OfChatLogHistoryResponse")&& NameSpace.equals("http://www.eltevo.com/HpMobile")) {
		    // Both chat-log types, this one and the list type below, are matched under the
		    // HpMobile namespace rather than the smartbox response namespace.
		    parentResponse = new com.eltevo.hpmobile.OfChatLogHistoryResponse();
	    	com.eltevo.hpmobile.serialization.OfChatLogHistoryResponseSerializer.parseChildElement((com.eltevo.hpmobile.OfChatLogHistoryResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("OfChatLogListResponse")&& NameSpace.equals("http://www.eltevo.com/HpMobile")) {
		    parentResponse = new com.eltevo.hpmobile.OfChatLogListResponse();
	    	com.eltevo.hpmobile.serialization.OfChatLogListResponseSerializer.parseChildElement((com.eltevo.hpmobile.OfChatLogListResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetUserInfoResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetUserInfoResponse();
	    	GetUserInfoResponseSerializer.parseChildElement((GetUserInfoResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetDefaultIconCodesResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetDefaultIconCodesResponse();
	    	GetDefaultIconCodesResponseSerializer.parseChildElement((GetDefaultIconCodesResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetIconResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetIconResponse();
	    	GetIconResponseSerializer.parseChildElement((GetIconResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetUsingIconResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetUsingIconResponse();
	    	GetUsingIconResponseSerializer.parseChildElement((GetUsingIconResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SetIconResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new SetIconResponse();
	    	SetIconResponseSerializer.parseChildElement((SetIconResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetPersonalSysConfigResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetPersonalSysConfigResponse();
	    	GetPersonalSysConfigResponseSerializer.parseChildElement((GetPersonalSysConfigResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("CheckPermissionResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new CheckPermissionResponse();
	    	CheckPermissionResponseSerializer.parseChildElement((CheckPermissionResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetAppInfosResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetAppInfosResponse();
	    	GetAppInfosResponseSerializer.parseChildElement((GetAppInfosResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetMapUserResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetMapUserResponse();
	    	GetMapUserResponseSerializer.parseChildElement((GetMapUserResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetTokenResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetTokenResponse();
	    	GetTokenResponseSerializer.parseChildElement((GetTokenResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetTokenUrlResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetTokenUrlResponse();
	    	GetTokenUrlResponseSerializer.parseChildElement((GetTokenUrlResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SuccessResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new SuccessResponse();
	    	SuccessResponseSerializer.parseChildElement((SuccessResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetAppCountResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetAppCountResponse();
	    	GetAppCountResponseSerializer.parseChildElement((GetAppCountResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetAppDownloadResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetAppDownloadResponse();
	    	GetAppDownloadResponseSerializer.parseChildElement((GetAppDownloadResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetImageResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetImageResponse();
	    	GetImageResponseSerializer.parseChildElement((GetImageResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetLaunchPadResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetLaunchPadResponse();
	    	GetLaunchPadResponseSerializer.parseChildElement((GetLaunchPadResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("QueryCityResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new QueryCityResponse();
	    	QueryCityResponseSerializer.parseChildElement((QueryCityResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("QueryLastestWeatherResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new QueryLastestWeatherResponse();
	    	QueryLastestWeatherResponseSerializer.parseChildElement((QueryLastestWeatherResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("QueryWeatherResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new QueryWeatherResponse();
	    	QueryWeatherResponseSerializer.parseChildElement((QueryWeatherResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetActionSeqResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetActionSeqResponse();
	    	GetActionSeqResponseSerializer.parseChildElement((GetActionSeqResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetAndroidAppResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetAndroidAppResponse();
	    	GetAndroidAppResponseSerializer.parseChildElement((GetAndroidAppResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetAndroidImageResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetAndroidImageResponse();
	    	GetAndroidImageResponseSerializer.parseChildElement((GetAndroidImageResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetSelfAppResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetSelfAppResponse();
	    	GetSelfAppResponseSerializer.parseChildElement((GetSelfAppResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("QueryHomeAppResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response/android")) {
		    // The Android query types need the android namespace, which is the response namespace
		    // with one more path segment. Because equals compares whole strings, a
		    // QueryHomeAppResponse typed under the plain response namespace matches no branch.
		    parentResponse = new QueryHomeAppResponse();
	    	QueryHomeAppResponseSerializer.parseChildElement((QueryHomeAppResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("QueryInstallAppResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response/android")) {
		    parentResponse = new QueryInstallAppResponse();
	    	QueryInstallAppResponseSerializer.parseChildElement((QueryInstallAppResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("QuerySystemInfoResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response/android")) {
		    parentResponse = new QuerySystemInfoResponse();
	    	QuerySystemInfoResponseSerializer.parseChildElement((QuerySystemInfoResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SetActionSeqResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new SetActionSeqResponse();
	    	SetActionSeqResponseSerializer.parseChildElement((SetActionSeqResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SetAppEnableResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new SetAppEnableResponse();
	    	SetAppEnableResponseSerializer.parseChildElement((SetAppEnableResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SetInstalledAppResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response/android")) {
		    // SetInstalledAppResponse needs the android namespace, unlike SetActionSeqResponse and
		    // SetAppEnableResponse next to it, which use the response namespace.
		    parentResponse = new SetInstalledAppResponse();
	    	SetInstalledAppResponseSerializer.parseChildElement((SetInstalledAppResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SetSelfAppResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new SetSelfAppResponse();
	    	SetSelfAppResponseSerializer.parseChildElement((SetSelfAppResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetGlobalConfigResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetGlobalConfigResponse();
	    	GetGlobalConfigResponseSerializer.parseChildElement((GetGlobalConfigResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetPluginConfigResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetPluginConfigResponse();
	    	GetPluginConfigResponseSerializer.parseChildElement((GetPluginConfigResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetPluginIconResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetPluginIconResponse();
	    	GetPluginIconResponseSerializer.parseChildElement((GetPluginIconResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetUpdateInfoResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetUpdateInfoResponse();
	    	GetUpdateInfoResponseSerializer.parseChildElement((GetUpdateInfoResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("AddFriendGroupResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new AddFriendGroupResponse();
	    	AddFriendGroupResponseSerializer.parseChildElement((AddFriendGroupResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("FriendInviteResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new FriendInviteResponse();
	    	FriendInviteResponseSerializer.parseChildElement((FriendInviteResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("FriendOnlineEventResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new FriendOnlineEventResponse();
	    	FriendOnlineEventResponseSerializer.parseChildElement((FriendOnlineEventResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetAllFriendsResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetAllFriendsResponse();
	    	GetAllFriendsResponseSerializer.parseChildElement((GetAllFriendsResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetContactResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/xtbg")) {
		    // The contact types from here through GetContactsResponse, and QueryContactResponse
		    // further down, are matched under the xtbg namespace and come from the xtbg package.
		    parentResponse = new GetContactResponse();
	    	GetContactResponseSerializer.parseChildElement((GetContactResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetContactCategorysResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/xtbg")) {
		    parentResponse = new GetContactCategorysResponse();
	    	GetContactCategorysResponseSerializer.parseChildElement((GetContactCategorysResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetContactGroupsByCategoryResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/xtbg")) {
		    parentResponse = new GetContactGroupsByCategoryResponse();
	    	GetContactGroupsByCategoryResponseSerializer.parseChildElement((GetContactGroupsByCategoryResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetContactGroupsByParentGroupResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/xtbg")) {
		    parentResponse = new GetContactGroupsByParentGroupResponse();
	    	GetContactGroupsByParentGroupResponseSerializer.parseChildElement((GetContactGroupsByParentGroupResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetContactsResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/xtbg")) {
		    parentResponse = new GetContactsResponse();
	    	GetContactsResponseSerializer.parseChildElement((GetContactsResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetContactsByContactCodesResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    // GetContactsByContactCodesResponse is matched under the smartbox response namespace,
		    // not the xtbg namespace its neighbouring contact types use, and it comes from the
		    // response package.
		    parentResponse = new GetContactsByContactCodesResponse();
	    	GetContactsByContactCodesResponseSerializer.parseChildElement((GetContactsByContactCodesResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetFriendByGroupResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetFriendByGroupResponse();
	    	GetFriendByGroupResponseSerializer.parseChildElement((GetFriendByGroupResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetFriendByUidResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetFriendByUidResponse();
	    	GetFriendByUidResponseSerializer.parseChildElement((GetFriendByUidResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetFriendGroupsResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetFriendGroupsResponse();
	    	GetFriendGroupsResponseSerializer.parseChildElement((GetFriendGroupsResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetIMCacheResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetIMCacheResponse();
	    	GetIMCacheResponseSerializer.parseChildElement((GetIMCacheResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetOfflineFileResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetOfflineFileResponse();
	    	GetOfflineFileResponseSerializer.parseChildElement((GetOfflineFileResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("NewOfflineFileEventResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new NewOfflineFileEventResponse();
	    	NewOfflineFileEventResponseSerializer.parseChildElement((NewOfflineFileEventResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("SendOfflineFileResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new SendOfflineFileResponse();
	    	SendOfflineFileResponseSerializer.parseChildElement((SendOfflineFileResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("QueryContactResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/xtbg")) {
		    parentResponse = new QueryContactResponse();
	    	QueryContactResponseSerializer.parseChildElement((QueryContactResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetUserSignatureResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetUserSignatureResponse();
	    	GetUserSignatureResponseSerializer.parseChildElement((GetUserSignatureResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("GetUserStatusResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new GetUserStatusResponse();
	    	GetUserStatusResponseSerializer.parseChildElement((GetUserStatusResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("FailureResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    // FailureResponse sits late in the chain, but order does not change the outcome. No
		    // two branches test the same type name, so at most one can match.
		    parentResponse = new FailureResponse();
	    	FailureResponseSerializer.parseChildElement((FailureResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("FileStoreChangedEventResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new FileStoreChangedEventResponse();
	    	FileStoreChangedEventResponseSerializer.parseChildElement((FileStoreChangedEventResponse)parentResponse,typeName,child,NameSpace);
	    } 
	    else if (typeName.equals("DisconnectEventResponse")&& NameSpace.equals("http://www.eltevo.com/smartbox/response")) {
		    parentResponse = new DisconnectEventResponse();
	    	DisconnectEventResponseSerializer.parseChildElement((DisconnectEventResponse)parentResponse,typeName,child,NameSpace);
	    } 
        // Either the newly filled subclass instance or, when no branch matched, the argument
        // exactly as it came in.
        return parentResponse;
    }


    /**
     * Builds a DOM document, lets AppendRootElement fill it, and writes it through an identity
     * Transformer into a StringWriter. Returns that text, or null when the transform step throws.
     */
    public static String serialize(Response response) {
        // Stays null unless the transform below completes, so a failed transform returns null.
        String xmlString = null;
        // A fresh factory and builder are created on every call, and nothing is cached between
        // calls.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        Document document = builder.newDocument();  //根据DOM树结构，创建要保存的xml文档
        // The document exists before this call, and the transform below writes whatever nodes it
        // holds once the call returns.
        AppendRootElement(document, response);
        TransformerFactory transformerFactory = TransformerFactory.newInstance(); //xml文件转换
        Transformer transformer = null;
        try {
            // newTransformer() without a stylesheet gives the identity transform, which copies the
            // DOM to the result unchanged apart from the output properties set below.
            transformer = transformerFactory.newTransformer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringWriter writer = new StringWriter();//字符串输出源
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");//去掉<?xml version="1.0"...?>模板
        try {
            // DOMSource reads the document and StreamResult sends the characters to the
            // StringWriter, so the whole XML is held in memory as one string.
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            xmlString = writer.toString();//将字符串输出源转换成字符串      
        } catch (Exception e) {
            // A failing transform is only printed, and xmlString keeps its null, which is
            // returned.
            e.printStackTrace();
        }
        return xmlString;
    }


    /**
     * Returns null on every path that does not reach a matching branch: a parse error, a missing
     * xsi:type, a root that is not the expected Response element, or a type and namespace pair
     * that parseChildElement does not know.
     */
    public static Response unSerialize(String xml){
		// Stays null unless the root check passes and parseChildElement matches a type.
		Response obj =null;
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required. Without it the parser records no namespace URIs, so
			// the xsi:type lookup by namespace below finds nothing and the namespace comparisons
			// on the root cannot succeed.
			builderFactory.setNamespaceAware(true);
			// Reject DOCTYPE declarations where the parser supports it, to block external entities
			try {
				builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			// The builder is created after the feature is set on the factory, so that setting
			// applies to this parse.
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// The string is handed to the parser as characters, so no byte encoding step is
			// involved and non-ASCII text is read as written. A null xml throws here and ends as
			// a null result.
			Document doc = builder.parse(new InputSource(new StringReader(xml)));

			// Only the outermost element of the parsed text is examined here; its children are
			// left to the per-type serializer.
			Element rootElement = doc.getDocumentElement();


			rootElement.getAttributes();

			// Wraps the root element so its name and namespace can be compared through MyNode, and
			// the same wrapper is later handed to the per-type serializer.
			MyNode rootMyNode = new MyNode(rootElement);

			// xsi:type is looked up by the XML Schema instance namespace and local name, so any
			// prefix bound to that namespace works. If the attribute is missing this returns null,
			// the next line throws, and the outer catch turns that into a null result.
			Attr typeNodeAttr =rootElement.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","type");
			String typeName =typeNodeAttr.getNodeValue();
			// Strips a namespace prefix: "r:GetTokenResponse" splits into ["r",
			// "GetTokenResponse"] and index 1 is kept. An unprefixed "GetTokenResponse" gives a
			// one-element array and is left as is. With more than one colon, as in "a:b:c", only
			// "b" is kept. The escaped colon matches a literal colon.
			String[] typeNameSpaceArr = typeName.split("\\:");
			if (typeNameSpaceArr.length>1){
				typeName = typeNameSpaceArr[1];
			}
            String rootMyName = rootMyNode.getName();
            // These three lines print to standard output on every call: the type name after prefix
            // removal, the name MyNode reports and the DOM node name of the root.
            System.out.println("typeName="+typeName);
            System.out.println("jiedianName="+rootMyName);
            System.out.println("The root element is:"+rootElement.getNodeName());
            // Dispatch happens only when MyNode reports the root as named Response in the smartbox
            // response namespace; otherwise obj stays null. null is passed as the parent, so an
            // unknown type and namespace pair also yields null. The namespace handed over is
            // whatever MyNode.getTypeNameSpace returns for the root node.
            if (rootMyNode.equalsName("Response")&&rootMyNode.equalsNameSpace("http://www.eltevo.com/smartbox/response"))
                obj = parseChildElement(null, typeName,rootMyNode,rootMyNode.getTypeNameSpace(rootMyNode.getNode()));
		}
		catch(Exception e){
			// Any exception raised inside the try is printed here and the method returns null
			// instead of throwing. That covers parsing, a null xml, a missing xsi:type and errors
			// from a per-type serializer.
			e.printStackTrace();

		}
		return obj;
	}
}
