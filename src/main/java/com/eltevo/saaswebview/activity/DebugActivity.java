/*
 * Debug screen for inspecting app state. Tapping its text views shows the stored configuration,
 * lists crash files or behaviour-log files in a ListDialog, or turns on debug mode and opens a
 * floating log window; a button opens the typed URL in WebviewInfoActivity. getErrorFileDir and
 * getUserInfoDir turn a directory listing into ErrorLog entries, and picking one in the dialog
 * reads that file through getErrorData into tvInfo. Live log lines come from a
 * NotificationServiceLog listener, are tagged with a message code and passed to mHandler, which
 * writes them to the floating window on the main thread.
 */
package com.eltevo.saaswebview.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.smartbox.pushservice.log.NotificationServiceLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class DebugActivity extends TitleActivity {

    private TextView tvConfig;
    private TextView tvInfo;
    private TextView tvLog;
    private TextView tvErrorLog;
    private TextView tvUserInfo;
    private EditText etUrl;
    private Button btnOpenUrl;

    /**
     * Holds an empty string and is not read anywhere in this class.
     */
    private String tagClassify = "";
    /**
     * Bound to the main looper, so setToucherText runs on the UI thread whatever thread the log
     * listener fires on. Codes 1 to 3 carry the labels "service frame", "JSconsole" and "exec",
     * and code 4 carries an empty label; any other code is dropped. The cast requires msg.obj to
     * be a String, which both senders below guarantee.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            String strResult = (String)msg.obj;
            switch (msg.what){
                case 1:
                    setToucherText("service frame",strResult);
                    break;
                case 2:
                    setToucherText("JSconsole",strResult);
                    break;
                case 3:
                    setToucherText("exec",strResult);
                    break;
                case 4:
                    setToucherText("",strResult);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with AppManager before the layout is built.
        AppManager.getAppManager().pushDebugActivity(this);
        setContentView(R.layout.activity_debug);
        addTitleRl();
        setTitleVisble(true);
        setToolBarBGColor("#3492E9");
        setTitleText("Debug模式");
        showBackButton("back");
        tvConfig = findViewById(R.id.debug_tv_config);
        tvInfo = findViewById(R.id.debug_tv_info);
        tvLog = findViewById(R.id.debug_tv_log);
        tvErrorLog = findViewById(R.id.debug_tv_error_log);
        tvUserInfo = findViewById(R.id.debug_tv_user_log);
        btnOpenUrl = findViewById(R.id.debug_tv_test_url);
        etUrl = findViewById(R.id.debug_et_url);
        btnOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is only checked for being non-empty, not for its format; an empty field
                // shows a toast and opens nothing.
                if (!TextUtils.isEmpty(etUrl.getText().toString())) {
                    WebviewInfoActivity.INTENT_KEY_URL(DebugActivity.this, etUrl.getText().toString());
                } else {
                    Toast.makeText(DebugActivity.this, "认真点~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserInfoDir();
            }
        });
        tvConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the config value followed directly by the storage object's string form,
                // with no separator between them.
                tvInfo.setText(app.getStorage().getConfig() + app.getStorage());
            }
        });
        tvErrorLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getErrorFileDir();
            }
        });
        tvLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debug mode is switched on before the permission check, so it stays on even when
                // the overlay cannot be shown yet.
                AppContext.getInstance().setDebugMode(true);
                // From API 23 the overlay permission must be granted at runtime. Without it the
                // user is sent to the system settings screen, and must tap this view again
                // afterwards, because nothing here resumes the flow on return.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(DebugActivity.this)) {
                        createToucher();
                        NotificationServiceLog log = NotificationServiceLog.getNotificationServiceLog();
                        // Fills the window with the log collected so far; the listener registered
                        // next then appends only new entries.
                        setToucherText("", log.getAllLog());
                        // Each tag maps to a message code, e.g. tag "exec" becomes what 3, which
                        // mHandler shows under the label "exec"; an unknown tag becomes what 4
                        // with an empty label.
                        log.setLogInfoListener(new NotificationServiceLog.OnLogInfoListener() {
                            @Override
                            public void logInfo(String tag, String info) {
                                if ("service frame".equals(tag)) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = info;
                                    mHandler.sendMessage(msg);
                                } else if ("JSconsole".equals(tag)) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.obj = info;
                                    mHandler.sendMessage(msg);
                                } else if ("exec".equals(tag)) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = info;
                                    mHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = info;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        Toast.makeText(DebugActivity.this, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                    }
                } else {
                    // Below API 23 no runtime overlay grant is needed, so the window opens at once
                    // and the same listener setup follows.
                    createToucher();
                    NotificationServiceLog log = NotificationServiceLog.getNotificationServiceLog();
                    setToucherText("", log.getAllLog());
                    log.setLogInfoListener(new NotificationServiceLog.OnLogInfoListener() {
                        @Override
                        public void logInfo(String tag, String info) {
                            if ("service frame".equals(tag)) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = info;
                                mHandler.sendMessage(msg);
                            } else if ("JSconsole".equals(tag)) {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = info;
                                mHandler.sendMessage(msg);
                            } else if ("exec".equals(tag)) {
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = info;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 4;
                                msg.obj = info;
                                mHandler.sendMessage(msg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Crash-file entries shown by the crash list; the list is refilled on every tap.
     */
    private List<ErrorLog> data = new ArrayList<>();


    /**
     * Reads the whole file into a buffer sized by available() and decodes it as UTF-8. Any
     * exception is printed and the method returns an empty string, so the dialog then shows a
     * blank text instead of failing.
     */
    private String getErrorData(String fileName) {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A name and full path for one file, used by both the crash list and the behaviour-log list.
     */
    public class ErrorLog {
        String path;
        String name;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Does nothing at all when external storage is not mounted. The directory is keyed by package
     * name, e.g. crash/<package>/ under the sdcard root. A missing directory or a null listing
     * shows a toast, while an existing empty directory still opens the dialog with zero rows.
     */
    public void getErrorFileDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = "/sdcard/crash/" + this.getPackageName() + "/";
            Log.i("zptest", path);
            File f = new File(path);
            if (f.exists()) {
                File[] files = f.listFiles();
                if (null != files) {
                    // Clearing first stops repeated taps from adding duplicate entries.
                    data.clear();
                    for (File file : files) {
                        ErrorLog errorLog = new ErrorLog();
                        errorLog.setName(file.getName());
                        errorLog.setPath(file.getPath());
                        data.add(errorLog);
                    }
                    ListDialog dia = new ListDialog(DebugActivity.this);
                    dia.setTitle("崩溃日志");
                    dia.setList(data);
                    dia.dialog.show();
                } else {
                    Log.i("zptest", "没有Log日志");
                    Toast.makeText(this, "没有Log日志", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.i("zptest", "没有Log日志");
                Toast.makeText(this, "没有Log日志", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Kept apart from data so the two listings never mix entries.
     */
    private List<ErrorLog> dataInfo = new ArrayList<>();

    /**
     * Same flow as getErrorFileDir, but the directory is keyed by the app name from AppContext
     * rather than by the package name.
     */
    private void getUserInfoDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = "/sdcard/crash/userInfo/" + AppContext.getInstance().getAppName() + "/";
            Log.i("jerryTest", path);
            File f = new File(path);
            if (f.exists()) {
                File[] files = f.listFiles();
                if (null != files) {
                    dataInfo.clear();
                    for (File file : files) {
                        ErrorLog errorLog = new ErrorLog();
                        errorLog.setName(file.getName());
                        errorLog.setPath(file.getPath());
                        dataInfo.add(errorLog);
                    }
                    ListDialog dia = new ListDialog(DebugActivity.this);
                    dia.setTitle("行为日志日志");
                    dia.setList(dataInfo);
                    dia.dialog.show();
                } else {
                    Log.i("jerryTest", "没有行为Log日志");
                    Toast.makeText(this, "没有Log日志", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.i("jerryTest", "没有行为Log日志");
                Toast.makeText(this, "没有Log日志", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows one row per ErrorLog holding its name; the "" + prefix turns a null name into the text
     * "null" rather than failing.
     */
    public class LvDailogAdapter extends BaseAdapter {
        protected Context mContext;
        /**
         * 数据
         */
        private List<ErrorLog> mList;

        public LvDailogAdapter(Context context, List<ErrorLog> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            // The row count follows the list passed in, so an empty list gives an empty dialog.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a new row on each call and ignores the recycled view passed in.
            view = View.inflate(mContext, R.layout.listview_dialog_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_dialog_item);
            String name = "" + mList.get(position).getName();
            tvName.setText(name);
            return view;
        }
    }

    /**
     * Wraps a styled Dialog holding a title and a ListView. Callers must call setList before
     * showing it, since item clicks index into data; choosing a row loads that file into the
     * activity's tvInfo and closes the dialog.
     */
    public class ListDialog implements View.OnClickListener {
        public Dialog dialog;
        private TextView title;
        private ListView listview;
        private List<ErrorLog> data = new ArrayList<>();
        private Context context;

        public ListDialog(Context context) {
            this.context = context;
            dialog = new Dialog(context, R.style.dialog);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.listview_dialog);
            title = (TextView) window.findViewById(R.id.tv_title);
            listview = (ListView) window.findViewById(R.id.lv_dialog);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String s = "" + data.get(position).getName();
                    // position comes from the adapter over this same list, so it is always a valid
                    // index.
                    tvInfo.setText(getErrorData(data.get(position).getPath()));
                    dialog.dismiss();
                }
            });
        }

        public void setTitle(String titleStr) {
            title.setText(titleStr);
        }

        /**
         * Keeps the caller's list object itself, so later changes to that list are seen by the
         * click handler.
         */
        public void setList(List<ErrorLog> data) {
            this.data = data;
            listview.setAdapter(new LvDailogAdapter(context, data));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }
}
