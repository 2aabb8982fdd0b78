/*
 * Parses sample XML replies with ResponseSerializer.unSerialize and converts the typed responses
 * with TypeConversion into the aidl models the screens use. The reply helper and the XTB and COM
 * namespace constants come from ResponseSerializerTest. The checks cover field copying, mapping of
 * enum text to the model enums, boolean flags taken by value, and the fallback enum chosen for a
 * null input.
 */
package com.eltevo.smartbox.conversion;

import static com.eltevo.smartbox.response.serialization.ResponseSerializerTest.COM;
import static com.eltevo.smartbox.response.serialization.ResponseSerializerTest.XTB;
import static com.eltevo.smartbox.response.serialization.ResponseSerializerTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.common.StatusType;
import com.eltevo.smartbox.response.GetContactsByContactCodesResponse;
import com.eltevo.smartbox.response.GetFriendGroupsResponse;
import com.eltevo.smartbox.response.serialization.ResponseSerializer;
import com.eltevo.smartbox.xtbg.GetContactCategorysResponse;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypeConversionTest {

	@Test
	public void parsedRepliesBecomeScreenModels() {
		// The cast picks the toContactCategory overload. The reply's CategoryType text "Unit" must
		// come out as the Unit constant.
		ContactCategory[] categories = TypeConversion.toContactCategory((GetContactCategorysResponse)
				ResponseSerializer.unSerialize(reply("xtb:GetContactCategorysResponse", XTB,
						"<xtb:ContactCategoryList><xtb:ContactCategory><xtb:ContactCategoryName>Unit"
								+ "</xtb:ContactCategoryName><xtb:CategoryType>Unit</xtb:CategoryType>"
								+ "</xtb:ContactCategory></xtb:ContactCategoryList>")));
		assertEquals("Unit", categories[0].getContactCategoryName());
		assertEquals(ContactCategory.CategoryType.Unit, categories[0].getCategoryType());

		// The list element here has no prefix while each Contact is com-prefixed; both forms must
		// parse.
		Contact[] contacts = TypeConversion.toContact((GetContactsByContactCodesResponse)
				ResponseSerializer.unSerialize(reply("GetContactsByContactCodesResponse", COM,
						"<ContactList><com:Contact><com:ContactUid>u1</com:ContactUid><com:FullName>Li Lei"
								+ "</com:FullName><com:FileAsMapping>2</com:FileAsMapping></com:Contact></ContactList>")));
		// All three fields joined in one string: uid u1, full name Li Lei, and FileAsMapping 2
		// read from "2".
		assertEquals("u1 Li Lei 2", contacts[0].getContactUid() + " " + contacts[0].getFullName() + " "
				+ contacts[0].getFileAsMapping());

		FriendGroup[] groups = TypeConversion.toFriendGroup((GetFriendGroupsResponse)
				ResponseSerializer.unSerialize(reply("GetFriendGroupsResponse", COM,
						"<FriendGroupList><com:FriendGroup><com:FriendGroupId>g1</com:FriendGroupId>"
								+ "<com:GroupType>Default</com:GroupType></com:FriendGroup></FriendGroupList>")));
		assertEquals("g1", groups[0].getFriendGroupId());
		assertEquals(FriendGroup.GroupType.Default, groups[0].getGroupType());
	}

	@Test
	public void hasChildCarriesTheValueNotItsPresence() {
		// Three groups: HasChild false, HasChild true, and one with no HasChild element at all.
		ContactGroup[] groups = TypeConversion.toContactGroup((GetContactGroupsByCategoryResponse)
				ResponseSerializer.unSerialize(reply("xtb:GetContactGroupsByCategoryResponse", XTB,
						"<xtb:ContactGroupList>"
								+ "<xtb:ContactGroup><xtb:ContactGroupHasChild>false</xtb:ContactGroupHasChild></xtb:ContactGroup>"
								+ "<xtb:ContactGroup><xtb:ContactGroupHasChild>true</xtb:ContactGroupHasChild></xtb:ContactGroup>"
								+ "<xtb:ContactGroup><xtb:ContactGroupCode>c</xtb:ContactGroupCode></xtb:ContactGroup>"
								+ "</xtb:ContactGroupList>")));
		assertFalse(groups[0].getContactGroupHasChild());
		assertTrue(groups[1].getContactGroupHasChild());
		// A missing element yields false, the same as an explicit false.
		assertFalse(groups[2].getContactGroupHasChild());
	}

	@Test
	public void unknownEnumValuesFallBack() {
		// A null input gives a fixed fallback per enum: Unitcustom for category, UnKnown for
		// status, UserAdd for group type.
		assertEquals(ContactCategory.CategoryType.Unitcustom, TypeConversion.toCategoryType(null));
		assertEquals(UserStatus.StatusType.UnKnown, TypeConversion.toStatusType(null));
		// The cast on null selects the overload that takes the common GroupType.
		assertEquals(FriendGroup.GroupType.UserAdd, TypeConversion.toGroupType((com.eltevo.smartbox.common.GroupType) null));
		// The aidl invite type maps to the common type with the same name.
		assertEquals(com.eltevo.smartbox.common.FriendInviteType.Reject,
				TypeConversion.toType(com.eltevo.smartbox.aidl.FriendInviteType.Type.Reject));
	}
}
