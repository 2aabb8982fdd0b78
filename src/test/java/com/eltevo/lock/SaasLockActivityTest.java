/*
 * Drives SaasLockActivity under Robolectric the way other screens reach it, by capturing the
 * intent that intentToLock starts and launching the lock screen from that intent. Tests put lock
 * state into SaasLockManager's stored preferences and draw patterns by dispatching touch events on
 * the pattern view. They then check the hint text, toasts, whether the screen finishes, the stored
 * flags and the EventBus events this instance records. setUp clears the stored lock values and
 * registers the test for events, and tearDown unregisters it, so each test starts with no lock
 * saved and an empty event list.
 */
package com.eltevo.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.MainTabActivity;
import com.eltevo.saaswebview.context.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The lock screen as the loading screen and the main screen start it through intentToLock. */
@RunWith(RobolectricTestRunner.class)
public class SaasLockActivityTest {
    private Application app;
    /**
     * Filled by the two subscribers in the order events are posted; each test instance has its own
     * list, so index 0 is the first event of the running test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ReturnLoginBean event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(LockSuccessBean event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppContext gets the application before the lock manager's stored values are cleared, so
        // every test begins with no gesture or fingerprint lock saved.
        AppContext.getInstance().init(app);
        SaasLockManager.getInstance().cleanAllLockSP();
        // Registration is what lets the subscriber methods fill events; tearDown removes it so a
        // finished test instance stops receiving posts on the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private SaasLockActivity open(int whichLock, int mode, int fromWhere) {
        // A throwaway activity set up only to act as the caller; intentToLock starts the lock
        // screen from it, and its shadow keeps the started intent instead of launching it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SaasLockActivity.intentToLock(caller, whichLock, mode, fromWhere);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Builds and runs the lock screen through create, start and resume with exactly the extras
        // intentToLock put on the intent.
        return Robolectric.buildActivity(SaasLockActivity.class, intent).setup().get();
    }

    /** Drags a finger over the dots (0 to 8, row by row) of the lock screen's pattern view. */
    private static void draw(SaasLockActivity activity, int... dots) {
        // Needs at least one dot. The loop runs one step past the last dot: step 0 is ACTION_DOWN,
        // the middle steps are ACTION_MOVE, and the extra step repeats the last dot as ACTION_UP,
        // so 0,4,8,5 gives DOWN on 0, MOVE over 4, 8 and 5, then UP on 5.
        PatternLockView view = activity.findViewById(R.id.saas_lock_view_gesture_patternLock);
        // A cell is a third of the width, used for both axes; dot d sits at column d % 3 and row d
        // / 3 and is touched at its cell's centre, so dot 5 is at (2.5 × cell, 1.5 × cell).
        float cell = view.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
        }
    }

    private static String hint(SaasLockActivity activity) {
        return ((TextView) activity.findViewById(R.id.saas_lock_main_hint_tv)).getText().toString();
    }

    @Test
    public void aGestureSetTwiceThenUnlocksTheAppFromLoading() {
        SaasLockActivity setting = open(LockConstants.GESTURE_LOCK, LockConstants.SETTING_MODE, LockConstants.COME_FROM_OTHER);
        // Three dots is below the minimum the hint reports, so nothing is saved; the same four-dot
        // pattern drawn twice then confirms it, finishes the setting screen and turns the gesture
        // lock on.
        draw(setting, 0, 1, 2);
        assertEquals("不能少于4个点", hint(setting));
        draw(setting, 0, 4, 8, 5);
        draw(setting, 0, 4, 8, 5);
        assertTrue(setting.isFinishing());
        assertTrue(SaasLockManager.getInstance().getUseGestureLock());

        // Unlocking when opened from the loading screen goes on to MainTabActivity and sets the
        // normal-quit flag.
        SaasLockActivity unlock = open(LockConstants.GESTURE_LOCK, LockConstants.UNLOCK_MODE, LockConstants.COME_FROM_LOADING);
        draw(unlock, 0, 4, 8, 5);
        assertEquals(MainTabActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unlock.isFinishing());
        assertTrue(SaasLockManager.getInstance().getQuitNormal());
    }

    @Test
    public void wrongGesturesCountDownThenClearTheLockAndReturnToLogin() {
        SaasLockManager.getInstance().saveUseGestureLock(true);
        SaasLockManager.getInstance().saveGesturePsdWithMD5("01258");
        // The drawn pattern 0,1,2,4 is expected not to match the saved one; each miss counts the
        // remaining tries down in the hint, 3, 2 then 1, while the screen stays open.
        SaasLockActivity activity = open(LockConstants.GESTURE_LOCK, LockConstants.UNLOCK_MODE, LockConstants.COME_FROM_OTHER);
        for (int left = 3; left > 0; left--) {
            draw(activity, 0, 1, 2, 4);
            assertTrue(hint(activity).contains(left + "次"));
            assertFalse(activity.isFinishing());
        }
        // The fourth miss shows the too-many-errors toast, finishes the screen, empties the saved
        // gesture and posts ReturnLoginBean.
        draw(activity, 0, 1, 2, 4);
        assertEquals("错误次数太多，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("", SaasLockManager.getInstance().getGesturePsdWithMD5());
        assertTrue(events.get(0) instanceof ReturnLoginBean);
    }

    @Test
    public void passwordLoginClearsTheLockAndReturnsToLogin() {
        SaasLockManager.getInstance().saveUseGestureLock(true);
        SaasLockManager.getInstance().saveGesturePsdWithMD5("01258");
        SaasLockActivity activity = open(LockConstants.GESTURE_LOCK, LockConstants.UNLOCK_MODE, LockConstants.COME_FROM_LOADING);
        // Choosing password login turns the gesture lock off and posts ReturnLoginBean before the
        // screen finishes.
        activity.findViewById(R.id.saas_lock_main_psdLogin_tv).performClick();
        assertFalse(SaasLockManager.getInstance().getUseGestureLock());
        assertTrue(events.get(0) instanceof ReturnLoginBean);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMatchingFingerAfterAMismatchUnlocks() {
        // The shadow reports fingerprint hardware and one enrolled finger, so the fingerprint
        // unlock opens its dialog, whose message view is read after each simulated scan.
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        SaasLockActivity activity = open(LockConstants.FINGET_PRINT_LOCK, LockConstants.UNLOCK_MODE, LockConstants.COME_FROM_OTHER);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.saas_lock_dialog_message_tv);

        // A failed scan only changes the dialog message; the screen stays open.
        fingerprints.authenticationFails();
        assertEquals("匹配失败", message.getText().toString());
        assertFalse(activity.isFinishing());

        // A matching scan finishes the screen, marks fingerprint use and posts LockSuccessBean for
        // the fingerprint lock; opened from another screen rather than the loading screen, it
        // starts no further activity.
        fingerprints.authenticationSucceeds();
        assertEquals("匹配通过", message.getText().toString());
        assertTrue(activity.isFinishing());
        assertTrue(SaasLockManager.getInstance().getUseFingerPrint());
        assertEquals(LockConstants.FINGET_PRINT_LOCK, ((LockSuccessBean) events.get(0)).getWhichLock());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
