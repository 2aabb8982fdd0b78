/*
 * Runs the main screen with the setting isUseLocalViews turned on, so that its pages are native
 * views, and checks each one: the demo list with its index bar, the app grid filled from the
 * server, the settings rows and switches, and the exit. toLocalMain sets the flag before the
 * login, so it is already in place when the main screen is built. answerIn talks to the socket
 * server directly over its own connection, which lets the exit test check that the ended session
 * is refused afterwards.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.eltevo.mbgl.notice.PluginInfo;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.smartbox.common.android.HomeApp;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.activity.PluginInfoActivity;
import com.eltevo.smartbox.phone.activity.SetlevelActivity;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;
import com.eltevo.smartbox.phone.activity.setting.AboutActivity;
import com.eltevo.smartbox.phone.activity.setting.FeedBackSettingActivity;
import com.eltevo.smartbox.phone.activity.setting.VerifyPwdActivity;
import com.eltevo.smartbox.phone.component.CustomSwitchButton;
import com.eltevo.smartbox.phone.contact.ContactDetailActivity;
import com.eltevo.smartbox.phone.activity.view.navigatorView.ui.PinnedHeaderListView;
import com.eltevo.smartbox.request.GetSelfAppRequest;
import com.eltevo.smartbox.request.serialization.RequestSerializer;
import com.eltevo.smartbox.service.SmartBoxApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.Properties;

/** The main screen with the native views (setting isUseLocalViews), after a login and a socket sign-on. */
public class LocalViewsTest extends PhoneTestCase {

    /** Turns the setting on and logs in (portal and socket stand-in) to the main screen. */
    protected ShowMainActivity toLocalMain() throws Exception {
        // settingProperties is private in SettingManager, so it is reached by reflection and
        // changed on the live instance.
        Field field = SettingManager.class.getDeclaredField("settingProperties");
        field.setAccessible(true);
        ((Properties) field.get(PhoneApplication.getInstance().getSettingManager())).setProperty("isUseLocalViews", "true");
        // The flag is set before this login, because the main screen that the login opens reads
        // it.
        login(toLogin(), "zhang", "123456");
        return next(ShowMainActivity.class).get();
    }

    @Test
    public void theDemoListShowsItsGroupsAndTheIndexBarJumpsToOne() throws Exception {
        ShowMainActivity main = toLocalMain();
        ViewFlipper pages = main.findViewById(R.id.activity_main_show_vf);
        FakeDataHomePageView home = (FakeDataHomePageView) pages.getChildAt(0);
        PinnedHeaderListView list = home.findViewById(R.id.pinnedheader_listview);
        ListAdapter rows = list.getAdapter();
        // The list has 14 rows in all. Only the first row of each group shows the group header, as
        // rows 0, 1 and 3 show.
        assertEquals(14, rows.getCount());
        // Each group's header row, with the rows' JSON app names read.
        assertEquals("邮件", ((android.widget.TextView) rows.getView(0, null, list).findViewById(R.id.listView_title_tv)).getText().toString());
        assertEquals(android.view.View.GONE, rows.getView(1, null, list).findViewById(R.id.listView_title_ll).getVisibility());
        assertEquals("会议", ((android.widget.TextView) rows.getView(3, null, list).findViewById(R.id.listView_title_tv)).getText().toString());
        LinearLayout bar = home.findViewById(R.id.fragment_homepage_index_bar);
        // There are five index entries, and entry 3 switches the inner ViewFlipper to its second
        // list.
        assertEquals(5, bar.getChildCount());
        ViewFlipper lists = home.findViewById(R.id.fragment_homepage_viewflipper);
        assertEquals(0, lists.getDisplayedChild());
        bar.getChildAt(3).performClick();
        assertEquals(1, lists.getDisplayedChild());
        // A row opens its plugin's screen.
        list.performItemClick(null, 6, 6);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(((PluginInfo) rows.getItem(6)).getID(), opened.getIntExtra("id", -1));
    }

    @Test
    public void theAppGridShowsTheServersHomeAppsAndOpensOne() throws Exception {
        ShowMainActivity main = toLocalMain();
        TabViewGroup tabs = main.findViewById(R.id.activity_main_show_llbottom);
        ViewFlipper pages = main.findViewById(R.id.activity_main_show_vf);
        // Tab 1 is the app grid.
        tabs.getItem(1).performClick();
        assertEquals(1, pages.getDisplayedChild());
        AppsView apps = (AppsView) pages.getChildAt(1);
        AppsGridView grid = apps.findViewById(R.id.fragment_app_installed);
        // The grid gets its adapter only once the server's app list has arrived, so the test waits
        // for it.
        await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        HomeApp mail = (HomeApp) grid.getAdapter().getItem(0);
        assertEquals("邮件", mail.getDisplayName());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The app opens in WebviewInfoActivity at its URL, while the tab bar stays visible.
        assertEquals("http://127.0.0.1/mail", opened.getStringExtra("INTENT_KEY_URL"));
        assertTrue(main.findViewById(R.id.activity_main_show_llbottom).isShown());
    }

