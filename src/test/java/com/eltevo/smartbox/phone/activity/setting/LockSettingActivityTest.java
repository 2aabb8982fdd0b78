/*
 * Exercises the app's own lock through the settings and the lock screens: the lock time, the
 * login-password check before a gesture is set, gestures, PINs, the login password and
 * fingerprints. Each test signs zhang on with toMainSignedOn, which first clears any lock stored
 * for zhang. Lock screens are then opened either from the settings rows or directly through
 * LockSettingManager.intentLockWay, and each new screen is taken with next. Results are read from
 * the hint line, from toasts, from whether a screen is finishing, and from the MD5 of the pattern
 * or PIN that LockSettingManager stored. The draw, hint and type helpers are static and not
 * private, so other tests can call them.
 */
package com.eltevo.smartbox.phone.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.smartbox.client.ui.LockPatternView;
import com.eltevo.smartbox.phone.LockSettingManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.LockConstant;
import com.eltevo.smartbox.phone.common.LockWay;
import com.eltevo.smartbox.phone.activity.LoginActivity;
import com.eltevo.smartbox.phone.activity.NewLockActivity;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The phone's own lock, as the settings reach it: the lock time, the password check before a
 * gesture is set, and the lock that the client manager's timer opens once the lock time has passed
 * with the app in the background.
 */
public class LockSettingActivityTest extends PhoneTestCase {
    /** Logs in on the portal and on the socket server, as the main screen then runs. */
    private ShowMainActivity toMainSignedOn() throws Exception {
        // The lock store outlives a test: no lock left for zhang by an earlier one.
        LockSettingManager.getLockSettingInstance().deleteLockInfoToDB("zhang");
        LoginActivity login = toLogin();
        // zhang signs in with 123456, the password that the tests below type as the correct login
        // password.
        login(login, "zhang", "123456");
        return next(ShowMainActivity.class).get();
    }

