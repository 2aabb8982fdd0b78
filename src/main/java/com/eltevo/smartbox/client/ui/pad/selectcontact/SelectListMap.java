/*
 * Records the selected contacts and contact groups. Each kind is kept in a map keyed by id for
 * lookups and in a list that preserves insertion order. Adding skips an id that is already
 * present, so the first object stored for an id stays. Deleting by id goes through the map key and
 * then scans the list by the object's own uid or group code, so the two stay in step only when the
 * key passed at add time equals that value.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact类型Map映射
 */
public class SelectListMap {

	private Map<String, Contact> mapContact;
	private List<Contact> listContact;
	private Map<String, ContactGroup> mapGroup;
	private List<ContactGroup> listGroup;

	public SelectListMap() {
		mapContact = new HashMap<String, Contact>();
		listContact = new ArrayList<Contact>();
		mapGroup = new HashMap<String, ContactGroup>();
		listGroup = new ArrayList<ContactGroup>();
	}

	/**
	 * The containsKey guard keeps the map and the list from diverging when the same uid is added
	 * twice.
	 */
	public void addContact(String uid, Contact contact) {
		if (!mapContact.containsKey(uid)) {
			mapContact.put(uid, contact);
			listContact.add(contact);
		}
	}

	public void addGroup(String gid, ContactGroup group) {
		if (!mapGroup.containsKey(gid)) {
			mapGroup.put(gid, group);
			listGroup.add(group);
		}
	}

	/**
	 * Removes the first list entry whose getContactUid equals uid. If none matches, only the map
	 * entry is removed.
	 */
	public void deleteContact(String uid) {
		mapContact.remove(uid);
		int index = -1;
		for (int i = 0; i < listContact.size(); i++) {
			Contact con = listContact.get(i);
			if (con.getContactUid().equals(uid)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			listContact.remove(index);
		}
	}

	public void deleteGroup(String gid) {
		mapGroup.remove(gid);
		int index = -1;
		for (int i = 0; i < listGroup.size(); i++) {
			ContactGroup cg = listGroup.get(i);
			if (cg.getContactGroupCode().equals(gid)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			listGroup.remove(index);
		}
	}

	/**
	 * listContact.remove throws IndexOutOfBoundsException for a bad index, before the map is
	 * touched.
	 */
	public void deleteContact(int index) {
		Contact c = listContact.remove(index);
		if (c != null) {
			mapContact.remove(c.getContactUid());
		}
	}

	public void deleteGroup(int index) {
		ContactGroup cg = listGroup.remove(index);
		if (cg != null) {
			mapGroup.remove(cg.getContactGroupCode());
		}
	}

	public Contact getContact(String uid) {
		return mapContact.get(uid);
	}

	public ContactGroup getGroup(String gid) {
		return mapGroup.get(gid);
	}

	public Contact getContact(int index) {
		return listContact.get(index);
	}

	public ContactGroup getGroup(int index) {
		return listGroup.get(index);
	}

	public boolean hasContact(String uid) {
		return mapContact.containsKey(uid);
	}

	public boolean hasGroup(String gid) {
		return mapGroup.containsKey(gid);
	}

	public void clearContacts() {
		mapContact.clear();
		listContact.clear();
	}

	public void clearGroups() {
		mapGroup.clear();
		listGroup.clear();
	}

	public void clearAll() {
		clearContacts();
		clearGroups();
	}

	/**
	 * These getters return the live collections, so callers' edits change the selection directly.
	 */
	public Map<String, Contact> getSelecContactMap() {
		return mapContact;
	}

	public Map<String, ContactGroup> getSelectContactGroupMap() {
		return mapGroup;
	}

	public List<Contact> getSelectContactList() {
		return listContact;
	}

	public List<ContactGroup> getSelectGroupList() {
		return listGroup;
	}

	/**
	 * 按顺序合并联系人和联系人组类型(联系人的正序在联系人组id后面,如:组1,组2,联系人1,联系人2)
	 */
	public List<Object> getSelectContactAndGroupList() {
		// Builds a new list on every call, with all groups first and then all contacts, each in
		// the order they were added.
		List<Object> list = new ArrayList<Object>();

		for (ContactGroup cg : listGroup) {
			list.add(cg);
		}

		for (Contact c : listContact) {
			list.add(c);
		}

		return list;
	}
}
