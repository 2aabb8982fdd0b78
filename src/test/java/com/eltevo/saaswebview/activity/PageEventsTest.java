/*
 * Checks event.add subscriptions made through the bridge: a page subscribed to viewload hears when
 * a page it opened goes back, keyboard show and hide events reach the callback ids they were added
 * under, and after event.remove the next page opened carries no viewload extra. Each answer is
 * read as the last JavaScript the app evaluated in the subscribing page.
 */
package com.eltevo.saaswebview.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.saaswebview.view.SaasWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events a page subscribes to with event.add: a page it opened closing, the soft keyboard. */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {
    @Rule
    public PortalRule portal = new PortalRule();

    /**
     * Builds a WebviewInfoActivity for a portal page and loads it, so the page has had its start,
     * progress, title and finish events before a test makes bridge calls on it.
     */
    private WebviewInfoActivity open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewInfoActivity.class)
                .putExtra(WebviewInfoActivity.INTENT_KEY_URL, portal.portal.baseUrl() + "/pages/" + page);
        WebviewInfoActivity activity = Robolectric.buildActivity(WebviewInfoActivity.class, intent).setup().get();
        WebEngine.load(activity.getSaasWebView());
        return activity;
    }

    @Test
    public void subscribedEventsReachThePageUntilItUnsubscribes() throws Exception {
        WebEngine.useConfig(portal);
        WebviewInfoActivity home = open("home.html");
        SaasWebView web = home.getSaasWebView();
        // The callback id "load" is the id the viewload event later comes back under.
        WebEngine.exec(web, "event", "add", "load", "{\"eventName\":\"viewload\"}");
        WebEngine.exec(web, "webview", "open", "cb", "{\"url\":\"" + portal.portal.baseUrl() + "/pages/mail.html\"}");
        // webview.open only starts an intent; the test takes it from the shadow and builds the
        // opened screen from it.
        WebviewInfoActivity mail = Robolectric.buildActivity(WebviewInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        WebEngine.exec(mail.getSaasWebView(), "webview", "back", "cb", "{}");
        // The answer goes to the id given to event.add, and its data nests the event name with a
        // pattern of "back".
        assertEquals("saasCallback(\"load\",{\"flag\":1,\"data\":{\"eventName\":\"viewload\",\"data\":{\"pattern\":\"back\"}}},false)",
                WebEngine.lastCallback(web));

        WebEngine.exec(web, "event", "add", "show", "{\"eventName\":\"keyboardShow\"}");
        WebEngine.exec(web, "event", "add", "hide", "{\"eventName\":\"keyboardHide\"}");
        // The keyboard listeners are called directly instead of showing a real soft keyboard; each
        // answers on its own subscribed id.
        home.onEventKeyBoardHideListener.isSubscribeKeyBoardHide();
        assertEquals("saasCallback(\"hide\",{\"flag\":1,\"data\":{\"eventName\":\"keyboardHide\"}},false)", WebEngine.lastCallback(web));
        home.onEventkeyBoardShowListener.isSubscribeKeyBoardShow();
        assertEquals("saasCallback(\"show\",{\"flag\":1,\"data\":{\"eventName\":\"keyboardShow\"}},false)", WebEngine.lastCallback(web));

        WebEngine.exec(web, "event", "remove", "off", "{\"eventName\":\"viewload\"}");
        // remove answers on its own callback id with the removed event name as data.
        assertEquals("saasCallback(\"off\",{\"flag\":1,\"data\":\"viewload\"},true)", WebEngine.lastCallback(web));
        WebEngine.exec(web, "webview", "open", "cb", "{\"url\":\"" + portal.portal.baseUrl() + "/pages/mail.html\"}");
        Intent second = shadowOf(home).getNextStartedActivity();
        // After unsubscribing, an opened page gets no INTENT_VIEW_LOAD extra.
        assertEquals(null, second.getParcelableExtra(WebviewInfoActivity.INTENT_VIEW_LOAD));
    }
}
