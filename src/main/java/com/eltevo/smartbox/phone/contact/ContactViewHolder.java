/*
 * Builds and recycles the rows of contact lists: an empty placeholder row, and a contact row
 * filled from either a Contact or a Friend. Each row view carries a tag that marks its kind. The
 * placeholder's tag is the string VIEW_TAG_EMPTY, and a contact row's tag is a ContactViewHolder
 * holding its child views, so a convertView handed back by a list can be checked before it is
 * reused. Both getView variants fill a row in the same order: status text, name, signature, icon,
 * phone visibility, then an optional check box wired to the caller's listener.
 */
package com.eltevo.smartbox.phone.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.phone.R;

/**
 * Holds the child views of one contact row, so findViewById runs only when a row is inflated; on
 * reuse, getView reads the views from these public fields.
 */
public class ContactViewHolder {
	/**
	 * Tag set on placeholder rows; verifyEmptyView compares against it with equals.
	 */
	private static final String VIEW_TAG_EMPTY = "view.tag.empty";
	
	public TextView tvName;
	public ContactImageView icon;
	public CheckBox checkBox;
	public TextView tvSignature;
	public TextView tvStatus;
	public TextView tvPhone;

	/**
	 * True only when the tag is a String equal to VIEW_TAG_EMPTY; a null tag or a holder tag gives
	 * false.
	 */
	private static boolean verifyEmptyView(View convertView){
		Object tag = convertView.getTag();
		
		return tag != null && tag instanceof String && tag.equals(VIEW_TAG_EMPTY);
	}
	
	/**
	 * Reuses convertView only if it is already a placeholder; otherwise inflates the empty layout
	 * and tags it, so a contact row passed in is never returned as the empty row.
	 */
	public static View getEmptyView(Context context, View convertView) {
		if(convertView == null || !verifyEmptyView(convertView)){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.smartbox_contact_list_item_empty, null);
			convertView.setTag(VIEW_TAG_EMPTY);
		}

