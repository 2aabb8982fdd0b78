/*
 * Keeps a socket session with a push server alive inside an Android Service and turns pushed
 * frames into status bar notifications and launcher badge counts. onCreate attaches the receiver
 * callback to a Connect and opens the socket on a ConnectThread; once connected, the service sends
 * a register request carrying device info JSON or a login request carrying the saved token, and
 * resends registration every 5 s, up to five times, until the server answers. Register, login,
 * feedback and heartbeat-start requests go through sentMessage as Messages to SentReqHandler,
 * which builds each with Request and hands it to Connect. A register or login reply starts a
 * single PingThread heartbeat, and each notification frame is acknowledged, counted per app code
 * in the "notification" SharedPreferences, and shown. Shared state includes the goRegiest flag,
 * the heartbeat thread reference and the badge counter.
 */
package com.eltevo.smartbox.pushservice;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.eltevo.smartbox.pushservice.connect.Connect;
import com.eltevo.smartbox.pushservice.connect.DeviceInfo;
import com.eltevo.smartbox.pushservice.connect.NotificationFrame;
import com.eltevo.smartbox.pushservice.connect.NotificationPayloadData;
import com.eltevo.smartbox.pushservice.connect.NotificationServiceConnection;
import com.eltevo.smartbox.pushservice.connect.Request;
import com.eltevo.smartbox.pushservice.data.DataContainer;
import com.eltevo.smartbox.pushservice.log.NotificationServiceLog;
import com.eltevo.smartbox.pushservice.util.CompareJson;
import com.eltevo.smartbox.pushservice.util.NotificationServiceAIDl;

import java.util.List;
import java.util.concurrent.locks.Condition;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务
 *
 */

public class NotificationService extends Service {


    /**
     * Command codes for frames in both directions (the one table is NotificationServiceConnection's);
     * SentReqHandler switches on the same values as Message.what.
     */
    public static final byte MSG_REGISTER = NotificationServiceConnection.MSG_REGISTER;//注册
    public static final byte MSG_CANCEL = NotificationServiceConnection.MSG_CANCEL;//注销
    public static final byte MSG_FEEDBACK = NotificationServiceConnection.MSG_FEEDBACK;//回执
    public static final byte MSG_PING = NotificationServiceConnection.MSG_PING;//心跳
    public static final byte MSG_LOGIN = NotificationServiceConnection.MSG_LOGIN;//登录
    public static final byte MSG_NOTI = NotificationServiceConnection.MSG_NOTI;//推送
    private static final String TAG = "service frame";
    private ConnectThread connectThread;
    private DeviceInfo deviceInfo;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    private CompareJson compareJson;
    private Connect connect;
    private SharedPreferences notificationSP;
    /**
     * Set once the server answers a register frame, or at connect time when the device logs in;
     * while false, the retry loop in connectSucessed keeps resending. Volatile so a write made on
     * whatever thread delivers receiver callbacks is seen by the runnable on the main looper.
     */
    private volatile boolean goRegiest = false;
    /**
     * Created while the service is constructed, so on the main thread; its handleMessage is empty
     * and it serves only to post and cancel the registration retry runnable.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Static listener set through setGetToken; it outlives any one service instance and is called
     * by SentReqHandler each time a login request is sent.
     */
    public static INotificationMessageToken tokenLis;
    private NotificationServiceAIDl ipsh;

    @Override
    public void onCreate() {
        Log.i(TAG, "NotificationService onCreate: " + this);
        NotificationServiceLog.debug(TAG, "NotificationService onCreate: " + this);

        // Mode 0 is MODE_PRIVATE; this one "notification" file holds the token, the per-app
        // counters under "appCode" and the per-app keys read by getFilterCondition and
        // getNotificationserviceStatus.
        notificationSP = getApplication().getSharedPreferences("notification", 0);
        deviceInfo = new DeviceInfo(getApplication());
        // sentReqHandler and mMessenger must exist, and the receiver must be attached to Connect,
        // before ConnectThread starts, because a connect callback sends through mMessenger at once
        // and incoming frames go straight to the receiver.
        sentReqHandler = new SentReqHandler();
        mMessenger = new Messenger(sentReqHandler);
        compareJson = new CompareJson();
        connect = new Connect(getApplication());
        connect.setNotificationMessageReceicer(notificationMessageReceicer);
        connectThread = new ConnectThread(connect);
        connectThread.start();
        logSP();
    }


