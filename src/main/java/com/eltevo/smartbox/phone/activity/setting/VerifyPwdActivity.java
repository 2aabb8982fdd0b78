/*
 * Asks the signed-in user to retype their password before opening gesture-lock setup. The confirm
 * button sends a VerifyUserRequest through the shared SBClient without waiting for the reply. A
 * receive listener registered in onCreate gets the answer and moves to the UI thread. On success
 * it opens gesture-lock setup with a blurred snapshot of this screen, then closes; on failure it
 * shows a toast. The progress dialog is created on each send and dismissed by whichever path ends
 * that attempt. The listener is removed in onDestroy.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevo.smartbox.phone.LockSettingManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.LockConstant;
import com.eltevo.smartbox.phone.common.LockWay;
import com.eltevo.smartbox.phone.common.UtilToast;
import com.eltevo.smartbox.phone.component.blur.BlurUtils;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.VerifyUserRequest;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.SuccessResponse;
import com.eltevo.smartbox.service.SBClient;

public class VerifyPwdActivity extends Activity {
    private EditText edtPwd;
    private Button btnConfirm;
    /**
     * Taken from the application singleton when the activity object is constructed, before
     * onCreate.
     */
    private SBClient client = PhoneApplication.getInstance().getClient();
    /**
     * Passed as the tag on every send. onReceive matches on the request type, not on this tag.
     */
    private int reqTag = 1000;
    private TextView tvUid;
    private ProgressDialog progressDialog;
    private SBClient.ReceiveListener receiveListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.verify_pwd);
        edtPwd = (EditText) findViewById(R.id.verify_pwd_edt_pwd);
        btnConfirm = (Button) findViewById(R.id.verify_pwd_btn_confirm);
        tvUid = (TextView) findViewById(R.id.verify_pwd_tv_uid);
        tvUid.setText(PhoneApplication.getInstance().getSelfManager().getSelfInfo().getUid());
        // The field keeps this instance so onDestroy can remove the same object. Any
        // VerifyUserRequest answer that reaches the listener while it is registered drives this
        // screen.
        client.addReceiveListener(receiveListener = new SBClient.ReceiveListener() {
            @Override
            public void onUnknowXml(String s) {

            }

            // Timeouts and unknown XML are ignored here.
            @Override
            public void onTimeout(Request request, Object o) {

            }

            @Override
            public void onReceive(Request req, final Response resp,
                                  Object tag) {
                if (req instanceof VerifyUserRequest) {
                    // Response callbacks are marshalled onto the UI thread before touching the
                    // dialog, toasts or activity navigation.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resp instanceof SuccessResponse) {
                                // The blur is taken while this screen is still showing, then
                                // handed to the gesture-setup screen as its background before this
                                // activity finishes.
                                Bitmap bitmap = BlurUtils.getInstance().getBlurPic(VerifyPwdActivity.this);
                                LockSettingManager.getLockSettingInstance().intentLockWay(VerifyPwdActivity.this, LockWay.GESTURE, LockConstant.SETTING_MODE, bitmap);
                                progressDialog.dismiss();
                                finish();
                            } else if (resp instanceof FailureResponse) {
                                UtilToast.show("密码错误");
                                progressDialog.dismiss();
                            }
                        }
                    });

                }

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = edtPwd.getText().toString();
                // Only an exactly empty string is rejected; whitespace-only input is sent.
                if (pwd.equals("")) {
                    UtilToast.show("请输入密码");
                } else {
                    // A new dialog is built for each attempt and stored in the field, which is the
                    // one the response callback dismisses.
                    progressDialog = new ProgressDialog(VerifyPwdActivity.this);
                    progressDialog.setMessage("验证中");
                    progressDialog.show();
                    VerifyUserRequest verifyUserRequest = new VerifyUserRequest();
                    verifyUserRequest.setUserPwd(pwd);
                    try {
                        // If the send throws, the error is reported at once; otherwise the result
                        // arrives only through the receive listener.
                        client.asyncSendReq(verifyUserRequest, reqTag);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        UtilToast.show("验证失败，请重试");

                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A later password check's answer is not this screen's.
        client.removeReceiveListener(receiveListener);
        super.onDestroy();
    }
}
