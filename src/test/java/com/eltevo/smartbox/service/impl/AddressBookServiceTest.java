/*
 * Signs in, then walks ContactService against the SCP server. It lists categories, top-level
 * groups of the global category, child groups of one group, and contacts of a child group; it then
 * runs a name search and a single contact lookup. Last, it fetches an icon twice to check that the
 * second call returns the same bytes directly.
 */
package com.eltevo.smartbox.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.service.ScpServerTestCase;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class AddressBookServiceTest extends ScpServerTestCase {

	@Test
	public void categoriesGroupsContactsQueryAndACachedIcon() throws Exception {
		signOn("zhang", "123456");
		ContactService contacts = client.getContactService();

		ContactCategory[] categories = contacts.getContactCategorys();
		// Three categories, with the global one first.
		assertEquals(3, categories.length);
		assertEquals("1$Global", categories[0].getContactCategoryCode());
		assertEquals(ContactCategory.CategoryType.Global, categories[0].getCategoryType());

		ContactGroup[] top = contacts.getContactGroupsByCategory("1$Global");
		assertEquals("总部", top[0].getContactGroupName());
		assertTrue(top[0].getContactGroupHasChild());
		// The two top-level groups differ in their has-child flag.
		assertFalse(top[1].getContactGroupHasChild());
		ContactGroup[] offices = contacts.getContactGroupsByParentGroup("g1");
		assertEquals("g11", offices[0].getContactGroupCode());
		// Group g1 has two child groups, starting with g11.
		assertEquals(2, offices.length);

		Contact[] office = contacts.getContacts("g11");
		assertEquals("张三", office[0].getFullName());
		assertEquals("li", office[1].getContactUid());
		// An unknown group gives null, not an empty array.
		assertNull(contacts.getContacts("no-such-group"));
		// A search with a keyword and a limit of 10 results.
		assertEquals("li", contacts.queryContact("李", 10)[0].getContactUid());
		assertEquals("13800000002", contacts.getContact("li").getMobilePhone());

		// Fetched from the server the first time, from IconDao once it is cached.
		AtomicReference<byte[]> fetched = new AtomicReference<>();
		byte[] cached = contacts.asyncGetIcon("face2", (status, bytes) -> fetched.set(bytes));
		// compareAndSet keeps whichever arrives first, the callback's bytes or the synchronously
		// returned cached ones. If nothing was cached and the return is null, this is a no-op and
		// await waits for the callback.
		fetched.compareAndSet(null, cached);
		await(() -> fetched.get() != null);
		// Checks the second byte of the icon data.
		assertEquals('P', fetched.get()[1]);
		// Once cached, a call with no callback returns the same bytes directly.
		assertArrayEquals(fetched.get(), contacts.asyncGetIcon("face2", null));
	}
}
