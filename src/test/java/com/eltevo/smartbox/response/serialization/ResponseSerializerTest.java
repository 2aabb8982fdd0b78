/*
 * Feeds hand-built reply XML to ResponseSerializer.unSerialize and checks the typed response
 * objects it returns, or null for malformed or unknown replies. The reply helper builds a Response
 * root with the response namespace as default, an xsi prefix, any extra prefix declarations and an
 * xsi:type. The prefix in that type picks the namespace in which the class is looked up. The cases
 * cover wrapped lists (FriendGroupList holding FriendGroup elements) and repeated item elements
 * (AppInfos, OfChatLogList, PluginInfoList) whose children are the item's fields.
 */
package com.eltevo.smartbox.response.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eltevo.hpmobile.OfChatLogListResponse;
import com.eltevo.mbgl.notice.NewInfoListResponse;
import com.eltevo.smartbox.common.GroupType;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.GetFriendGroupsResponse;
import com.eltevo.smartbox.response.android.QuerySystemInfoResponse;
import com.eltevo.smartbox.xtbg.CategoryType;
import com.eltevo.smartbox.xtbg.GetContactCategorysResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.UtilTextContent;

@RunWith(RobolectricTestRunner.class)
public class ResponseSerializerTest {
	/** A reply root in the response namespace with the given xsi:type and extra prefixes. */
	public static String reply(String type, String xmlns, String body) {
		// The body is inserted as raw XML. Passing "" for xmlns declares no extra prefix.
		return "<Response xmlns=\"http://www.eltevo.com/smartbox/response\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " + xmlns
				+ " xsi:type=\"" + type + "\">" + body + "</Response>";
	}

	/**
	 * Prefix declarations that are shared between tests, passed as the xmlns argument of reply.
	 */
	public static final String XTB = "xmlns:xtb=\"http://www.eltevo.com/smartbox/xtbg\"";
	public static final String COM = "xmlns:com=\"http://www.eltevo.com/smartbox/common\"";

	@Test
	public void repliesParseIntoTypedResponses() {
		// The xtb prefix on the type selects the xtbg namespace. The text "Personal" maps to the
		// enum constant of the same name.
		GetContactCategorysResponse categories = (GetContactCategorysResponse) ResponseSerializer
				.unSerialize(reply("xtb:GetContactCategorysResponse", XTB,
						"<xtb:ContactCategoryList><xtb:ContactCategory><xtb:ContactCategoryCode>3$Personal"
								+ "</xtb:ContactCategoryCode><xtb:CategoryType>Personal</xtb:CategoryType>"
								+ "</xtb:ContactCategory></xtb:ContactCategoryList>"));
		com.eltevo.smartbox.xtbg.ContactCategory category =
				categories.getContactCategoryList().getContactCategory()[0];
		assertEquals("3$Personal", category.getContactCategoryCode());
		assertEquals(CategoryType.Personal, category.getCategoryType());

		// An unprefixed type resolves in the default response namespace. The newline and space
		// between elements must be ignored, which is why the count is checked as 1.
		GetFriendGroupsResponse groups = (GetFriendGroupsResponse) ResponseSerializer.unSerialize(
				reply("GetFriendGroupsResponse", COM, "<FriendGroupList>\n <com:FriendGroup>"
						+ "<com:GroupName>Team</com:GroupName><com:GroupType>Default</com:GroupType>"
						+ "<com:Sequence>3</com:Sequence></com:FriendGroup>\n</FriendGroupList>"));
		assertEquals(1, groups.getFriendGroupList().getFriendGroup().length);
		assertEquals(GroupType.Default, groups.getFriendGroupList().getFriendGroup()[0].getGroupType());
		// The Sequence text "3" is read as an int.
		assertEquals(3, groups.getFriendGroupList().getFriendGroup()[0].getSequence());

		FailureResponse failure = (FailureResponse) ResponseSerializer.unSerialize(
				reply("FailureResponse", "", "<Code>E1</Code><Msg>bad password</Msg>"));
		assertEquals("E1 bad password", failure.getCode() + " " + failure.getMsg());

		// Each AppInfos element is one array item, and its child fields come from a second
		// namespace declared alongside.
		QuerySystemInfoResponse info = (QuerySystemInfoResponse) ResponseSerializer.unSerialize(reply(
				"and:QuerySystemInfoResponse",
				"xmlns:and=\"http://www.eltevo.com/smartbox/response/android\" "
						+ "xmlns:ca=\"http://www.eltevo.com/smartbox/common/android\"",
				"<and:AppInfos><ca:Name>mail</ca:Name></and:AppInfos>"));
		assertEquals("mail", info.getAppInfos()[0].getName());
	}

	@Test
	public void malformedOrUnknownRepliesGiveNull() {
		// Unclosed markup gives null rather than an exception.
		assertNull(ResponseSerializer.unSerialize("<Response"));
		// A root with no xsi:type gives null.
		assertNull(ResponseSerializer.unSerialize(
				"<Response xmlns=\"http://www.eltevo.com/smartbox/response\"/>"));
		assertNull(ResponseSerializer.unSerialize(reply("NoSuchResponse", "", "")));
		// FailureResponse exists, but not in the xtbg namespace, so the namespace is part of the
		// type lookup.
		assertNull(ResponseSerializer.unSerialize(reply("xtb:FailureResponse", XTB, "")));
		// "default" in lower case matches no GroupType constant, and one bad field makes the whole
		// reply null rather than a partly filled object.
		assertNull(ResponseSerializer.unSerialize(reply("GetFriendGroupsResponse", COM,
				"<FriendGroupList><com:FriendGroup><com:GroupType>default</com:GroupType>"
						+ "</com:FriendGroup></FriendGroupList>")));
	}

	@Test
	public void chatLogAndNoticeRepliesParse() {
		OfChatLogListResponse chats = (OfChatLogListResponse) ResponseSerializer.unSerialize(reply(
				"hpm:OfChatLogListResponse",
				"xmlns:hpm=\"http://www.eltevo.com/HpMobile\" xmlns:ofc=\"http://www.eltevo.com/HpMobile/OfChat\"",
				"<hpm:OfChatLogList><ofc:SendName>Li</ofc:SendName>"
						+ "<ofc:LastLogSendTime>2015-03-07T09:05:30</ofc:LastLogSendTime></hpm:OfChatLogList>"));
		assertEquals("Li", chats.getOfChatLogList()[0].getSendName());
		// A timestamp without a zone reads back to the same text through date2String.
		assertEquals("2015-03-07T09:05:30", UtilTextContent.date2String(
				chats.getOfChatLogList()[0].getLastLogSendTime().getTime()));

		NewInfoListResponse notices = (NewInfoListResponse) ResponseSerializer.unSerialize(reply(
				"not:NewInfoListResponse", "xmlns:not=\"http://www.eltevo.com/mbgl/Notice\"",
				"<not:PluginInfoList><not:ID>7</not:ID><not:Title>Meeting</not:Title></not:PluginInfoList>"));
		// The ID text "7" is read as the int 7.
		assertEquals(7, notices.getPluginInfoList()[0].getID());
		assertEquals("Meeting", notices.getPluginInfoList()[0].getTitle());
	}
}
