/*
 * Lock screen settings page with two rows. The reset row goes to password verification or straight
 * to a gesture reset screen, depending on a stored setting. The lock time row opens a dialog that
 * holds a LockTimeSelectView, which saves each choice itself. This page only refreshes its minute
 * label when the dialog closes, and it refreshes the password label text in onStart.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.LockSettingManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.common.LockConstant;
import com.eltevo.smartbox.phone.common.LockWay;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.smartbox.phone.component.blur.BlurUtils;

public class LockSettingActivity extends Title2Activity {

	private SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
	private RelativeLayout rlResetLock;
	private RelativeLayout rlLockTime;
	private TextView tvLockTime;
	private TextView tvLockSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_lock);
		rlResetLock = (RelativeLayout) findViewById(R.id.setting_lock_rl_reset);
		rlLockTime = (RelativeLayout) findViewById(R.id.setting_lock_rl_lockTime);
		tvLockTime = (TextView) findViewById(R.id.setting_lock_tv_lockTime);
		tvLockSet=(TextView)findViewById(R.id.setting_lock_tv_lockSet);
		setImageButtonBackIsBackspace(true);
		setTitle("锁屏设置");

		// Shows the stored lock time as soon as the page opens.
		setTime();

		rlResetLock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the reset requires verifying the current password, VerifyPwdActivity comes
				// first. Otherwise the gesture lock opens in reset mode, with a blurred bitmap
				// from this activity as its background.
				if(settingManager.getRestIsUseVerifyPwd()){
					Intent intent = new Intent(LockSettingActivity.this, VerifyPwdActivity.class);
					startActivity(intent);
				} else {
					Bitmap bitmap = BlurUtils.getInstance().getBlurPic(LockSettingActivity.this);
					LockSettingManager.getLockSettingInstance().intentLockWay(LockSettingActivity.this, LockWay.GESTURE,
							LockConstant.RESET_MODE, bitmap);
				}
			}

		});

		rlLockTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(LockSettingActivity.this);
				LockTimeSelectView lockTimeSelectView = new LockTimeSelectView(LockSettingActivity.this);
				// The view has already saved the tapped time, so OK only closes the dialog and
				// refreshes the label.
				lockTimeSelectView.setOnBtnOkClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						setTime();
					}
				});

				dialog.setContentView(lockTimeSelectView);
				dialog.setTitle("锁屏时间设置");
				dialog.show();
				// The dismiss listener also refreshes the label when the dialog is closed with
				// back or an outside tap, since any choice was already saved.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						setTime();
					}
				});
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The password counts as unset when it is empty or equals the MD5 of an empty string.
		// Running this in onStart updates the label after returning from the password screens.
		if(LockSettingManager.getLockSettingInstance().getLockPassword().equals("")||LockSettingManager.getLockSettingInstance().getLockPassword().equals(MD5.getMD5(""))){
			tvLockSet.setText("设置锁屏密码");
		} else {
			tvLockSet.setText("重新设置锁屏密码");
		}
	}

	private void setTime() {
		int currentLockTime = settingManager.getCurrentLockTime();
		// Milliseconds are turned into whole minutes by integer division: 300000 / 1000 / 60 = 5,
		// and 90000 shows as 1 because the remainder is dropped.
		tvLockTime.setText(currentLockTime / 1000 / 60 + "分钟");
	}
}
