/*
 * Holds the shared selection of file paths and the logic every select screen builds on. The title
 * bar's right icon opens a popup whose two rows call the getAllCheck and getAllRemove hooks, which
 * subclasses override. The add, remove and toggle helpers update selectFilePaths and then rewrite
 * the given counter view, and uploadFile returns the set to the caller and finishes.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.smartbox.client.ui.R;
import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.client.ui.util.UtilPopupwindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class BaseUploadFileExtractActivity extends Title2Activity{
	protected String currentfolderId = "";
	protected String currentFolderName = "我的网盘";
	public static final int SELECTED_FILE = 200;
	private Context context;
	/**
	 * Set of chosen full paths; each path appears at most once.
	 */
	protected HashSet<String> selectFilePaths = new HashSet<String>();
	private static final boolean setAlpha = true;
	/**
	 * Filled by subclasses from a result intent; null until then.
	 */
	protected ArrayList<String> selectCheckPaths;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		rightClick();
	}

	public void rightClick() {
		getRightImageView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_view, null);

				ListView lv = (ListView) contentView.findViewById(R.id.popwindow_lv);
				ArrayList<PopupInfo> lists = new ArrayList<PopupInfo>();
				PopupInfo qx = new PopupInfo("全选", R.drawable.file_ico);
				PopupInfo qc = new PopupInfo("取消", R.drawable.file_ico);
				lists.add(qx);
				lists.add(qc);
				lv.setAdapter(new PopupwindowAdapter(lists, context));
				// The popup is created before the listener is set, so the listener can dismiss it
				// after either action.
				final PopupWindow pw = UtilPopupwindow.showPop(context, contentView, v, setAlpha);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Row 0 is select all and row 1 is clear, matching the order of the list
						// above.
						switch (position) {
							case 0:
								getAllCheck();
								pw.dismiss();
								break;
							case 1:
								getAllRemove();
								pw.dismiss();
								break;

							default:
								break;
						}
					}
				});

			}
		});
	}

	/** 全选 */
	public void getAllCheck() {

	}

	/** 取消全选 */
	public void getAllRemove() {

	}

	/** 上传文件 */
	public void uploadFile() {
		ArrayList<String> listView = new ArrayList<String>();
		// An empty selection only shows a toast, and the screen stays open.
		if (selectFilePaths.size() <= 0) {
			Toast.makeText(BaseUploadFileExtractActivity.this, "请选择文件", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Iterator iterator = selectFilePaths.iterator();
			
			while (iterator.hasNext())
			{
				String path = (String) iterator.next();
				listView.add(path);
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("wenjie", listView);
			// The caller receives the paths under the "wenjie" extra with result code
			// SELECTED_FILE (200).
			setResult(SELECTED_FILE, intent);
			finish();
		}

	}

	/** 供子类调用的，(留给子类使用) */
	protected void addOrRemoveUploadFile(File file, TextView tvNum) {
		addOrRemoveUploadFile(file.toString(), tvNum);
	}

	protected void addOrRemoveUploadFile(String filePath, TextView tvNum) {
		// Toggle: a path already chosen is removed, otherwise it is added.
		if (selectFilePaths.contains(filePath)) {
			selectFilePaths.remove(filePath);
		} else {
			selectFilePaths.add(filePath);
		}

		// The counter shows the exact size up to 98 and "99+" from 99 on; for example, 98 paths
		// show "98" and 99 show "99+".
		if (selectFilePaths.size() < 99) {
			tvNum.setText("" + selectFilePaths.size());
		} else {
			tvNum.setText("99+");
		}
	}

	protected void removeUploadFiles(ArrayList<FileInfo> files, TextView tvNum) {
		for (FileInfo info : files) {
			// Paths that are not in the set are ignored.
			selectFilePaths.remove(info.getPathName());
		}

		if (selectFilePaths.size() < 99) {
			tvNum.setText("" + selectFilePaths.size());
		} else {
			tvNum.setText("99+");
		}
	}

	protected void addUploadFiles(ArrayList<FileInfo> files, TextView tvNum) {
		for (FileInfo info : files) {
			// Folders are skipped so only files enter the selection; duplicates collapse in the
			// set.
			if (!info.isFolder())
				selectFilePaths.add(info.getPathName());
		}
		if (selectFilePaths.size() < 99) {
			tvNum.setText("" + selectFilePaths.size());
		} else {
			tvNum.setText("99+");
		}
	}
}
