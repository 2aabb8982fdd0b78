/*
 * Relays connectivity-change broadcasts to listeners kept in one static list shared by every
 * receiver instance. onReceive reads the current state from NetManager into netWorkState, then
 * notifyEvent passes that value to each non-null registered NetEvent in registration order.
 */
package com.eltevo.saaswebview.boadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.eltevo.saaswebview.utiletool.otherUtils.NetManager;

import java.util.ArrayList;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, so listeners added through either static method reach whichever receiver instance
     * gets the broadcast.
     */
    private static ArrayList<NetEvent> netEvents = new ArrayList<NetEvent>();
    private int netWorkState;

    public NetBroadcastReceiver() {

    }

    // 网络变化时候的操作
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            netWorkState = NetManager.getNetWrokState(context);

            // 接口回调传过去状态的类型
            notifyEvent();
        }
    }

    // 通知所有接口网络的状态
    private void notifyEvent() {
        for (int i = 0; i < netEvents.size(); i++) {
            NetEvent event = netEvents.get(i);

            if (event != null) {
                event.onNetChange(netWorkState);
            }
        }
    }

    // 添加网络状态监听
    public static void addNetListener(NetEvent listener) {
        if (netEvents == null) {
            netEvents = new ArrayList();
        }

        // Duplicates are not checked, so a listener added twice is notified twice per change.
        netEvents.add(listener);
    }

    // 不需要后移除监听
    public static void removeNetListener(NetEvent listener) {
        netEvents.remove(listener);
    }

}
