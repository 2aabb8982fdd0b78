/*
 * Runs a two-stage login screen. It first posts the entered credentials as a form to a web login
 * URL through Retrofit. Only if that request ends with HTTP 200 at a URL other than the login URL
 * does onLogin sign on to the box server through ApplicationService. The sign-on outcome comes
 * back through clientListener and is posted to a main-looper handler, which routes it to
 * onSignOnResult or onSignOnError. validate fills the shared fields userUid, userPwd and address,
 * which doLogin, onLogin and saveUid read afterwards; checkVerInfo also writes address and port.
 * The listener is added in onStart and removed in onStop. The screen can also mask a remembered
 * UID, show a safety level, check for a newer build and record fingerprint hardware support.
 */
package com.eltevo.smartbox.phone.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.lock.ToastUtil;
import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.fingerLock.FingerprintIdentify;
import com.eltevo.saaswebview.fingerLock.base.BaseFingerprint;
import com.eltevo.saaswebview.http.retrofitServices.PostLoginService;
import com.eltevo.saaswebview.storage.SaasStorage;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.phone.ClientManager;
import com.eltevo.smartbox.phone.LockSettingManager;
import com.eltevo.smartbox.phone.LockUtils;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.activity.setting.AddressSettingActivity;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.common.UtilFile;
import com.eltevo.smartbox.phone.common.UtilToast;
import com.eltevo.smartbox.service.aidl.ChannelServiceImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity {
    /**
     * Message codes posted by clientListener and dispatched by handler: 1 carries a sign-on
     * status, 2 carries an error code plus two strings.
     */
    private static final int MSG_SIGNON_RESULT = 1;

    private static final int MSG_SIGNON_ERROR = 2;
    /**
     * Safety level values read from config or settings; setSafeLevelTv maps 1, 2 and 3 to low,
     * middle and high, and any other value leaves the level views unchanged.
     */
    private static final int LEVEL_FLAG_WEAKEFFECT = 1;
    private static final int LEVEL_FLAG_MIDDLE = 2;
    private static final int LEVEL_FLAG_RELATIVELYSTRONG = 3;
    private EditText edtUserPwd;
    private EditText edtUserUid;
    private ProgressDialog pdProgress;
    /**
     * Credentials and server address captured by validate; onLogin splits address into host and
     * port, and the web form and sign-on both send userUid and userPwd.
     */
    private String userUid;
    private String userPwd;
    private String address;
    private int port;
    private View btnLogin;
    private Context context;
    private ImageView imvSet;

    private LinearLayout llUserUid;
    private LinearLayout llUserPwd;
    private ImageView ivBg;
    private RelativeLayout rlWhole;
    private ImageView ivClearName;
    private ImageView ivShowPassword;
    /**
     * True while the password is hidden; the eye icon click flips it and switches the
     * transformation method to match.
     */
    private boolean showEyeClose = true;

    /**
     * Assigned at construction and fetched again in onStart, so onStart always works with the
     * application's current SettingManager.
     */
    private SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();

    private TextView tvSafeLevel;
    private ImageView ivSafeLevel;
    private LinearLayout llsafelevel;
    private int currentSelectLevel;
    private LockUtils lockUtils;
    /**
     * Stays true until the user opens SetlevelActivity; while true, setSafeLevelTv takes the level
     * from the server config instead of from local settings.
     */
    private boolean userNoChooseLevel = true;
    private FingerprintIdentify mFingerprintIdentify;

    // 历史用户的UID
    private String historyUid;
    // 标志位 是否使用历史用户的uid 如果为true 则使用若为false 不适用历史用户的uid
    private boolean isUseHistoryId = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViews runs before registerListener because the listeners are attached to the views
        // it looks up.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.activity_login);
        findViews();
        checkCanDoFingerLock();
        registerListener();
    }

    private void findViews() {
        edtUserPwd = (EditText) findViewById(R.id.login_et_userpwd);
        edtUserUid = (EditText) findViewById(R.id.etUserUid);
        // These two layouts are looked up only in this mode; otherwise they stay null and the
        // focus listeners skip their background changes.
        if (settingManager.isLoginNeedBox()) {
            llUserUid = (LinearLayout) findViewById(R.id.llUserUid);
            llUserPwd = (LinearLayout) findViewById(R.id.llUserPwd);
        }
        // The safety level views are looked up only when the level is shown; setSafeLevelTv and
        // settingPage test them for null before use.
        if (settingManager.isLoginNeedSafeLevel()) {
            llsafelevel = (LinearLayout) findViewById(R.id.llsafelevel);
            llsafelevel.setVisibility(View.GONE);
            tvSafeLevel = (TextView) findViewById(R.id.safelevel_tv);
            ivSafeLevel = (ImageView) findViewById(R.id.safelevel_iv);
        }
        btnLogin = findViewById(R.id.btnLogin);//获取登录按钮
        imvSet = (ImageView) findViewById(R.id.ivLoginSet);
        ivBg = (ImageView) findViewById(R.id.login_iv_wholeBg);
        // Focus goes to the button and the keyboard is hidden, so the UID field does not grab
        // focus and open the keyboard when the screen appears.
        btnLogin.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtUserUid.getWindowToken(), 0);
        rlWhole = (RelativeLayout) findViewById(R.id.login_rl_whole);

        ivClearName = (ImageView) findViewById(R.id.login_iv_clear_name);
        ivShowPassword = (ImageView) findViewById(R.id.login_iv_show_password);

        // settingPage must run after tvSafeLevel is assigned above, because it returns early when
        // tvSafeLevel is null.
        settingPage();
        lockUtils = new LockUtils(context, "lock_screen");
    }

    /**
     * 设置历史uid
     */
    private void setHistoryUidShelter() {
        // With no stored UID the real field text is used; otherwise the field shows a masked copy
        // and validate takes the stored UID instead.
        String histortUid = settingManager.getHistoryUid();
        if (histortUid == null || histortUid.equals("")) {
            isUseHistoryId = false;
        } else {
            isUseHistoryId = true;
            // The masked text is set before the watcher is added, so setting it does not trigger
            // the clearing below.
            edtUserUid.setText(shelter(histortUid));
            edtUserUid.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                public void beforeTextChanged(CharSequence s, int start,int count, int after) {

                }
                // Any edit to the masked text wipes the whole field, so the user must type a
                // complete new UID; the watcher removes itself first so its own setText("") does
                // not call it again.
                public void afterTextChanged(Editable s) {//当文本有改变是[赋值] (这里是清空)显示用户输入。
                    edtUserUid.removeTextChangedListener( this);
                    isUseHistoryId = false;
                    edtUserUid.setText("");
                }
            });
        }
    }

    /**
     * 将一串数据打上*号的后一半
     * @param uid
     * @return 将shelter过后的数据返回
     */
    private String shelter(String uid) {
        String uidStr = new String(uid);
        // Keeps the first length/2 characters and replaces the rest with one asterisk each:
        // "abcdef" becomes "abc***", and "abcde" (middle 2) becomes "ab***".
        int middleIndex = uidStr.length() / 2;
        String end = uidStr.substring(middleIndex);
        String shelterStr = uidStr.substring(0, middleIndex);
        for (int i = 0; i < end.length(); i++) {
            shelterStr += "*";
        }
        return shelterStr;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Extras are read once and the intent is replaced right after, so a later onStart, for
        // example after returning from another screen, sees the defaults and does not repeat the
        // update check or the binding jump.
        boolean shouldUpDate = getIntent().getBooleanExtra("SHOULD_UPDATE", false);
        boolean shouldApply = getIntent().getBooleanExtra("SHOULD_APPLY", false);
        String uid = getIntent().getStringExtra("USER_UID");
        SmartBoxLog.i("txc", "onStart-shouldUpDate--" + shouldUpDate);
        if (shouldUpDate) {
            // The version check uses the channel service on a background thread; checkVerInfo
            // moves back to the UI thread itself before it shows anything.
            new Thread() {
                @Override
                public void run() {
                    checkVerInfo();
                }
            }.start();
        }

        setIntent(new Intent());

        // With SHOULD_APPLY the screen goes straight to device binding for USER_UID and does not
        // register the sign-on listener or set up the UID and level views.
        if (shouldApply) {
            toDeviceBindingActivity(uid, 0);
        } else {
            settingManager = PhoneApplication.getInstance().getSettingManager();
            historyUid = settingManager.getHistoryUid();
            // Paired with the removal in onStop; sign-on results arrive only while the screen is
            // started.
            PhoneApplication.getInstance().getClientManager().addListener(clientListener);
            if (settingManager.getIsUseUidShelter()) {
                setHistoryUidShelter();//将历史纪录中查找到的UID进行*号隐藏
            }
            setSafeLevelTv();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PhoneApplication.getInstance().getClientManager().removeListener(clientListener);
    }

    private void doPostLogin() {
        // validate shows a toast for the first missing value and stops the login before any
        // request is sent.
        if (!validate()) {
            return;
        }
        String loginUrl = AppContext.getInstance().getLoginUrl();
        Log.i("devTest", "doPostLogin: " + loginUrl);

        try {
            // The call is only enqueued here; the progress dialog is created afterwards, and the
            // callbacks in doLogin close it when the request ends.
            doLogin(loginUrl);
            pdProgress = new ProgressDialog(this);
            pdProgress.setIndeterminate(true);
            pdProgress.setMessage(getString(R.string.login_logining));
            pdProgress.setCancelable(true);
            // Cancel only closes the dialog; the enqueued request keeps running, and its callback
            // can still go on to onLogin.
            pdProgress.setButton(getString(R.string.login_cancel_login), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pdProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doLogin(String loginUrl) throws Exception {
        Retrofit retrofit = AppContext.getInstance().initRetrofit();
        Map<String, String> fieldMap = new HashMap<String, String>();
        // The server config supplies the form field names: the value under "uid" is the key the
        // user ID is posted under, and the value under "pwd" is the key for the password; a
        // missing or null entry leaves that field out.
        JSONObject ssoLoginKey = settingManager.getSSoLoginKey();
        if (!ssoLoginKey.isNull("uid")) {
            String uid = ssoLoginKey.getString("uid");
            fieldMap.put(uid, userUid);
        }

        if (!ssoLoginKey.isNull("pwd")) {
            fieldMap.put(ssoLoginKey.getString("pwd"), userPwd);
        }


        // Each extra parameter is "key:value" and is split on every colon: "from:phone" adds
        // from=phone, an entry with no colon is skipped, "a:b:c" adds only a=b, and a later entry
        // with the same key replaces an earlier one.
        String[] sSoLoginExtraParameter = settingManager.getSSoLoginExtraParameter();
        String[] splitMaohao;
        if (sSoLoginExtraParameter != null) {
            for (String s : sSoLoginExtraParameter) {
                splitMaohao = s.split(":");
                if (splitMaohao.length > 1) {
                    fieldMap.put(splitMaohao[0], splitMaohao[1]);
                }
            }
        }
        PostLoginService service = retrofit.create(PostLoginService.class);
        Call<ResponseBody> loginWithFrom = service.login(loginUrl, fieldMap);
        loginWithFrom.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                SmartBoxLog.i("devTest", "onResponse: " + response.message() + "\n" + response.headers());
                Log.i("devTest", "onResponse: " + response.raw().networkResponse().toString());
                // The raw network response's text form has its "Response{" and "}" removed and is
                // split on commas; each piece containing "url" is split at its first '=', and the
                // last such piece gives finalUrl.
                String temp2 = response.raw().networkResponse().toString().replace("Response{","").replace("}","");
                Log.i("devTest", "onResponse: " + temp2);
                String finalUrl = "";
                String[] temp3 = temp2.split(",");
                Log.i("devTest", "onResponse: " + temp3);
                for (String s : temp3) {
                    if (s.contains("url")){
                        String[] temp4 = s.split("=", 2);
                        Log.i("devTest", "onResponse: "+temp4[1]);
                        finalUrl = temp4[1];
                    }
                }
                if (pdProgress.isShowing())
                    pdProgress.dismiss();
                // A 200 that finishes at the login URL itself counts as a failed form login; only
                // a final URL different from loginUrl goes on to sign on to the box server.
                if (response.isSuccessful() && response.code() == 200 && !finalUrl.equals(loginUrl)) {
                    onLogin();
                } else {
                    SmartBoxLog.i("devTest", "onResponse: form  login  failed `````");
                    ToastUtil.showShort(LoginActivity.this, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SmartBoxLog.i("devTest", "onFailure: " + t);
                if (pdProgress != null && pdProgress.isShowing())
                    pdProgress.dismiss();
                ToastUtil.showShort(LoginActivity.this, "登录失败");
            }
        });
    }

    private void toMainActivity() {
        // showLoading=false is passed to the main screen, and this screen finishes so Back does
        // not return to it.
        Intent intent = new Intent(this, ShowMainActivity.class);
        intent.putExtra("showLoading", false);
        startActivity(intent);
        finish();
    }

    private void registerListener() {
        btnLogin.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                doPostLogin();
            }
        });

        edtUserUid.setOnFocusChangeListener(new OnFocusChangeListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onFocusChange(View view, boolean b) {
                // Highlights the surrounding layout while the field has focus; nothing happens
                // when the layout was not looked up in findViews.
                if (llUserUid!=null) {
                    if (b) {
                        llUserUid.setBackground(getResources().getDrawable(R.drawable.login_input_select));
                    } else {
                        llUserUid.setBackground(getResources().getDrawable(R.drawable.login_input_normal));
                    }
                }
            }
        });

        edtUserPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onFocusChange(View view, boolean b) {
                if (llUserPwd!=null) {
                    if (b) {
                        llUserPwd.setBackground(getResources().getDrawable(R.drawable.login_input_select));
                    } else {
                        llUserPwd.setBackground(getResources().getDrawable(R.drawable.login_input_normal));
                    }
                }
            }
        });

        if (imvSet!=null) {
            imvSet.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, AddressSettingActivity.class);
                    startActivity(intent);
                }
            });
        }

        if (llsafelevel!=null){
            llsafelevel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The user has now opened the level screen, so setSafeLevelTv keeps the
                    // locally stored level from here on instead of the server default.
                    userNoChooseLevel = false;
                    Intent intent = new Intent(LoginActivity.this, SetlevelActivity.class);
                    startActivity(intent);
                }
            });
        }

            ivShowPassword.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                        if (showEyeClose) {
                            showEyeClose = false;
                            Log.i("devTest", "onClick: 显示密码");
                            ivShowPassword.setImageResource(R.drawable.login_close_password);
                            // HideReturnsTransformationMethod shows the password in plain text,
                            // and the icon switches to the close-eye image.
                            edtUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            showEyeClose = true;
                            ivShowPassword.setImageResource(R.drawable.login_see_password);
                            edtUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }


                }
            });

            ivClearName.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Only clears the visible text; if a masked history UID was shown, this edit
                    // also runs the watcher from setHistoryUidShelter, which switches to the typed
                    // UID.
                    edtUserUid.setText("");
                }
            });
    }

    private void savePackageVersion() {

        // Stores the installed versionCode in settings; a missing package only logs the exception.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            settingManager.setPackageVersion(pi.versionCode);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns ClientManager callbacks into messages for handler, so onSignOnResult and onSignOnError
     * run on the main looper whichever thread calls these methods.
     */
    private ClientManager.ClientListener clientListener = new ClientManager.ClientListener() {

        @Override
        public void onResult(int result) {
            Message msg = new Message();
            msg.what = MSG_SIGNON_RESULT;
            msg.arg1 = result;

            handler.sendMessage(msg);
        }

        @Override
        public void onError(int result, String str1, String str2) {
            Message msg = new Message();
            msg.what = MSG_SIGNON_ERROR;
            msg.arg1 = result;
            // Both strings go in one array; handleMessage casts it back and passes the elements as
            // message and obj.
            msg.obj = new String[]{str1, str2};

            handler.sendMessage(msg);
        }
    };

    private void onLogin() {
        // validate runs again here, so the values captured for the web login are read afresh
        // before sign-on.
        if (validate()) {
            // The address is split at its first colon: "box:7000" gives host "box" and port 7000.
            // With no colon, params[1] throws and the port falls back to 6061, and a non-numeric
            // port such as "box:" also reaches the catch and becomes 6061.
            String[] params = address.split(":", 2);
            String host = params[0];

            try {
                String str = params[1];
                port = Integer.valueOf(str);
                if (str == null || str.equals("")) {
                    port = 6061;
                }
            } catch (Exception e) {
                port = 6061;
            }
            ApplicationService applicationService = sbClient.getApplicationService();
            try {
                // Only starts the sign-on; the outcome arrives later through clientListener, and a
                // call that throws here shows a failure toast without opening the progress dialog.
                applicationService.signOn(userUid, userPwd, host, port, "Phone/Android",
                        100);
            } catch (Exception e) {
                UtilToast.show("登录失败");
                return;
            }
            pdProgress = new ProgressDialog(this);
            pdProgress.setIndeterminate(true);
            pdProgress.setMessage(getString(R.string.login_logining));
            pdProgress.setCancelable(true);
            // Cancel asks the service to sign out before it closes the dialog; both run in one
            // try, so if signOut throws, the dialog stays open.
            pdProgress.setButton(getString(R.string.login_cancel_login), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        sbClient.getApplicationService().signOut();
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pdProgress.show();
        }
    }

    private void setSafeLevelTv() {
        if (tvSafeLevel != null || ivSafeLevel != null) {
            if (AppContext.getInstance().getConfig() != null) {
                // A security section in the server config overrides and is saved as the local
                // level only until the user has opened the level screen; without config, or after
                // that choice, the saved level is used.
                if (AppContext.getInstance().getConfig().getSecurity() != null && userNoChooseLevel) {
                    currentSelectLevel = AppContext.getInstance().getConfig().getSecurity().getLevel();
                    settingManager.setLevel(currentSelectLevel);
                } else {
                    currentSelectLevel = settingManager.getLevel();
                }
            } else {
                currentSelectLevel = settingManager.getLevel();
            }
            switch (currentSelectLevel) {
                case LEVEL_FLAG_WEAKEFFECT:
                    tvSafeLevel.setText(" 低");
                    ivSafeLevel.setImageDrawable(getResources().getDrawable(R.drawable.safelevel_low));
                    break;
                case LEVEL_FLAG_MIDDLE:
                    tvSafeLevel.setText(" 中");
                    ivSafeLevel.setImageDrawable(getResources().getDrawable(R.drawable.safelevel_mid));
                    break;
                case LEVEL_FLAG_RELATIVELYSTRONG:
                    tvSafeLevel.setText(" 高");
                    ivSafeLevel.setImageDrawable(getResources().getDrawable(R.drawable.safelevel_strong));
                    break;
                default:
                    break;
            }
        }
    }

    private boolean validate() {
        boolean result = false;
        // The masked text in the field cannot be sent, so with a history UID the stored value is
        // used; otherwise the field text is trimmed of surrounding whitespace.
        if (isUseHistoryId){
            userUid = settingManager.getHistoryUid();
        }else {
            userUid = edtUserUid.getText().toString().trim();
        }
        userPwd = edtUserPwd.getText().toString().trim();

        address = PhoneApplication.getInstance().getSettingManager().getSmartboxServerAddress();
        // Checks run in order UID, password, address, and only the first empty one shows its
        // toast; the method returns true only when all three are non-empty.
        if (userUid.equals("")) {
            UtilToast.show(getString(R.string.login_account_error));
        } else if (userPwd.equals("")) {
            UtilToast.show(getString(R.string.login_password_error));
        } else if (address.equals("")) {
            UtilToast.show(getString(R.string.login_address_error));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Every TextView inside the dialog's window is set to text size 20 before the dialog is
        // shown; this callback runs for dialogs opened through showDialog.
        View v = dialog.getWindow().getDecorView();
        setDialogText(v);
        super.onPrepareDialog(id, dialog);
    }

    private void setDialogText(View v) {
        // Walks the tree depth first: groups recurse into each child, and only leaf TextViews,
        // including subclasses such as Button, get the new size.
        if (v instanceof ViewGroup) {
            ViewGroup parent = ((ViewGroup) v);
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                setDialogText(child);
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTextSize(20);
        }
    }

    @Override
    protected void onPause() {
        // Closes the progress dialog whenever the screen leaves the foreground, including while a
        // login is still running.
        if (pdProgress != null) {
            pdProgress.dismiss();
        }
        super.onPause();
    }

    private void hintUpdate(final String downloadUrl) {

        // The dialog cannot be cancelled, so the user must choose between leaving for the home
        // screen and starting the download.
        new AlertDialog.Builder(this).setMessage("主程序发现新版本，是否需要更新？").setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onQuit();
            }
        }).setPositiveButton("更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                update(downloadUrl);
            }
        }).setCancelable(false).create().show();

    }

    private void update(String downloadUrl) {

        try {
            // Asks the download service for a task for the given URL and starts it; if that fails,
            // a toast is shown and the login button stays usable.
            DownloadTask task = sbClient.getDownloadService().getTask2("Main", "移动办公", downloadUrl);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
            UtilToast.show("更新失败");
            return;
        }

        // Once the download has started, login is disabled and a non-cancellable spinner covers
        // the screen.
        btnLogin.setClickable(false);
        if (btnLogin instanceof Button) {
            ((Button) btnLogin).setTextColor(Color.GRAY);
        }
        ProgressDialog pDialog = new ProgressDialog(this);

        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形转轮
        pDialog.setTitle("提示");
        pDialog.setMessage("程序正在更新中......");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void checkVerInfo() {
        JSONObject reqObj = new JSONObject();
        try {
            JSONObject resouceObj = new JSONObject();
            // Builds the request {"GetUpdateInfo":{"resource":"Phone/Android"}} and sends it with
            // the command "Discover".
            resouceObj.put("resource", "Phone/Android");

            reqObj.put("GetUpdateInfo", resouceObj);
        } catch (JSONException e1) {
            SmartBoxLog.i("txc", "init data failed");
        }

        String commond = "Discover";
        SCPSimpleItem reqItem = new SCPSimpleItem();
        reqItem.setCommond(commond);
        reqItem.setContent(reqObj.toString());

        // Writes the shared address and port fields and parses them the same way onLogin does,
        // with 6061 when the port is missing or not a number.
        address = PhoneApplication.getInstance().getSettingManager().getSmartboxServerAddress();
        {
            String[] params = address.split(":", 2);
            String host = params[0];

            try {
                String str = params[1];
                port = Integer.valueOf(str);
                if (str == null || str.equals("")) {
                    port = 6061;
                }
            } catch (Exception e) {
                port = 6061;
            }

            try {
                SmartBoxLog.i("txc", "asyncSenChannelServiceItem--===========");
                final ChannelServiceImpl channelServiceImpl = sbClient.createChannelServiceImpl(host, port);
                channelServiceImpl.asyncSenSCPItem(reqItem, new SCPSimpleReceiveCallback() {
                    @Override
                    public void onReceiveItem(SCPSimpleItem respItem, int arg1, String arg2) {

                        // buildVer stays 0 when there is no response or the JSON cannot be read,
                        // so no update starts unless the installed versionCode is below 0.
                        int buildVer = 0;
                        String url = "";
                        SmartBoxLog.i("txc", "asyncSenChannelServiceItem-- onReceiveItem");
                        if (respItem != null) {
                            try {
                                JSONObject respJSON = new JSONObject(respItem.getContent());
                                JSONObject respObject = respJSON.getJSONObject("GetUpdateInfo");
                                buildVer = respObject.getInt("buildVer");
                                url = respObject.getString("url");
                            } catch (JSONException e) {
                                Log.e("txc", "onTimeout-- get update information failed", e);
                            }
                        } else {
                            SmartBoxLog.i("txc", "onTimeout-- get update information failed");
                        }

                        // 获取本程序的版本号
                        PackageManager pm = context.getPackageManager();
                        PackageInfo pi = null;
                        try {
                            pi = pm.getPackageInfo(context.getPackageName(), 0);
                        } catch (NameNotFoundException e) {
                        }

                        final String downLoadUrl = url;
                        // An update starts only when the server's buildVer is strictly greater
                        // than the installed versionCode: 12 against 11 updates, 11 against 11
                        // does not. The channel is closed on every path, after update() on the UI
                        // thread in the update case.
                        if (buildVer > pi.versionCode) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    update(downLoadUrl);
                                    channelServiceImpl.close();
                                }
                            });
                        } else {
                            channelServiceImpl.close();
                        }
                    }

                    @Override
                    public void onTimeout(int arg0, String arg1) {
                        SmartBoxLog.i("txc", "onTimeout-- get data is timeout");
                        // On timeout no version is compared; the channel is only closed.
                        channelServiceImpl.close();
                    }
                }, 0, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first, then the home intent moves the user to the launcher
        // instead of a previous screen.
        super.onBackPressed();
        onQuit();
    }

    @Override
    protected void onDestroy() {
        SmartBoxLog.i("whyMiss", "onDestroy: login");
        super.onDestroy();
    }

    private void onQuit() {
        // FLAG_ACTIVITY_NEW_TASK with CATEGORY_HOME brings up the home screen; this does not
        // finish this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void onSignOnResult(int status) {
        switch (status) {
            // Status 2 means signed on: the lock is cleared, the UID and credentials are saved,
            // push registration starts, and the main screen opens. Status 3 only closes the
            // progress dialog, and other statuses are ignored.
            case 2:
                UtilToast.show("登录成功");
                lockUtils.lockEliminate();
                saveUid();
                PushChooseManager.getInstance().startRegPush();
                if (pdProgress != null) {
                    pdProgress.dismiss();
                }
                SmartBoxLog.i("lockTest", "关闭loginActivity");
                toMainActivity();
                break;
            case 3:
                if (pdProgress != null) {
                    pdProgress.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private boolean isHaveLockPwd() {
        String psd = LockSettingManager.getLockSettingInstance().getLockPassword();
        // The stored lock password counts as unset when it is empty or equals the MD5 of an empty
        // string.
        if ("".equals(psd) || MD5.getMD5("").equals(psd)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean judgeUidfromDb(String name) {
        return LockSettingManager.getLockSettingInstance().selectUserNameFromDb(name);
    }

    private void saveUid() {
        // The history UID is the one loaded in onStart when the masked value was used; otherwise
        // it is the field text as typed, without the trimming validate applies.
        if (isUseHistoryId) {
            settingManager.setHistoryUid(historyUid);
        } else {
            settingManager.setHistoryUid(edtUserUid.getText().toString());
        }
        SaasStorage storage = AppContext.getInstance().getStorage();
        storage.saveLoginedTime();
        // userUid is the trimmed UID validate used, while the password is saved from the raw field
        // text.
        storage.saveUserName(userUid);
        storage.savesd(edtUserPwd.getText().toString());
    }

    private void onSignOnError(int code, String message, final String obj) {
        // The sign-on that onLogin began has ended, so its progress closes.
        if (pdProgress != null) {
            pdProgress.dismiss();
        }
        switch (code) {
            case 0:
                UtilToast.show("意外错误");
                break;
            case 2:
                UtilToast.show("无法连接到服务器");
                break;
            case 3:
                UtilToast.show("检测版本信息出错");
                break;
            case 4:
                // For code 4, obj carries the download URL that hintUpdate hands to update.
                hintUpdate(obj);
                break;
            case 5:
                UtilToast.show("vpn登录失败," + obj);
                break;
            case 6:
                // For code 6, obj is passed to device binding as the user name, with bind status
                // 0.
                new AlertDialog.Builder(LoginActivity.this).setTitle("提示")  //设置对话框标题
                        .setMessage("设备未授权，是否申请授权？")  //设置显示的内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                toDeviceBindingActivity(obj, 0);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case 7:
                UtilToast.show("设备已挂失");
                // For a device reported as lost, the app's external directory is deleted when
                // external storage is mounted, and all settings are cleared in every case.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))        //判断sdcard是否存在
                {
                    String externalDir = "/sdcard/eltevo.smartbox";
                    File file = new File(externalDir);
                    UtilFile.deleteFile(file);
                }
                SettingManager sm = PhoneApplication.getInstance().getSettingManager();
                sm.clearAllData();
                break;
            case 9:
                UtilToast.show("加载服务端信息出错");
                break;
            case 10:
                UtilToast.show("更新配置信息出错");
                break;
            case 11:
                UtilToast.show("更新个人信息出错");
                break;
            case 21:
                UtilToast.show("设备已禁用");
                break;
            case 20:
                UtilToast.show("用户已锁定");
                break;
            case 8:
                // Code 8 locks through LockUtils instead of showing a message.
                lockUtils.lock();
                break;
            case 19:
                // Codes 19 and 18 open device binding for obj with bind status 301 and 302; any
                // code not listed, such as 1, shows the generic failure toast.
                toDeviceBindingActivity(obj, 301);
                break;
            case 18:
                toDeviceBindingActivity(obj, 302);
                break;
            default:
                UtilToast.show("登录失败");
                break;
        }
    }

    private void toDeviceBindingActivity(String userName, int bindStatus) {
        Intent i = new Intent(this, AuditApplyActivity.class);
        SmartBoxLog.i("xlftest", "toDeviceBindingActivity username:" + userName);
        // AuditApplyActivity receives the user name and a bind status: 0 for a new request, and
        // 301 or 302 from the sign-on error codes.
        i.putExtra("userName", userName);
        i.putExtra("BIND_STATUS", bindStatus);
        startActivity(i);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SIGNON_RESULT:
                    onSignOnResult(msg.arg1);
                    break;
                case MSG_SIGNON_ERROR:
                    // msg.obj is the String[] built in onError; arrays are covariant, so the
                    // Object[] cast succeeds and each element is cast back to String.
                    Object[] obj = (Object[]) msg.obj;
                    onSignOnError(msg.arg1, (String) obj[0], (String) obj[1]);
                    break;
            }
        }
    };

    public String getCurrentUid() {
        // Returns the raw field text, which is the masked form while a history UID is being used.
        return edtUserUid.getText().toString();
    }

    public String getCurrentPassword() {
        return edtUserPwd.getText().toString();
    }

    private Properties loadProperties(Context context, String filename) {

        Properties prop = new Properties();
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
            prop.load(is);
        } catch (IOException e) {
            prop = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return prop;
    }

    private void settingPage() {
        if (tvSafeLevel != null) {
            Properties prop = LoginActivity.this.loadProperties(LoginActivity.this, "setting.properties");
            // setting_chose is a comma-separated list, and the level text is shown only if one
            // entry equals "setlevel" exactly, with no trimming, so " setlevel" does not match.
            String plugin = prop.getProperty("setting_chose");

            String[] pluginInfo = plugin.split(",");
            for (int n = 0; n < pluginInfo.length; n++) {
                if (pluginInfo[n].equals("setlevel")) {
                    tvSafeLevel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void checkCanDoFingerLock(){
        mFingerprintIdentify = new FingerprintIdentify(ContextUtils.getContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                SmartBoxLog.i("指纹解锁", "onCatchException: "+exception.getLocalizedMessage());
            }
        });
        // Writes true only when fingerprint hardware is available; otherwise the stored value is
        // left unchanged.
        if (mFingerprintIdentify.isHardwareEnable()){
            LockSettingManager.getLockSettingInstance().saveCanUseFingerPrint(true);
        }
    }
}
