/*
 * Builds or reuses a row for one picked group, showing its name and a delete control whose tag is
 * the group. Rows are reused only when they are tagged with this holder type.
 */
package com.eltevo.smartbox.phone.contact.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.phone.R;

public class SelectGroupViewHolder {
	public TextView text;
	public ImageView icon;
	public View delete;

	public static boolean verifyGroupView(View view) {
		Object tag = view.getTag();
		return tag != null && tag instanceof SelectGroupViewHolder;
	}

	public static View getView(Context context, View convertView, ContactGroup group, View.OnClickListener onClickListener) {
		SelectGroupViewHolder holder;
		if (convertView != null && verifyGroupView(convertView)) {
			holder = (SelectGroupViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.smartbox_contact_select_list_group_item, null);
			holder = new SelectGroupViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.group_item_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.group_item_image);
			holder.delete = convertView.findViewById(R.id.group_item_delete);
			// The listener is attached only when the row is inflated, and reused rows keep it; the
			// tag is refreshed on every bind, so a click targets the group now shown.
			holder.delete.setOnClickListener(onClickListener);
			convertView.setTag(holder);
		}
		holder.delete.setTag(group);
		holder.text.setText(group.getContactGroupName());
		return convertView;
	}
}
