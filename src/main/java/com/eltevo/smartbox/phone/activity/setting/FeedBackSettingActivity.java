/*
 * Builds a feedback form and submits the entered text to the server over the shared SBClient
 * connection. Pressing the title bar's OK button checks that the text is not empty, serializes a
 * SubmitFeedbackRequest to XML, takes a fresh request id and sends it asynchronously while a
 * progress indicator shows. The connect listener is registered in onCreate and removed in
 * onDestroy. It ignores replies whose id differs from applyReqId and posts an arg1 code to the
 * handler, which hides the progress, shows a toast and closes the page only on success. Tapping
 * the attachment row opens a file picker, and the first returned entry is previewed.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.client.ui.selectfile.SelectMainActivity;
import com.eltevo.smartbox.client.ui.util.UtilFileType;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.UtilToast;
import com.eltevo.smartbox.request.SubmitFeedbackRequest;
import com.eltevo.smartbox.request.serialization.RequestSerializer;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.SuccessResponse;
import com.eltevo.smartbox.response.serialization.ResponseSerializer;
import com.eltevo.smartbox.service.SBClient;

import java.io.File;
import java.util.ArrayList;

public class FeedBackSettingActivity extends Title2Activity{

	// 编辑的文本意见
	private EditText opinion;
	// 添加文件
	private LinearLayout llAccessory;
    //上传图片
	private String uploadPicture;
	private ImageView ivUploadAlbum;
    //上传图片用的图片相框
	private RelativeLayout rlUploadAlbum;
	/**
	 * Id of the latest submission; onReceive and onTimeout drop any callback with another id, so
	 * after a resubmit only the newest request's reply is handled.
	 */
	private int applyReqId;

	private static String feedback = "feedback";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeConnectListener in onDestroy, so replies only reach this activity's
		// handler while the activity exists.
		getClient().addConnectListener(receiveListener);
		init();
		registerListener();
	}

	private void init() {
		setTitle("意见反馈");
		getBtnOk().setVisibility(View.VISIBLE);
		getBtnOk().setText("提交");
		setImageButtonBackIsBackspace(true);
		getWholeLayout().setBackgroundColor(Color.WHITE);
	    setContentView(R.layout.fedd_back);
	    opinion = (EditText) findViewById(R.id.opinion);
	    llAccessory= (LinearLayout) findViewById(R.id.calendar_info_fujian);
		ivUploadAlbum = (ImageView) findViewById(R.id.upload_album);
		rlUploadAlbum = (RelativeLayout) findViewById(R.id.upload_album_item_rl_ico);
		// The preview frame stays hidden until onActivityResult gets at least one entry back from
		// gainFileType.
		rlUploadAlbum.setVisibility(View.GONE);
	}

	private void registerListener() {
		getBtnOk().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// opinionNull returns true when the text is non-empty, so an empty field only
				// shows a toast and sends nothing.
				if(opinionNull()){
			     sendReq();
				}else {
					UtilToast.show("提交意见不能为空！");
				}
			}

		});
		llAccessory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeedBackSettingActivity.this, SelectMainActivity.class);
	            // Neither the request code 1 nor the result code is checked in onActivityResult;
	            // only a non-null result intent matters there.
	            startActivityForResult(intent, 1);
			}
		});
	}
	/**
	 * 判断提交的意见是否不为空
	 */
	private boolean opinionNull(){
		String opnion = opinion.getText().toString();
	   if (!opnion.equals("")&&opnion!=null) {
		   return true;
	   }else {
		   return false;
	   }
	}
	/**
	 * The request carries only the opinion text. The reply arrives later through receiveListener,
	 * matched by the id stored here.
	 */
	private void sendReq() {
		SubmitFeedbackRequest submitFeedbackRequest = new SubmitFeedbackRequest();
		submitFeedbackRequest.setContent(opinion.getText().toString());
		String xml = RequestSerializer.serialize(submitFeedbackRequest);
		try {
			// The id is stored before the send so that a fast reply can already be matched in
			// onReceive.
			applyReqId = getClient().applyReqId();
			getClient().asyncSendReqXml(applyReqId, xml);
			// Progress is shown only after the send call returns; on RemoteException it is never
			// enabled and a failure toast appears instead.
			setProgressEnable(true);
		} catch (RemoteException e) {
			e.printStackTrace();
			UtilToast.show("意见反馈提交失败！");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		getClient().removeConnectListener(receiveListener);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent, such as when the picker is left without a result, leaves the current
		// preview unchanged.
		if (intent != null) {
			ArrayList<String> list=intent.getStringArrayListExtra("wenjie");
			UtilFileType.gainFileType(list, this);
			if (UtilFileType.gainFileType(list, this)!=null&&UtilFileType.gainFileType(list, this).size() > 0) {
				rlUploadAlbum.setVisibility(View.VISIBLE);
				// Only the first entry is previewed; for example, if gainFileType returns two
				// paths, only the first path's image is shown.
				uploadPicture = (String) UtilFileType.gainFileType(list, this).get(0);
				ivUploadAlbum.setImageURI(Uri.fromFile(new File(uploadPicture)));
			}else{
				// An empty or null result hides any earlier preview.
				rlUploadAlbum.setVisibility(View.GONE);
			}

		}
	}

	/*---------------------------------事件处理--------------------------------*/

	private SBClient.ConnectListener receiveListener = new SBClient.ConnectListener() {

		@Override
		public void onReceive(int reqId, final String xmlString) {
			// The XML is parsed for every incoming reply, before the request id is compared.
			final Response resp = ResponseSerializer.unSerialize(xmlString);
			if (applyReqId == reqId) {
				if (resp instanceof SuccessResponse) {
					// Results go through the handler rather than touching views here; the handler
					// was created on the activity's thread and runs handleMessage there.
					Message message = handler.obtainMessage();
					// Codes: 222 success, 333 failure, 111 timeout, as decoded in handleMessage.
					// Any other response type sends nothing, and the progress stays on.
					message.arg1=222;
					handler.sendMessage(message);
				} else if (resp instanceof FailureResponse) {
					Message message = handler.obtainMessage();
					message.arg1=333;
					handler.sendMessage(message);
				}
			}

		}

		@Override
		public void onConnect() {

		}

		@Override
		public void onDisconnect() {

		}

		@Override
		public void onTimeout(int reqId) {
			// As in onReceive, a timeout is reported only when reqId matches applyReqId.
			if (applyReqId != reqId) {
				return;
			}
			Message message = handler.obtainMessage();
			message.arg1=111;
			handler.sendMessage(message);
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 111) {
				setProgressEnable(false);
				UtilToast.show("意见反馈提交超时！");
			} else if (msg.arg1 == 222) {
				setProgressEnable(false);
				UtilToast.show("意见反馈提交成功！");
		    	// Only success closes the page; timeout and failure keep the typed text so it can
		    	// be submitted again.
		    	finish();
			}else if(msg.arg1 == 333){
				setProgressEnable(false);
				UtilToast.show("意见反馈提交失败！");
			}

		}

	};
}
