/*
 * Lists the shared selection with all groups first and then all contacts. A position below the
 * group count is a group, and any later position is a contact offset by that count. Each row's
 * delete removes its item from the selection, which fires the selection's listeners, and then
 * redraws this list.
 */
package com.eltevo.smartbox.phone.contact.select;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;

public class SelectListAdapter extends BaseAdapter {
	private Context context;
	private Activity activity;
	private ISelectContactData selectContactData;

	public SelectListAdapter(Context context, ISelectContactData selectContactData, Activity activity) {
		this.context = context;
		this.selectContactData = selectContactData;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.selectContactData.getTotalCount();
	}

	@Override
	public Object getItem(int position) {
		return isGroup(position) ? this.selectContactData.getAllGroups()[position] : this.selectContactData
				.getAllContacts()[position - this.selectContactData.getGroupCount()];
	}

	public ContactGroup getGroup(int position) {
		return this.selectContactData.getAllGroups()[position];
	}

	public Contact getContact(int position) {
		// Example: with 2 groups and 3 contacts, getCount is 5 and position 3 maps to contact
		// index 1.
		return this.selectContactData.getAllContacts()[position - this.selectContactData.getGroupCount()];
	}

	private boolean isGroup(int position) {
		return position < this.selectContactData.getGroupCount();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return isGroup(position) ? SelectGroupViewHolder.getView(this.context, convertView, getGroup(position),
				this.groupClickListener) : SelectContactViewHolder.getView(this.context, convertView,
				getContact(position), this.contactClickListener);
	}

	private View.OnClickListener groupClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// runOnUiThread runs the removal at once when the click already arrives on the UI
			// thread; the tagged group is read inside the runnable.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ContactGroup group = (ContactGroup) v.getTag();
					selectContactData.removeGroup(group);
					notifyDataSetChanged();
				}
			});
		}
	};
	private View.OnClickListener contactClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Contact contact = (Contact)v.getTag();
					selectContactData.removeContact(contact);
					notifyDataSetChanged();
				}
			});
		}
	};
}
