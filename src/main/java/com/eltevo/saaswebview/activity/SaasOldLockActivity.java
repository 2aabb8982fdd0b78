/*
 * Shows a full-screen lock that either records a new gesture or password or checks one, with the
 * variant picked from intent extras. actionIntent packs the lock type (1, 2 or 9), the mode (88
 * stores a new secret, 89 checks the stored one, 90 checks the old gesture before a new one is
 * set) and an optional background image. onCreate binds the views, loads the minimum gesture
 * length and the attempt limit, then initIntentData sets visibility and attaches the gesture or
 * password listener; onNewIntent runs initIntentData again. Results go to SaasLockManager, and the
 * screen closes through finish because back presses are ignored.
 */
package com.eltevo.saaswebview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.component.LockPatternUtils;
import com.eltevo.smartbox.client.ui.LockPatternView;
import com.eltevo.saaswebview.component.SaasLockManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.plugin.ServiceInfo;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Lock screen activity whose behaviour depends on the whichLock and lockMode fields, both read
 * from the launching intent.
 */
@Deprecated
public class SaasOldLockActivity extends BaseActivity {

    public static final String WHICH_LOCK = "which_lock";
    public static final String LOCK_MODE = "lock_mode";
    public static final String LOCK_BACKGROUND = "lock_background";
    /**
     * Minimum number of cells a drawn pattern must have before it is compared or recorded.
     */
    private int lockNum;
    public static final String LOCK_DATA = "lock.data";
    /**
     * Result code passed to setResult once a new gesture has been confirmed and saved.
     */
    public static final int isSuccess = 889;
    public static final int isFailed = 890;
    private LockPatternView lockPatternView;
    private TextView tvBack;
    private TextView tvUserName;
    private TextView tvHint;
    private ImageView ivLogo;
    private TextView tvJump;
    private LockPatternUtils lockPatternUtils;
    private EditText etPwFirst, etPwSecond;
    private LinearLayout llPassword;
    private Button btnPwOk;
    private TextView tvReset;
    /**
     * First drawing of a new gesture in mode 88; the second drawing must produce the same string
     * for the gesture to be saved.
     */
    String currentPattern = "";
    /**
     * True while the next drawing in mode 88 is the first of the pair; it goes back to true after
     * a mismatch, so the user starts the pair again.
     */
    boolean isFristGestrue = true;
    private ServiceInfo serviceInfo;
    /**
     * Unlock attempts left in mode 89. It is counted down on each wrong pattern and set to -1 once
     * it runs out, which keeps the lock closed for this activity instance.
     */
    private int unlockCount;
    private String userName;
    private int lockMode;
    private RelativeLayout rlbackGround;