    @Test
    public void theSettingsRowsOpenTheirScreensAndTheSwitchesSave() throws Exception {
        ShowMainActivity main = toLocalMain();
        TabViewGroup tabs = main.findViewById(R.id.activity_main_show_llbottom);
        ViewFlipper pages = main.findViewById(R.id.activity_main_show_vf);
        // Tab 3 is the settings page.
        tabs.getItem(3).performClick();
        SettingsView settings = (SettingsView) pages.getCurrentView();
        // Each pair holds a row id and the screen that row must start. The loop clicks the rows in
        // order, so opened ends as the intent from the last row, the user info row.
        Object[][] rows = {{R.id.setting_main_item_rl_main_pluginsmanage, PluginInfoActivity.class},
                {R.id.setting_main_item_rl_feedback, FeedBackSettingActivity.class},
                {R.id.setting_main_item_rl_about, AboutActivity.class},
                {R.id.setting_level_rl_setLevel, SetlevelActivity.class},
                {R.id.setting_main_item_rl_user_info, ContactDetailActivity.class}};
        Intent opened = null;
        for (Object[] row : rows) {
            settings.findViewById((Integer) row[0]).performClick();
            opened = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
        }
        // The profile is the signed-on user's.
        assertEquals("zhang", opened.getStringExtra("contact.uid"));
        SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
        CustomSwitchButton push = settings.findViewById(R.id.setting_main_item_switch_btn_push);
        // Both switches save the opposite of their new state. A click on the push switch saves the
        // state it had before the click (wasOn), and the plugin switch's saved value is the
        // negation of isOn.
        boolean wasOn = push.isOn();
        push.performClick();
        assertEquals(wasOn, settingManager.isOnlyShowUsePush());
        CustomSwitchButton plugin = settings.findViewById(R.id.setting_main_item_switch_btn_plugin);
        plugin.performClick();
        assertEquals(!plugin.isOn(), settingManager.isOnlyShowUsePlugin());
    }

    @Test
    public void theResetLockRowAsksForTheLoginPasswordBeforeAGesture() throws Exception {
        // The security level 中, as SetlevelActivity saves it, shows the lock rows.
        PhoneApplication.getInstance().getSettingManager().setLevel(2);
        ShowMainActivity main = toLocalMain();
        ((TabViewGroup) main.findViewById(R.id.activity_main_show_llbottom)).getItem(3).performClick();
        // The reset row starts the password check rather than the gesture screen.
        main.findViewById(R.id.setting_lock_rl_reset).performClick();
        assertEquals(VerifyPwdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The status line with which the socket stand-in answers a request made in the given session. */
    private static String answerIn(String session) throws Exception {
        // Opens a fresh connection for each call. It writes a Service header block carrying the
        // session and the body length, then the serialized GetSelfAppRequest, and returns the
        // first line of the answer.
        try (Socket socket = new Socket("127.0.0.1", scp.port())) {
            // The body is encoded to bytes before it is measured, so Content-Length counts bytes
            // rather than characters.
            byte[] body = RequestSerializer.serialize(new GetSelfAppRequest()).getBytes(StandardCharsets.UTF_8);
            socket.getOutputStream().write(("Service\r\nSession-ID: " + session + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().write(body);
            // Only the status line is read; closing the socket discards the rest of the answer.
            return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }

    @Test
    public void exitSignsOutAndOpensTheMainScreenBeforeEndingTheProcess() throws Exception {
        ShowMainActivity main = toLocalMain();
        // The session id is kept so it can be sent again after the exit.
        String session = SmartBoxApplication.getServiceApplication().getSBClient().getSessionId();
        // While signed on, the server answers the request with status 200.
        assertEquals("SCP 200", answerIn(session));
        ((TabViewGroup) main.findViewById(R.id.activity_main_show_llbottom)).getItem(3).performClick();
        main.findViewById(R.id.main_tv_exit).performClick();
        // Drains the started activities, so that the only one left for the final check is the one
        // the exit starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The exit ends with System.exit(0), which here throws instead of ending the test run.
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so the test keeps running under this manager. Only
        // checkExit throws, and it carries the exit status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the exit posted by the dialog. Reaching fail() means no
            // exit was called.
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in every case.
            System.setSecurityManager(previous);
        }
        // The socket client is signed out after the exit.
        assertFalse(PhoneApplication.getInstance().getClient().getApplicationService().isLogin());
        // The stand-in has ended the session: it answers "not signed on".
        assertEquals("SCP 202", answerIn(session));
        // Because of the drain above, the first queued activity is the main screen that the exit
        // opened.
        assertEquals(ShowMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