		return convertView;
	}
	
	/**
	 * Contact rows are recognised by a ContactViewHolder tag; convertView itself must not be null.
	 */
	public static boolean verifyContactView(View convertView){
		Object tag = convertView.getTag();
		
		return tag != null && tag instanceof ContactViewHolder;
	}

	/**
	 * Fills a row from a Contact. A null listener hides the check box, and checked is applied only
	 * when the box is shown; a null userStatus blanks the status text.
	 */
	public static View getView(Context context, View convertView,
			Contact contact, CompoundButton.OnCheckedChangeListener listener,
			boolean checked, final UserStatus userStatus) {
		ContactViewHolder holder = null;
		// Only a view already tagged with a holder is reused; a placeholder or an untagged view
		// goes to the inflate branch.
		if (convertView != null && verifyContactView(convertView)) {
			holder = (ContactViewHolder)convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.smartbox_contact_list_contact_item, null);

			holder = new ContactViewHolder();
			holder.tvName = (TextView)convertView
					.findViewById(R.id.contact_tv_listitem);
			holder.icon = (ContactImageView)convertView
					.findViewById(R.id.contact_iv_listitem_icon);
			holder.checkBox = (CheckBox)convertView
					.findViewById(R.id.contact_listitem_checkbox);
			holder.tvSignature = (TextView)convertView
					.findViewById(R.id.contact_item_signature);
			holder.tvStatus = (TextView)convertView
					.findViewById(R.id.contact_item_line_status);
			holder.tvPhone = (TextView)convertView
					.findViewById(R.id.contact_item_phone);

			// Storing the holder in the tag is what lets the next call reuse this row without
			// looking the views up again.
			convertView.setTag(holder);
		}

		if(userStatus!=null){
			
			UserStatus.StatusType st=userStatus.getStatusType();
			
			// Offline and UnKnown share the first label, and every other StatusType gets the
			// second.
			if(st.equals(UserStatus.StatusType.Offline) || st.equals(UserStatus.StatusType.UnKnown)){
				
				holder.tvStatus.setText("离线");
				
			}else{
				
				holder.tvStatus.setText("在线");
			}
		}else{
			
			// Text is always reset, so a recycled row never keeps the previous contact's status.
			holder.tvStatus.setText("  ");
		}
		
		holder.tvSignature.setText(contact.getSignature());
		holder.tvName.setText(contact.getFullName());

		// An icon code made only of whitespace counts as absent and gets the default drawable.
		if (contact.getIconCode() != null
				&& !contact.getIconCode().trim().equals("")) {
			holder.icon.setImageCode(contact.getIconCode());
		} else {
			holder.icon.setImageResource(R.drawable.contact_default);
		}
		
		String phoneNumber = contact.getMobilePhone();
		// The same whitespace rule applies to the phone; a blank number hides the field with GONE,
		// which also gives up its space in the layout.
		if(phoneNumber != null && !phoneNumber.trim().equals("")){
			holder.tvPhone.setText(contact.getMobilePhone());
			holder.tvPhone.setVisibility(View.VISIBLE);
		}else{
			holder.tvPhone.setVisibility(View.GONE);
		}

		if (listener == null) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setOnCheckedChangeListener(listener);
			// The contact is stored on the check box so that one shared listener can tell which
			// row changed.
			holder.checkBox.setTag(contact);
			// The listener is attached first, so this setChecked notifies it whenever the recycled
			// box's state differs from checked.
			holder.checkBox.setChecked(checked);
		}

		return convertView;
	}

	/**
	 * Friend variant: the name starts as the friend's user name and is overwritten by the
	 * contact's full name when a Contact is attached; the check box tag is the Friend, not the
	 * Contact.
	 */
	public static View getView(Context context, View convertView,
			Friend friend, CompoundButton.OnCheckedChangeListener listener, boolean checked,
			UserStatus userStatus ) {
		ContactViewHolder holder = null;
		// Any view that is not a placeholder is reused and its tag cast to ContactViewHolder, so
		// callers must pass back only views this class built as contact rows.
		if (convertView != null && !verifyEmptyView(convertView)) {
			holder = (ContactViewHolder)convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.smartbox_contact_list_contact_item, null);

			holder = new ContactViewHolder();
			holder.tvName = (TextView)convertView
					.findViewById(R.id.contact_tv_listitem);
			holder.icon = (ContactImageView)convertView
					.findViewById(R.id.contact_iv_listitem_icon);
			holder.checkBox = (CheckBox)convertView
					.findViewById(R.id.contact_listitem_checkbox);
			holder.tvSignature = (TextView)convertView
					.findViewById(R.id.contact_item_signature);
			holder.tvStatus = (TextView)convertView
					.findViewById(R.id.contact_item_line_status);
			holder.tvPhone = (TextView)convertView
					.findViewById(R.id.contact_item_phone);
			
			convertView.setTag(holder);
		}

		if(userStatus!=null){
			
			UserStatus.StatusType st=userStatus.getStatusType();
			
			if(st.equals(UserStatus.StatusType.Offline) || st.equals(UserStatus.StatusType.UnKnown)){
				
				holder.tvStatus.setText("离线");
				
			}else{
				
				holder.tvStatus.setText("在线");
			}
		}else{
			
			holder.tvStatus.setText("  ");
		}

		holder.tvName.setText(friend.getFriendUserName());

		Contact contact = friend.getContact();
		if (contact != null) {
			if (contact.getIconCode() != null
					&& !contact.getIconCode().trim().equals("")) {
				holder.icon.setImageCode(contact.getIconCode());
			} else {
				holder.icon.setImageResource(R.drawable.contact_default);
			}

			holder.tvName.setText(contact.getFullName());
			holder.tvSignature.setText(contact.getSignature());
			
			String phoneNumber = contact.getMobilePhone();
			if(phoneNumber != null && !phoneNumber.trim().equals("")){
				holder.tvPhone.setText(contact.getMobilePhone());
				holder.tvPhone.setVisibility(View.VISIBLE);
			}else{
				holder.tvPhone.setVisibility(View.GONE);
			}
		} else {
			holder.icon.setImageResource(R.drawable.contact_default);
			holder.tvSignature.setText("");
			holder.tvPhone.setVisibility(View.GONE);
		}

		if (listener == null) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setOnCheckedChangeListener(listener);
			holder.checkBox.setTag(friend);
			holder.checkBox.setChecked(checked);
		}

		return convertView;
	}
}
