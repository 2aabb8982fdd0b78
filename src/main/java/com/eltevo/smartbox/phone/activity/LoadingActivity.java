/*
 * A startup screen built on the saaswebview loading activity, which chooses the next screen by
 * calling the overridden navigation methods. Each route starts the next screen and finishes this
 * one, except toSetServerAddress, which does nothing. While the activity lives, an AppContext
 * listener stays registered. A sign-out reported there also signs out the SBClient application
 * service and unregisters push.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.SettingManager;

public class LoadingActivity extends com.eltevo.saaswebview.activity.LoadingActivity {
    private SettingManager settingManager;

    private AppContext.UfficeListener ufficeListener = new AppContext.UfficeListener() {
        @Override
        public void onSignIn() {
        }

        @Override
        public void onSignOut() {
            // Both calls share one try block, so if signOut throws, the push unregister is
            // skipped.
            try {
                // 退出登录
                PhoneApplication.getInstance().getClient().getApplicationService().signOut();
                // 取消pushSDK注册
                PushChooseManager.getInstance().unRegPush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maybeTimeout();
    }

    private void maybeTimeout() {
        AppContext.getInstance().addUfficeLoginListener(ufficeListener);
    }

    @Override
    public void toMainActivity() {
        Log.i("loginTest", "toMainActivity: ");
        Intent intent = new Intent(this, ShowMainActivity.class);
        intent.putExtra("showLoading", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void toSetServerAddress(Config config) {
    }

    @Override
    public void toLoginActivity() {
        Log.i("loginTest", "toLoginActivity: ");
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("SHOULD_UPDATE", false);
        intent.putExtra("SHOULD_APPLY", false);
        // Finished as in toMainActivity, so the login screen is the only screen left.
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so a later sign-out no longer reaches this
        // finished activity.
        AppContext.getInstance().removeUfficeLoginListener(ufficeListener);
    }
}
