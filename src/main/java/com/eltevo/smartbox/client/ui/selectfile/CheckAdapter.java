/*
 * Lists FileInfo rows with a name, a description, a type icon and a checkbox, keeping each row's
 * check state on its FileInfo rather than in the adapter. Select-all and clear-all set that flag
 * on every item and redraw. Callers that change the list they passed in must call
 * notifyDataSetChanged to see the change.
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

public class CheckAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * This is the caller's list itself, not a copy, so outside changes are shown after a refresh.
	 */
	private ArrayList<FileInfo> mListFiles;

	public CheckAdapter(ArrayList<FileInfo> files, Context context) {
		mContext = context;
		mListFiles = files;
	}

	@Override
	public int getCount() {
		return mListFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mListFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when the list is reordered.
		return position;
	}

	/**
	 * Caches a row's child views on its tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTiltle;
		private TextView tvContent;
		private CheckBox cbDelete;
	}

	public void getAllCheck() {
		for (FileInfo info : mListFiles) {
			info.setCheck(true);
		}
		notifyDataSetChanged();
	}

	public void getRemCheck() {
		for (FileInfo info : mListFiles) {
			info.setCheck(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_upload_listview_item, null);
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.item_listview_check_iv_pic);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.item_listview_check_tv_content);
			viewHolder.tvTiltle = (TextView) convertView.findViewById(R.id.item_listview_check_tv_title);
			viewHolder.cbDelete = (CheckBox) convertView.findViewById(R.id.item_listview_check_iv_shanchu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Log.i("SelectFileActivity", mListFiles.get(position).getName() + mListFiles.get(position).getDescription());
		viewHolder.tvTiltle.setText(mListFiles.get(position).getName());
		viewHolder.tvContent.setText(mListFiles.get(position).getDescription());
		// The icon depends only on the file name, from which FileType derives the resource.
		FileType fileType = new FileType(mListFiles.get(position).getName());
		viewHolder.ivIcon.setImageResource(fileType.getIcoResId());
		// Both branches set the box, so a recycled row never keeps the previous item's check
		// state.
		if (mListFiles.get(position).isCheck()) {
			viewHolder.cbDelete.setChecked(true);
		} else
			viewHolder.cbDelete.setChecked(false);

		return convertView;
	}

}
