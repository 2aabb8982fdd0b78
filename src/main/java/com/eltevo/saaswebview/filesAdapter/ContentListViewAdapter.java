/*
 * Adapts a list of FileInfo items for a local file browser ListView, drawing a folder icon for
 * folders and a name-based FileType icon for files. A string mode decides checkboxes: in MULMODE
 * only file rows show one, bound to the item's check flag, while any other mode hides them all.
 * The bulk check methods, the counter and getItems all work on the one live list, and only the
 * bulk check methods trigger a redraw; setMode, addItems and clearItem leave that to the caller.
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

public class ContentListViewAdapter extends BaseAdapter {
	
	private ArrayList<FileInfo> lists = new ArrayList<FileInfo>();
	private Context context;
	public static final String MULMODE = "mulmode";
	public static final String NOMALMODE = "nomalmode";
	/**
	 * Starts in multi-select mode; getView compares it with equals, so any other non-null string
	 * behaves as normal mode.
	 */
	private String mCurrentMode = MULMODE;


	public ContentListViewAdapter(ArrayList<FileInfo> lists, Context context) {
		this.lists = lists;
		this.context = context;
	}
	//返回选中的数量
	public int getCheckNumber(){
		 // Counts set flags over the whole list, folders included, e.g. five items with two
		 // flagged gives 2.
		 int j = 0;
		 for(int i = 0;i < lists.size();i++){
			 if(lists.get(i).isCheck() ==true){
				 j++;	 
			 }
		 }
		 return j;
	}
	
	public void setLvAllCheck(){
		for(int i = 0 ;i <lists.size();i++){
			lists.get(i).setCheck(true);
		}
		notifyDataSetChanged();
	}
	public void setLvCancelAllCheck(){
		for(int i = 0 ;i <lists.size();i++){
			lists.get(i).setCheck(false);
		}
		notifyDataSetChanged();
	}
	

	/**
	 * Only stores the mode; visible rows keep their old checkbox layout until they are next bound.
	 */
	public void setMode(String mode) {
		this.mCurrentMode = mode;
	}
	
	public String getMode() {
		return mCurrentMode;
	}
	
	public void addItems(ArrayList<FileInfo> files){
		lists.addAll(files);
	}
	public void clearItem(){
		lists.clear();
	}
	/**
	 * Returns the adapter's own list, not a copy, so edits by the caller change what the adapter
	 * shows.
	 */
	public ArrayList<FileInfo> getItems(){
		return lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.viewlocal_item_listview, null);
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.item_listview_cbselect);
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.item_listview_iv_pic);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.item_listview_tv_content);
			viewHolder.tvTiltle = (TextView) convertView.findViewById(R.id.item_listview_tv_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvTiltle.setText(lists.get(position).getName());
		viewHolder.tvContent.setText(lists.get(position).getDescription());
        if(lists.get(position).isFolder()){
        	viewHolder.ivIcon.setImageResource(R.drawable.document_icon);
        }else{
        	FileType fileType = new FileType(lists.get(position).getName());
			viewHolder.ivIcon.setImageResource(fileType.getIcoResId());
        }
		if (mCurrentMode.equals(MULMODE)) {
			// Folder rows are forced unchecked and hidden so a recycled file row's checkbox state
			// cannot show on a folder.
			if(lists.get(position).isFolder()) {
				viewHolder.cb.setChecked(false);
				viewHolder.cb.setVisibility(View.GONE);
			}else {
				viewHolder.cb.setVisibility(View.VISIBLE);
				Log.e("ViewLocalDataActivity",""+lists.get(position).isCheck());
				viewHolder.cb.setChecked(lists.get(position).isCheck());
			}	
		} else {
			viewHolder.cb.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTiltle;
		private TextView tvContent;
		private CheckBox cb;		
	}
}
