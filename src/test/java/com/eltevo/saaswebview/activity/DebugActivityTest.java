/*
 * Checks the debug log overlay: clicking the log view in DebugActivity adds a window whose text
 * shows either the push service log or the bridge calls, depending on the tab picked. After
 * switching to the bridge-call tab, a call made from a page appears in the text while service log
 * lines written afterwards do not.
 */
package com.eltevo.saaswebview.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.smartbox.pushservice.log.NotificationServiceLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theLogWindowShowsTheBridgeCallsAndTheServiceLogPerTab() throws Exception {
        // The config has to be in AppContext before any activity is built, as the loading screen
        // would leave it.
        WebEngine.useConfig(portal);
        // Overlay permission is granted so the log window can be added to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.debug_tv_log).performClick();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View overlay = null;
        // Every view Robolectric's window manager holds is scanned for one containing
        // log_view_tv_main; the last match wins, and if none matches overlay stays null and the
        // next line throws.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            overlay = view.findViewById(R.id.log_view_tv_main) != null ? view : overlay;
        }
        TextView log = overlay.findViewById(R.id.log_view_tv_main);

        overlay.findViewById(R.id.log_view_service_frame_btn).performClick();
        NotificationServiceLog.debug("service frame", "push registered");
        // Idling the main looper lets any log update posted to the main thread land before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.getText().toString().contains("push registered"));

        overlay.findViewById(R.id.log_view_exec_btn).performClick();
        // The page is opened straight from an intent carrying its URL, so the bridge call comes
        // from a real WebviewInfoActivity.
        Intent intent = new Intent(debug, WebviewInfoActivity.class)
                .putExtra(WebviewInfoActivity.INTENT_KEY_URL, portal.portal.baseUrl() + "/pages/home.html");
        WebviewInfoActivity page = Robolectric.buildActivity(WebviewInfoActivity.class, intent).setup().get();
        WebEngine.exec(page.getSaasWebView(), "webview", "setTitle", "cb1", "{\"title\":\"日程\"}");
        NotificationServiceLog.debug("service frame", "push lost");
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge call is logged as service.action, then the callback id, then the raw args,
        // separated by spaces.
        assertTrue(log.getText().toString().contains("webview.setTitle cb1 {\"title\":\"日程\"}"));
        // A service log line written after the switch to the bridge-call tab must not show.
        assertFalse(log.getText().toString().contains("push lost"));
    }
}
