/*
 * Opens a WebviewInfoActivity on a page under the portal rule's base URL, sends bridge calls with
 * WebEngine.exec and reads the JavaScript callback the engine records. Each exec names a service,
 * an action, a callback id and a JSON argument string. The reply is a saasCallback call carrying
 * that id, a result object, and a trailing true. The result's flag is 1 with data on success, or 0
 * with a message and a code on failure. Title taps and holds, and the picture popup, are checked
 * through the activities they start and the popup's showing state.
 */
package com.eltevo.saaswebview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.saaswebview.activity.DebugActivity;
import com.eltevo.saaswebview.activity.ShowTitleTextActivity;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Pages call native actions through the bridge and get their results back. */
@RunWith(RobolectricTestRunner.class)
public class SaasWebViewTest {
    /**
     * Supplies both the base URL of the test pages and the config WebEngine is given.
     */
    @Rule
    public PortalRule portal = new PortalRule();
    private WebviewInfoActivity page;
    private SaasWebView web;

    @Before
    public void openHomePage() {
        // The config is set before the activity is built, and load runs on the view that setup()
        // produced.
        WebEngine.useConfig(portal);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewInfoActivity.class)
                .putExtra(WebviewInfoActivity.INTENT_KEY_URL, portal.portal.baseUrl() + "/pages/home.html");
        page = Robolectric.buildActivity(WebviewInfoActivity.class, intent).setup().get();
        web = page.getSaasWebView();
        WebEngine.load(web);
    }

    @Test
    public void aPageCallsNativeActionsAndGetsTheirResults() throws Exception {
        WebEngine.exec(web, "webview", "setTitle", "cb1", "{\"title\":\"收件箱\"}");
        assertEquals("收件箱", ((TextView) page.findViewById(R.id.title_tv_titleText)).getText().toString());

        // set stores the value under the domain and key pair, and a get with the same pair returns
        // it as data in the cb3 callback.
        WebEngine.exec(web, "data", "set", "cb2", "{\"domain\":\"home\",\"key\":\"note\",\"value\":\"开会\"}");
        WebEngine.exec(web, "data", "get", "cb3", "{\"domain\":\"home\",\"key\":\"note\"}");
        assertEquals("saasCallback(\"cb3\",{\"flag\":1,\"data\":\"开会\"},true)", WebEngine.lastCallback(web));
    }

    @Test
    public void aTapOnALongTitleShowsItWholeAndAHoldOpensTheDebugScreen() throws Exception {
        WebEngine.exec(web, "webview", "setTitle", "cb1", "{\"title\":\"第四季度部门工作会议纪要\"}");
        View title = page.findViewById(R.id.title_tv_titleText);
        // A down and up 100 ms apart counts as a tap: it opens ShowTitleTextActivity with the full
        // title under the "title" extra.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowTitleTextActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("第四季度部门工作会议纪要", shown.getCharSequenceExtra("title").toString());

        // Holding for 5 seconds before lifting opens DebugActivity instead; the final assertNull
        // shows the hold did not also start the title screen.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DebugActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anUnknownServiceOrActionAnswersWithItsErrorCode() throws Exception {
        // An unknown service answers with code 9999, while a known service with an unknown action
        // answers with code 2 and the action name in the message.
        WebEngine.exec(web, "mail", "send", "cb1", "{}");
        assertEquals("saasCallback(\"cb1\",{\"flag\":0,\"message\":\"服务不存在\",\"code\":9999},true)", WebEngine.lastCallback(web));
        WebEngine.exec(web, "webview", "send", "cb2", "{}");
        assertEquals("saasCallback(\"cb2\",{\"flag\":0,\"message\":\"没有找到指定的方法: send\",\"code\":2},true)",
                WebEngine.lastCallback(web));
    }

    @Test
    public void theSelectPicturePopupShowsItsOptionsAndCancelDismissesIt() {
        SaasPopupSelectPicture popup = new SaasPopupSelectPicture(page);
        popup.showAtLocation(page.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertTrue(popup.isShowing());
        // Cancel alone must close the popup.
        popup.getContentView().findViewById(R.id.popup_select_cancel).performClick();
        assertFalse(popup.isShowing());
    }
}
