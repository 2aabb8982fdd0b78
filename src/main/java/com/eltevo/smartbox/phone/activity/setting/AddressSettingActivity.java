/*
 * Lets the user enter, name and pick the server address that the app downloads its configuration
 * from, and in test mode also set lock and login options. Pressing save clears cached app data,
 * keeps the previous setting URL, stores the new address expanded to its full main.json URL,
 * restarts DownloadConfigService and shows a progress dialog. The service's results come back as
 * local broadcasts to a LoadingBroadCastReceiver, which is registered in onCreate and unregistered
 * in onDestroy. On failure the listener writes the previous URL back. When a console host and port
 * arrive, the listener stores them as the smart box server address and records the address in the
 * ConfigDao history. An adapter shows that history: tapping a row fills both fields, and the row's
 * delete button removes the entry after a confirmation.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.lock.SaasLockManager;
import com.eltevo.saaswebview.configuration.DownloadConfigService;
import com.eltevo.saaswebview.configuration.LoadingBroadCastReceiver;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dao.ConfigDao;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.http.obj.SaasConfigBean;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.common.SmartBoxLog;

import java.util.ArrayList;
import java.util.List;

public class AddressSettingActivity extends Activity {
    private AutoCompleteTextView edtAddress;                                                           //输入框
    private EditText etAddressName;                                                                    // 输入框名称
    private ImageButton imbDown;                                                                       //下拉按钮
    private ListView lv;                                                                                 //历史地址列表
    /**
     * Fetched once, when the activity object is built, from the application singleton; it holds
     * the test flags and receives the console address.
     */
    private SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();        //设置提供者

    /**
     * Setting URL as it was before the current save attempt; the failure callbacks write it back,
     * so a failed download leaves the earlier address stored.
     */
    private String originalUfficeUrl;
    /**
     * Last config text received through onLoadingActionConfig; saveHistoryServerAddress stores it
     * with the address and name, so it is still null if no config text has arrived yet.
     */
    private String resultConfig;

    //input列表
    private ListView lvHistory;
    /**
     * Replaced in init by every saved history entry; the inline list's adapter and each popup
     * adapter hold this same list object, so a change to it shows in all of them.
     */
    private List<SaasConfigBean> configList = new ArrayList<SaasConfigBean>();

    // 测试模式下的选择按钮
    private LinearLayout llTest;
    /**
     * Test-mode toggles: initTestCheck fills four of them from settingManager, and exit writes all
     * five back.
     */
    private RadioGroup rgIsUseLock, rgLockActivity, rgIsForcekLock, rgIsUseDeafaultPwd, rgIsUseSecondLogin;

    private LoadingBroadCastReceiver mLoadingBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private AppContext saasAppContext;
    private boolean isModify = false;

    /**
     * Built at the end of init and shown by the save button; needToSetSmartBoxService and the
     * failure callbacks that restore the old URL dismiss it.
     */
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the setContentView call inside init, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs before the receiver is registered, so the views and pd exist before any broadcast
        // callback can touch them.
        init();
        //注册用于saas接口回调的广播
        registerLoadingBroadcastReceiver();
    }

    /**
     * Only the save button sets saasAppContext and originalUfficeUrl, so the callbacks that use
     * them expect a save to have been pressed first.
     */
    private void registerLoadingBroadcastReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLoadingBroadcastReceiver = new LoadingBroadCastReceiver(this);

        mLoadingBroadcastReceiver.setListener(new LoadingBroadCastReceiver.LoadingBroadCastReceiverListener() {

            @Override
            public void onStartDownload() {
                SmartBoxLog.i("addressSetting", "onStartDownload()");
                mLoadingBroadcastReceiver.getLoadingHandler().sendEmptyMessage(LoadingBroadCastReceiver.DOWNLOAD_PIC_FAILED);
            }

            @Override
            public void onNormal() {
                SmartBoxLog.i("addressSetting","onNormal()");
            }

            @Override
            public void onWrongNet() {
                SmartBoxLog.i("addressSetting", "onWrongNet()");
                // Puts back the URL captured when save was pressed, undoing the new address that
                // the save button wrote before the download.
                saasAppContext.getStorage().saveSettingConfigUrl(originalUfficeUrl);
                pd.dismiss();
            }

            @Override
            public void onWringMainAnalysis() {
                SmartBoxLog.i("addressSetting", "onWringMainAnalysis()");
                // Same rollback and dialog dismissal as onWrongNet, plus a short toast reporting
                // the parse error.
                saasAppContext.getStorage().saveSettingConfigUrl(originalUfficeUrl);
                pd.dismiss();
                Toast.makeText(AddressSettingActivity.this, "main解析错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWrongMain() {
                SmartBoxLog.i("addressSetting","onWrongMain()");
                // Same rollback as onWrongNet, with a toast asking the user to check the server
                // address.
                saasAppContext.getStorage().saveSettingConfigUrl(originalUfficeUrl);
                pd.dismiss();
                Toast.makeText(AddressSettingActivity.this, "配置下载失败，请检查服务地址", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWrongConfigAnalysis() {
                SmartBoxLog.i("addressSetting", "onWrongConfigAnalysis()");
            }

            @Override
            public void onWrongConfig() {
                SmartBoxLog.i("addressSetting", "onWrongConfig()");
            }

            @Override
            public void onDownloadPicSuccess() {
                SmartBoxLog.i("addressSetting", "onDownloadPicSuccess()");
            }

            @Override
            public void onDownloadPicFail() {
                SmartBoxLog.i("addressSetting", "onDownloadPicFail()");
            }

            @Override
            public void onProgressChange() {
                SmartBoxLog.i("addressSetting","onProgressChange()");
            }

            @Override
            public void onToWaitting() {
                SmartBoxLog.i("addressSetting", "onProgressChange()");
            }

            @Override
            public void onLoadingActionConfig(String configString) {
                SmartBoxLog.i("addressSetting","onLoadingActionConfig()");
                // Kept for saveHistoryServerAddress, which stores it with the history entry later,
                // and also saved at once as the app's current config.
                resultConfig = configString;
                AppContext.getInstance().getStorage().saveConfig(resultConfig);
            }
            @Override
            public void needtoLoginActivity() {
                SmartBoxLog.i("addressSetting","needtoLoginActivity()");

            }
            @Override
            public void sendMessage(String urlString) {
            }

            @Override
            public void needtoMainActivity() {
                SmartBoxLog.i("addressSetting", "needtoLoginActivity()");
            }

            @Override
            public void needToSetSmartBoxService(Config configObj) {
                saasAppContext.getStorage()
                        .saveSettingConfigUrl(getUfficeOriginalUrl(edtAddress.getText().toString()));
                Log.i("cccccc", "needToSetSmartBoxService: "+edtAddress.getText().toString()+"\n"+getUfficeOriginalUrl(edtAddress.getText().toString()));
                SmartBoxLog.i("addressSetting", "needToSetSmartBoxService()");
                if(configObj.getConsole()!=null){
                    String smartboxServerHost = configObj.getConsole().getHost();
                    int smartboxServerPort;
                    String smartboxSPort = configObj.getConsole().getPort();
                    // A null or non-numeric port string makes parseInt throw
                    // NumberFormatException, which nothing in this callback catches.
                    smartboxServerPort = Integer.parseInt(smartboxSPort);
                    // -1 is read as no port given, so the stored address falls back to port 80,
                    // giving host:80.
                    if (smartboxServerPort == -1) {
                        smartboxServerPort = 80;
                    }
                    Log.i("addressSetting", "loading host:" + smartboxServerHost + smartboxServerPort);
                    if (smartboxServerHost != null) {
                        // For example, host box with port 8080 gives box:8080; if the host is
                        // null, the stored server address is left unchanged.
                        String address = smartboxServerHost + ":" + smartboxServerPort;
                        settingManager.setSmartboxServerAddress(address);
                    }

                    // The dialog closes and the activity finishes only when a console section is
                    // present; without one, the dialog stays shown.
                    pd.dismiss();
                    finish();
                }
                // Runs whether or not a console section came back, saving the typed address, its
                // name and the last received config to the history.
                saveHistoryServerAddress();
            }

        });

        // The receiver gets only these three actions, and because it is registered with
        // LocalBroadcastManager it hears only broadcasts sent inside this app's process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.loading.handler");
        intentFilter.addAction("action.loading.show.dialog");
        intentFilter.addAction("action.loading.config");
        mLocalBroadcastManager.registerReceiver(mLoadingBroadcastReceiver, intentFilter);
    }

    private void init() {
        setContentView(R.layout.setting_address);
        /**
         * 以下代码是修改title的样式
         */
        //title
        setTitle("服务端地址设置");
        //home
        findViewById(R.id.smartbox_client_title_home_id).setVisibility(View.INVISIBLE);
        //标题文字
        TextView title = (TextView) findViewById(R.id.smartbox_client_title_text_id);
        //返回按钮
        ImageButton ibBack = (ImageButton) findViewById(R.id.smartbox_client_title_back_id);
        ibBack.setVisibility(View.VISIBLE);
        //保存按钮
        Button btOk = (Button) findViewById(R.id.smartbox_client_title_ok_button_id);
        btOk.setText("保存");
        btOk.setVisibility(View.VISIBLE);

        //设置按钮下方标题
        title.setText("服务端地址设置");

        lvHistory = (ListView) findViewById(R.id.setting_address_history_lv);
        // History is keyed by the short URL without /app/main.json, which is also the form shown
        // in the rows and the field.
        configList = ConfigDao.queryAll();
        title.setBackgroundColor(0);
        etAddressName = (EditText) findViewById(R.id.setting_address_edtName);
        edtAddress = (AutoCompleteTextView) findViewById(R.id.setting_address_edt);
        String currentConfigUrl = AppContext.getInstance().getConfigUrl();
        // The current URL is shortened before lookup to match the history keys. The name comes
        // from the matching history entry if one exists; otherwise the app context's own name is
        // used.
        List<SaasConfigBean> tempSaasConfigBeans = ConfigDao.queryConfig(getUfficeFilterUrl(currentConfigUrl));
        String currentConfigName ;
        if(tempSaasConfigBeans.size()>0){
            currentConfigName =tempSaasConfigBeans.get(0).getName();
        }else{
            currentConfigName = AppContext.getInstance().getConfigUrlName();
        }
        setFilterUrl(currentConfigUrl);
        Log.i("jerryTest", "init: "+currentConfigName );
        setFilterName(currentConfigName);
        imbDown = (ImageButton) findViewById(R.id.ibDown);
        llTest = (LinearLayout) findViewById(R.id.setting_address_ll_test);
        rgIsUseLock = (RadioGroup) findViewById(R.id.setting_address_rg_isLock);
        rgIsForcekLock = (RadioGroup) findViewById(R.id.setting_address_rg_isForceLock);
        rgLockActivity = (RadioGroup) findViewById(R.id.setting_address_rg_lockActivity);
        rgIsUseDeafaultPwd = (RadioGroup) findViewById(R.id.setting_address_rg_isUseDefaultPwd);
        rgIsUseSecondLogin = (RadioGroup) findViewById(R.id.setting_address_rg_isUseSecondLogin);
        // The adapter gets configList itself, not a copy, so later removals and the empty
        // placeholder row appear here too.
        lvHistory.setAdapter(new AddressAdapter(getBaseContext(), configList));
        lvHistory.setCacheColorHint(getResources().getColor(R.color.cacheColorHint));
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressSettingActivity.this.finish();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache, user directory and config are cleared before the new URL is written,
                // so the download started below begins without the old server's data.
                saasAppContext = AppContext.getInstance();
                saasAppContext.clearCache();
                saasAppContext.clearUserDir();
                saasAppContext.setConfig(null);
                // Must be read before saveSettingConfigUrl below overwrites it; this is the value
                // the failure callbacks write back.
                originalUfficeUrl = saasAppContext.getStorage().getSettingConfigUrl();
                String setUrl = edtAddress.getText().toString();
                String url = getUfficeOriginalUrl(setUrl);

                SmartBoxLog.i("addressSetting", "set url:" + url);

                saasAppContext.getStorage().saveSettingConfigUrl(getUfficeOriginalUrl(setUrl));
                // The service is stopped and then started again with isReset set to true; its
                // outcome returns through the broadcast receiver registered in onCreate.
                Intent startIntent = new Intent(AddressSettingActivity.this, DownloadConfigService.class);
                startIntent.putExtra("isReset", true);
                AddressSettingActivity.this.stopService(startIntent);
                startIntent.putExtra("isReset", true);
                AddressSettingActivity.this.startService(startIntent);

                SaasLockManager.getInstance().cleanAllLockSP();
                // Stays shown until a callback dismisses it; the only callbacks that do so are
                // onWrongNet, onWringMainAnalysis, onWrongMain and needToSetSmartBoxService when a
                // console is present.
                pd.show();

            }
        });
        edtAddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isModify = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imbDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // edtAddress is passed only as the popup's first content and is replaced by the
                // list below; the popup matches the field's width, and focusable true lets a tap
                // outside close it.
                PopupWindow pw = new PopupWindow(edtAddress, edtAddress.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                lv = new ListView(getBaseContext());
                lv.setAdapter(new AddressAdapter(getBaseContext(), configList));
                // With no history, one blank SaasConfigBean is added so the popup has a row.
                // Because configList is shared, the inline history list shows that row as well.
                if (configList.size() == 0) {
                    configList.add(new SaasConfigBean());
                }
                lv.setCacheColorHint(getResources().getColor(R.color.cacheColorHint));
                pw.setContentView(lv);
                pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_table_nopadding_bg));
                pw.showAsDropDown(edtAddress);

            }
        });

        // The test panel and its radio groups appear only in test mode; only then are they filled
        // from the saved flags.
        if(settingManager.isTestMode()){
            llTest.setVisibility(View.VISIBLE);
            initTestCheck();
        }else{
            llTest.setVisibility(View.GONE);
        }
        pd = new ProgressDialog(this);
        pd.setMessage("配置加载中");
    }

    private void setFilterUrl(String currentConfigUrl) {
        Log.i("cccccc", "setFilterUrl: "+currentConfigUrl);
        edtAddress.setText(getUfficeFilterUrl(currentConfigUrl));
        Log.i("cccccc", "setFilterUrl: "+edtAddress.getText());
    }

    private void setFilterName(String currentConfigName) {
        etAddressName.setText(currentConfigName);
    }

    /**
     * rgLockActivity is not set here, so it keeps whatever check the layout gives it.
     */
    private void initTestCheck() {

        if (settingManager.isTestUseLock()) {
            rgIsUseLock.check(R.id.setting_address_rb_isLock_true);
        } else {
            rgIsUseLock.check(R.id.setting_address_rb_isLock_false);
        }

        if (settingManager.isTestForceLock()) {
            rgIsForcekLock.check(R.id.setting_address_rb_isForce_true);
        } else {
            rgIsForcekLock.check(R.id.setting_address_rb_isForce_false);
        }

        if (settingManager.isTestUseDefaultPwd()) {
            rgIsUseDeafaultPwd.check(R.id.setting_address_rb_isUseDefaultPwd_true);
        } else {
            rgIsUseDeafaultPwd.check(R.id.setting_address_rb_isUseDefaultPwd_false);
        }

        if (settingManager.isTestUseSecondLogin()) {
            rgIsUseSecondLogin.check(R.id.setting_address_rb_isUseSecondLogin_true);
        } else {
            rgIsUseSecondLogin.check(R.id.setting_address_rb_isUseSecondLogin_false);
        }
    }

    /**
     * finish only schedules the close, so the saves after it still run. Each group is stored as
     * true when its checked id is the true button. Outside test mode, initTestCheck never sets the
     * groups, so any group left unchecked saves false, and an unchecked lock-activity group saves
     * LockActivity.
     */
    private void exit() {

        finish();
        finish();
        // 返回时保存选择的选项
        settingManager.setIsTestForceLock(rgIsForcekLock.getCheckedRadioButtonId() == R.id.setting_address_rb_isForce_true);
        settingManager.setIsTestUseDefaultPwd(rgIsUseDeafaultPwd.getCheckedRadioButtonId() == R.id.setting_address_rb_isUseDefaultPwd_true);
        settingManager.setIsTestUselock(rgIsUseLock.getCheckedRadioButtonId() == R.id.setting_address_rb_isLock_true);
        settingManager.setTestLockActivity(rgLockActivity.getCheckedRadioButtonId() == R.id.setting_address_rb_nine ? "NineLockActivity"
                : "LockActivity");
        settingManager.setIsTestUseSecondLogin(rgIsUseSecondLogin.getCheckedRadioButtonId() == R.id.setting_address_rb_isUseSecondLogin_true);

    }

    /**
     * Only the system back key saves the test options; the title bar's back button calls finish
     * directly.
     */
    @Override
    public void onBackPressed() {
        // 实现点击返回后保存测试模式下的选项的功能
        exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops getting loading
        // broadcasts once the activity is gone.
        mLocalBroadcastManager.unregisterReceiver(mLoadingBroadcastReceiver);
    }

    /**
     * Looks the address up by the field's short form; an existing entry is updated and a new
     * address is inserted, so saving the same address again updates its entry instead of adding a
     * second one.
     */
    private void saveHistoryServerAddress() {
        List<SaasConfigBean> temp = ConfigDao.queryConfig(edtAddress.getText().toString());
        if (temp != null && temp.size() >= 1) {
            ConfigDao.updateConfig(new SaasConfigBean(edtAddress.getText().toString(),etAddressName.getText().toString(),resultConfig));
        } else {
            ConfigDao.insertConfig(new SaasConfigBean(edtAddress.getText().toString(),etAddressName.getText().toString(),resultConfig));
        }
    }


    /**
     * Row views cached in each row's tag, so a recycled row skips the findViewById lookups.
     */
    class ViewHold {
        TextView text;
        ImageButton image;
        TextView tvName;
    }
    /**
     * Backs both the inline history list and the drop-down popup; list is the shared configList,
     * not a copy.
     */
    class AddressAdapter extends BaseAdapter {
        private List<SaasConfigBean> list = new ArrayList<SaasConfigBean>();

        private LayoutInflater mInflater;

        public AddressAdapter(Context context, List<SaasConfigBean> addressList) {
            mInflater = LayoutInflater.from(context);
            this.list = addressList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        /**
         * Confirms the delete first; only the positive button removes anything, and the negative
         * button just closes the dialog.
         */
        private void dialogWindow(final int position) {
            new AlertDialog.Builder(AddressSettingActivity.this)
                    .setTitle("提示").setMessage("是否删除？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the entry from the database and then from configList, both
                            // at the row's position.
                            ConfigDao.deleteConfig(configList.get(position).getConfigUrl());
                            configList.remove(position);
                            // Both adapters share configList, so this popup's adapter and the
                            // inline history list's adapter are both told to redraw.
                            notifyDataSetChanged();
                            ((BaseAdapter) lvHistory.getAdapter()).notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            String serverString = null;
            // The row's URL is read before the view is bound, so the null-or-empty check below can
            // decide whether the delete button shows.
            if (list != null) {
               serverString = list.get(position).getConfigUrl();
            }
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = mInflater.inflate(R.layout.login_server_list_item, parent, false);
                viewHold.text = (TextView) convertView.findViewById(R.id.address_list_text);
                viewHold.tvName=(TextView)convertView.findViewById(R.id.address_list_textName);
                viewHold.image = (ImageButton) convertView.findViewById(R.id.deleteServer);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // Set on every bind, so a recycled row acts on the entry it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFilterUrl(list.get(position).getConfigUrl());
                    setFilterName(list.get(position).getName());
                }
            });
            // Also set on every bind, so the delete button targets the position the row shows now.
            viewHold.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dialogWindow(position);
                }
            });

            Log.i("zzzz", "getView: "+serverString);
            // getUfficeFilterUrl turns a null URL into an empty string, so the placeholder row
            // shows blank text.
            viewHold.text.setText(getUfficeFilterUrl(serverString));
            viewHold.tvName.setText(list.get(position).getName());
            // 当服务地址为空，不显示删除键
            if (serverString == null||serverString.equals("")) {
                viewHold.image.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * 获取原始地址
     * @param url
     * @return
     */
    private String getUfficeOriginalUrl(String url){
        String returnUrl;
        final String configUrl = "app/main.json";


        if (url.endsWith("/")) {
            returnUrl = url + configUrl;
        } else {
            returnUrl = url + "/" + configUrl;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            returnUrl = "http://" + returnUrl;
        }
        return returnUrl;
    }

    public String getUfficeFilterUrl(String url){
        String returnUrl;
        final String configUrl = "/app/main.json";
        returnUrl = url == null ? "" : url.replace(configUrl,"");
        return returnUrl;
    }



}
