package com.eltevo.smartbox.phone.activity;

import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;

import org.junit.Test;

import java.util.Map;

/** The push web registration with the portal: the login registers the device for the user, the exit drops it. */
public class PushRegistrationTest extends PhoneTestCase {
    @Test
    public void aLoginRegistersTheDeviceForTheUserAndTheExitDeregistersIt() throws Exception {
        enablePush();
        LoginActivity login = toLogin();
        // The push service has registered with its server meanwhile (NotificationServiceTest).
        app.getSharedPreferences("notification", 0).edit().putString("token", "device-1").commit();
        login(login, "zhang", "123456");
        ShowMainActivity main = next(ShowMainActivity.class).get();
        await(() -> Map.of("device-1", "zhang").equals(portal.portal.pushDevices()));

        main.findViewById(R.id.activity_main_show_menu_exit).performClick();
        next(LoginActivity.class);
        await(() -> portal.portal.pushDevices().isEmpty());
    }
}
