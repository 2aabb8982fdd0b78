/*
 * Tests the contact service of a signed-on client against the test server. The listener turns each
 * group or friend callback into one line of text in events, and each test drives the service and
 * then waits for the exact line it should produce. Group lines give "group", the operation, the
 * success flag and the group ids. Friend lines give the operation, the flag, the group id and each
 * friend's uid, with "/full name" when the friend has a contact. The asserts show that a read
 * answers from what is held at once, while the server's data arrives later as an event.
 */
package com.eltevo.smartbox.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.FriendUpdateListener;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.service.ScpServerTestCase;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class FriendServiceTest extends ScpServerTestCase {
	/**
	 * The listener's callbacks append here while expect reads it, and the test clears it between
	 * phases; a copy-on-write list lets these overlap without a ConcurrentModificationException.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();

	private final FriendUpdateListener listener = new FriendUpdateListener() {
		public void onUpdateGroup(String operation, boolean isSuccess, FriendGroup[] groups) {
			StringBuilder event = new StringBuilder("group " + operation + " " + isSuccess);
			// A null array adds no ids, so the line ends after the success flag.
			for (int i = 0; groups != null && i < groups.length; i++) {
				event.append(" ").append(groups[i].getFriendGroupId());
			}
			events.add(event.toString());
		}

		public void onUpdateFriend(String operation, boolean isSuccess, String groupId, Friend[] friends) {
			// groupId is appended as text, so a call with no group prints "null": removeFriends
			// gives "DELETE true null wang", and the failed add to fg-none gives "ADD false null"
			// with no friends after it.
			StringBuilder event = new StringBuilder(operation + " " + isSuccess + " " + groupId);
			for (int i = 0; friends != null && i < friends.length; i++) {
				Friend f = friends[i];
				// A friend built with only a uid, such as wang, shows the uid alone.
				event.append(" ").append(f.getFriendUid()).append(f.getContact() == null ? "" : "/" + f.getContact().getFullName());
			}
			events.add(event.toString());
		}
	};

	/**
	 * The match uses contains on a list of strings, so it needs a whole line equal to the
	 * argument; a line that only begins the same way does not count.
	 */
	private void expect(String event) throws Exception {
		await(() -> events.contains(event));
	}

	@Test
	public void groupsFriendsAndTheirChangesReachTheServer() throws Exception {
		signOn("zhang", "123456");
		ContactService contacts = client.getContactService();
		contacts.addFriendUpdateListener(listener);
		// The first read finds no groups held yet. The server's groups then arrive as a group ADD
		// event, and only after that is group zero read by name.
		assertEquals(0, contacts.getFriendGroups().length);
		expect("group ADD true fg-zhang-1 fg-zhang-2");
		assertEquals("我的好友", contacts.getFriendGroups()[0].getGroupName());
		// The friends of fg-zhang-1 are not held yet either, so this gives null, and the friend li
		// then arrives as an UPDATE event.
		assertNull(contacts.getFriendByGroup("fg-zhang-1"));
		expect("UPDATE true fg-zhang-1 li/李四");

		Friend wang = new Friend();
		wang.setFriendUid("wang");
		contacts.addFriends("fg-zhang-1", new Friend[] {wang});
		expect("ADD true fg-zhang-1 wang");
		// A move shows as two events: a DELETE from the old group, then an ADD to the new one.
		contacts.moveFriendsToGroup("fg-zhang-1", "fg-zhang-2", new String[] {"li"});
		expect("DELETE true fg-zhang-1 li/李四");
		expect("ADD true fg-zhang-2 li/李四");
		contacts.removeFriends(new String[] {"wang"});
		expect("DELETE true null wang");
		// fg-none is not one of this user's groups, so the add fails and its event carries no
		// group id and no friends.
		contacts.addFriends("fg-none", new Friend[] {wang});
		expect("ADD false null");
		FriendGroup colleagues = new FriendGroup();
		colleagues.setFriendGroupId("fg-zhang-3");
		colleagues.setGroupName("同事");
		contacts.addFriendGroup(colleagues);
		expect("group ADD true fg-zhang-3");
		contacts.removeFriendGroup("fg-zhang-2");
		expect("group DELETE true fg-zhang-2");

		// Signed on anew, the friend data comes from the server again.
		client.getApplicationService().signOut();
		signOn("zhang", "123456");
		// Cleared after the new sign-on so that only events from the reads below can match; the
		// ADD line must now list fg-zhang-3 and not fg-zhang-2, which shows the server kept both
		// group changes.
		events.clear();
		contacts.getFriendGroups();
		expect("group ADD true fg-zhang-1 fg-zhang-3");
		contacts.getFriendByGroup("fg-zhang-1");
		// After signing on again, a group's friends come as a RESET event, and the expected line
		// names no friend.
		expect("RESET true fg-zhang-1");
	}

	@Test
	public void aRemovedFriendLeavesTheStoredFriends() throws Exception {
		signOn("li", "123456");
		ContactService contacts = client.getContactService();
		contacts.addFriendUpdateListener(listener);
		contacts.getFriendGroups();
		expect("group ADD true fg-li-1");
		contacts.getFriendByGroup("fg-li-1");
		expect("UPDATE true fg-li-1 zhang/张三");
		// getStoreFriends counts the friends held on the client: one once zhang has arrived, and
		// none after the removal's DELETE event.
		assertEquals(1, contacts.getStoreFriends().length);
		contacts.removeFriends(new String[] {"zhang"});
		expect("DELETE true null zhang/张三");
		assertEquals(0, contacts.getStoreFriends().length);
	}

	@Test
	public void userStatusIsTheUsersOwnWhileSignedOn() throws Exception {
		signOn("zhang", "123456");
		AtomicReference<UserStatus[]> statuses = new AtomicReference<>();
		// The statuses come back through the callback in the order the uids were asked: the
		// signed-on user's own status, li as Offline, and the unknown uid as UnKnown.
		client.getContactService().asyncGetUserStatus(new String[] {"zhang", "li", "nobody"}, statuses::set);
		// The callback can fire after the call returns, so the test waits until it has set the
		// array.
		await(() -> statuses.get() != null);
		assertEquals(UserStatus.StatusType.Busy, statuses.get()[0].getStatusType());
		assertEquals("开会", statuses.get()[0].getDescription());
		assertEquals(UserStatus.StatusType.Offline, statuses.get()[1].getStatusType());
		assertEquals(UserStatus.StatusType.UnKnown, statuses.get()[2].getStatusType());
	}
}
