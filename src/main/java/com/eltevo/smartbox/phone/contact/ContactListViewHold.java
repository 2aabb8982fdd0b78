/*
 * Inflates the contact group list layout on the first getContactView call and returns that same
 * View on every later call.
 */
package com.eltevo.smartbox.phone.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.eltevo.smartbox.phone.R;

public class ContactListViewHold {
	private Context context;

	public ContactListViewHold(Context context) {
		this.context = context;
	}

	private View view;

	public View getContactView() {
		if (view == null) {
			view = createContactView();
		}
		return view;
	}

	private View createContactView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.smartbox_contact_contact_group_list, null);
		return view;
	}

}
