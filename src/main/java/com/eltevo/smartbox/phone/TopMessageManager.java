/*
 * Listens for the NEWMESSAGE broadcast, remembers the latest count for each code and notifies the
 * callback registered under that same code. The receiver is registered in the constructor.
 */
package com.eltevo.smartbox.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息管理，接收信息并通知给各个不同的回调对象
 * 各个插件可以取得消息数量并刷新UI
 */
public class TopMessageManager {

    private Map<String, Integer> countMap = new HashMap<String, Integer>();

    public TopMessageManager(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.eltevo.smartbox.broadcast.NEWMESSAGE");
        // The receiver field is already set here, because field initializers run before the
        // constructor body.
        context.registerReceiver(receiver, intentFilter);
    }
    HashMap<String, TopMessageCallback> callbacks = new HashMap<>();

    public void addTopMessageCallback(String key, TopMessageCallback callback) {
        // One callback is kept per key; adding under an existing key replaces the previous
        // callback.
        this.callbacks.put(key, callback);
    }

    public void removeTopMessageCallback(TopMessageCallback callback) {
        // Removes one entry whose value equals the callback, whichever key it was stored under.
        this.callbacks.values().remove(callback);
    }

    public void clearTopMessageCallback() {
        this.callbacks.clear();
    }

    public interface TopMessageCallback {
        //根据标志通知消息数量的改变
        void onCountChange(String key, int count);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            int count = intent.getIntExtra("count", 0);
            // A broadcast without a code extra stores its count under a null key, which HashMap
            // allows.
            countMap.put(code, count);

            Log.d("callback","receiver call back appCode:"+code+" message count:"+count);

            if(callbacks.get(code)!=null){
                callbacks.get(code).onCountChange(code, count);
            }
        }
    };
    public int getCount(String code) {
        Integer count = countMap.get(code);
        // Unknown codes and zero or negative counts all read as 0.
        if (count == null || count <= 0) {
            return 0;
        }
        return count;
    }
}
