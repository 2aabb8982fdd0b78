package com.eltevo.smartbox.phone.activity;

import android.app.Activity;

import com.eltevo.smartbox.phone.PhoneApplication;

import java.util.Date;

/**
 * Screen that records, each time it starts, the time the lock timer counts from.
 */
public class BaseRecordLockTimeActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        PhoneApplication.getInstance().getSettingManager().setActivityLastOnStartTime(new Date().getTime());
    }
}