    /**
     * Writes every stored value to logcat and NotificationServiceLog, then does so again after
     * calling clear() on the map that getAll() returns.
     */
    private void logSP() {
        Log.e("XXXX", "notificationSP: " + notificationSP.getAll().values());
        NotificationServiceLog.debug(TAG, "notificationSP: " + notificationSP.getAll().values());
        notificationSP.getAll().clear();
        Log.e("XXXX", "notificationSP: " + notificationSP.getAll().values());
        NotificationServiceLog.debug(TAG, "notificationSP: " + notificationSP.getAll().values());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "NotificationService  onStart--->");
        NotificationServiceLog.debug(TAG, "NotificationService  Service onStart--->");
        super.onStart(intent, startId);
        // A partial wake lock is acquired on the first start so the CPU keeps running for the
        // socket and the ping thread.
        if (wakeLock == null) {
            pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = this.pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
            wakeLock.acquire();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "Service onBind--->");
        NotificationServiceLog.debug(TAG, "Service onBind--->");
        // Returning null means a bind yields no IBinder, so the service is driven by start
        // requests and the static setGetToken hook.
        return null;

    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "destroy");
        NotificationServiceLog.debug(TAG, "destroy");
        // Clears the launcher badge that notificationFor5 sets for this app.
        ShortcutBadger.removeCount(this.getApplicationContext());
        // Drops any pending registration retry so its runnable cannot resend or show the toast
        // after the service is gone.
        handler.removeCallbacksAndMessages(null);
        wakeLock.release();
        super.onDestroy();
        // The connection and the heartbeat end with the service, so a restart leaves no old one.
        if (inpluseThread != null) {
            inpluseThread.interrupt();
        }
        connect.disConnectSocket();
        if (connectThread != null) {
            connectThread = null;
        }
    }



    /**
     * 接收到消息之后的处理
     */
    Connect.INotificationMessageReceicer notificationMessageReceicer = new Connect.INotificationMessageReceicer() {


        // Dispatches on the frame's command byte: a register reply marks registration done and,
        // like a login reply, starts the heartbeat; notification frames are handled; cancel,
        // feedback and ping replies are only logged.
        @Override
        public void receiveMessage(NotificationFrame data) {
            if (data.getCommand() == MSG_REGISTER) {
                goRegiest = true;
                Log.i(TAG, "receiveMessage MSG_REGISTER " + data.getCommand());
                NotificationServiceLog.debug(TAG, "receiveMessage MSG_REGISTER " + data.getCommand());
                ping();

            } else if (data.getCommand() == MSG_CANCEL) {
                Log.i(TAG, "receiveMessage MSG_CANCEL " + data.getCommand());
                NotificationServiceLog.debug(TAG, "receiveMessage MSG_CANCEL " + data.getCommand());

            } else if (data.getCommand() == MSG_FEEDBACK) {
                Log.i(TAG, "receiveMessage MSG_FEEDBACK " + data.getCommand());
                NotificationServiceLog.debug(TAG, "receiveMessage MSG_FEEDBACK " + data.getCommand());


            } else if (data.getCommand() == MSG_PING) {
                Log.i(TAG, "receiveMessage MSG_PING " + data.getCommand());
                NotificationServiceLog.debug(TAG, "receiveMessage MSG_PING " + data.getCommand());
            } else if (data.getCommand() == MSG_LOGIN){
                Log.i(TAG, "receiveMessage MSG_LOGIN " + data.getCommand());
                NotificationServiceLog.debug(TAG, "receiveMessage MSG_LOGIN " + data.getCommand());
                ping();
            } else if (data.getCommand() == MSG_NOTI) {
                Log.i(TAG, "receiveMessage MSG_NOTI " + data.getCommand());
                NotificationServiceLog.debug(TAG, "receiveMessage MSG_NOTI " + data.getCommand());
                dealWithNotificationMessage(data);

            }

        }


        private void dealWithNotificationMessage(NotificationFrame data) {
            Log.i(TAG, "dealWithNotificationMessage: " + "===========================");
            // Acknowledges first, so the server gets its receipt even if building the notification
            // fails later.
            feedback(data);
            try {
                // The status switch, app match and plugin check results go only to the logs;
                // saveAppCode and notification run whatever they return. A RemoteException from
                // getNotificationserviceStatus skips the rest, the notification included.
                Log.i(TAG, "Notificationservice status: " + getNotificationserviceStatus(data.getAppCode()));
                NotificationServiceLog.debug(TAG, "Notificationservice status: " + getNotificationserviceStatus(data.getAppCode()));
                Log.i(TAG, "AppMatch status: " + isTheAppMatched(data.getAppCode()));
                NotificationServiceLog.debug(TAG, "AppMatch status: " + isTheAppMatched(data.getAppCode()));
                Log.i(TAG, "comparePlugin status: " + comparePlugin(data.getAppCode(), data.getPayLoad()));
                NotificationServiceLog.debug(TAG, "comparePlugin status: " + comparePlugin(data.getAppCode(), data.getPayLoad()));
                // Counting happens before display, so a notification that then fails to build
                // still counts toward its app code.
                saveAppCode(data.getAppCode());
                notification(data);

            } catch (RemoteException e) {
                e.printStackTrace();
            }


        }

        // Called once the socket is up. The first request is sent right away at the end; the loop
        // set up here only adds resends for the register path.
        @Override
        public void connectSucessed() {
            byte type = getType();
            String token = getTokenS();
            // A login needs no retry, so it counts as registered straight away.
            if (type == MSG_LOGIN) {
                goRegiest = true;
            }
            if (!goRegiest) {
                // Every 5 s on the main looper, without blocking it, until goRegiest becomes true:
                // a resend, and after five resends the failure toast instead, which ends the loop.
                handler.removeCallbacksAndMessages(null);
                // Removing earlier callbacks first keeps a single retry loop across reconnects,
                // and each new runnable starts its own connectTimes at 0. Trace: the runs at 5,
                // 10, 15, 20 and 25 s resend with connectTimes 0 to 4; the run at 30 s sees 5 and
                // stops.
                handler.postDelayed(new Runnable() {
                    int connectTimes = 0;
                    @Override
                    public void run() {
                        if (!goRegiest) {
                            if (connectTimes >= 5) {
                                Toast.makeText(NotificationService.this, "socket服务注册失败", Toast.LENGTH_LONG).show();
                                return;
                            }else {
                                // getType and getTokenS are read again on every resend, so a token
                                // saved in the meantime turns the resend into a login.
                                sentMessage(getType(),getTokenS());
                            }
                            connectTimes++;
                            Log.e(TAG, "socket连接成功服务器,重新发送注册请求");
                            NotificationServiceLog.debug(TAG, "socket连接成功服务器,重新发送注册请求");
                            handler.postDelayed(this, 5000);
                        }
                    }
                },5000);
            }
            Log.i(TAG, "socket连接成功服务器发送的token" + token + "  类型type" + type);
            NotificationServiceLog.debug(TAG, "socket连接成功服务器发送的token" + token + "  类型type" + type);
            // This initial send is not counted among the five resends, so the server can receive
            // up to six register requests in all.
            sentMessage(type, token);

        }



    };

    /**
     * @return 获取终端的类型(注册或登录使用)
     */
    private byte getType() {
        // A device with no saved token, null or empty, registers; otherwise it logs in.
        byte type = MSG_LOGIN;
        System.out.println("getNotificationToken=" + getNotificationToken());
        // Example: a saved token "" gives MSG_REGISTER; any non-empty token gives MSG_LOGIN.
        if (getNotificationToken() == null || getNotificationToken().equals("")) {
            type = MSG_REGISTER;
        }
        return type;
    }

    /**
     * 保存在share中的数据
     */
    private String getTokenS() {
        // Paired with getType: a device without a token registers with the device info JSON as
        // payload, and one with a token logs in with that token.
        String deviceTokenS = getNotificationToken();
        System.out.println("改动过的share中获得的token=" + deviceTokenS);
        // A null or empty saved token falls back to the device info JSON.
        if (deviceTokenS == null || deviceTokenS.equals("")) {// token == null
            deviceTokenS = getDeviceInfo();
        }
        System.out.println("上传的token=" + deviceTokenS);
        return deviceTokenS;
    }


    /**
     * 消息对象的公共处理
     */
    private void sentMessage(int what, String message) {
        System.out.println("what=" + what);
        Log.i(TAG, "sentMessage: " + message);

        // Message.obtain takes from the global pool; what carries the command byte widened to int,
        // arg1 and arg2 are unused, and obj holds the String payload that SentReqHandler casts
        // back.
        Message msg = Message.obtain(null, what, 0, 0);
        msg.obj = message;


        try {
            // A null payload, such as a ping with no saved token or device info that failed to
            // build, is dropped here without sending.
            if (msg.obj != null) {
                // mMessenger wraps sentReqHandler, so this only queues the message on the main
                // looper; the request itself goes out when SentReqHandler handles it.
                mMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * @return 获取设备信息
     */

    private String getDeviceInfo() {
        // Refreshes uuid and MAC address in DeviceInfo before serialising; on JSONException it
        // returns null, which sentMessage then drops.
        String deviceInfo = null;
        try {
            this.deviceInfo.setUuid();
            this.deviceInfo.setMacAddress();
            deviceInfo = this.deviceInfo.getDeviceInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 为保存插件配置信息
     *
     * @param appCode 将应用code添加到share中
     */

    private JSONObject saveAppCode(String appCode) {
        // Keeps a JSON map from app code to received count under "appCode". Example: with {"a":2}
        // stored, code "a" gives {"a":3} and code "b" gives {"a":2,"b":1}; with nothing stored,
        // code "b" gives {"b":1}.
        JSONObject appCodeJsonObj = null;
        try {
            String notifyNnumJson = notificationSP.getString("appCode", null);
            if (notifyNnumJson != null) {
                appCodeJsonObj = new JSONObject(notifyNnumJson);
            }
            if (appCodeJsonObj != null && appCodeJsonObj.has(appCode)) {
                int num = appCodeJsonObj.getInt(appCode);
                num += 1;
                appCodeJsonObj.remove(appCode);
                appCodeJsonObj.put(appCode, num);
            } else {
                if (appCodeJsonObj == null) {
                    appCodeJsonObj = new JSONObject();
                }
                appCodeJsonObj.put(appCode, 1);
            }

        } catch (JSONException e) {
            // If the stored text is not valid JSON the object stays null, so nothing is written
            // and null is returned.
            e.printStackTrace();
        }

        if (appCodeJsonObj != null) {
            Log.i(TAG, "save app code" + appCodeJsonObj.toString());
            NotificationServiceLog.debug(TAG, "save app code" + appCodeJsonObj.toString());
            SharedPreferences.Editor editor = notificationSP.edit();
            editor.putString("appCode", appCodeJsonObj.toString());
            // commit writes synchronously on the calling thread, so the updated count is stored
            // before the notification is built.
            editor.commit();
        }
        return appCodeJsonObj;
    }

    /**
     * @return 获取保存在share中的token
     */
    private String getNotificationToken() {
        // Key "token"; null when never stored, which getType and getTokenS treat like an empty
        // string.
        return notificationSP.getString("token", null);
    }

    /**
     * 是否显示通知提醒
     */
    private boolean showNotification(String appCode) {
        // Per-app-code switch from DataContainer.appMap; an app code absent from the map yields
        // true.
        boolean is = true;
        if (DataContainer.appMap.containsKey(appCode)) {
            is = DataContainer.appMap.get(appCode);
        }
        return is;
    }



    /**
     * @param payload 消息对象
     */
    private boolean comparePlugin(String appCode, String payload) {
        boolean current = true;
        Log.i(TAG, "comparePlugin payload " + payload);
        NotificationServiceLog.debug(TAG, "comparePlugin payload " + payload);
        Condition[] conditions = getFilterCondition(appCode);

        return current;
    }

    /**
     * 回执服务器消息
     */
    private void feedback(NotificationFrame data) {
        // Packs token and frame id as "token|id", e.g. "t1|42", which SentReqHandler splits apart
        // again; a missing token becomes the text "null", so this payload is never null.
        String message = getNotificationToken() + "|" + data.getId();
        sentMessage(MSG_FEEDBACK, message);
    }

    /**
     * 发送心跳消息
     */
    private void ping() {
        // The saved token travels as msg.obj and becomes the PingThread's token; with no saved
        // token the message is dropped and no heartbeat starts.
        String token = getNotificationToken();
        sentMessage(MSG_PING, token);

    }

    /**
     * 通知状态栏
     */
    private void notification(NotificationFrame data) {
        setNotificationS(data.getAppCode(), data.getPayLoad());

    }

    private void setNotificationS(String appCode, String message) {
        // The payload is parsed into npd; if parsing throws, the notification is still built from
        // npd as far as it was filled.
        NotificationPayloadData npd = new NotificationPayloadData();
        try {
            npd.setNotifyCationData(message);
        } catch (JSONException e) {
            Log.i(TAG, "payload :exception ");
            Log.i(TAG, "payload :exception ");
            NotificationServiceLog.debug(TAG, "payload :exception ");
        }
        notificationFor5(npd);
        Log.d(TAG, "发送消息完成");
        NotificationServiceLog.debug(TAG, "发送消息完成");
    }

    @SuppressLint("NewApi")
    private void notificationFor5(NotificationPayloadData npd) {
        Notification.Builder mBuilder = new Notification.Builder(this);
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        // The current process name serves as the prefix of the intent actions and as the package
        // name for the icon lookup.
        String appName = getAppProcessName(this);
        Log.d("test_im", "获取到的包名=" + appName);
        NotificationServiceLog.debug("test_im", "获取到的包名=" + appName);
        String url = npd.getUrl();

        // Chooses the tap target from the payload action, with p as the process name: none or
        // empty gives "p.mainaction.smartbox", "openapp" the same, and "openurl" with a URL gives
        // "p.secondaction.smartbox" plus INTENT_KEY_URL. "openurl" without a URL, or any other
        // action, keeps the first intent, which only names this package.
        if (npd.getAction() == null || npd.getAction().equals("")) {
            intent = new Intent(appName + ".mainaction.smartbox");
        } else if (npd.getAction().equals("openurl")) {
            if (npd.getUrl() != null && !npd.getUrl().equals("")) {
                Log.d("test_im", "action=" + appName + ".secondaction.smartbox");
                NotificationServiceLog.debug("test_im", "action=" + appName + ".secondaction.smartbox");
                intent = new Intent(appName + ".secondaction.smartbox");
                intent.putExtra("INTENT_KEY_URL", url);
            }
        } else if (npd.getAction().equals("openapp")) {
            Log.d("test_im", "action=" + appName + ".mainaction.smartbox");
            NotificationServiceLog.debug("test_im", "action=" + appName + ".mainaction.smartbox");
            intent = new Intent(appName + ".mainaction.smartbox");
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
        // activities above it are closed and it receives the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and replaces its extras, so only the latest URL stays attached.
        PendingIntent pendingIntent = PendingIntent.getActivity((Context) this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The title falls back to this app's label when the payload gives no app name.
        if (npd.getAppName() != null) {
            mBuilder.setContentTitle(npd.getAppName());
        } else {
            mBuilder.setContentTitle(getAppName(this));
        }

        mBuilder.setContentIntent(pendingIntent);
        // On API 21 and above the notification is also tagged as a message and passed a null
        // full-screen intent with the high-priority flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setContentText(npd.getAlert()).setFullScreenIntent(null, true);
            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
            mBuilder.setSmallIcon(getAppIcon(this, appName));// 设置状态栏小图标
        }else {

            mBuilder.setSmallIcon(getAppIcon(this, appName));// 设置状态栏小图标
            mBuilder.setContentText(npd.getAlert());
        }
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
 // 代表同时有铃声和震动,DEFAULT_ALL代表三者同存在
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), getAppIcon(this, appName)));
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setAutoCancel(true);
        mBuilder.setOngoing(false);
        // Vibration pattern in milliseconds, alternating off and on: start at once, vibrate 100,
        // pause 500, vibrate 100.
        mBuilder.setVibrate(new long[]{0, 100, 500, 100});
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Fixed id 1, so each new push replaces the previous notification instead of stacking.
        mNotificationManager.notify(1, notification);
        // A nonzero task count from the payload sets the badge directly; otherwise the service's
        // own counter rises by one. Example: three pushes without a count show 1, 2, 3; a push
        // with count 7 shows 7; the next one without a count shows 4.
        if (npd.getTaskCount() != 0) {
            ShortcutBadger.applyCount(getApplicationContext(), npd.getTaskCount());
        } else {
            badgeCount++;
            ShortcutBadger.applyCount(getApplicationContext(), badgeCount);
        }

    }


    /**
     * Counts pushes without a task count since this service instance was created; a new instance
     * starts again from 0.
     */
    int badgeCount = 0;


    /**
     * Parses the payload, logging a parse failure, then returns an activity PendingIntent for the
     * fixed action "com.eltevo.saas.mainaction" with request code 0.
     */
    private PendingIntent receiveMsmIntent(String message) {
        NotificationPayloadData npd = new NotificationPayloadData();
        try {
            npd.setNotifyCationData(message);

        } catch (JSONException e) {
            Log.i(TAG, "payload :exception ");
            NotificationServiceLog.debug(TAG, "payload :exception ");
        }
        Intent intent = new Intent("com.eltevo.saas.mainaction");    // 将要跳转的界面
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }


    /**
     * Created in onCreate on the main thread, so each request it handles is passed to Connect on
     * the main looper; PingThread's periodic pings bypass it.
     */
    private SentReqHandler sentReqHandler;

    /**
     * 异步处理消息对象
     */
    public class SentReqHandler extends Handler {
        /**
         * Turns each command into a Request and passes it to Connect, casting msg.obj back to the
         * String payload that sentMessage stored.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER:
                    connect.sendRequest(Request.registerNotificationService((String) msg.obj));
                    Log.i(TAG, "register");
                    NotificationServiceLog.debug(TAG, "register");
                    break;
                case MSG_CANCEL:
                    connect.sendRequest(Request.cancelNotificationService((String) msg.obj));
                    Log.i(TAG, "cancel");
                    NotificationServiceLog.debug(TAG, "cancel");
                    break;
                case MSG_LOGIN:
                    connect.sendRequest(Request.login((String) msg.obj));
                    Log.i(TAG, "login");
                    NotificationServiceLog.debug(TAG, "login");

                    // The token listener is told when the login request is sent, not when the
                    // server answers it.
                    if (tokenLis != null) {
                        tokenLis.getToken();
                    }
                    break;
                case MSG_FEEDBACK:
                    // Splits "token|id" apart again; the id must parse as a decimal int, since
                    // Integer.valueOf throws NumberFormatException otherwise.
                    String[] msgArray = ((String) msg.obj).split("\\|");
                    String token = msgArray[0];
                    int dataBaseIdFromServer = Integer.valueOf(msgArray[1]);
                    connect.sendRequest(Request.afterReceiveNotificationMessage(token, dataBaseIdFromServer));
                    Log.i(TAG, "feedback");
                    NotificationServiceLog.debug(TAG, "feedback");
                    break;
                case MSG_PING:
                    Log.i(TAG, "ping");
                    NotificationServiceLog.debug(TAG, "ping");
                    // One heartbeat at a time: repeated register or login replies leave the
                    // running thread alone, and a new one starts only after the old one has
                    // cleared the field on interrupt.
                    if (inpluseThread == null) {
                        inpluseThread = new PingThread(connect, (String) msg.obj);
                        inpluseThread.start();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Reads "plugin.appcode.<code>" and splits it on "|": "x|y|z" yields an array of three, each
     * slot filled only where stringToObject returns non-null. With no stored value it returns null
     * rather than an empty array.
     */
    public Condition[] getFilterCondition(String appCode) {
        Condition[] conditionArray = null;

        String conditions = notificationSP.getString("plugin.appcode." + appCode, null);
        if (conditions != null) {
            String[] conditionsStr = conditions.split("\\|");
            conditionArray = new Condition[conditionsStr.length];
            for (int i = 0; i < conditionsStr.length; i++) {
                Condition condition = stringToObject(conditionsStr[i]);
                if (condition != null) {
                    conditionArray[i] = condition;
                }
            }

        }
        return conditionArray;
    }

    private Condition stringToObject(String tmpSave) {
        return null;
    }


    /**
     * Per-app-code switch under "main.appcode.<code>", true when never stored.
     */
    public boolean getNotificationserviceStatus(String appCode) throws RemoteException {
        return notificationSP.getBoolean("main.appcode." + appCode, true);
    }

    /**
     * Replaces the single static listener; passing null turns the callback off.
     */
    public static void setGetToken(INotificationMessageToken lis) {
        tokenLis = lis;
    }



    /**
     * Set by SentReqHandler when the heartbeat starts and cleared by PingThread itself when
     * interrupted; onDestroy interrupts through it.
     */
    PingThread inpluseThread;
    private Messenger mMessenger;
    /**
     * Callback for code outside the service, fired from SentReqHandler each time a login request
     * goes out.
     */
    public interface INotificationMessageToken {

        void getToken();
    }

    /**
     * socket连接的线程类
     */
    public class ConnectThread extends Thread {

        private Connect connect;

        public ConnectThread(Connect connect) {
            this.connect = connect;
        }

        /**
         * Runs the connection setup once, off the main thread; when connect returns the thread
         * ends, and onDestroy only drops the reference.
         */
        @Override
        public void run() {
            if (connect != null) {
                connect.connect();
            }
        }
    }
    /**
     * 心跳线程类
     *
     */
    public class PingThread extends Thread {
        private String deviceToken;
        private Connect connect;

        public PingThread(Connect connect, String deviceToken) {
            this.deviceToken = deviceToken;
            this.connect = connect;
        }

        @Override
        public void run() {
            // The first ping goes out immediately, then one every 30 s while the thread lives.
            try {
                while (true) {
                    if (deviceToken != null && connect != null) {
                        connect.sendRequest(Request.ping(deviceToken));
                    }
                    // An interrupt during sleep ends the loop here, as does one still pending from
                    // while sendRequest ran, since sleep throws at once when the interrupt flag is
                    // already set.
                    Thread.sleep(30 * 1000);
                }
            } catch (InterruptedException e) {
                // Clearing the field lets a later MSG_PING start a fresh heartbeat.
                inpluseThread = null;
                Log.i(TAG, "PingThread exception");
                NotificationServiceLog.debug(TAG, "PingThread exception");
                Log.e(TAG, "", e);
                NotificationServiceLog.debug(TAG, Log.getStackTraceString(e));
            }

        }
    }




    /**
     * Only installed apps whose meta-data has the "eltevo.notification" key are compared. The
     * code is read from "eltevo.notification.appcode", and any exception counts as no match.
     */
    private boolean isTheAppMatched(String appCode) {

        try {
            List<ApplicationInfo> applicationInfos = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo appInfo : applicationInfos) {
                if (appInfo.metaData == null) continue;

                if (appInfo.metaData.containsKey("eltevo.notification")) {
                    String appName = appInfo.metaData.getString("eltevo.notification.appcode");
                    Log.d(TAG, "isTheAppExist appCoe:" + appName + " " + appCode);
                    NotificationServiceLog.debug(TAG, "isTheAppExist appCoe:" + appName + " " + appCode);
                    // The first installed app whose code equals appCode ends the scan; a null
                    // appCode throws here, which the catch turns into false.
                    if (appCode.equals(appName)) {
                        return true;
                    }

                }
            }


        } catch (Exception e) {
            Log.e(TAG, "", e);
            NotificationServiceLog.debug(TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Scans the same meta-data as isTheAppMatched but never stops early: each app with the key and
     * a non-null code overwrites the result with its "eltevo.notification.newwindow" value, so the
     * last one listed wins; null if none matches.
     */
    private String getBroadCationAction() {
        String bcAction = null;
        try {
            List<ApplicationInfo> applicationInfos = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo appInfo : applicationInfos) {
                if (appInfo.metaData == null) continue;

                if (appInfo.metaData.containsKey("eltevo.notification")) {
                    String appName = appInfo.metaData.getString("eltevo.notification.appcode");
                    if (appName != null) {
                        bcAction = (String) appInfo.metaData.get("eltevo.notification.newwindow");
                    }

                }
            }


        } catch (Exception e) {
            Log.e(TAG, "", e);
            NotificationServiceLog.debug(TAG, Log.getStackTraceString(e));
        }

        return bcAction;
    }

    /**
     * Finds this process by pid among the running processes and returns its name, or "" when no
     * entry matches.
     */
    public String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Returns the icon resource id of the named package, or 0 when the package is not found, as
     * happens with the "" name from getAppProcessName.
     */
    public int getAppIcon(Context context, String packname) {
        int icon = 0;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packname, 0);
            icon = ai.icon;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Resolves this package's label resource to a string; null if the package lookup fails.
     */
    public String getAppName(Context context) {
        String result = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            result = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
}
