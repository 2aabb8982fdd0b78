/*
 * Frame for file-pick screens: a fixed layout with a confirm button and a selection counter, with
 * each subclass's own layout inserted into a content area. setContentView and findViewById are
 * redirected to that area, so the frame's views are looked up through super in onCreate, and
 * subclasses must call super.onCreate before setting their content. Path toggles go through
 * overloads that bind the inherited selection logic to the counter text view.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.smartbox.client.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 *@说明:将所有选取文件，封装在这个类中，方便调用多个选取界面
 */
public class BaseSelectFileActivity extends BaseUploadFileExtractActivity {
	private Button btnQueren;
	private LinearLayout llContent;
	private final int CHOOSEPATH_REQUEST = 1;
	private final int WNGJIE = 257;
	public Context context;
	public LinearLayout llcheck;
	private TextView tvCheck;
	private TextView tvSelectFileHint;
	public Boolean isAlbum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the Activity's own setContentView; the override below needs llContent, which is not
		// yet assigned here.
		super.setContentView(R.layout.base_select_file);
		context = this;
		llContent = (LinearLayout) super.findViewById(R.id.base_select_file_ll_content);
		tvSelectFileHint = (TextView) super.findViewById(R.id.base_select_file_tv_selectFileHint);
		tvCheck = (TextView) super.findViewById(R.id.base_select_file_tv_check);
		llcheck = (LinearLayout) super.findViewById(R.id.base_select_file_ll_check);
		btnQueren = (Button) super.findViewById(R.id.base_select_file_btn_verify);
		/** 返回按钮的设置 */
		setImageButtonBackIsBackspace(true);
		// Confirm hands the whole selection back to the caller through uploadFile.
		btnQueren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				uploadFile();
			}
		});
		// Tapping the counter opens SelectFileActivity with the current paths; its answer returns
		// to the subclass's onActivityResult under request code 2.
		llcheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> listView = new ArrayList<String>();
				if (selectFilePaths.size() <= 0) {
					Toast.makeText(BaseSelectFileActivity.this, "请选择文件", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Copies the set into an ArrayList because the intent extra needs a list; the
					// order follows the set's iteration.
					Iterator iterator = selectFilePaths.iterator();
					
					while (iterator.hasNext())
					{
						String path = (String) iterator.next();
						listView.add(path);
					}
					Log.i("ViewLocalDataActivity", "" + listView.size());
					Intent intent = new Intent(context, SelectFileActivity.class);
					intent.putStringArrayListExtra("fileInfos", listView);
					intent.putExtra("isAlbum", isAlbum);
					startActivityForResult(intent, 2);
				}
			}
		});

	}

	@Override
	public void setContentView(int resID) {
		// Replaces whatever content was there, so only the last layout set stays, filling the
		// content area.
		llContent.removeAllViews();
		View v = View.inflate(this, resID, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.FILL_PARENT,
		        LinearLayout.LayoutParams.FILL_PARENT);
		
		llContent.addView(v, layoutParams);

	}

	@Override
	public View findViewById(int id) {
		// Searches only the inserted content, so frame views are not found through this method.
		return llContent.findViewById(id);
	}

	/** 供子类调用的，(留给子类使用) */
	protected void addOrRemoveUploadFile(File file) {
		addOrRemoveUploadFile(file.toString());
	}

	protected void addOrRemoveUploadFile(String filePath) {
		// The counter view is fixed here, so subclasses pass only the path.
		addOrRemoveUploadFile(filePath, tvCheck);
	}

	protected void removeUploadFiles(ArrayList<FileInfo> files) {
		removeUploadFiles(files, tvCheck);
	}

	protected void addUploadFiles(ArrayList<FileInfo> files) {
		addUploadFiles(files, tvCheck);
	}

}
