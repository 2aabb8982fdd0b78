/*
 * Feeds a list of PopupInfo entries to a list view, inflating popupwindow_listview_item for each
 * row and filling its icon and text from the entry at that position.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

import java.util.List;

/**
 * Rows of the drop-down menu, each an icon and a text.
 */
public class PopupwindowAdapter extends BaseAdapter {
	private List<PopupInfo> infos;
	private Context context;

	public PopupwindowAdapter(List<PopupInfo> infos, Context context) {
		this.infos = infos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only a null convertView inflates a new one; both
		// paths overwrite the icon and text below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.popupwindow_listview_item, null);
		}
		PopupInfo info = infos.get(position);
		((ImageView) convertView.findViewById(R.id.popupwindow_iv_icon)).setImageResource(info.getIcon());
		((TextView) convertView.findViewById(R.id.popupwindow_tv_content)).setText(info.getText());
		return convertView;
	}
}
