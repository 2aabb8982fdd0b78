/*
 * Runs a lock screen that can set or check a gesture, PIN or login password, and can unlock with a
 * fingerprint. onCreate binds views and button listeners, then loads the minimum pattern size and
 * attempt limit. initIntentData then reads the lock way and entry mode from the Intent, loads the
 * user's stored hash into mainPassword, and shows either the pattern view or the password fields
 * with the matching listener. Those listeners share lockMode, comeInMode, mainPassword,
 * unlockCount and the two-step pattern state. Each successful check ends in blockingSuccess, which
 * marks a normal exit, restarts the timer and finishes; actionIntent builds the Intent this screen
 * expects.
 */
package com.eltevo.smartbox.phone.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.fingerLock.FingerprintIdentify;
import com.eltevo.saaswebview.fingerLock.base.BaseFingerprint;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.smartbox.phone.LockSettingManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.LockConstant;
import com.eltevo.smartbox.phone.common.LockWay;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.saaswebview.component.LockPatternUtils;
import com.eltevo.smartbox.client.ui.LockPatternView;
import com.eltevo.smartbox.service.SBClient;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

public class NewLockActivity extends Activity {
    private LockPatternUtils lockPatternUtils;
    private RelativeLayout rlbackGround;

    private View viewLine;
    private LinearLayout llPassword;

    /**
     * In setting mode this holds the string form of the first pattern drawn, and the second
     * drawing must equal it.
     */
    String currentPattern = "";
    /**
     * True when the next pattern drawn is the first of a set-up pair; it turns false after the
     * first drawing and back to true when the second does not match.
     */
    boolean isFristGestrue = true;

    /**
     * Minimum number of cells a pattern needs; drawings with fewer cells are rejected before any
     * check.
     */
    private int lockNum;
    /**
     * Wrong gesture attempts still allowed in unlock mode; it counts down on each miss and is
     * pinned to -1 once the attempts run out.
     */
    private int unlockCount;
    private TextView tvBack;
    private TextView tvJump;
    private TextView tvReset;
    private TextView tvHint;
    private EditText etPwFirst;
    private TextView btnPwOk;
    private EditText etPwSecond;
    private LockPatternView lockPatternView;
    private ImageView ivLogo;
    private TextView tvUserName;
    /**
     * Holds a LockWay name as given by actionIntent; every branch compares it with
     * LockWay.toString().
     */
    private String lockMode;
    private String userName;
    /**
     * One of the LockConstant modes; reset mode changes it to SETTING_MODE once the old pattern
     * matches.
     */
    private int comeInMode;
    private LockSettingManager settingManager = LockSettingManager.getLockSettingInstance();
    /**
     * MD5 hash stored for this user; it is set only when the database reports a password, so it
     * stays null for a user without one.
     */
    private String mainPassword;
    private FingerprintIdentify mFingerprintIdentify;
    private View dialogRoot;
    private Dialog fingerDialog;
    private TextView tvCancel;
    private TextView tvRetry;
    private TextView tvMessage;
    private SBClient client = PhoneApplication.getInstance().getClient();

