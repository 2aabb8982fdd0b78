/*
 * Lazily inflates the contact search ListView from its layout and returns that same instance on
 * every later call.
 */
package com.eltevo.smartbox.phone.contact.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.eltevo.smartbox.phone.R;

public class ContactSearchListViewHold {
	private Context context;
	private ListView listView;
	private static final int HANDLER_MESSAGE_WHAT_FRIEND = 1;

	public ContactSearchListViewHold(Context context) {
		this.context = context;
	}
	
	public ListView getContactSearchListView() {
		if (this.listView == null) {
			this.listView = createContactSearchListView();
		}
		return this.listView;
	}
	
	private ListView createContactSearchListView() {
		// Inflated with a null parent, so the list is not attached to any container here.
		ListView lv = (ListView) LayoutInflater.from(context).inflate(R.layout.smartbox_contact_search_list,null);
		return lv;
	}
}
