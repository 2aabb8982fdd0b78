/*
 * Shows the file paths passed in the "fileInfos" intent extra, either as a pre-checked list or,
 * when "isAlbum" is true, as a checked image grid, and lets the user toggle them. chackPaths is
 * the list read from that extra. Every toggle, select-all and clear-all changes it in place, and
 * it is returned under "SelectFileActivity" with result code SELECK_OK. Each toggle also calls
 * addOrRemoveUploadFile with the same path, so the inherited upload set moves together with
 * chackPaths. isAlbum and chackPaths are only valid after getCheckFiles has run, which initView
 * does first.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltevo.smartbox.client.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class SelectFileActivity extends BaseUploadFileActivity {

	/**
	 * Entries for list mode; album mode shows chackFiles instead, a second list built from the
	 * same paths.
	 */
	private ArrayList<FileInfo> fileInfos = new ArrayList<FileInfo>();
	private Context context;
	private ListView lvlistCheck;
	private GridView gvAlbumCheck;
	private CheckAdapter checkAdapter;
	private UploadAlbumCheckAdapter1 albumCheckAdapter;
	private boolean isAlbum;
	private ArrayList<FileInfo> chackFiles;
	private ArrayList<String> chackPaths;
	/**
	 * The same result code is used both for the result set in initView and for the one set on back
	 * press.
	 */
	public static final int SELECK_OK = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_upload_listview_files);
		context = SelectFileActivity.this;
		initView();
	}

	private void initView() {
		setTitle("上传文件");
		// This call also sets isAlbum and chackPaths from the intent, so the branch below depends
		// on it running first.
		fileInfos = getCheckFiles();
		getRightImageView().setVisibility(View.GONE);
		getBackText().setVisibility(View.GONE);
		getImageButtonHome().setVisibility(View.GONE);
		getImageButtonBack().setVisibility(View.VISIBLE);
		lvlistCheck = (ListView) findViewById(R.id.select_upload_list_check);
		gvAlbumCheck = (GridView) findViewById(R.id.select_upload_album_gvPic);
		if (isAlbum) {
			chackFiles = getCheckFiles();
			lvlistCheck.setVisibility(View.GONE);
			gvAlbumCheck.setVisibility(View.VISIBLE);
			albumCheckAdapter = new UploadAlbumCheckAdapter1(chackFiles,
					context);
			// Marks every grid position as checked before the adapter is attached, so the grid
			// opens with all images ticked.
			albumCheckAdapter.allCheck();
			gvAlbumCheck.setAdapter(albumCheckAdapter);
		} else {
			lvlistCheck.setVisibility(View.VISIBLE);
			gvAlbumCheck.setVisibility(View.GONE);
			checkAdapter = new CheckAdapter(fileInfos, context);
			lvlistCheck.setAdapter(checkAdapter);
			lvlistCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					FileInfo fileInfo = (FileInfo) checkAdapter
							.getItem(position);
					if (fileInfo.isCheck()) {
						fileInfo.setCheck(false);
						// remove(Object) drops only the first equal path string, so a path listed
						// twice would keep one copy.
						chackPaths.remove(fileInfo.getPathName());
					} else {
						fileInfo.setCheck(true);
						chackPaths.add(fileInfo.getPathName());
					}
					addOrRemoveUploadFile(fileInfo.getPathName());
					checkAdapter.notifyDataSetChanged();
				}
			});

		}
		// A result is set up front; onBackPressed sets it again with the list as it stands at that
		// point.
		Intent intent = new Intent();
		intent.putStringArrayListExtra("SelectFileActivity", chackPaths);
		setResult(SELECK_OK, intent);
	}

	/**
	 * Builds one checked FileInfo per path, with the fixed description, and calls
	 * addOrRemoveUploadFile for each path. Name, path and readability are taken from java.io.File.
	 */
	private ArrayList<FileInfo> getCheckFiles() {
		Intent intent = getIntent();
		chackPaths = intent.getStringArrayListExtra("fileInfos");
		isAlbum = intent.getBooleanExtra("isAlbum", false);
		ArrayList<FileInfo> files = new ArrayList<FileInfo>();
		for (String filePath : chackPaths) {
			addOrRemoveUploadFile(filePath);
			File uploadFile = new File(filePath);
			FileInfo fileInfo = new FileInfo();
			fileInfo.setName(uploadFile.getName());
			fileInfo.setDescription("文件");
			fileInfo.setPathName(uploadFile.getPath());
			fileInfo.setCanRead(uploadFile.canRead());
			fileInfo.setFileSelf(uploadFile);
			fileInfo.setCheck(true);
			files.add(fileInfo);
		}
		return files;
	}

	/**
	 * Maps entries to their paths in order; null input gives an empty list.
	 */
	private ArrayList<String> selectFilePaths(ArrayList<FileInfo> files) {
		ArrayList<String> filePaths = new ArrayList<String>();
		if (files != null) {
			for (FileInfo fileInfo : files) {
				filePaths.add(fileInfo.getPathName());
			}
		}
		return filePaths;
	}

	/**
	 * Replaces any earlier result with the current chackPaths before handing control to the
	 * superclass's back handling.
	 */
	@Override
	public void onBackPressed() {
		/**
		 * 监听手机back 键
		 */
		Intent intent = new Intent();
		intent.putStringArrayListExtra("SelectFileActivity", chackPaths);
		setResult(SELECK_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void getAllCheck() {
		super.getAllCheck();
		// allCheck resets the checked positions so that every grid path ends up checked, and
		// chackPaths is then rebuilt from chackFiles so it holds each path once.
		if (isAlbum) {
			albumCheckAdapter.allCheck();
			chackPaths.clear();
			chackPaths.addAll(selectFilePaths(chackFiles));
		} else {
			addUploadFiles(fileInfos);
			chackPaths.clear();
			// Rebuilt from fileInfos rather than appended to, so pressing select-all again never
			// duplicates paths.
			for (FileInfo fileInfo : fileInfos) {
				chackPaths.add(fileInfo.getPathName());
			}
			checkAdapter.getAllCheck();
		}
	}

	@Override
	public void getAllRemove() {
		super.getAllRemove();
		if (isAlbum) {
			// cancel calls addOrRemoveUploadFile only for positions that are currently checked,
			// then clears them.
			albumCheckAdapter.cancel();
			chackPaths.clear();
		} else {
			removeUploadFiles(fileInfos);
			chackPaths.clear();
			checkAdapter.getRemCheck();
		}
	}

	/**
	 * Grid adapter that tracks checks by position in checkPositions rather than on each FileInfo,
	 * so positions must stay aligned with the order of mListFiles.
	 */
	class UploadAlbumCheckAdapter1 extends BaseAdapter {

		private Context mContext;
		private ArrayList<FileInfo> mListFiles;
		public HashSet<Integer> checkPositions = new HashSet<Integer>();

		public UploadAlbumCheckAdapter1(ArrayList<FileInfo> files,
				Context context) {
			mContext = context;
			mListFiles = files;
		}

		/**
		 * Flips one position; {0, 2} toggled at 2 becomes {0}.
		 */
		public void setCheck(int position) {

			if (checkPositions.contains(position)) {
				checkPositions.remove(position);
			} else {
				checkPositions.add(position);
			}

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mListFiles == null ? 0 : mListFiles.size();
		}

		public void cancel() {
			for (Integer i : checkPositions) {
				addOrRemoveUploadFile(mListFiles.get(i).getPathName());
			}
			checkPositions.clear();
			notifyDataSetChanged();
		}

		/**
		 * First calls addOrRemoveUploadFile for each path already checked, then calls it again for
		 * every path while filling positions 0 to count-1. With 3 files and {1} checked, file 1
		 * gets two calls and files 0 and 2 get one each.
		 */
		public void allCheck() {
			for (Integer i : checkPositions) {
				addOrRemoveUploadFile(mListFiles.get(i).getPathName());
			}
			checkPositions.clear();
			for (int i = 0; i < getCount(); i++) {
				checkPositions.add(i);
				addOrRemoveUploadFile(mListFiles.get(i).getPathName());
			}
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			private ImageView ivIcon;
			CheckBox cbCheck;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vh;

			if (convertView != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.select_upload_gridview_item, null);
				vh.ivIcon = (ImageView) convertView
						.findViewById(R.id.upload_album_item_iv_ico);
				vh.cbCheck = (CheckBox) convertView
						.findViewById(R.id.upload_album_item_cb_check);
				convertView.setTag(vh);
			}
			if (vh.ivIcon == null) {
				Log.i("xlftest", "vh.ivIco null");
			}
			final File icoFile = new File(mListFiles.get(position)
					.getPathName());
			// Clearing the image first stops a recycled cell from showing the previous picture
			// while the loader fetches this one.
			vh.ivIcon.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(
					"file://" + icoFile.toString(), vh.ivIcon);
			if (checkPositions.contains(position)) {
				vh.cbCheck.setChecked(true);
			} else {
				vh.cbCheck.setChecked(false);
			}
			final CheckBox cb = vh.cbCheck;
			// A new listener on each bind captures this position and this cell's check box. The
			// box itself is made unclickable below, so taps reach only this listener.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addOrRemoveUploadFile(icoFile.toString());
					cb.setChecked(!cb.isChecked());
					// checkPositions decides whether the path is added or removed, while the box
					// flips from its own state; both were set to the same value just above.
					if (!checkPositions.contains(position)) {
						chackPaths.add(mListFiles.get(position).getPathName());
						checkPositions.add(position);
					} else {
						checkPositions.remove(position);
						chackPaths.remove(mListFiles.get(position)
								.getPathName());
					}
				}
			});
			cb.setClickable(false);
			return convertView;
		}

	}

}
