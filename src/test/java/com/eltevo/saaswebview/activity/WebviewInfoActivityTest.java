/*
 * Drives secondary pages through bridge calls made from the main tab's home page: webview.open
 * starts a WebviewInfoActivity for a URL, popup starts one for a result and closePopup returns
 * data to the opener's callback, and back, close and goHome finish the page. openMainTabs builds
 * the main screen and loads its home page before each test. open makes the bridge call, and start
 * builds the activity from the intent the caller started and loads its page, so every opened page
 * has had its load events before a test calls into it.
 */
package com.eltevo.saaswebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.saaswebview.view.ShowWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Secondary pages and popups opened, answered and closed by the pages' bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class WebviewInfoActivityTest {
    @Rule
    public PortalRule portal = new PortalRule();
    /**
     * Set by openMainTabs before each test, together with home, the first tab's web view.
     */
    private MainTabActivity main;
    private SaasWebView home;

    @Before
    public void openMainTabs() {
        WebEngine.useConfig(portal);
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home = ((ShowWebView) ((ViewFlipper) main.findViewById(R.id.main_tab_vf)).getCurrentView()).getSaasWebView();
        WebEngine.load(home);
    }

    private ActivityController<WebviewInfoActivity> start(Intent intent) {
        // The started intent must target WebviewInfoActivity; a wrong target fails here instead of
        // building the wrong screen.
        assertEquals(WebviewInfoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WebviewInfoActivity> page = Robolectric.buildActivity(WebviewInfoActivity.class, intent).setup();
        WebEngine.load(page.get().getSaasWebView());
        return page;
    }

    private ActivityController<WebviewInfoActivity> open(BaseActivity from, SaasWebView web, String page) throws Exception {
        // The callback id cb0 is not checked by any test.
        WebEngine.exec(web, "webview", "open", "cb0", "{\"url\":\"" + portal.portal.baseUrl() + "/pages/" + page + "\"}");
        return start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void openShowsTheUrlAndAToolbarButtonCallsThePageBack() throws Exception {
        WebviewInfoActivity mail = open(main, home, "mail.html").get();
        SaasWebView web = mail.getSaasWebView();
        assertEquals(portal.portal.baseUrl() + "/pages/mail.html", shadowOf(web).getLastLoadedUrl());
        // The title bar is checked after WebEngine.load has passed the page's title tag, if it has
        // one, to the chrome client.
        assertEquals("邮件", ((TextView) mail.findViewById(R.id.title_tv_titleText)).getText().toString());

        WebEngine.exec(web, "webview", "addTextToolbar", "cb1", "{\"id\":\"compose\",\"text\":\"写信\"}");
        // The added toolbar button is the first child of the title bar's right-hand button area.
        TextView compose = (TextView) ((LinearLayout) mail.findViewById(R.id.title_ll_rightButton)).getChildAt(0);
        assertEquals("写信", compose.getText().toString());
        compose.performClick();
        // Clicking the button calls the page back on the id given to addTextToolbar, with that
        // same id as data.
        assertEquals("saasCallback(\"cb1\",{\"flag\":1,\"data\":\"cb1\"},false)", WebEngine.lastCallback(web));
    }

    @Test
    public void aPopupReturnsItsDataToTheOpenersCallback() throws Exception {
        WebEngine.exec(home, "webview", "popup", "cb1",
                "{\"url\":\"" + portal.portal.baseUrl() + "/pages/pick.html\",\"title\":\"选择\",\"data\":\"{}\"}");
        // popup starts its page for a result, so the intent comes from the for-result queue rather
        // than getNextStartedActivity.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        WebviewInfoActivity pick = start(opened.intent).get();
        assertEquals(BaseActivity.MODE_POPUP, pick.getMode());

        // The returned data is a JSON string inside the JSON args, so its quotes are escaped twice
        // in the Java literal.
        WebEngine.exec(pick.getSaasWebView(), "webview", "closePopup", "cb2", "{\"data\":\"{\\\"choice\\\":\\\"会议室A\\\"}\"}");
        assertTrue(pick.isFinishing());
        // The popup's result is handed back to the main screen by hand, as Robolectric does not
        // route it.
        shadowOf(main).receiveResult(opened.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The opener's popup callback id cb1 receives the data parsed into an object, not the
        // string closePopup was given.
        assertEquals("saasCallback(\"cb1\",{\"flag\":1,\"data\":{\"choice\":\"会议室A\"}},true)", WebEngine.lastCallback(home));
    }

    @Test
    public void backCloseAndGoHomeLeaveThePage() throws Exception {
        ActivityController<WebviewInfoActivity> first = open(main, home, "home.html");
        ActivityController<WebviewInfoActivity> second = open(first.get(), first.get().getSaasWebView(), "mail.html");
        WebEngine.exec(second.get().getSaasWebView(), "webview", "back", "cb1", "{\"isImmediate\":false}");
        assertTrue(second.get().isFinishing());
        // The finished second page is taken through the rest of its lifecycle before the first
        // page is used again.
        second.pause().stop().destroy();

        WebEngine.exec(first.get().getSaasWebView(), "webview", "close", "cb2", "{}");
        assertTrue(first.get().isFinishing());

        WebviewInfoActivity third = open(main, home, "mail.html").get();
        WebEngine.exec(third.getSaasWebView(), "webview", "goHome", "cb3", "{}");
        Intent home = shadowOf(third).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        // The default of true means a missing "home" extra fails the check as well as a true one.
        assertFalse(home.getBooleanExtra("home", true));
        assertTrue(third.isFinishing());
    }

    @Test
    public void aPageWithoutTheSlideAnimationStillCloses() throws Exception {
        WebviewInfoActivity mail = open(main, home, "mail.html").get();
        // With the slide animation turned off, close must still finish the page.
        mail.setNeedRightAnim(false);
        mail.close();
        assertTrue(mail.isFinishing());
    }
}
