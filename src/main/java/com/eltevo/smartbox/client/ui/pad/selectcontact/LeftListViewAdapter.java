/*
 * Binds the flattened ContactTree to left-hand list rows, one row per element in list order. Each
 * row shows the element text, an expand or collapse icon chosen by its expand flag, and an indent
 * from its level. Rows are recycled through a ContactViewHolder kept in the view tag.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

/**
 * 左侧ListView适配器
 *
 */
public class LeftListViewAdapter extends BaseAdapter {

	public LeftListViewAdapter(ContactTree lvAdapterData, Context context) {
		this.lvAdapterData = lvAdapterData;
		this.context = context;
	}

	private ContactTree lvAdapterData;
	private Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.smartbox_client_contact_left_list_item, null);
			vh = new ContactViewHolder();

			vh.icon = (ImageView) convertView.findViewById(R.id.ui_ivPtContactIcon);
			vh.text = (TextView) convertView.findViewById(R.id.ui_tvPtContactText);

			convertView.setTag(vh);
		} else {
			// A recycled view is assumed to have been inflated by this adapter, so its tag is a
			// ContactViewHolder.
			vh = (ContactViewHolder) convertView.getTag();
		}
		ContactElement ele = lvAdapterData.get(position);
		vh.text.setText(ele.text);
		if (ele.expand) {
			vh.icon.setImageResource(R.drawable.contact_expand);
		} else {
			vh.icon.setImageResource(R.drawable.contact_collapse);
		}
		// Indents the icon by 30 px for each level below the first: level 1 gets 0 and level 3
		// gets 60.
		vh.icon.setPadding((ele.level - 1) * 30, 0, 0, 0);
		if (parent instanceof CustomListView) {
			CustomListView.drawListViewSelect(position, convertView,
					(CustomListView) parent);
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ContactElement. Callers read elements from the tree
		// instead.
		return position;
	}

	@Override
	public int getCount() {
		return lvAdapterData.size();
	}

}
