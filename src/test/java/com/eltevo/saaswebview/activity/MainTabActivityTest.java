/*
 * Builds MainTabActivity from the portal's config and checks the bottom tabs, the URL each tab's
 * page loads, how a page's progress and title reach the listener and title bar, how a page's
 * setViewButton call changes what the back key does, and that a destroyed main screen no longer
 * reacts to network changes. Listener is a do-nothing SaasWebviewListener that tests subclass to
 * hear only the callbacks they override.
 */
package com.eltevo.saaswebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.saaswebview.boadcastReceiver.NetBroadcastReceiver;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.saaswebview.view.ShowWebView;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void buildsItsTabsFromTheConfigAndATabLoadsItsPageFromThePortal() throws Exception {
        // Edits the portal's copy before the config is fetched, so the new colour has to travel
        // through the config to the title text; including the neighbouring key narrows which
        // colour entries are replaced, and edit throws if the text is not found.
        portal.edit("app/config.json", "\"color\": \"#FFFFFF\", \"shadowEnabled\"", "\"color\": \"#112233\", \"shadowEnabled\"");
        WebEngine.useConfig(portal);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        LinearLayout tabs = main.findViewById(R.id.main_tab_ll_bottom);
        ViewFlipper pages = main.findViewById(R.id.main_tab_vf);
        // The config yields two tabs; the second one's page already has its mail.html URL loaded
        // although it is not the shown view.
        assertEquals(2, tabs.getChildCount());
        assertEquals("邮件", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_button_tv_text)).getText().toString());
        assertEquals(portal.portal.baseUrl() + "/pages/mail.html",
                shadowOf(((ShowWebView) pages.getChildAt(1)).getSaasWebView()).getLastLoadedUrl());

        // The flipper's current view is the first tab, whose page is home.html.
        SaasWebView home = ((ShowWebView) pages.getCurrentView()).getSaasWebView();
        assertEquals(portal.portal.baseUrl() + "/pages/home.html", shadowOf(home).getLastLoadedUrl());
        final List<Object> told = new ArrayList<>();
        // Only progress and title are overridden; the list records both in the order they arrive.
        home.addSaasWebviewListener(new Listener() {
            @Override
            public void onProgressChange(int progress) {
                told.add(progress);
            }

            @Override
            public void onReceiverTitle(String title) {
                told.add(title);
            }
        });
        WebEngine.load(home);
        // WebEngine.load reports progress 60, then 100, then the page's title tag, and the
        // listener sees them in that order.
        assertEquals("[60, 100, 首页]", told.toString());
        TextView title = main.findViewById(R.id.title_tv_titleText);
        assertEquals("首页", title.getText().toString());
        // The config's #112233 is shown opaque, so the text colour is 0xFF alpha over 0x112233,
        // giving 0xFF112233.
        assertEquals(0xFF112233, title.getCurrentTextColor());
    }

    @Test
    public void aPageCanKeepTheBackKeyFromLeavingTheTabs() throws Exception {
        WebEngine.useConfig(portal);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        SaasWebView home = ((ShowWebView) ((ViewFlipper) main.findViewById(R.id.main_tab_vf)).getCurrentView()).getSaasWebView();
        // With buttonCode "none" the back key must not move the task to the back; after "back" it
        // must.
        WebEngine.exec(home, "webview", "setViewButton", "cb1", "{\"buttonCode\":\"none\"}");
        main.onBackPressed();
        assertFalse(shadowOf(main).isTaskMovedToBack());
        WebEngine.exec(home, "webview", "setViewButton", "cb2", "{\"buttonCode\":\"back\"}");
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void aClosedMainScreenNoLongerHearsNetworkChanges() throws Exception {
        WebEngine.useConfig(portal);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShowWebView home = (ShowWebView) ((ViewFlipper) controller.get().findViewById(R.id.main_tab_vf)).getCurrentView();
        // The screen is taken through pause, stop and destroy before the broadcast, so the check
        // is on what a destroyed screen still does.
        controller.pause().stop().destroy();
        Context context = controller.get().getApplicationContext();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new NetBroadcastReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // With no active network the receiver reports a loss; the destroyed screen's home page
        // must not react, so its pull-to-refresh flipper stays on its first child.
        assertEquals(0, ((ViewFlipper) home.findViewById(R.id.pull_to_refresh_view_vf)).getDisplayedChild());
    }

    /** A listener that hears nothing but what a test overrides. */
    public static class Listener implements SaasWebView.SaasWebviewListener {
        /**
         * Every method is empty, so a subclass that overrides one or two callbacks silently
         * ignores the rest.
         */
        public void onUrlChange(String url) {
        }

        public void onProgressChange(int progress) {
        }

        public void onStart(WebView view, String url, Bitmap favicon) {
        }

        public void onFinish(WebView view, String url) {
        }

        public void onReceivedError(WebView view, int errorCode) {
        }

        public void onCancelTimer() {
        }

        public void onReceiverTitle(String title) {
        }

        public void onReceiveTitleFontBar() {
        }
    }
}
