/*
 * Backs a list view with a shared list of FileInfo entries. Each row gets a name, a description
 * and a type icon, plus a check box in "mulmode" that mirrors the entry's own check flag. Because
 * the flag lives on each FileInfo, the bulk methods set it on every entry and then call
 * notifyDataSetChanged so visible rows redraw, and getCheckNumber counts it. The constructor
 * stores the caller's list by reference, so addItems, clearItem and getItems act on that same
 * list, and addItems and clearItem do not notify the view.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

import java.util.ArrayList;

public class ContentListViewAdapter extends BaseAdapter {
	private ArrayList<FileInfo> lists = new ArrayList<FileInfo>();
	private Context context;
	/**
	 * Any mode string other than "mulmode" hides the check box on every row.
	 */
	private String mCurrentMode = "mulmode";

	public ContentListViewAdapter(ArrayList<FileInfo> lists, Context context) {
		this.lists = lists;
		this.context = context;
	}

	/**
	 * Counts flagged entries, folders included; three entries with two checked gives 2.
	 */
	public int getCheckNumber() {
		int j = 0;
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).isCheck()) {
				j++;
			}
		}
		return j;
	}

	/**
	 * Folders are flagged too, even though folder rows show no check box.
	 */
	public void setLvAllCheck() {

		for (int i = 0; i < lists.size(); i++) {
			lists.get(i).setCheck(true);
		}
		notifyDataSetChanged();
	}

	public void setLvCancelAllCheck() {
		for (int i = 0; i < lists.size(); i++) {
			lists.get(i).setCheck(false);
		}
		notifyDataSetChanged();
	}

	public void setMode(String mode) {
		mCurrentMode = mode;
	}

	public String getMode() {
		return mCurrentMode;
	}

	public void addItems(ArrayList<FileInfo> lists) {
		this.lists.addAll(lists);
	}

	public void clearItem() {
		lists.clear();
	}

	public ArrayList<FileInfo> getItems() {
		return this.lists;
	}

	public int getCount() {

		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private CheckBox cb;
		private ImageView ivIcon;
		private TextView tvTiltle;
		private TextView tvContent;
	}

	/**
	 * A recycled convertView brings its ViewHolder in the tag, so every view field must be set on
	 * each call or it keeps the previous row's value.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.viewlocal_item_listview, null);
			viewHolder.cb = (CheckBox) convertView
					.findViewById(R.id.item_listview_cbselect);
			viewHolder.ivIcon = (ImageView) convertView
					.findViewById(R.id.item_listview_iv_pic);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.item_listview_tv_content);
			viewHolder.tvTiltle = (TextView) convertView
					.findViewById(R.id.item_listview_tv_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvTiltle.setText(lists.get(position).getName());
		viewHolder.tvContent.setText(lists.get(position).getDescription());

		if (lists.get(position).isFolder()) {
			viewHolder.ivIcon.setImageResource(R.drawable.document_icon);
		} else {
			// The icon comes from the name's last dot suffix, ignoring case, so "song.MP3" gets
			// the mp3 icon.
			FileType fileType = new FileType(lists.get(position).getName());
			viewHolder.ivIcon.setImageResource(fileType.getIcoResId());
		}
		if (mCurrentMode.equals("mulmode")) {
			if (lists.get(position).isFolder()) {
				// Unticking the recycled box stops a folder row from carrying over a tick drawn
				// for an earlier file row.
				viewHolder.cb.setChecked(false);
				viewHolder.cb.setVisibility(View.GONE);
			} else {
				viewHolder.cb.setVisibility(View.VISIBLE);
				Log.e("ViewLocalDataActivity", lists.get(position).isCheck()
						+ "");
				viewHolder.cb.setChecked(lists.get(position).isCheck());
			}
		} else {
			viewHolder.cb.setVisibility(View.GONE);

		}
		return convertView;
	}

}
