/*
 * Feeds a ListView with rows for a list of FileInfo objects, each showing the name, description, a
 * type icon and a checkbox mirroring the item's check flag. The adapter keeps the caller's list
 * reference, so getAllCheck and getRemCheck change the flag on those same objects and then ask the
 * list to redraw, and getView re-reads the flag on every bind.
 */
package com.eltevo.saaswebview.filesAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.dataInfo.FileInfo;
import com.eltevo.saaswebview.utiletool.otherUtils.FileType;

import java.util.ArrayList;

public class CheckAdapter extends BaseAdapter {
	/**
	 * Same list object the caller passed in, so changes made through either reference are seen
	 * here.
	 */
	private ArrayList<FileInfo> mListFiles ;
	private Context mContext;

	public CheckAdapter(ArrayList<FileInfo> list,Context context) {
		mContext = context;
		mListFiles=list;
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
		return position;
	}
	/**
	 * Sets every item's flag to true, then notifyDataSetChanged makes visible rows rebind; on an
	 * empty list only the notification happens.
	 */
	public void getAllCheck() {
		for(FileInfo info: mListFiles) {
			info.setCheck(true);
		}
		notifyDataSetChanged();		
		
	}
	public void getRemCheck() {
		
		for(FileInfo info: mListFiles) {
			info.setCheck(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A null convertView means no recycled row: inflate one and cache its child views in a
		// ViewHolder tag so later binds skip findViewById.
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
		Log.i("SelectFileActivity",mListFiles.get(position).getName()+mListFiles.get(position).getDescription());
		viewHolder.tvTiltle.setText(mListFiles.get(position).getName());
		viewHolder.tvContent.setText(mListFiles.get(position).getDescription());
		FileType fileType = new FileType(mListFiles.get(position).getName());
		viewHolder.ivIcon.setImageResource(fileType.getIcoResId());
		// Set in both branches because a recycled row still carries the previous item's checkbox
		// state.
		if(mListFiles.get(position).isCheck())
			viewHolder.cbDelete.setChecked(true);
		else
			viewHolder.cbDelete.setChecked(false);
		return convertView;
	}

	class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTiltle;
		private TextView tvContent;
		private CheckBox cbDelete;		
	}

}
