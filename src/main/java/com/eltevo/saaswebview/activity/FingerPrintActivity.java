/*
 * Fingerprint test screen: when the device's fingerprint hardware is usable, the button starts
 * FingerprintIdentify and writes each outcome (success, mismatch, failure, lockout) to tvMain. The
 * identification is cancelled in onDestroy.
 */
package com.eltevo.saaswebview.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.fingerLock.FingerprintIdentify;
import com.eltevo.saaswebview.fingerLock.base.BaseFingerprint;
import com.eltevo.saaswebview.utiletool.ContextUtils;

public class FingerPrintActivity extends BaseActivity {
    private FingerprintIdentify mFingerprintIdentify;
    private TextView tvMain;
    private Button btnMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        tvMain = findViewById(R.id.activity_finger_tv_main);
        btnMain = findViewById(R.id.activity_finger_btn);
        // The exception listener only logs the message, so any exception during identification
        // leaves the on-screen text unchanged.
        mFingerprintIdentify = new FingerprintIdentify(ContextUtils.getContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                Log.i("jerryTest", "onCatchException: "+exception.getLocalizedMessage());
            }
        });
        // When fingerprint is not enabled, no click listener is attached and the button does
        // nothing.
        if(mFingerprintIdentify.isFingerprintEnable()){
            btnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvMain.setText("请开始你的表演");
                    mFingerprintIdentify.startIdentify(3, new BaseFingerprint.FingerprintIdentifyListener() {
                        @Override
                        public void onSucceed() {
                            tvMain.setText("通过");
                        }

                        @Override
                        public void onNotMatch(int availableTimes) {
                            tvMain.setText("不匹配");
                        }

                        @Override
                        public void onFailed(boolean isDeviceLocked) {
                            tvMain.setText("识别失败");
                        }

                        @Override
                        public void onStartFailedByDeviceLocked() {
                            tvMain.setText("失败次数过多，设备暂时锁定");
                        }
                    });

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops identification that is still running once the
        // screen is gone, so its callbacks never reach a destroyed activity.
        mFingerprintIdentify.cancelIdentify();
        super.onDestroy();
    }
}
