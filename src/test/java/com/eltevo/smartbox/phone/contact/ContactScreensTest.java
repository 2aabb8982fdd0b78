package com.eltevo.smartbox.phone.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.contact.select.SelectContactActivity;

import org.junit.Test;

/** The contact screens of a user signed on to the socket stand-in. */
public class ContactScreensTest extends PhoneTestCase {
    private void signOn(String uid) throws Exception {
        app.getClient().getApplicationService().signOn(uid, "123456", "127.0.0.1", scp.port(), "Phone/Android", 100);
        await(() -> app.getClient().isLogin());
        // The tabs are child activities (LocalActivityManager), which the simulated platform
        // starts only with the system context made and the SDK sandbox check off.
        android.app.ActivityThread.currentActivityThread().getSystemContext();
        java.lang.reflect.Field flags = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
        flags.setAccessible(true);
        flags.set(null, java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.android.sdksandbox.flags.FeatureFlags.class}, (p, m, a) -> false));
    }

    @Test
    public void pickerShowsTheDirectory() throws Exception {
        signOn("zhang");
        SelectContactActivity picker = open(SelectContactActivity.class, new Intent(app, SelectContactActivity.class)).get();
        Activity tab = picker.getLocalActivityManager().getCurrentActivity();
        assertTrue(tab instanceof ContactActivity);
        ListView list = tab.findViewById(R.id.lvContactGroupList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        System.out.println("count " + list.getAdapter().getCount() + " " + list.getAdapter().getItem(0));
    }
}
