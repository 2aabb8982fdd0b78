/*
 * Base activity that owns a fingerprint identifier and turns its callbacks into a simpler success,
 * failed or locked listener with its own attempt counter. onCreate builds the identifier, so
 * subclasses must call startFingerHardware only after it has run. Each callback from startIdentify
 * logs, adjusts the counter and forwards to the optional listener.
 */
package com.eltevo.lock;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.eltevo.saaswebview.fingerLock.FingerprintIdentify;
import com.eltevo.saaswebview.fingerLock.base.BaseFingerprint;

public class SaasLockBaseActivity extends Activity{
    protected FingerprintIdentify mfingerprintIdentify ;
    /**
     * Attempt counter passed to the listener: it starts at 3, drops by one on every non-match,
     * failure or locked start, and goes back to 3 only on success. It is never clamped, so two
     * misses and then a device-lock failure report onFailed(2), onFailed(1), onLocked(0), and a
     * further miss reports onFailed(-1).
     */
    private int times = 3;
    private OnDistinguishFingerListener onDistinguishFingerListener;
    interface OnDistinguishFingerListener {
       void onSuccess();  //认证成功
       void onFailed(int times);  //认证失败
        void onLocked(int times); //认证锁定
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions raised inside the identifier are only logged here and are not passed to the
        // listener.
        mfingerprintIdentify = new FingerprintIdentify(this, new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                Log.i("SaasLockBaseActivity","" + exception);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void startFingerHardware(){
        mfingerprintIdentify.startIdentify(1,new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                Log.i("lockTest","匹配通过");
                if(onDistinguishFingerListener != null){
                    onDistinguishFingerListener.onSuccess();
                }
                times = 3;
            }

            @Override
            public void onNotMatch(int availableTimes) {
                Log.i("lockTest","指纹不匹配");
                times--;
                if(onDistinguishFingerListener != null){
                    onDistinguishFingerListener.onFailed(times);
                }
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                times--;
                Log.i("lockTest","识别失败");
                if(onDistinguishFingerListener != null){
                    // The counter drops before this check even when no listener is set, so
                    // device-locked and ordinary failures both use up an attempt.
                    if(isDeviceLocked){
                        onDistinguishFingerListener.onLocked(times);
                    }else{
                        onDistinguishFingerListener.onFailed(times);
                    }
                }
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                Log.i("lockTest","失败次数过多，设备暂时锁定");
                times--;
                if(onDistinguishFingerListener != null){
                    onDistinguishFingerListener.onLocked(times);
                }
            }
        });
    }

    /**
     * May be called at any time; passing null stops notifications, but the counter keeps changing.
     */
    public void setOnDistinguishFingerListener(OnDistinguishFingerListener onDistinguishFingerListener) {
        this.onDistinguishFingerListener = onDistinguishFingerListener;
    }
}