    /** Drags a finger over the dots (0 to 8, row by row) of a lock screen's pattern view (both nine-point locks share it). */
    public static void draw(Activity lock, int... dots) {
        LockPatternView view = lock.findViewById(R.id.new_lock_pattern_view);
        // Each dot sits in the middle of one of three equal cells along the view's shorter side; a
        // 300 px square view gives 100 px cells.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        // The loop runs one step more than there are dots, with the index clamped to the last dot:
        // dots 0,4,8,5 give DOWN on 0, MOVE on 4, 8 and 5, then UP on 5. At least one dot is
        // needed, or the clamp reads index -1.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The column is dot % 3 and the row is dot / 3, so dot 5 lands at x = 2.5 cells and y
            // = 1.5 cells; every event carries the same time stamp.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
        }
    }

    /** Stores zhang's gesture 0-4-8-5 and opens the lock screen to unlock with it. */
    private ActivityController<NewLockActivity> gestureLockToUnlock(ShowMainActivity main) throws Exception {
        // The stored password is the MD5 of the dot digits in drawing order, the same form the
        // tests compare with getLockPassword.
        LockSettingManager.getLockSettingInstance().addLockInfoToDB("zhang", "GESTURE", MD5.getMD5("0485"));
        // UNLOCK_MODE opens the gesture screen to check the stored pattern rather than to set a
        // new one.
        LockSettingManager.getLockSettingInstance().intentLockWay(main, LockWay.GESTURE, LockConstant.UNLOCK_MODE, null);
        return next(NewLockActivity.class);
    }

    /**
     * Reads the hint line that the lock screens use for miss counts and prompts.
     */
    public static String hint(Activity lock) {
        return ((TextView) lock.findViewById(R.id.new_lock_tv_hint)).getText().toString();
    }

    @Test
    public void theLockTimeIsChosenInItsDialog() throws Exception {
        toMainSignedOn();
        LockSettingActivity settings = open(LockSettingActivity.class, new Intent(app, LockSettingActivity.class)).get();
        TextView time = settings.findViewById(R.id.setting_lock_tv_lockTime);
        // A freshly signed-on user starts with a lock time of one minute and a settings row that
        // offers to set a lock password.
        assertEquals("1分钟", time.getText().toString());
        assertEquals("设置锁屏密码", ((TextView) settings.findViewById(R.id.setting_lock_tv_lockSet)).getText().toString());

        settings.findViewById(R.id.setting_lock_rl_lockTime).performClick();
        // The dialog's content root holds the LockTimeSelectView as its first child; inside it,
        // child 0 is the list of times and child 1 is the button that closes the choice.
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        LockTimeSelectView select = (LockTimeSelectView) choices.getChildAt(0);
        ListView list = (ListView) select.getChildAt(0);
        // populateItems lays out the list's rows so that getChildAt can reach them.
        shadowOf(list).populateItems();
        list.getChildAt(3).performClick();
        // Row 3 is thirty minutes, stored in milliseconds as 30 × 60000 = 1,800,000; the stored
        // value changes on the row click, before the dialog's button is pressed.
        assertEquals(30 * 60000, PhoneApplication.getInstance().getSettingManager().getCurrentLockTime());
        select.getChildAt(1).performClick();
        // Once the dialog's button is pressed, the settings screen's label shows the new time.
        assertEquals("30分钟", time.getText().toString());
    }

    @Test
    public void aGestureSetAfterThePasswordCheckLocksTheAppOnceTheLockTimeHasPassedAndIsResetWithTheOldOne() throws Exception {
        // The portal's screen timeout drops from 300000 ms to 1000 ms, so the background lock
        // later needs only one second away from the app.
        portal.edit("app/config.json", "\"screenTimeout\": 300000", "\"screenTimeout\": 1000");
        toMainSignedOn();

        // The settings' reset row checks the login password on the socket server first.
        open(LockSettingActivity.class, new Intent(app, LockSettingActivity.class)).get().findViewById(R.id.setting_lock_rl_reset).performClick();
        VerifyPwdActivity verify = next(VerifyPwdActivity.class).get();
        assertEquals("zhang", ((TextView) verify.findViewById(R.id.verify_pwd_tv_uid)).getText().toString());
        EditText password = verify.findViewById(R.id.verify_pwd_edt_pwd);
        password.setText("wrong");
        verify.findViewById(R.id.verify_pwd_btn_confirm).performClick();
        // A wrong password answers with a toast and leaves the verify screen open.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("123456");
        verify.findViewById(R.id.verify_pwd_btn_confirm).performClick();
        NewLockActivity set = next(NewLockActivity.class).get();
        // The verify screen finishes itself once it has opened the gesture screen.
        assertTrue(verify.isFinishing());

        // The config's minimum of points, then the same gesture twice.
        draw(set, 0, 1, 2);
        // Three dots are below the config's minimum of four, so the drawing is refused with a
        // hint.
        assertEquals("不能少于4个点", hint(set));
        draw(set, 0, 4, 8, 5);
        draw(set, 0, 4, 8, 5);
        assertTrue(set.isFinishing());
        // Setting the gesture opens no further screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(MD5.getMD5("0485"), LockSettingManager.getLockSettingInstance().getLockPassword());

        // The timer's ticks keep the app's last time while it is in front; then another app is.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The timer is scheduled through AlarmManager; sending its pending operation by hand fires
        // one tick.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        // While the app is in front, the tick writes the current time as the app's last on-start
        // time, so a gap under 500 ms shows it was just written.
        await(() -> System.currentTimeMillis() - PhoneApplication.getInstance().getSettingManager().getActivityLastOnStartTime() < 500);
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.id = 7;
        // With a single task of id 7 in the running list, the app's own task is no longer in
        // front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        // 1100 ms is just past the one-second timeout set above, so the next tick finds the lock
        // time expired.
        Thread.sleep(1100);
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        // Runs the work that the tick posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // Back in the app, a screen's resume opens the lock, which wants the same gesture.
        LockSettingActivity settings = open(LockSettingActivity.class, new Intent(app, LockSettingActivity.class)).get();
        // After the expired tick, resuming a screen opens the lock screen on top of it.
        NewLockActivity lock = next(NewLockActivity.class).get();
        // No timer alarm stays scheduled while the lock is open.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        draw(lock, 0, 4, 8, 7);
        // One miss leaves five tries.
        assertEquals("密码或指纹输入错误，您还可以输入5次", hint(lock));
        draw(lock, 0, 4, 8, 5);
        assertTrue(lock.isFinishing());
        // getQuitNormal is true after a correct unlock.
        assertTrue(LockSettingManager.getLockSettingInstance().getQuitNormal());

        // A reset asks for the login password again, then the new gesture twice.
        assertEquals("重新设置锁屏密码", ((TextView) settings.findViewById(R.id.setting_lock_tv_lockSet)).getText().toString());
        settings.findViewById(R.id.setting_lock_rl_reset).performClick();
        verify = next(VerifyPwdActivity.class).get();
        ((EditText) verify.findViewById(R.id.verify_pwd_edt_pwd)).setText("123456");
        verify.findViewById(R.id.verify_pwd_btn_confirm).performClick();
        NewLockActivity reset = next(NewLockActivity.class).get();
        // The first check's screen, gone, opens no second lock screen.
        assertEquals(Collections.singletonList(NewLockActivity.class.getName()), started);
        draw(reset, 2, 4, 6, 7);
        draw(reset, 2, 4, 6, 7);
        assertTrue(reset.isFinishing());
        // The new gesture 2-4-6-7 replaces the old 0-4-8-5 in the store.
        assertEquals(MD5.getMD5("2467"), LockSettingManager.getLockSettingInstance().getLockPassword());
    }

    @Test
    public void theTimersLockTakesAFingerOnADeviceThatHasOne() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // Hardware and an enrolled finger must be set before toMainSignedOn, because the check
        // happens while logging in.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // The login screen records that the device can take a finger.
        ShowMainActivity main = toMainSignedOn();
        NewLockActivity lock = gestureLockToUnlock(main).get();
        // The lock screen opens a fingerprint dialog whose message line is checked below.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_finger_tv_message);

        fingerprints.authenticationFails();
        // A failed match only changes the dialog's message; the lock screen stays.
        assertEquals("指纹不匹配", message.getText().toString());
        assertFalse(lock.isFinishing());
        fingerprints.authenticationSucceeds();
        assertTrue(lock.isFinishing());
        assertTrue(LockSettingManager.getLockSettingInstance().getQuitNormal());
    }

    @Test
    public void theFingerLockAskedAgainByANewIntentShowsItsDialogAndTakesAFinger() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        ShowMainActivity main = toMainSignedOn();
        ActivityController<NewLockActivity> controller = gestureLockToUnlock(main);
        // The same gesture unlock is asked for again while the first lock screen is still open.
        LockSettingManager.getLockSettingInstance().intentLockWay(main, LockWay.GESTURE, LockConstant.UNLOCK_MODE, null);
        // newIntent hands the second request to the open screen instead of a new one, and that
        // screen must show its fingerprint dialog again.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fingerprints.authenticationSucceeds();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aGestureLockOutOfTriesNoLongerUnlocksWithTheRightGesture() throws Exception {
        ShowMainActivity main = toMainSignedOn();
        NewLockActivity lock = gestureLockToUnlock(main).get();
        // The config allows five misses with a hint, then one last try; a miss there is the last.
        for (int left = 5; left >= 1; left--) {
            // Each miss counts down in the hint, from five tries left to one.
            draw(lock, 0, 4, 8, 7);
            assertEquals("密码或指纹输入错误，您还可以输入" + left + "次", hint(lock));
        }
        draw(lock, 0, 4, 8, 7);
        // The sixth miss ends with a toast that asks the user to wait.
        assertEquals("错误次数太多，请等待后继续", ShadowToast.getTextOfLatestToast());
        draw(lock, 0, 4, 8, 5);
        // After that, even the stored gesture 0-4-8-5 leaves the lock open.
        assertFalse(lock.isFinishing());
    }

    @Test
    public void aLockScreenAlreadyOpenFollowsTheModeOfANewIntent() throws Exception {
        ShowMainActivity main = toMainSignedOn();
        LockSettingManager locks = LockSettingManager.getLockSettingInstance();
        ActivityController<NewLockActivity> controller = gestureLockToUnlock(main);
        NewLockActivity lock = controller.get();
        // In unlock mode the skip link is hidden.
        assertEquals(View.GONE, lock.findViewById(R.id.new_lock_tv_jump).getVisibility());

        // The same screen is asked to set a gesture.
        locks.intentLockWay(main, LockWay.GESTURE, LockConstant.SETTING_MODE, null);
        // The setting request reaches the lock screen that is already open; that screen switches
        // to setting mode and shows the skip link.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.new_lock_tv_jump).getVisibility());
        draw(lock, 2, 4, 6, 7);
        draw(lock, 2, 4, 6, 7);
        assertTrue(lock.isFinishing());
        // The gesture drawn twice in setting mode becomes the stored one.
        assertEquals(MD5.getMD5("2467"), locks.getLockPassword());
    }

    /** Types into the lock screen's password fields (null leaves one as it is) and presses OK. */
    static void type(NewLockActivity lock, String first, String second) {
        ((EditText) lock.findViewById(R.id.new_lock_et_first)).setText(first);
        // Unlock screens use only the first field, so null skips the confirmation field.
        if (second != null) {
            ((EditText) lock.findViewById(R.id.new_lock_et_second)).setText(second);
        }
        lock.findViewById(R.id.new_lock_btn_password).performClick();
    }

    @Test
    public void aPinIsSetTwiceUnlocksAndItsResetSignsOutToTheLogin() throws Exception {
        ShowMainActivity main = toMainSignedOn();
        LockSettingManager locks = LockSettingManager.getLockSettingInstance();
        locks.intentLockWay(main, LockWay.PIN, LockConstant.SETTING_MODE, null);
        NewLockActivity set = next(NewLockActivity.class).get();
        type(set, "1234", "4321");
        // Two different PINs are refused with a hint; the matching pair that follows finishes the
        // screen.
        assertEquals("两次密码输入不一样 请重新输入", hint(set));
        type(set, "1234", "1234");
        assertTrue(set.isFinishing());
        // The PIN is stored as its MD5, in the same way as a gesture.
        assertEquals(MD5.getMD5("1234"), locks.getLockPassword());

        locks.intentLockWay(main, LockWay.PIN, LockConstant.UNLOCK_MODE, null);
        NewLockActivity lock = next(NewLockActivity.class).get();
        type(lock, "0000", null);
        // A wrong PIN sets the hint and keeps the screen open.
        assertEquals("密码错误", hint(lock));
        type(lock, "1234", null);
        assertTrue(lock.isFinishing());

        locks.intentLockWay(main, LockWay.PIN, LockConstant.UNLOCK_MODE, null);
        NewLockActivity reset = next(NewLockActivity.class).get();
        // The reset link on an unlock screen opens the login screen, empties the stored lock
        // password and logs the client out.
        reset.findViewById(R.id.new_lock_tv_reset).performClick();
        next(LoginActivity.class);
        assertEquals("", locks.getLockPassword());
        await(() -> !app.getClient().isLogin());
    }

    @Test
    public void theLoginPasswordLockLetsItsSettingPassAndUnlocksWithTheSocketPassword() throws Exception {
        ShowMainActivity main = toMainSignedOn();
        LockSettingManager locks = LockSettingManager.getLockSettingInstance();
        locks.intentLockWay(main, LockWay.LOGIN_PASSWORD, LockConstant.SETTING_MODE, null);
        // Choosing the login password as the lock needs no input; the setting screen finishes as
        // soon as it opens.
        assertTrue(next(NewLockActivity.class).get().isFinishing());

        locks.intentLockWay(main, LockWay.LOGIN_PASSWORD, LockConstant.UNLOCK_MODE, null);
        NewLockActivity lock = next(NewLockActivity.class).get();
        type(lock, "wrong", null);
        assertEquals("密码错误", hint(lock));
        // The unlock compares what is typed with zhang's login password, 123456.
        type(lock, "123456", null);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aUserWithoutALockIsAskedToSetAGesture() throws Exception {
        ShowMainActivity main = toMainSignedOn();
        // With no lock stored for zhang, this overload, given the user name, a flag and the
        // gesture way, opens a gesture screen that asks for the pattern twice.
        LockSettingManager.getLockSettingInstance().intentLockWay(main, "zhang", true, LockWay.GESTURE);
        NewLockActivity set = next(NewLockActivity.class).get();
        draw(set, 0, 4, 8, 5);
        // After the first drawing, the hint asks for the second one.
        assertEquals("请再一次绘制手势密码或者重按指纹", hint(set));
    }

    @Test
    public void aLockTimeAboveTheIntRangeOfMillisecondsKeepsTheLargest() throws Exception {
        toMainSignedOn();
        // settingProperties is private, so reflection is used to write lockTimes straight into it.
        java.lang.reflect.Field field = PhoneApplication.getInstance().getSettingManager().getClass().getDeclaredField("settingProperties");
        field.setAccessible(true);
        ((java.util.Properties) field.get(PhoneApplication.getInstance().getSettingManager())).setProperty("lockTimes", "40000");
        // Read as minutes, 40000 gives 40000 × 60000 = 2,400,000,000 ms, which is above
        // Integer.MAX_VALUE (2,147,483,647); the getter returns the largest int in its place.
        assertEquals(Integer.MAX_VALUE, PhoneApplication.getInstance().getSettingManager().getCurrentLockTime());
        // The select view is built directly, without the settings screen or its dialog.
        LockTimeSelectView select = new LockTimeSelectView(app);
        ListView list = (ListView) select.getChildAt(0);
        shadowOf(list).populateItems();
        // Tapping row 0 leaves the stored lock time at the largest int.
        list.getChildAt(0).performClick();
        assertEquals(Integer.MAX_VALUE, PhoneApplication.getInstance().getSettingManager().getCurrentLockTime());
    }
}