    /**
     * Fingerprint retry budget shared by every nested checkFingerPrint call; only a match sets it
     * back to 3.
     */
    private int checkTimes = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartBoxLog.i("lockTest", "oncreate");
        setContentView(R.layout.activity_new_lock);
        Log.i("tempTest", "onClick: here333");
        // findView must run first, because the listeners and initIntentData use the views and
        // mFingerprintIdentify it creates.
        findView();
        registerListener();
        // Runs before initIntentData, which passes unlockCount to the fingerprint dialog.
        initConfig();
        initIntentData();
    }

    /**
     * Takes both limits from the app config's security section when the config and that section
     * exist; otherwise it reads them from the lock setting manager.
     */
    private void initConfig() {
        if (AppContext.getInstance().getConfig() != null) {
            if (AppContext.getInstance().getConfig().getSecurity() != null) {
                lockNum = AppContext.getInstance().getConfig().getSecurity().getMinimumPointsOfGestureLock();
                unlockCount = AppContext.getInstance().getConfig().getSecurity().getMaximumUnlockAttempts();
            } else {
                lockNum = settingManager.getLockFigurePoint();
                unlockCount = settingManager.getVerifyMaxTimes();
            }
        } else {
            lockNum = settingManager.getLockFigurePoint();
            unlockCount = settingManager.getVerifyMaxTimes();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("lockTest", "onDestroy: " + this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that getIntent inside initIntentData sees the new extras
        // rather than the ones the activity was first started with.
        setIntent(intent);
        initIntentData();
    }

    @TargetApi(16)
    private void initIntentData() {
        Intent intent = getIntent();
        //获取模式（锁屏、修改手势密码、修改登录密码...）
        lockMode = intent.getStringExtra("lock.mode");
        comeInMode = intent.getIntExtra("comingMode", 0);
        //获取用户名
        try {
            // If the service call throws, userName keeps its previous value, which is null on
            // first creation, and that value is still saved below.
            userName = PhoneApplication.getInstance().getClient().getApplicationService().getSelfInfo().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContextUtils.getSharePerfenceUtils().saveUserName(userName);
        Log.i("lockTest", "initIntentData: " + userName);
        //拿到图片
        byte[] buf = intent.getByteArrayExtra("lock.background");
        if (buf != null) {
            // Decodes the JPEG bytes that actionIntent packed from the caller's bitmap and uses
            // them as the screen background.
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(buf, 0, buf.length));
            rlbackGround.setBackground(drawable);
        }
        //判断用户是否已有密码
        boolean hasPassword = settingManager.selectUserNameFromDb(userName);
        SmartBoxLog.i("lockTest", "得出的用户名是" + userName + "是否拥有密码" + hasPassword);
        if (hasPassword) {
            String[] lockInfo = settingManager.selectLockInfoFromDb(ContextUtils.getSharePerfenceUtils().getUsername());
            mainPassword = lockInfo[1];
        }
        SmartBoxLog.i("lockTest", lockMode + "进入的模式" + comeInMode);

        // Picks the input UI: gesture shows the pattern view, while PIN and login password show
        // the password layout, each with its own listener.
        if (lockMode.equals(LockWay.GESTURE.toString())) {
            lockPatternView.setVisibility(View.VISIBLE);
            llPassword.setVisibility(View.GONE);
            registerGestureListener();
        } else if (lockMode.equals(LockWay.LOGIN_PASSWORD.toString())) {
            // Setting a login password needs no local secret, so it marks first lock and a normal
            // exit, records the time and closes at once.
            if (comeInMode == LockConstant.SETTING_MODE) {
                PhoneApplication.getInstance().getSettingManager().setActivityLastOnStartTime(new Date().getTime());
                settingManager.saveIsFirstLock(true);
                settingManager.saveQuitNormal(true);//直接放行
                finish();
            } else {
                lockPatternView.setVisibility(View.GONE);
                llPassword.setVisibility(View.VISIBLE);
                etPwFirst.setHint(new SpannableString(getSmallString("请输入登录密码解锁")));
                registerPasswordListener();
            }
        } else if (lockMode.equals(LockWay.PIN.toString())) {
            lockPatternView.setVisibility(View.GONE);
            llPassword.setVisibility(View.VISIBLE);
            registerPasswordListener();
        }

        // 初始化UI 显示
        switch (comeInMode) {
            case LockConstant.SETTING_MODE:
                tvUserName.setVisibility(View.GONE);
                tvReset.setVisibility(View.GONE);
                btnPwOk.setTextColor(Color.WHITE);
                tvJump.setVisibility(View.VISIBLE);
                break;
            case LockConstant.UNLOCK_MODE:
                tvJump.setVisibility(View.GONE);
                tvReset.setVisibility(View.VISIBLE);
                etPwSecond.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Fingerprint unlock is offered only in unlock mode, only when the settings allow it, and
        // only when the device reports fingerprints as usable.
        if (settingManager.getCanUseFingerPrint() && comeInMode == LockConstant.UNLOCK_MODE) {
            if (mFingerprintIdentify.isFingerprintEnable()) {
                startFingerLock(unlockCount + 1, false);
            } else {
                SmartBoxLog.i("支持指纹 但手机没指纹");
            }
        }
    }

    /**
     * Also inflates the fingerprint dialog layout once, so startFingerLock can reuse the same root
     * and its text views on every call.
     */
    private void findView() {

        ivLogo = (ImageView) findViewById(R.id.new_lock_iv_logo);
        tvUserName = (TextView) findViewById(R.id.new_lock_tv_username);
        rlbackGround = (RelativeLayout) findViewById(R.id.activity_new_lock);
        //手势
        tvHint = (TextView) findViewById(R.id.new_lock_tv_hint);
        tvJump = (TextView) findViewById(R.id.new_lock_tv_jump);
        tvBack = (TextView) findViewById(R.id.new_lock_tv_back);
        tvReset = (TextView) findViewById(R.id.new_lock_tv_reset);
        lockPatternView = (LockPatternView) findViewById(R.id.new_lock_pattern_view);
        lockPatternUtils = new LockPatternUtils(this);
        //密码
        etPwFirst = (EditText) findViewById(R.id.new_lock_et_first);
        etPwSecond = (EditText) findViewById(R.id.new_lock_et_second);
        btnPwOk = (TextView) findViewById(R.id.new_lock_btn_password);
        llPassword = (LinearLayout) findViewById(R.id.new_lock_password_lock_ll);
        //指纹
        mFingerprintIdentify = new FingerprintIdentify(this);
        dialogRoot = LayoutInflater.from(this).inflate(R.layout.dialog_fingerprint, null);
        tvMessage = (TextView) dialogRoot.findViewById(R.id.dialog_finger_tv_message);
        tvCancel = (TextView) dialogRoot.findViewById(R.id.dialog_finger_tv_cancel);
        tvRetry = (TextView) dialogRoot.findViewById(R.id.dialog_finger_tv_retry);
        viewLine = dialogRoot.findViewById(R.id.dialog_finger_view_line2);
    }

    private void registerPasswordListener() {
        Log.i("lockTest", "registerPasswordListener: here44" + lockMode + "---" + comeInMode);
        btnPwOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on comeInMode as it is at click time, not at registration time.
                switch (comeInMode) {
                    case LockConstant.SETTING_MODE:
                        // Setting mode saves only for PIN: both fields must match through
                        // validate, and only the MD5 of the PIN is stored, never the plain text.
                        if (lockMode.equals(LockWay.PIN.toString())) {
                            String pwd1 = etPwFirst.getText().toString();
                            String pwd2 = etPwSecond.getText().toString();
                            if (validate(pwd1, pwd2)) {
                                settingManager.saveIsFirstLock(true);
                                settingManager.saveQuitNormal(true);//直接放行
                                settingManager.addLockInfoToDB(userName, LockWay.PIN.toString(), MD5.getMD5(pwd1));
                                PhoneApplication.getInstance().getSettingManager().setActivityLastOnStartTime(new Date().getTime());
                                finish();
                            }
                        }
                        break;
                    case LockConstant.UNLOCK_MODE:
                        Log.i("lockTest", "onClick: here");
                        if (lockMode.equals(LockWay.PIN.toString())) {
                            Log.i("lockTest", "onClick: here1");
                            // Unlock trims the input before hashing, so for example " 1234 " is
                            // hashed as "1234" and then compared with mainPassword.
                            String etpw1 = etPwFirst.getText().toString().trim();
                            String etpw2 = mainPassword;
                            SmartBoxLog.i("lockTest", "onClick: verify pin");
                            if (MD5.getMD5(etpw1).equals(etpw2)) {
                                blockingSuccess(lockMode);
                            } else {
                                tvHint.setTextColor(Color.parseColor("#f55050"));
                                tvHint.setText("密码错误");
                                etPwFirst.setText("");
                            }
                        } else {
                            Log.i("lockTest", "onClick: here2");
                            etPwFirst.setHint(new SpannableString(getSmallString("请输入登录密码解锁")));
                            etPwFirst.setMaxLines(30);
                            // A login password is compared as plain text with the value the
                            // service returns; if fetching it throws, etpw2 stays null, equals
                            // returns false and the input counts as wrong.
                            String etpw1 = etPwFirst.getText().toString();
                            String etpw2 = null;
                            try {
                                etpw2 = PhoneApplication.getInstance().getClient().getApplicationService().getSelfInfo().getPwd();
                            } catch (Exception e) {
                                SmartBoxLog.i("lockTest", "获取服务器密码错误");
                                e.printStackTrace();
                            }
                            SmartBoxLog.i("lockTest", "onClick: verify login password");

                            if (etpw1.equals(etpw2)) {
                                blockingSuccess(lockMode);
                            } else {
                                tvHint.setAnimation(AnimationUtils.loadAnimation(NewLockActivity.this, R.anim.abc_fade_in));
                                tvHint.setTextColor(Color.parseColor("#f55050"));
                                tvHint.setText("密码错误");
                                etPwFirst.setText("");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Switches the confirm button to a brighter translucent background while the first field
        // has text, and back to the fainter one when it is empty.
        etPwFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnPwOk.setBackgroundColor(Color.parseColor("#33ffffff"));
                } else if (s.length() == 0) {
                    btnPwOk.setBackgroundColor(Color.parseColor("#19ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void registerGestureListener() {
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                Log.i("lockTest", "onPatternDetected: " + pattern.size());
                // With lockNum 4, a 3-cell drawing shows the minimum-points hint and is cleared,
                // and no unlock attempt is used.
                if (pattern.size() < lockNum) {
                    tvHint.setText("不能少于" + lockNum + "个点");
                    tvHint.setTextColor(Color.WHITE);
                    lockPatternView.clearPattern();
                } else if (comeInMode == LockConstant.RESET_MODE) {
                    Log.i("lockTest", "onPatternDetected: reset");
                    String resetpwd1 = LockPatternUtils.patternToString(pattern);
                    String resetpwd2 = mainPassword;
                    if (!MD5.getMD5(resetpwd1).equals(resetpwd2)) {
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        tvHint.setText("输入错误");
                        tvHint.setTextColor(Color.RED);
                        lockPatternView.clearPattern();
                    } else {
                        lockPatternView.clearPattern();
                        comeInMode = LockConstant.SETTING_MODE;
                        tvHint.setText("请输入新的手势密码");
                    }
                } else if (comeInMode == LockConstant.SETTING_MODE) {
                    SmartBoxLog.i("lockTest", "onPatternDetected: 设置手势密码");
                    // The second drawing must give the same string as the first; on a match the
                    // pattern is saved through LockPatternUtils and its MD5 is stored in the
                    // database.
                    if (!NewLockActivity.this.isFristGestrue) {
                        SmartBoxLog.i("lockTest", "onPatternDetected: 不是第一次设置");
                        if (NewLockActivity.this.currentPattern.equals(LockPatternUtils.patternToString(pattern))) {
                            SmartBoxLog.i("lockTest", "onPatternDetected: 绘制正确");
                            Toast.makeText(NewLockActivity.this, "设置密码成功", Toast.LENGTH_LONG).show();
                            settingManager.saveIsFirstLock(true);
                            settingManager.saveQuitNormal(true);//直接放行
                            lockPatternUtils.saveLockPattern(pattern);
                            settingManager.addLockInfoToDB(userName, LockWay.GESTURE.toString(), MD5.getMD5(currentPattern));
                            PhoneApplication.getInstance().getSettingManager().setActivityLastOnStartTime(new Date().getTime());
                            SmartBoxLog.i("lockTest", "pattern saved");
                            finish();
                        } else {
                            SmartBoxLog.i("lockTest", "onPatternDetected: 绘制错误，重新绘制");
                            tvHint.setTextColor(Color.parseColor("#f55050"));
                            tvHint.setText("重新绘制或者重按指纹");
                            lockPatternView.clearPattern();
                            // Sets the pair back to its start, so the next drawing counts as a new
                            // first pattern.
                            isFristGestrue = true;
                        }
                    } else {
                        SmartBoxLog.i("lockTest", "onPatternDetected: 第一次设置");
                        currentPattern = LockPatternUtils.patternToString(pattern);
                        tvHint.setText("请再一次绘制手势密码或者重按指纹");
                        tvHint.setTextColor(Color.WHITE);
                        lockPatternView.clearPattern();
                        isFristGestrue = false;
                    }
                } else if (comeInMode == LockConstant.UNLOCK_MODE) {
                    Log.i("lockTest", "onPatternDetected: unlock" + pattern.size());
                    String lockpwd1 = LockPatternUtils.patternToString(pattern);
                    String lockpwd2 = mainPassword;
                    // Starting from 3, wrong drawings show 3, 2 and 1 remaining and leave the
                    // count at 0. At 0 a correct drawing still unlocks, but a wrong one shows the
                    // wait toast and sets -1, after which every drawing is rejected.
                    if (unlockCount < 0 || !MD5.getMD5(lockpwd1).equals(lockpwd2)) {
                        if (unlockCount <= 0) {
                            Toast.makeText(NewLockActivity.this, "错误次数太多，请等待后继续", Toast.LENGTH_SHORT).show();
                            unlockCount = -1;
                        } else {
                            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            tvHint.setText("密码或指纹输入错误，您还可以输入" + unlockCount + "次");
                            unlockCount--;
                            tvHint.setTextColor(Color.parseColor("#f55050"));
                        }
                    } else {
                        blockingSuccess(lockMode);
                    }
                }
            }
        });
    }


    /**
     * Skip records the last start time and closes without saving a lock. Back just closes.
     */
    private void registerListener() {
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PhoneApplication.getInstance().getSettingManager().setActivityLastOnStartTime(new Date().getTime());
                NewLockActivity.this.finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewLockActivity.this.finish();
                tvBack.setVisibility(View.GONE);
            }
        });
        // Reset removes the cached lock and the user's database row and opens the login screen. It
        // signs out only when the client is logged in, swallows any sign-out error, then finishes.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存
                settingManager.clearLock();
                settingManager.deleteLockInfoToDB(userName);
                //跳转至登录页
                Intent intent = new Intent(NewLockActivity.this, LoginActivity.class);
                NewLockActivity.this.startActivity(intent);
                if (client.isLogin()) {
                    try {
                        client.getApplicationService().signOut();//服务器登出
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //结束该activity
                NewLockActivity.this.finish();
            }
        });
    }

    /**
     * 初始化指纹弹框
     */
    private void startFingerLock(int lockTimes, final boolean isSettingMode) {
        Log.i("jerryTest", "lockssss");
        // The dialog is built once and then reused; a touch outside it does not dismiss it.
        if (fingerDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogRoot);
            fingerDialog = builder.create();
            fingerDialog.setCanceledOnTouchOutside(false);
        }
        fingerDialog.show();
        checkFingerPrint();

        // Cancel goes through exit, which logs the user out and does not unlock.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });

        // Retry hides itself and starts a new identify pass with the same listener.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvRetry.setVisibility(View.GONE);
                tvMessage.setText("请验证指纹");
                checkFingerPrint();
            }
        });

    }

    private void checkFingerPrint() {
        // On a miss or failure checkTimes drops and identify restarts while it is still above
        // zero. For example 3, 2, 1 then stop at 0; Retry stays visible, and a miss after that
        // goes to -1 with no restart.
        mFingerprintIdentify.startIdentify(3, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                SmartBoxLog.i("lockTest", "匹配通过");
                checkTimes = 3;
                blockingSuccess(lockMode);
            }

            @Override
            public void onNotMatch(int availableTimes) {
                tvHint.setTextColor(Color.parseColor("#f55050"));
                tvHint.setText("指纹不匹配");
                tvMessage.setText("指纹不匹配");
                SmartBoxLog.i("lockTest", "指纹不匹配");
                checkTimes--;
                tvRetry.setVisibility(View.VISIBLE);
                if (checkTimes > 0)
                    checkFingerPrint();
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                tvHint.setTextColor(Color.parseColor("#f55050"));
                tvHint.setText("指纹识别失败，请尝试使用手势解锁");
                tvMessage.setText("指纹识别失败，请尝试使用手势解锁");
                SmartBoxLog.i("lockTest", "识别失败");
                tvRetry.setVisibility(View.VISIBLE);
                checkTimes--;
                if (checkTimes > 0)
                    checkFingerPrint();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                tvHint.setTextColor(Color.parseColor("#f55050"));
                SmartBoxLog.i("lockTest", "失败次数过多，设备暂时锁定");
            }
        });
    }

    /**
     * Unlike reset, this clears the lock cache, tries to sign out without checking login state,
     * keeps the database row and sends the user to login.
     */
    private void exit() {
        settingManager.clearLock();
        try {
            client.getApplicationService().signOut();//服务器登出
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(NewLockActivity.this, LoginActivity.class);
        NewLockActivity.this.startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        SmartBoxLog.i("lockTest", "禁止后退");
    }


    /**
     * Returns true only when both strings are non-empty and equal. An empty field sets a hint
     * only, while a mismatch also clears both fields.
     */
    private boolean validate(String pwd1, String pwd2) {
        boolean valid = false;
        if (pwd1.length() == 0 || pwd2.length() == 0) {
            tvHint.setText("输入框不能为空");
        } else {
            if (!pwd1.equals(pwd2)) {
                tvHint.setText("两次密码输入不一样 请重新输入");
                etPwFirst.setText("");
                etPwSecond.setText("");
            } else {
                valid = true;
            }
        }
        return valid;
    }


    /**
     * Shared success path for PIN, login password, gesture and fingerprint. It marks a normal
     * exit, starts the client timer, records the last start time, stops any fingerprint scan, then
     * finishes.
     */
    public void blockingSuccess(String lockMode) {
        if (lockMode.equals(LockWay.GESTURE.toString())) {
            lockPatternView.clearPattern();
        } else if (lockMode.equals(LockWay.PIN.toString())) {
        }
        settingManager.saveQuitNormal(true);//直接放行
        PhoneApplication.getInstance().getClientManager().startTimer("lockactivity");// 启动定时器
        //更新初始时间
        PhoneApplication.getInstance().getSettingManager().setActivityLastOnStartTime(new Date().getTime());
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancelIdentify();
        }
        finish();
    }

    /**
     * @param context
     * @param mode          锁的方式
     * @param comeInMode    进入的模式
     * @param backgroundPic 背景图
     */
    public static void actionIntent(@NonNull Context context, @NonNull LockWay mode, @NonNull int comeInMode, Bitmap backgroundPic) {
        Intent intent = new Intent(context, NewLockActivity.class);
        intent.putExtra("lock.mode", mode.toString());
        intent.putExtra("comingMode", comeInMode);
        if (null != backgroundPic) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            backgroundPic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            intent.putExtra("lock.background", baos.toByteArray());
        }
        context.startActivity(intent);
    }

    private SpannableString getSmallString(String s) {
        SpannableString textSpanned = new SpannableString(s);
        // The true flag makes the size 14 density-independent pixels; the span covers the whole
        // string.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        textSpanned.setSpan(ass, 0, textSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpanned;
    }
}
