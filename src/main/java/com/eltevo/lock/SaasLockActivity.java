/*
 * Runs the app lock screen, which sets, checks or resets a gesture pattern, or checks a
 * fingerprint. A caller starts it through intentToLock, whose three extras pick the lock type, the
 * mode and the origin screen. onCreate binds the views first, then getIntentData shows the
 * matching ViewFlipper page and starts that check. Gesture results flow through a PatternLockView
 * listener whose behaviour depends on comeInMode, while fingerprint results arrive through the
 * base class listener and update a dialog held in the dialog and tvMessage fields. Lock state is
 * read and written through SaasLockManager.getInstance(), and each outcome either finishes the
 * screen, optionally opening MainTabActivity first, or posts a ReturnLoginBean.
 */
package com.eltevo.lock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.MainTabActivity;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.utiletool.GetIconUtil;
import com.eltevo.saaswebview.utiletool.viewUtils.UtilDimen;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on SaasLockBaseActivity for startFingerHardware and setOnDistinguishFingerListener, which
 * drive the fingerprint path.
 */
public class SaasLockActivity extends SaasLockBaseActivity {

    private static final String TAG = "SaasLockAty";

    ///////////////////UI ///////////////////////////

    // 主图标
    ImageView saasLockMainIconIv;
    // 顶部提示
    TextView saasLockMainHintTv;
    // 图形锁
    PatternLockView saasLockViewGesturePatternLock;
    // 指纹
    ImageView saasLockViewFingerIv;
    // 切换界面
    ViewFlipper saasLockMainVf;
    // 密码登录
    TextView saasLockMainPsdLoginTv;

    ////////////////dialog//////////////////
    private Dialog dialog = null;
    /**
     * dialog and tvMessage are set by startFingerCheck and read later by the fingerprint callbacks
     * in startFinger, so startFinger must run only after a dialog has been built.
     */
    private TextView tvMessage;


    ///////////////// 常量 ////////////////

    /**
     * 进入这个界面的方式
     * default {@value LockConstants#UNLOCK_MODE}
     * {@value LockConstants#SETTING_MODE} 设置 一开始什么都没有的时设置
     * {@value LockConstants#UNLOCK_MODE} 解锁 验证模式
     * {@value LockConstants#RESETTING_MODE} 重置 如果有锁视为前后密码一致 没有锁直接进设置状态
     */
    int comeInMode;

    /***
     * 那种锁方式进入这个界面
     * default 0
     * {@value LockConstants#GESTURE_LOCK} 手势锁
     * {@value LockConstants#FINGET_PRINT_LOCK} 指纹锁
     */
    int comeInWhichLock;
    /**
     * 从哪个界面过来
     * {@value LockConstants#COME_FROM_LOADING}
     * {@value LockConstants#COME_FROM_OTHER}
     * default 0
     */
    int comeFromWhere;

    /**
     * 设置时第一次输入的手势
     */
    private String currentPattern;

    /**
     * 看是否第一次手势 手势设置时 判断是第几次输入
     * if true  对 手势进行赋值
     * if false 记性手势对比
     */
    private boolean isFirstGesture = true;

