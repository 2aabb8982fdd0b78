/*
 * Drives the server address screen, opened from the login screen's gear, through Robolectric: an
 * address is typed, the title bar's OK is pressed, and the test checks what the app kept. It reads
 * the config URL from AppContext, the socket address from the setting manager and the rows stored
 * by ConfigDao. Each test starts from toLogin and takes the address screen that the login screen
 * started. A save that succeeds shows as the screen finishing; one that fails shows as a toast
 * while the screen stays open.
 */
package com.eltevo.smartbox.phone.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dao.ConfigDao;
import com.eltevo.saaswebview.http.obj.SaasConfigBean;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The server address screen, opened from the login screen's gear. */
public class AddressSettingActivityTest extends PhoneTestCase {
    @Test
    public void aSavedAddressFetchesItsConfigAndTakesTheSocketAddressFromIt() throws Exception {
        // The portal's config is edited to announce port 7071 instead of 6061, so the socket
        // address check below passes only if the port was read from the downloaded config.
        portal.edit("app/config.json", "\"port\": \"6061\"", "\"port\": \"7071\"");
        LoginActivity login = toLogin();
        login.findViewById(R.id.ivLoginSet).performClick();
        AddressSettingActivity address = next(AddressSettingActivity.class).get();
        String base = portal.portal.baseUrl();
        ((EditText) address.findViewById(R.id.setting_address_edt)).setText(base);
        ((EditText) address.findViewById(R.id.setting_address_edtName)).setText("测试门户");
        address.findViewById(R.id.smartbox_client_title_ok_button_id).performClick();
        await(address::isFinishing);
        assertEquals(base + "/app/main.json", AppContext.getInstance().getConfigUrl());
        assertEquals("127.0.0.1:7071", PhoneApplication.getInstance().getSettingManager().getSmartboxServerAddress());
        // The name typed in the second field is stored with the address and found again by the
        // base URL.
        assertEquals("测试门户", ConfigDao.queryConfig(base).get(0).getName());
    }

    @Test
    public void anAddressWithoutAPortalPutsTheOldOneBackAndSaysSo() throws Exception {
        LoginActivity login = toLogin();
        // Read before the address screen opens, so the comparison at the end shows that the failed
        // attempt left the earlier config URL in place.
        String before = AppContext.getInstance().getConfigUrl();
        login.findViewById(R.id.ivLoginSet).performClick();
        AddressSettingActivity address = next(AddressSettingActivity.class).get();
        ((EditText) address.findViewById(R.id.setting_address_edt)).setText("http://127.0.0.1:9");
        address.findViewById(R.id.smartbox_client_title_ok_button_id).performClick();
        await(() -> "配置下载失败，请检查服务地址".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed after the failure rather than left over the
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, AppContext.getInstance().getConfigUrl());
    }

    @Test
    public void aSavedAddressLeavesTheOneLoginScreen() throws Exception {
        LoginActivity login = toLogin();
        login.findViewById(R.id.ivLoginSet).performClick();
        AddressSettingActivity address = next(AddressSettingActivity.class).get();
        ((EditText) address.findViewById(R.id.setting_address_edt)).setText(portal.portal.baseUrl());
        address.findViewById(R.id.smartbox_client_title_ok_button_id).performClick();
        await(address::isFinishing);
        // The launcher's loading screen under the login screen hears that download too, and its wait passes.
        long end = System.currentTimeMillis() + 3000;
        // The condition turns true only by the clock, so this await is a plain three-second delay
        // that gives background work time to start screens.
        await(() -> System.currentTimeMillis() > end);
        Intent started;
        // Drains every activity started so far; none of them may be a second login screen.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName().equals(LoginActivity.class.getName()));
        }
    }

    @Test
    public void theHistoryListShowsAndDeletesSavedAddresses() throws Exception {
        // Two saved addresses give the list a second row to read and click; the test expects the
        // second one inserted in row 1.
        ConfigDao.insertConfig(new SaasConfigBean("http://a.example", "甲", "{}"));
        ConfigDao.insertConfig(new SaasConfigBean("http://b.example", "乙", "{}"));
        LoginActivity login = toLogin();
        login.findViewById(R.id.ivLoginSet).performClick();
        AddressSettingActivity address = next(AddressSettingActivity.class).get();
        ListView history = address.findViewById(R.id.setting_address_history_lv);
        shadowOf(history).populateItems();
        assertEquals("乙", ((TextView) history.getChildAt(1).findViewById(R.id.address_list_textName)).getText().toString());
        // Clicking a history row copies its address into the address field.
        history.getChildAt(1).performClick();
        assertEquals("http://b.example", ((EditText) address.findViewById(R.id.setting_address_edt)).getText().toString());

        // A row that the list reuses for another entry deletes the entry it shows.
        View reused = history.getAdapter().getView(1, history.getChildAt(0), history);
        // The delete button of the reused row must remove b.example, the entry at position 1, and
        // not a.example, which the row showed before.
        reused.findViewById(R.id.deleteServer).performClick();
        // Deletion waits for the positive button of the confirm dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ConfigDao.queryConfig("http://b.example").isEmpty());
        assertEquals(1, ConfigDao.queryConfig("http://a.example").size());
        // The adapter drops the deleted entry too, leaving one row.
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void theDropDownWithoutHistoryShowsABlankRow() throws Exception {
        LoginActivity login = toLogin();
        login.findViewById(R.id.ivLoginSet).performClick();
        AddressSettingActivity address = next(AddressSettingActivity.class).get();
        address.findViewById(R.id.ibDown).performClick();
        // The drop-down opens as a popup window whose content view is a ListView.
        ListView rows = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Row 0 is built straight from the adapter; with no saved address its text must be an
        // empty string.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("", ((TextView) row.findViewById(R.id.address_list_text)).getText().toString());
    }
}
