/*
 * Reads a host:port service address, opens a NotificationServiceConnection to it, and passes
 * frames and connection events from that connection on to one registered message receiver. When
 * the address is missing or has no port, or no network is up, a RemindTask thread sleeps for the
 * timeout and calls connect() again. The listener's reconnect path closes the current connection
 * and schedules the same retry. A device token found in any received frame is saved to the
 * "notification" preferences and announced by broadcast, and getToken() blocks briefly on a shared
 * monitor until saveToken notifies it. setNotificationMessageReceicer must be called before a
 * frame or success event can arrive, because the listener calls the receiver without a null check.
 */
package com.eltevo.smartbox.pushservice.connect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltevo.smartbox.pushservice.log.NotificationServiceLog;
import com.eltevo.smartbox.pushservice.util.NetUtil;

/**
 * 连接类 负责建立连接 并对返回的信息作处理
 */
public class Connect {
    private static final String TAG = "service frame";
    /**
     * Milliseconds, used both as the socket connect timeout and as the delay before each retry:
     * 30000 gives a 30 second wait.
     */
    private static int timeout = 30000;
    private Context context;
    private IConnection conn;
    private INotificationMessageReceicer notificationMessageReceicer;
    private SharedPreferences notificationSP;
    /**
     * Monitor shared by saveToken and getToken: getToken waits on it while no token is stored, and
     * saveToken notifies it after committing one.
     */
    private Object object;

    public Connect(Context context) {
        this.context = context;
        notificationSP = context.getSharedPreferences("notification", Context.MODE_PRIVATE);
        object = new Object();
        logSP();
    }

    private void logSP() {
        Log.e("XXXX", "notificationSP: " + notificationSP.getAll().values());
    }

    /**
     * 建立连接,获取服务地址.
     */
    public void connect() {
        NetUtil notificationAppvalue = NetUtil.getInstance();
        String address = notificationAppvalue.getServiceAddress(context);
        Log.i(TAG, "address " + address);
        // For example, "host:9000" splits into ["host", "9000"]; a null address gives an empty
        // array, so the length check below fails without touching null.
        String[] hostPort = address == null ? new String[0] : address.split("\\:");//主机地址:端口

        // An address without a port is waited out like a missing network, reading it again later.
        boolean networkIsAlive = hostPort.length == 2 && (notificationAppvalue.isMobileConnected(context)
                || notificationAppvalue.isWifiConnected(context)
                || notificationAppvalue.isNetworkConnected(context));
        if (!networkIsAlive) {
            Log.i(TAG, "no network or no host:port address");
            // Both branches put a fresh RemindTask in the field; an earlier task is only dropped
            // from the field, not interrupted.
            if (remindTask != null) {
                remindTask = null;
                remindTask = new RemindTask(timeout);
                remindTask.start();
            } else {
                remindTask = new RemindTask(timeout);
                remindTask.start();
            }
        } else {
            // The listener is set before conn() because conn() blocks the calling thread and
            // reports success or reconnect to it synchronously.
            conn = new NotificationServiceConnection(hostPort[0], Integer.valueOf(hostPort[1]));
            conn.setReceiveDataListener(connectionListener);
            conn.conn(timeout);
        }

    }

    /**
     * Latest retry thread; disConnectSocket interrupts it so a pending retry does not open a new
     * connection.
     */
    RemindTask remindTask;

    /**
     * Delayed retry: sleeps for the given milliseconds, then calls connect() on this thread; an
     * interrupt during the sleep ends the thread without retrying.
     */
    class RemindTask extends Thread {
        private int timeout;

        public RemindTask(int timeout) {
            super();
            this.timeout = timeout;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(timeout);
                connect();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridges connection events to Connect: frames go to the message receiver, and failures
     * schedule a delayed retry.
     */
    private IConnection.IConnectionListener connectionListener = new IConnection.IConnectionListener() {//监听
        @Override
        public void onReceive(NotificationFrame data) {
            // Any frame carrying a token, whatever its command, triggers a save, a wake-up of a
            // getToken waiter and the broadcast.
            if (data.getDeviceToken() != null) {
                saveToken(data.getDeviceToken());
                NotificationServiceLog.debug(TAG, "获取到的TOKEN值=：" + data.getDeviceToken());
                Log.e(TAG, "获取到的TOKEN值=：" + data.getDeviceToken());
            }
            notificationMessageReceicer.receiveMessage(data);
        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void reconnect() {
            // Acts only while a connection exists; because it nulls conn, a second reconnect
            // report for the same failure (for example from both the send and the receive thread)
            // finds conn null and is ignored.
            if (conn != null) {
                conn.close();
                conn = null;
                Log.e(TAG, "start reconnect");
                remindTask = new RemindTask(timeout);
                remindTask.start();
            }

        }

        @Override
        public void connectSucessed() {
            notificationMessageReceicer.connectSucessed();
        }

    };

    /**
     * 发送数据
     */
    public void sendRequest(NotificationFrame notificationFrame) {
        // Frames sent before a connection exists, or after reconnect or disConnectSocket cleared
        // conn, are dropped without notice.
        if (conn != null) {
            conn.send(notificationFrame);
        }
    }

    /**
     * save Token
     *
     * @param token
     */
    private void saveToken(String token) {
        try {
            // commit() writes synchronously, so the token can be read back before any waiter is
            // woken.
            SharedPreferences.Editor editor = notificationSP.edit();
            editor.putString("token", token);
            editor.commit();
            // notify wakes at most one thread blocked in getToken per save.
            synchronized (object) {
                object.notify();
            }
            Log.i(TAG, "save token  " + token);
            Log.i(TAG, "save token  " + token);

            // The broadcast carries only the action, no extras.
            Intent intent = new Intent();
            intent.setAction("com.pushservice.broadcast");
            context.sendBroadcast(intent);
            Log.i(TAG, "广播发送完成 action=com.pushservice.broadcast");
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * get Token
     */
    public String getToken() {
        // Returns at once if a token is stored; otherwise it waits up to 5000 ms for saveToken and
        // reads once more, so it can still return null.
        String token = notificationSP.getString("token", null);
        Log.d(TAG, " token " + token);
        synchronized (object) {
            if (token == null) {
                try {
                    Log.d(TAG, "getToken waiting");
                    object.wait(5000);
                    token = notificationSP.getString("token", null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getToken exception");
                    Log.e(TAG, "", e);
                }
            }
        }
        return token;
    }

    /**
     * 设置消息接受者
     *
     * @param notificationMessageReceicer
     */
    public void setNotificationMessageReceicer(INotificationMessageReceicer notificationMessageReceicer) {
        this.notificationMessageReceicer = notificationMessageReceicer;
    }


    /**
     * 消息接受者必须要实现的接口
     */
    public interface INotificationMessageReceicer {
        /**
         * 连接服务器成功
         */
        void connectSucessed();

        /**
         * 接受消息。
         */
        void receiveMessage(NotificationFrame data);

    }

    /**
     * 关闭连接
     */
    public void disConnectSocket() {
        // Cancel the pending retry first so it cannot open a new connection after this one is
        // closed.
        if (remindTask != null) {
            remindTask.interrupt();
            remindTask = null;
        }
        if (conn != null) {
            // close() detaches the listener before closing, so the closing connection's threads do
            // not call reconnect.
            conn.close();
        }
        conn = null;
    }
}
