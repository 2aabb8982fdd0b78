/*
 * Same content-area frame as the select screen, but with an upload layout and tvUploadNum as the
 * counter; the selection logic and popup come from BaseUploadFileExtractActivity. Subclasses set
 * their layout after super.onCreate, once initView has assigned llContent.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

import java.io.File;
import java.util.ArrayList;

public class BaseUploadFileActivity extends BaseUploadFileExtractActivity {
	private LinearLayout llContent;
	private Button btUpload;
	private Context context;
	protected TextView tvUploadNum;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		super.setContentView(R.layout.base_upload_select_file);
		context = this;
		initView();
	}

	private void initView() {
		// Found before any content is inserted; this class does not override findViewById, so both
		// lookups search the whole window.
		tvUploadNum = (TextView) super.findViewById(R.id.base_upload_file_tv_check);
		llContent = (LinearLayout) findViewById(R.id.base_upload_select_file_ll_content);

	}

	protected void addOrRemoveUploadFile(File file) {
		addOrRemoveUploadFile(file.toString());
	}

	protected void addOrRemoveUploadFile(String filePath) {
		// Binds the toggle to tvUploadNum, which shows the count or "99+".
		addOrRemoveUploadFile(filePath, tvUploadNum);
	}

	protected void removeUploadFiles(ArrayList<FileInfo> files) {
		removeUploadFiles(files, tvUploadNum);
	}

	protected void addUploadFiles(ArrayList<FileInfo> files) {
		addUploadFiles(files, tvUploadNum);
	}

	@Override
	public void setContentView(int resID) {
		llContent.removeAllViews();
		View v = View.inflate(this, resID, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.FILL_PARENT,
		        LinearLayout.LayoutParams.FILL_PARENT);
		
		llContent.addView(v, layoutParams);
	}
}
