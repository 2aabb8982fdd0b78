/*
 * Builds or reuses a row for one picked contact, showing its name, mobile number and icon. The
 * row's delete button carries the contact as its tag. A row is reused only when its tag is this
 * holder type.
 */
package com.eltevo.smartbox.phone.contact.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.contact.ContactImageView;

public class SelectContactViewHolder {
	public TextView text;
	public TextView numberPhone;
	public ImageView delete;
	public ContactImageView icon;

	public static boolean verifyContactView(View view) {
		Object tag = view.getTag();
		return tag != null && tag instanceof SelectContactViewHolder;
	}

	public static View getView(Context context, View convertView, Contact contact, View.OnClickListener onClickListener) {
		SelectContactViewHolder holder;
		// A recycled row of another type, such as a group row, is not reused, so the field lookups
		// always run against this layout.
		if (convertView != null && verifyContactView(convertView)) {
			holder = (SelectContactViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.smartbox_contact_select_list_contact_item, null);
			holder = new SelectContactViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.contact_item_name);
			holder.icon = (ContactImageView) convertView.findViewById(R.id.contact_item_image);
			holder.delete = (ImageView) convertView.findViewById(R.id.contact_item_delete);
			holder.numberPhone =(TextView) convertView.findViewById(R.id.number_Phone);
			convertView.setTag(holder);
		}
		// The tag and the listener are set on every bind, so the delete button of a recycled row
		// acts on the contact it now shows.
		holder.delete.setTag(contact);
		holder.delete.setOnClickListener(onClickListener);

		// Icon code used when the contact has none of its own.
		String imageCode = "SYS001";
		if (contact.getIconCode() != null) {
			imageCode = contact.getIconCode();
		}
		
		holder.text.setText(contact.getFullName());
		holder.numberPhone.setText(contact.getMobilePhone());
		holder.icon.setImageCode(imageCode);
		return convertView;
	}
}
