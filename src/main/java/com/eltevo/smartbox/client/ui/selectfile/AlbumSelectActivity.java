/*
 * Shows the camera folder's pictures in a grid whose cells toggle selection, inside the frame of
 * BaseSelectFileActivity. The adapter keeps checked grid positions in checkPositions, while the
 * inherited selectFilePaths holds the chosen paths and drives the counter; a cell tap updates
 * both. Select-all and clear arrive through the inherited popup hooks, and the result from
 * SelectFileActivity prunes paths the user dropped there. initImageLoader must run before the grid
 * is filled, since getView loads thumbnails through the ImageLoader singleton.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.eltevo.smartbox.client.ui.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 
 *@说明:相册图片选择界面
 */
public class AlbumSelectActivity extends BaseSelectFileActivity {
	private Adapter adapter;
	private GridView gvPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("相册");
		// Goes through the overridden setContentView, so this layout lands inside the base frame's
		// content area, and later findViewById calls search only that area.
		setContentView(R.layout.album_select);
		getBackText().setVisibility(View.GONE);
		getRightImageView().setVisibility(View.VISIBLE);
		initImageLoader(this);
		initView();
	}

	private void initView() {
		// Read by the base class when it opens SelectFileActivity, where it is passed as the
		// isAlbum extra.
		isAlbum = true;
		gvPic = (GridView) findViewById(R.id.album_select_gvPic);

		adapter = new Adapter();
		gvPic.setAdapter(adapter);
		File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
		// listFiles returns null when the folder is missing or unreadable; getCount turns that
		// into an empty grid.
		adapter.setPicFile(file.listFiles());
		gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setCheck(position);

			}

		});
		gvPic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base class starts SelectFileActivity with request code 2; only the result code is
		// checked here.
		if (resultCode == SelectFileActivity.SELECK_OK) {
			selectCheckPaths = data.getStringArrayListExtra("SelectFileActivity");
			// A copy is iterated because addOrRemoveUploadFile removes from selectFilePaths inside
			// the loop; looping over the set itself would throw ConcurrentModificationException.
			ArrayList<String> list = new ArrayList<String>(selectFilePaths);
			if (selectCheckPaths != null) {
				String filePath;
				// 重新调用选择时，为了确保进入选择界面跟退出选择界面，所选列表的一致性，要保证新选择的数据要跟原来进行匹配，
				// 用所选的列表跟新所选列表匹配，将未包含的数据进行删除
				for (int i = 0; i < list.size(); i++) {
					filePath = list.get(i);
					// Example: with a, b and c selected and a returned list of a and c, only b is
					// toggled out, the counter shows 2 and b's cell is unchecked.
					if (!selectCheckPaths.contains(filePath)) {
						addOrRemoveUploadFile(filePath);
						adapter.cancelCheck(filePath);
					}
				}
				// cancelCheck does not redraw the grid itself, so one refresh after the loop
				// redraws all changed cells.
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void getAllCheck() {
		super.getAllCheck();
		adapter.allCheck(); // 全选
	}

	@Override
	public void getAllRemove() {
		super.getAllRemove();
		adapter.cancel(); // 全取消
	}

	/**
	 * Positions index picFile, so the entries in checkPositions stay meaningful only while the
	 * same array is shown.
	 */
	private class Adapter extends BaseAdapter {
		private File[] picFile;

		@Override
		public int getCount() {
			return picFile == null ? 0 : picFile.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Flips one position in checkPositions and redraws; unlike the cell's own click listener,
		 * it does not change the path selection.
		 */
		public void setCheck(int position) {

			if (checkPositions.contains(position)) {

				checkPositions.remove(position);
			} else {
				checkPositions.add(position);

			}

			notifyDataSetChanged();
		}

		public void setPicFile(File[] picFile) {
			this.picFile = picFile;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				vh = new ViewHolder();
				convertView = View.inflate(AlbumSelectActivity.this, R.layout.album_item, null);
				vh.ivIco = (ImageView) convertView.findViewById(R.id.album_item_iv_ico);
				vh.cbCheck = (CheckBox) convertView.findViewById(R.id.album_item_cb_check);
				convertView.setTag(vh);
			}
			if (vh.ivIco == null) {
				Log.i("xlftest", "vh.ivIco null");
			}
			// The position indexes the array directly; getCount keeps it within range.
			final File icoFile = picFile[position];

			// Clears the recycled view's old picture before the asynchronous load, so a stale
			// thumbnail is not shown in the meantime.
			vh.ivIco.setImageDrawable(null);
			ImageLoader.getInstance().displayImage("file://" + icoFile.toString(), vh.ivIco);
			Log.i("xlftest", "check:" + checkPositions.toString());
			if (checkPositions.contains(position)) {
				vh.cbCheck.setChecked(true);
			} else {
				vh.cbCheck.setChecked(false);
			}
			final CheckBox cb = vh.cbCheck;
			// Each bind installs a new listener that captures this cell's file and position,
			// replacing the one left from the view's previous position.
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles the path in selectFilePaths and updates the counter, then mirrors
					// the change in the box and in checkPositions.
					addOrRemoveUploadFile(icoFile.toString());

					cb.setChecked(!cb.isChecked());
					if (!checkPositions.contains(position)) {
						checkPositions.add(position);
					} else {
						checkPositions.remove(position);
					}
				}
			};

			convertView.setOnClickListener(onClickListener);
			// With the box not clickable, taps reach the cell listener, which alone changes the
			// box state.
			cb.setClickable(false);
			return convertView;
		}

		/**
		 * Grid positions that are currently checked; the HashSet holds each position once.
		 */
		private HashSet<Integer> checkPositions = new HashSet<Integer>();

		// 全选
		public void allCheck() {
			// First toggles every checked path out of the selection, so the loop below adds every
			// file exactly once. Example: with 3 files and position 1 checked, file 1 is removed,
			// then files 0, 1 and 2 are added, leaving 3 paths and 3 checked positions.
			Iterator<Integer> it = checkPositions.iterator();
			while (it.hasNext()) {
				Integer key = it.next();
				addOrRemoveUploadFile(picFile[key].toString());
			}
			checkPositions.clear();
			for (int i = 0; i < getCount(); i++) {
				addOrRemoveUploadFile(picFile[i].toString());
				setCheck(i);
			}
		}

		// 取消选中
		public void cancelCheck(String filepath) {
			// Linear search by full path; it stops at the first match and leaves redrawing to the
			// caller.
			for (int i = 0; i < getCount(); i++) {
				if (filepath.equals(picFile[i].toString())) {
					checkPositions.remove(i);
					break;
				}
			}
		}

		// 全取消
		public void cancel() {
			// Toggles each checked path out of the selection before clearing the positions, so the
			// counter and the grid both drop to zero.
			Iterator<Integer> it = checkPositions.iterator();
			while (it.hasNext()) {
				Integer key = it.next();
				addOrRemoveUploadFile(picFile[key].toString());
			}
			checkPositions.clear();
			notifyDataSetChanged();
		}

	}

	private class ViewHolder {
		ImageView ivIco;
		CheckBox cbCheck;
	}

	public void initImageLoader(Context context) {
		// Configures the global ImageLoader with lowered thread priority, one cached size per
		// image in memory, MD5 disk cache names, newest requests first and debug logging.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}
}
