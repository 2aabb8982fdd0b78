/*
 * Declares the shared pick set of contacts and groups, with counts, add and remove, array
 * snapshots, membership checks and change listeners; SelectContactActivity's inner class
 * implements it, and the list adapters read and change it.
 */
package com.eltevo.smartbox.phone.contact.select;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;

public interface ISelectContactData {
	boolean supportGroup();

	int getTotalCount();
	
	int getContactCount();
	
	int getGroupCount();
	
	void addContact(Contact contact);
	
	void addGroup(ContactGroup group);
	
	Contact[] getAllContacts();
	
	ContactGroup[] getAllGroups();
	
	void removeContact(Contact contact);
	
	void removeGroup(ContactGroup group);
	
	void clear();
	
	boolean contain(Contact contact);
	
	boolean contain(ContactGroup group);
	
	void addDataChangedListner(ISelectContactDataChangeListner listner);
	
	void removeDataChangedListner(ISelectContactDataChangeListner listner);
}