    /**
     * 解锁次数
     */
    private int unlockCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saas_lock_activity_lock);
        // findView must run before getIntentData, because getIntentData immediately uses the
        // flipper and the pattern view that findView binds.
        findView();
        getIntentData();
    }

    /*************findView**********************/

    private void findView() {
        saasLockMainIconIv = findViewById(R.id.saas_lock_main_icon_iv);
        saasLockMainHintTv = findViewById(R.id.saas_lock_main_hint_tv);
        saasLockViewGesturePatternLock = findViewById(R.id.saas_lock_view_gesture_patternLock);
        saasLockViewFingerIv = findViewById(R.id.saas_lock_view_finger_iv);
        saasLockMainVf = findViewById(R.id.saas_lock_main_vf);
        saasLockMainPsdLoginTv = findViewById(R.id.saas_lock_main_psdLogin_tv);

        saasLockMainIconIv.setImageResource(GetIconUtil.getAppIcon(SaasLockActivity.this, AppContext.getInstance().getAppName()));

        saasLockViewFingerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the fingerprint icon opens the dialog again. The flag tells the dialog
                // whether a gesture lock is in use and so whether to offer switching back to
                // gesture.
                startFingerCheck(SaasLockManager.getInstance().getUseGestureLock());
            }
        });

        // The password-login link clears all lock state and returns to login; see startPsdLogin.
        saasLockMainPsdLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPsdLogin();
            }
        });
    }

    /*************findView*********END*****************/

    /*************gesture**********************/

    /**
     * 手势设置
     */
    private void gestureLockSetting() {
        // Only the gesture branch of getIntentData applies these settings. A dot count of 3 gives
        // a 3 by 3 grid of nine dots.
        saasLockViewGesturePatternLock.setDotCount(3);
        saasLockViewGesturePatternLock.setDotNormalSize(30);
        saasLockViewGesturePatternLock.setDotSelectedSize(50);
        saasLockViewGesturePatternLock.setAspectRatioEnabled(true);
        saasLockViewGesturePatternLock.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        saasLockViewGesturePatternLock.setDotAnimationDuration(150);
    }

    /*************getAndPutData************************/
    private void getIntentData() {
        // 从哪里进入此页面
        comeInWhichLock = getIntent().getIntExtra("whichLock", 0);
        comeFromWhere = getIntent().getIntExtra("fromWhere", 0);
        // A start without a mode extra behaves as an unlock.
        comeInMode = getIntent().getIntExtra("mode", LockConstants.UNLOCK_MODE);

        // Page 0 of the flipper is the pattern view and page 1 is the fingerprint view. Any other
        // lock code, including the default 0, starts no check.
        switch (comeInWhichLock) {
            case LockConstants.GESTURE_LOCK:
                saasLockMainVf.setDisplayedChild(0);
                gestureLockSetting();
                startGestureCheck();
                break;
            case LockConstants.FINGET_PRINT_LOCK:
                // Fingerprint entry opens the dialog at once and offers gesture when
                // SaasLockManager reports a gesture lock.
                saasLockMainVf.setDisplayedChild(1);
                startFingerCheck(SaasLockManager.getInstance().getUseGestureLock());
                break;
            default:
                break;
        }
        Log.i("samTest", "getIntentData: " + comeInWhichLock + " * " + comeInMode + "  * " + comeFromWhere);
    }

    /*************getAndPutData***************END*********/

    /*************gesture**********************/

    /**
     * 手势验证
     */
    private void startGestureCheck() {

        // All gesture input is handled in onComplete, which reads comeInMode on every drawing.
        // When reset mode changes that field, the next drawing is treated under the new mode.
        saasLockViewGesturePatternLock.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                Log.d(getClass().getName(), "Pattern drawing started");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                Log.d(getClass().getName(), "Pattern progress: " + progressPattern.size() + " dots");
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Patterns under four dots are rejected in every mode and do not count as failed
                // unlock attempts.
                if (pattern.size() < 4) {
                    saasLockViewGesturePatternLock.clearPattern();
                    saasLockMainHintTv.setText("不能少于4个点");
                    saasLockMainHintTv.setTextColor(Color.WHITE);
                    saasLockViewGesturePatternLock.clearPattern();
                    return;
                }
                // The mode decides what a valid drawing means: capture a new pattern, verify the
                // stored one, or verify the stored one before switching to setting.
                switch (comeInMode) {

                    case LockConstants.SETTING_MODE:

                        if (isFirstGesture) {
                            // The first drawing is kept as plain patternToString text. The second
                            // drawing must match it, ignoring case.
                            currentPattern = PatternLockUtils.patternToString(saasLockViewGesturePatternLock, pattern);
                            saasLockMainHintTv.setText("请再一次绘制手势密码");
                            saasLockMainHintTv.setTextColor(Color.WHITE);
                            saasLockViewGesturePatternLock.clearPattern();
                            isFirstGesture = false;
                            return;
                        }
                        //先检测手势是否一致
                        if (currentPattern.equalsIgnoreCase(PatternLockUtils.patternToString(saasLockViewGesturePatternLock, pattern))) {

                            ToastUtil.showShort(SaasLockActivity.this, "设置密码成功");
                            // A confirmed pattern enables the gesture lock, hands the pattern to
                            // saveGesturePsdWithMD5 and posts a LockSuccessBean before leaving.
                            // Unlock and reset later compare the stored value, ignoring case, with
                            // patternToMD5 of a new drawing.
                            SaasLockManager.getInstance().saveUseGestureLock(true);
                            SaasLockManager.getInstance().saveGesturePsdWithMD5(currentPattern);
                            EventBus.getDefault().post(new LockSuccessBean(true, LockConstants.GESTURE_LOCK));
                            // Each success exit (setting a pattern, gesture unlock, fingerprint
                            // match) records the current time in milliseconds and the normal-quit
                            // flag before closing.
                            SaasLockManager.getInstance().saveLeaveTime(new Date().getTime());
                            SaasLockManager.getInstance().saveQuitNormal(true);
                            finish();
                        } else {
                            // 不一致时重置为第一次输入
                            saasLockMainHintTv.setText("前后手势并不一致，请重新绘制");
                            saasLockMainHintTv.setTextColor(Color.WHITE);
                            saasLockViewGesturePatternLock.clearPattern();
                            // A mismatch discards the first drawing too, so the user restarts the
                            // two-step entry from the beginning.
                            isFirstGesture = true;
                        }
                        break;
                    case LockConstants.UNLOCK_MODE:
                        // Unlock compares the MD5 form of the drawing with the stored value,
                        // ignoring case.
                        String currentLockPsd = PatternLockUtils.patternToMD5(saasLockViewGesturePatternLock, pattern);
                        String saveLockPsd = SaasLockManager.getInstance().getGesturePsdWithMD5();
                        Log.i("SaasLockAty", "gesture unlock check");
                        if (currentLockPsd.equalsIgnoreCase(saveLockPsd)) {
                            SaasLockManager.getInstance().saveLeaveTime(new Date().getTime());
                            SaasLockManager.getInstance().saveQuitNormal(true);
                            // When the screen was started from loading, the main tab screen is
                            // opened before finishing. From any other origin the screen simply
                            // finishes.
                            if (comeFromWhere == LockConstants.COME_FROM_LOADING) {

                                startActivity(new Intent(SaasLockActivity.this, MainTabActivity.class));
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            // unlockCount starts at 3 and is checked before it is decremented.
                            // Wrong drawings show 3, 2 and then 1 remaining tries, and the fourth
                            // wrong drawing clears all lock state and goes to password login.
                            if (unlockCount <= 0) {
                                ToastUtil.showShort(SaasLockActivity.this, "错误次数太多，请重新登录");
                                SaasLockManager.getInstance().cleanAllLockSP();
                                startPsdLogin();
                                return;
                            }
                            // 不一致时
                            saasLockViewGesturePatternLock.setCorrectStateColor(Color.RED);
                            saasLockMainHintTv.setText("密码或指纹输入错误，您还可以输入" + unlockCount + "次");
                            unlockCount--;
                            saasLockMainHintTv.setTextColor(Color.WHITE);
                            saasLockViewGesturePatternLock.clearPattern();
                        }
                        break;
                    case LockConstants.RESETTING_MODE:
                        String resetPsd = SaasLockManager.getInstance().getGesturePsdWithMD5();
                        String currentRestPsd = PatternLockUtils.patternToMD5(saasLockViewGesturePatternLock, pattern);
                        // Reset first verifies the current pattern. On a match comeInMode becomes
                        // SETTING_MODE, and since isFirstGesture is still true here, the next
                        // drawing is taken as the first entry of the new pattern.
                        if (resetPsd.equalsIgnoreCase(currentRestPsd)) {
                            saasLockViewGesturePatternLock.clearPattern();
                            comeInMode = LockConstants.SETTING_MODE;
                            saasLockMainHintTv.setText("请输入新的手势密码");

                        } else {
                            // 不一致时
                            saasLockViewGesturePatternLock.setCorrectStateColor(Color.RED);
                            // A wrong pattern in reset mode has no attempt limit, unlike unlock
                            // mode.
                            saasLockMainHintTv.setText("输入错误");
                            saasLockMainHintTv.setTextColor(Color.RED);
                            saasLockViewGesturePatternLock.clearPattern();
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onCleared() {
                Log.d(getClass().getName(), "Pattern has been cleared");
            }
        });
    }
    /*************gesture**************END********/

    //////////////////////////finger//////////////////////////////

    private void startFingerCheck(boolean hasGestureLock) {

        // Builds the fingerprint dialog, sizes it, wires its buttons and then starts the sensor.
        // The flag says whether a gesture lock exists and so whether the dialog can offer gesture
        // instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View root = LayoutInflater.from(this).inflate(R.layout.saas_lock_dialog_finger_print, null);
        LinearLayout llCheckGesture = root.findViewById(R.id.saas_lock_dialog_validate_ll);
        TextView tvCancel = root.findViewById(R.id.saas_lock_dialog_cancel_tv);
        tvMessage = root.findViewById(R.id.saas_lock_dialog_message_tv);

        dialog = builder.create();
        // Touching outside does not close the dialog. The cancel text, a successful match and the
        // gesture option each cancel it explicitly.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(root);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Height is 250dp when a gesture lock exists and 200dp otherwise; width is always 250dp.
        if (hasGestureLock) {
            params.height = (int) UtilDimen.dp2px(250, this);
        } else {
            params.height = (int) UtilDimen.dp2px(200, this);
        }
        params.width = (int) UtilDimen.dp2px(250, this);
        dialog.getWindow().setAttributes(params);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The switch-to-gesture row shows only when a gesture lock exists and the screen is not
        // setting a new lock.
        if (hasGestureLock && comeInMode != LockConstants.SETTING_MODE) {
            llCheckGesture.setVisibility(View.VISIBLE);
            llCheckGesture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing gesture closes the dialog, flips to page 0 and registers the
                    // pattern listener.
                    dialog.cancel();
                    saasLockMainVf.setDisplayedChild(0);
                    startGestureCheck();
                }
            });
        } else {
            llCheckGesture.setVisibility(View.GONE);
        }

        // startFinger comes last because its callbacks write to tvMessage and cancel the dialog
        // built above.
        startFinger();
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    protected void startFinger() {

        startFingerHardware();
        setOnDistinguishFingerListener(new SaasLockBaseActivity.OnDistinguishFingerListener() {
            @Override
            public void onSuccess() {

                tvMessage.setText("匹配通过");
                dialog.cancel();
                // A match also stores the fingerprint-in-use flag as true, so a successful check
                // both records that flag and unlocks.
                SaasLockManager.getInstance().saveUseFingerPrint(true);
                EventBus.getDefault().post(new LockSuccessBean(true, LockConstants.FINGET_PRINT_LOCK));
                SaasLockManager.getInstance().saveLeaveTime(new Date().getTime());
                SaasLockManager.getInstance().saveQuitNormal(true);

                // Routing after a match is the same as after a gesture unlock: a start from
                // loading leads to MainTabActivity, and any other origin simply finishes.
                if (comeFromWhere == LockConstants.COME_FROM_LOADING) {

                    startActivity(new Intent(SaasLockActivity.this, MainTabActivity.class));
                    finish();
                } else {
                    finish();
                }


            }

            @Override
            public void onFailed(int num) {
                tvMessage.setText("匹配失败");
                // A non-negative num restarts the sensor for another try. A negative num does not
                // restart it and replaces the failure text with the too-many-errors message.
                if (num >= 0) {
                    startFingerHardware();
                } else {
                    tvMessage.setText("指纹错误次数太多，请稍后重试");
                }
            }

            @Override
            public void onLocked(int num) {
                // A lockout only updates the text; the dialog stays open until it is cancelled.
                tvMessage.setText("指纹错误次数过多，请稍后再试");
            }
        });
    }
    //////////////////////////finger////////////////////END////////////

    //////////////////////////////////pwd Login ////////////////////////
    private void startPsdLogin() {
        // Clears every stored lock setting, posts a ReturnLoginBean for the return to login, and
        // closes. The password link and the fourth wrong unlock gesture both end here.
        SaasLockManager.getInstance().cleanAllLockSP();
        EventBus.getDefault().post(new ReturnLoginBean());
        finish();
    }

    ////////////////////////////////////////////END////////////////////////

    ///////////////////////////// back press && return/////////////

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the lock screen; the screen leaves only
        // through the finish calls above.
        Log.i("SaasLockAty", "禁止后退");
    }

    private void startIntentAty() {
        if (comeFromWhere == 0 || comeFromWhere == LockConstants.COME_FROM_OTHER) {
            startMainAty();
        } else {
            startInitialAty();
        }
    }


    private void startMainAty() {

    }

    /**
     * 进入初始标签
     */
    private void startInitialAty() {

        finish();
    }

    /**
     * {@value LockConstants#SETTING_MODE} 设置 一开始什么都没有的时设置
     * {@value LockConstants#UNLOCK_MODE} 解锁 验证模式
     * {@value LockConstants#RESETTING_MODE} 重置 如果有锁视为前后密码一致 没有锁直接进设置状态
     *
     * @param mode
     */
    public static void intentToLock(Context startContext, int comeInWhichLock, int mode, int comeFromWhere) {
        // These whichLock, mode and fromWhere keys are the ones getIntentData reads, with defaults
        // of 0, UNLOCK_MODE and 0 when an extra is missing. Changing a key on one side alone
        // breaks the hand-off.
        Intent intent = new Intent(startContext, SaasLockActivity.class);
        intent.putExtra("whichLock", comeInWhichLock);
        intent.putExtra("mode", mode);
        intent.putExtra("fromWhere", comeFromWhere);
        startContext.startActivity(intent);
    }

}