    private int whichLock; //lock或者设置锁的类型
    private SaasLockManager settingManager = SaasLockManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("lockTest", "oncreate");
        setContentView(R.layout.saas_new_lock);
        findView();
        // initConfig must run before initIntentData, because the gesture listener reads lockNum
        // and unlockCount.
        initConfig();
        initIntentData();
        registerListener();
    }

    /**
     * Prefers the security section of the app config; if the config or its security section is
     * null, both values come from SaasLockManager.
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

    /**
     * setIntent is needed so that initIntentData reads the new extras rather than those of the
     * first launch. initConfig is not called again, so unlockCount keeps its current value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initIntentData();
    }

    /**
     * Doing nothing here keeps the user on the lock screen; only the handlers that call finish
     * close it.
     */
    @Override
    public void onBackPressed() {
        Log.i("lockTest", "禁止后退");
        return;
    }

    private void initIntentData() {
        Intent intent = getIntent();
        whichLock = intent.getIntExtra(WHICH_LOCK, 0);
        lockMode = intent.getIntExtra(LOCK_MODE, 0);
        userName = ContextUtils.getSharePerfenceUtils().getUsername();
        Log.i("lockTest", "initIntentData: " + userName);

        // The background arrives as the compressed bytes written by actionIntent and is decoded
        // back into a bitmap here.
        final byte[] buf = intent.getByteArrayExtra(LOCK_BACKGROUND);
        if (buf != null) {
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(buf, 0, buf.length));
            rlbackGround.setBackground(drawable);
        }

        Log.i("lockTest", whichLock + "进入的模式" + lockMode);
        // Type 1 hides both inputs, type 2 shows the gesture view and type 9 shows the password
        // fields. Type 9 combined with mode 88 closes the screen at once.
        switch (whichLock) {
            case 1:
                lockPatternView.setVisibility(View.GONE);
                llPassword.setVisibility(View.GONE);
                break;
            case 2:
                lockPatternView.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.GONE);
                registerGestureListener();
                break;
            case 9:
                if (lockMode == 88) {
                    Log.i("lockTest", "initIntentData: 用户密码形式");
                    finish();
                } else {
                    lockPatternView.setVisibility(View.GONE);
                    llPassword.setVisibility(View.VISIBLE);
                    registerPasswordListener();
                }
                break;
            default:
                break;
        }

        // Mode 88 hides the user name and the reset link and shows the skip link. Mode 89 hides
        // the skip link and the second password field, because checking a password needs only one
        // entry.
        switch (lockMode) {
            case 88:
                tvUserName.setVisibility(View.GONE);
                tvReset.setVisibility(View.GONE);
                btnPwOk.setTextColor(Color.WHITE);
                tvJump.setVisibility(View.VISIBLE);
                break;
            case 89:
                tvJump.setVisibility(View.GONE);
                tvReset.setVisibility(View.VISIBLE);
                etPwSecond.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (settingManager.getUseFingerLock() && whichLock == 89) {
            showFingerPrintView(3, new OnFingerPrintListener() {
                @Override
                public void onSuccess(boolean isSuccess) {
                    Log.i("SaasOldLockActivity", "onSuccess: 解锁结果" + isSuccess);
                }
            });
        }
    }

    private void findView() {
        ivLogo = (ImageView) findViewById(R.id.new_lock_iv_logo);
        tvUserName = (TextView) findViewById(R.id.new_lock_tv_username);
        rlbackGround = (RelativeLayout) findViewById(R.id.activity_new_lock);

        tvHint = (TextView) findViewById(R.id.new_lock_tv_hint);
        tvJump = (TextView) findViewById(R.id.new_lock_tv_jump);
        tvBack = (TextView) findViewById(R.id.new_lock_tv_back);
        tvReset = (TextView) findViewById(R.id.new_lock_tv_reset);

        lockPatternView = (LockPatternView) findViewById(R.id.new_lock_pattern_view);
        lockPatternUtils = new LockPatternUtils(this);

        etPwFirst = (EditText) findViewById(R.id.new_lock_et_first);
        etPwSecond = (EditText) findViewById(R.id.new_lock_et_second);
        btnPwOk = (Button) findViewById(R.id.new_lock_btn_password);
        llPassword = (LinearLayout) findViewById(R.id.new_lock_password_lock_ll);

    }

    /**
     * Handles the confirm button. In mode 88 the text of both fields must pass validate; it is
     * then stored and lock type 9 is recorded. In mode 89 the MD5 of the entered text must equal
     * the stored lock password.
     */
    private void registerPasswordListener() {
        btnPwOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (lockMode) {
                    case 88:
                        etPwFirst.setHint("请输入6位PIN码");
                        etPwSecond.setHint("请再此输入6位PIN码");
                        etPwFirst.setMaxLines(6);
                        etPwSecond.setMaxLines(6);
                        String pwd1 = etPwFirst.getText().toString();
                        String pwd2 = etPwSecond.getText().toString();
                        if (validate(pwd1, pwd2)) {
                            settingManager.saveLockPassword(pwd1);
                            settingManager.saveWhichLock(9);
                            finish();
                        }
                        break;
                    case 89:
                        etPwFirst.setHint("请输入登录密码解锁");
                        etPwFirst.setMaxLines(30);
                        etPwFirst.setInputType(224);
                        String etpw1 = etPwFirst.getText().toString();
                        String etpw2 = settingManager.getLockPassword();
                        Log.i("lockTest", "onClick: password check");
                        // A mismatch only shows a hint and clears the field. Password attempts do
                        // not use unlockCount.
                        if (MD5.getMD5(etpw1).equals(etpw2)) {
                            blockingSuccess(lockMode);
                        } else {
                            tvHint.setText("密码错误");
                            etPwFirst.setText("");
                        }
                        break;
                }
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
            public void onPatternDetected(final List<LockPatternView.Cell> pattern) {
                Log.i("lockTest", "onPatternDetected: " + pattern.size());
                if (pattern.size() < lockNum) {
                    tvHint.setText("不能少于" + lockNum + "个点");
                    tvHint.setTextColor(Color.WHITE);
                    lockPatternView.clearPattern();
                } else {
                    //重置
                    if (lockMode == 90) {
                        Log.i("lockTest", "onPatternDetected: reset");
                        // A correct old pattern changes lockMode to 88 while the screen is open.
                        // Because isFristGestrue is still true, the next drawing is taken as the
                        // first half of the new pattern.
                        String resetpwd1 = LockPatternUtils.patternToString(pattern);
                        String resetpwd2 = settingManager.getLockPassword();
                        if (!MD5.getMD5(resetpwd1).equals(resetpwd2)) {
                            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            tvHint.setText("输入错误");
                            tvHint.setTextColor(Color.RED);
                            lockPatternView.clearPattern();
                        } else {
                            lockPatternView.clearPattern();
                            lockMode = 88;
                            tvHint.setText("请输入新的手势密码");
                        }
                    }
                    //设置锁屏
                    else if (lockMode == 88) {
                        Log.i("lockTest", "onPatternDetected: 设置手势密码");
                        if (!isFristGestrue) {
                            //不是第一次绘制
                            Log.i("lockTest", "onPatternDetected: 不是第一次设置");
                            // The second drawing is compared as a pattern string with the first.
                            // On a match the pattern goes to lockPatternUtils, the string goes to
                            // SaasLockManager and lock type 1 is recorded before the screen
                            // closes.
                            if (currentPattern.equals(LockPatternUtils.patternToString(pattern))) {
                                Log.i("lockTest", "onPatternDetected: 绘制正确");
                                Toast.makeText(SaasOldLockActivity.this, "设置密码成功", Toast.LENGTH_LONG).show();
                                lockPatternUtils.saveLockPattern(pattern);
                                settingManager.saveLockPassword(currentPattern);
                                settingManager.saveWhichLock(1);
                                setResult(isSuccess);
                                Log.i("lockTest", "pattern saved");
                                finish();
                            } else {
                                Log.i("lockTest", "onPatternDetected: 绘制错误，重新绘制");
                                tvHint.setText("重新绘制或者重按指纹");
                                tvHint.setTextColor(Color.WHITE);
                                lockPatternView.clearPattern();
                                isFristGestrue = true;
                            }
                        } else {
                            Log.i("lockTest", "onPatternDetected: 第一次设置");
                            currentPattern = LockPatternUtils.patternToString(pattern);
                            Log.i("lockTest", "onPatternDetected: first pattern recorded");
                            tvHint.setText("请再一次绘制手势密码或者重按指纹");
                            tvHint.setTextColor(Color.WHITE);
                            lockPatternView.clearPattern();
                            isFristGestrue = false;
                        }
                    } else if (lockMode == 89) {
                        Log.i("lockTest", "onPatternDetected: unlock" + pattern.size());
                        String lockpwd1 = LockPatternUtils.patternToString(pattern);
                        String lockpwd2 = settingManager.getLockPassword();
                        Log.i("lockTest", "onPatternDetected: unlock check");
                        // With unlockCount 3, wrong drawings show 3, 2 and 1 tries left and bring
                        // the count to 0. The fourth wrong drawing shows the lockout toast and
                        // sets -1. From then on the first condition holds, so even a matching
                        // pattern only repeats the toast.
                        if (unlockCount < 0 || !MD5.getMD5(lockpwd1).equals(lockpwd2)) {
                            if (unlockCount <= 0) {
                                Toast.makeText(SaasOldLockActivity.this, "错误次数太多，请等待后继续", Toast.LENGTH_SHORT).show();
                                unlockCount = -1;
                            } else {
                                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                                tvHint.setText("密码或指纹输入错误，您还可以输入" + unlockCount + "次");
                                unlockCount--;
                                tvHint.setTextColor(Color.WHITE);
                                lockPatternView.clearPattern();
                            }
                        } else {
                            blockingSuccess(lockMode);
                        }
                    }
                }
            }
        });
    }

    private void registerListener() {
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping setup records lock type 0 before closing.
                settingManager.saveWhichLock(0);
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                tvBack.setVisibility(View.GONE);
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the stored lock and returns to LoginActivity, so the user has to
                // sign in again instead of unlocking.
                settingManager.clearLock();
                Intent intent = new Intent(SaasOldLockActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Does the same as the reset handler: it clears the lock, opens LoginActivity and closes this
     * screen.
     */
    private void exitActivity() {
        settingManager.clearLock();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    //判断两次输入
    private boolean validate(String pwd1, String pwd2) {
        boolean isVa = false;
        if (pwd1.length() == 0 || pwd2.length() == 0) {
            tvHint.setText("输入框不能为空");
        } else if (!pwd1.equals(pwd2)) {
            tvHint.setText("两次密码输入不一样 请重新输入");
            etPwFirst.setText("");
            etPwSecond.setText("");
        } else {
            isVa = true;
        }
        return isVa;
    }

    /**
     * Closes the lock screen after a successful check. The pattern view is cleared first only when
     * the argument equals 1.
     */
    public void blockingSuccess(int whichLock) {
        if (whichLock == 1) {
            lockPatternView.clearPattern();
        }
        finish();
    }

    /**
     * Builds and starts the launch intent. whichLock and comeInMode become the type and mode
     * extras read by initIntentData, and a non-null bitmap is compressed to JPEG at quality 100
     * and sent as a byte array.
     */
    public static void actionIntent(@NonNull Context context, @NonNull int whichLock, @NonNull int comeInMode, Bitmap backgroundPic) {
        Intent intent = new Intent(context, SaasOldLockActivity.class);
        intent.putExtra(WHICH_LOCK, whichLock);
        intent.putExtra(LOCK_MODE, comeInMode);
        if (backgroundPic != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            backgroundPic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            intent.putExtra(LOCK_BACKGROUND, baos.toByteArray());
        }

        context.startActivity(intent);
    }
}
