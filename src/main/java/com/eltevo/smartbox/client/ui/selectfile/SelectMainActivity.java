/*
 * Opens the upload pickers. A two-row list opens either the album picker or a dialog choosing
 * video, audio or image, and each dialog choice starts ViewLocalDataActivity with a matching
 * "type" extra. Every picker is started with request code 0. When any of them returns result code
 * 200, this screen passes that data up under SELECT_DATE and closes.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltevo.smartbox.client.ui.R;
import com.eltevo.smartbox.client.ui.Title2Activity;

public class SelectMainActivity extends Title2Activity {
	private ListView lv;
	/**
	 * Result code sent to this activity's caller when a picker returns 200.
	 */
	public static final int SELECT_DATE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectfile_main);
		setImageButtonBackIsBackspace(true);
		initView();
	}

	private void initView() {
		setTitle("上传文件");
		getBackText().setVisibility(View.GONE);
		getRightImageView().setVisibility(View.VISIBLE);
		lv = (ListView) this.findViewById(R.id.selectfile_main_lv);
		String[] item = { "相册", "本地文件" };
		int[] imgs = { R.drawable.file_picture, R.drawable.file_document };
		CommonFouctionAdapter commonFouctionAdapter = new CommonFouctionAdapter(
				item, this, imgs, true);
		lv.setAdapter(commonFouctionAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position follows the order of the item and imgs arrays, so 0 is the first label
				// with the picture icon and 1 the second with the document icon.
				switch (position) {
				case 0:
					Intent intent = new Intent(SelectMainActivity.this, AlbumSelectActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 1:
					Dialog();
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int reqCode, int respCode, Intent data) {
		super.onActivityResult(reqCode, respCode, data);
		// The request code is not checked, since every picker uses 0; any other response code
		// leaves this screen open.
		if (respCode == 200) {
			setResult(SELECT_DATE, data);
			finish();
		}
	}

	private void Dialog() {
		// The dialog index maps to the "type" extra: 0 gives "mp4", 1 gives "mp3" and 2 gives
		// "jpg".
		final String[] mItems = { "视频", "音频","图片" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择类型");
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intentLocalData = new Intent(
							SelectMainActivity.this,
							ViewLocalDataActivity.class);
					intentLocalData.putExtra("type", "mp4");
					startActivityForResult(intentLocalData, 0);
				} else if(which ==1){
					Intent intentLocalData = new Intent(
							SelectMainActivity.this,
							ViewLocalDataActivity.class);
					intentLocalData.putExtra("type", "mp3");
					startActivityForResult(intentLocalData, 0);
				} else if (which == 2) {
					Intent intent = new Intent(
							SelectMainActivity.this, ViewLocalDataActivity.class);
					intent.putExtra("type", "jpg");
					startActivityForResult(intent, 0);
				}
			}
		});

		builder.create();
		builder.show();
	}

}
