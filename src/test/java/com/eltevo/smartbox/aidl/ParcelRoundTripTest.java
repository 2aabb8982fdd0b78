/*
 * Checks that the AIDL model classes read back through a Parcel exactly what they write, covering
 * nested objects, arrays, enums, a null enum and both forms of CommonResponseXml.
 */
package com.eltevo.smartbox.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

	/** Writes the value and a marker after it, reads both back: every field must be read. */
	static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
		// The marker 77 sits right after the value's bytes. Reading it back after createFromParcel
		// proves the creator consumed as many bytes as writeToParcel wrote, so a skipped or extra
		// field fails the assertion.
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		parcel.writeInt(77);
		// Rewinds so the creator reads from the first byte.
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		assertEquals(77, parcel.readInt());
		parcel.recycle();
		return copy;
	}

	@Test
	public void screenModelsSurviveAParcel() {
		Contact contact = new Contact();
		contact.setContactUid("u1");
		contact.setFileAsMapping(3);
		contact.setContactGrounpName("Sales");
		Friend friend = new Friend();
		friend.setFriendUid("u1");
		friend.setContact(contact);
		// Friend carries its Contact nested inside, so the check reaches the contact's uid, its
		// int mapping and its group name.
		Friend f = roundTrip(friend, Friend.CREATOR);
		assertEquals("u1 3 Sales", f.getContact().getContactUid() + " " + f.getContact().getFileAsMapping()
				+ " " + f.getContact().getContactGrounpName());

		UserInfo user = new UserInfo();
		user.setUserMonbilePhone("139");
		SelfInfo self = new SelfInfo();
		self.setPort(6061);
		self.setUser(user);
		SelfInfo s = roundTrip(self, SelfInfo.CREATOR);
		assertEquals(6061, s.getPort());
		assertEquals("139", s.getUser().getUserMonbilePhone());

		ContactCategory category = new ContactCategory();
		category.setCategoryType(ContactCategory.CategoryType.Glbcustom);
		assertEquals(ContactCategory.CategoryType.Glbcustom,
				roundTrip(category, ContactCategory.CREATOR).getCategoryType());
		// A UserStatus with no status type must come back null, not as some default enum value.
		assertNull(roundTrip(new UserStatus(), UserStatus.CREATOR).getStatusType());

		ContactGroup group = new ContactGroup();
		group.setContactGroupHasChild(true);
		ContactGroupData groups = new ContactGroupData();
		groups.setContactGroups(new ContactGroup[] { group });
		// The boolean of an element inside the array must survive.
		assertTrue(roundTrip(groups, ContactGroupData.CREATOR).getContactGroups()[0].getContactGroupHasChild());

		ContactsData contacts = new ContactsData();
		contacts.setContacts(new Contact[] { contact });
		contacts.setUpdating(true);
		ContactsData c = roundTrip(contacts, ContactsData.CREATOR);
		assertTrue(c.isUpdating());
		assertEquals("u1", c.getContacts()[0].getContactUid());
	}

	@Test
	public void replyXmlReadsAllItWrites() {
		// Covers both constructors: an id with XML text, and an id with the timeout flag.
		CommonResponseXml reply = roundTrip(new CommonResponseXml(5, "<Response/>"), CommonResponseXml.CREATOR);
		assertEquals("5 <Response/>", reply.getId() + " " + reply.getXml());
		assertTrue(roundTrip(new CommonResponseXml(6, true), CommonResponseXml.CREATOR).isTimeout());
	}
}
