/*
 * Checks that RequestSerializer writes a request as a Request root in the request namespace, with
 * an xsi:type naming the request class in that class's own namespace and the set fields as child
 * elements. The serialize helper parses the output back with a namespace-aware parser and asserts
 * the root. The type helper joins the namespace from MyNode.getTypeNameSpace to the local part of
 * xsi:type. The text helper reads the first matching element's text. The tests cover requests from
 * several packages, a nested enum, a byte array and a calendar.
 */
package com.eltevo.smartbox.request.serialization;

import static org.junit.Assert.assertEquals;

import com.eltevo.hpmobile.OfChatLogHistoryRequest;
import com.eltevo.mbgl.notice.NewInfoQueryRequest;
import com.eltevo.smartbox.common.FriendGroup;
import com.eltevo.smartbox.common.GroupType;
import com.eltevo.smartbox.request.AddFriendGroupRequest;
import com.eltevo.smartbox.request.SetIconRequest;
import com.eltevo.smartbox.request.SignInRequest;
import com.eltevo.smartbox.request.android.QueryInstallAppRequest;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryRequest;

import java.io.ByteArrayInputStream;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

@RunWith(RobolectricTestRunner.class)
public class RequestSerializerTest {
	/**
	 * Namespace of the root element, and also the namespace of the fields of the smartbox
	 * requests.
	 */
	static final String REQ = "http://www.eltevo.com/smartbox/request";

	/** Serializes the request and parses the string back into a namespace-aware root. */
	static Element serialize(Object request) throws Exception {
		// The helper takes Object so that callers pass requests from any package; the cast fails
		// the test if the object is not a Request.
		String xml = RequestSerializer.serialize((com.eltevo.smartbox.request.Request) request);
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getNamespaceURI and getLocalName return null and the NS
		// lookups in text() match nothing.
		f.setNamespaceAware(true);
		Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
				.getDocumentElement();
		// Namespace and local name are joined so that one assertion shows both on failure.
		assertEquals(REQ + " Request", root.getNamespaceURI() + " " + root.getLocalName());
		return root;
	}

	static String type(Element root) {
		// The xsi:type value carries a prefix, as in "p:SignInRequest". The substring starts just
		// after the first colon; when there is no colon, indexOf gives -1 and the whole value is
		// kept.
		String t = root.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
		return new MyNode(root).getTypeNameSpace(root) + " " + t.substring(t.indexOf(':') + 1);
	}

	static String text(Element root, String ns, String name) {
		// Only the first match is read. If nothing matches, item(0) is null and the call throws,
		// which fails the test.
		return root.getElementsByTagNameNS(ns, name).item(0).getTextContent();
	}

	@Test
	public void requestsGoOutWithTheirTypeAndFields() throws Exception {
		SignInRequest signIn = new SignInRequest();
		signIn.setUserUid("zhang");
		signIn.setUserPwd("secret");
		signIn.setClient("Phone/Android");
		Element root = serialize(signIn);
		assertEquals(REQ + " SignInRequest", type(root));
		// Three fields were set, so three child nodes means unset fields produce no element and no
		// whitespace text sits between the elements.
		assertEquals(3, root.getChildNodes().getLength());
		assertEquals("secret", text(root, REQ, "userPwd"));

		GetContactGroupsByCategoryRequest groups = new GetContactGroupsByCategoryRequest();
		groups.setParentCategoryCode("2$Unit");
		root = serialize(groups);
		assertEquals("http://www.eltevo.com/smartbox/xtbg GetContactGroupsByCategoryRequest", type(root));
		// Fields of this request sit in the xtbg namespace with capitalised names, unlike userPwd
		// above.
		assertEquals("2$Unit", text(root, "http://www.eltevo.com/smartbox/xtbg", "ParentCategoryCode"));

		QueryInstallAppRequest apps = new QueryInstallAppRequest();
		apps.setPageNo(2);
		apps.setPageSize(20);
		apps.setSearchType("INSTALL");
		root = serialize(apps);
		assertEquals("http://www.eltevo.com/smartbox/request/android QueryInstallAppRequest", type(root));
		// The int page size is written as decimal text.
		assertEquals("20", text(root, "http://www.eltevo.com/smartbox/request/android", "PageSize"));
	}

	@Test
	public void nestedEnumsAndBytesAreWrittenAsText() throws Exception {
		FriendGroup group = new FriendGroup();
		group.setGroupName("Team");
		group.setGroupType(GroupType.UserAdd);
		AddFriendGroupRequest add = new AddFriendGroupRequest();
		add.setFriendGroup(group);
		Element root = serialize(add);
		// The enum sits inside the nested FriendGroup, under the common namespace, and is written
		// as the constant's name.
		assertEquals("UserAdd", text(root, "http://www.eltevo.com/smartbox/common", "GroupType"));

		SetIconRequest icon = new SetIconRequest();
		icon.setIcon(new byte[] { 1, 2, (byte) 0xff });
		// The three bytes 1, 2 and 0xff come out as standard Base64 text, four characters for
		// three bytes.
		assertEquals("AQL/", text(serialize(icon), REQ, "Icon"));
	}

	@Test
	public void chatLogAndNoticeRequests() throws Exception {
		OfChatLogHistoryRequest history = new OfChatLogHistoryRequest();
		history.setObjectCode("u1");
		// GregorianCalendar months start at 0, so 2 is March.
		history.setTimeNode(new GregorianCalendar(2015, 2, 7, 9, 5, 30));
		Element root = serialize(history);
		assertEquals("http://www.eltevo.com/HpMobile OfChatLogHistoryRequest", type(root));
		// The time is compared as milliseconds after parsing the text back with
		// UtilTextContent.toCalendar, so the test fixes no particular text format.
		assertEquals(history.getTimeNode().getTimeInMillis(), UtilTextContent.toCalendar(
				text(root, "http://www.eltevo.com/HpMobile", "TimeNode")).getTimeInMillis());

		NewInfoQueryRequest query = new NewInfoQueryRequest();
		query.setKeyWord("meeting");
		root = serialize(query);
		assertEquals("http://www.eltevo.com/mbgl/Notice NewInfoQueryRequest", type(root));
		assertEquals("meeting", text(root, "http://www.eltevo.com/mbgl/Notice", "KeyWord"));
	}
}
