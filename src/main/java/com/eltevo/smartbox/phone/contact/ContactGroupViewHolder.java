/*
 * Builds or reuses a list row for a contact group. The row's child views are kept in a holder
 * stored as the view's tag, so reused rows skip the lookups. The checkbox appears only when a
 * listener is passed. The group is stored as the checkbox's tag so the listener can tell which
 * group changed.
 */
package com.eltevo.smartbox.phone.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.phone.R;

public class ContactGroupViewHolder {
    public TextView text;
    public ContactImageView icon;
    public CheckBox checkBox;

    /**
     * Accepts a view only when its tag is this holder type, so a reused view from another layout
     * is inflated fresh instead of being cast.
     */
    public static boolean verifyContactView(View v) {
        Object obj = v.getTag();
        return obj != null && obj instanceof ContactGroupViewHolder;
    }

    public static View getView(Context context,
                               View convertView,
                               ContactGroup contactGroup,
                               CompoundButton.OnCheckedChangeListener checkedChangeListener,
                               boolean isChecked) {

        ContactGroupViewHolder holder;
        if (convertView != null&&verifyContactView(convertView)) {
            holder = (ContactGroupViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.smartbox_contact_group_list_item, null);
            holder = new ContactGroupViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.contact_tv_listitem);
            holder.icon = (ContactImageView) convertView.findViewById(R.id.contact_iv_listitem_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_listitem_checkbox);
            convertView.setTag(holder);
        }
        holder.text.setText(contactGroup.getContactGroupName());
        holder.icon.setImageResource(R.mipmap.contact_icon);
        if (checkedChangeListener == null) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked. So when a reused row's old state differs
            // from isChecked, the new listener fires with this row's group.
            holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
            holder.checkBox.setTag(contactGroup);
            holder.checkBox.setChecked(isChecked);
        }
        return convertView;
    }
}
