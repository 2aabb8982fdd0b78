/*
 * Connects the page's key/value storage calls to the app's SaasStorage, where entries live under a
 * domain namespace. Each method parses a JSON argument for domain and key and calls the matching
 * storage operation. get and containKey answer asynchronously on the callback id through
 * sendUserData and return End(). set, remove and clear send no reply. Every method only logs
 * malformed JSON; set, remove, clear and containKey also do nothing when domain is missing.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.storage.SaasStorage;
import com.google.gson.JsonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class DataService extends Service {
    private AppContext app = AppContext.getInstance();
    /**
     * Storage is fetched once, when the service is created, and only set uses this field. The
     * other methods ask app for the storage on each call.
     */
    private SaasStorage saasStorage = app.getStorage();

    // 保存单项数据的接口实现
    public void set(String data) {

        Log.i("teamTest", "set: " + data);

        String domain=null;
                String key=null;
                String value=null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.isNull("domain")){
                domain = jsonObject.getString("domain");
                // has is used here instead of isNull. A missing key or value reaches
                // saveDomainData as null, while an explicit JSON null is read as the string
                // "null".
                if (jsonObject.has("key")){
                    key = jsonObject.getString("key");
                }
                if (jsonObject.has("value")){
                    value = jsonObject.getString("value");
                }
                saasStorage.saveDomainData(domain,key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取单项数据的接口实现
    public ServiceResult get(String data) {

        Log.i("teamTest", "get: " + data);

        String key = null;
        String domain = null;

        JSONObject json = null;
        try {
            json = new JSONObject(data);
            if (!json.isNull("domain")) {
                domain = json.getString("domain");
            }
            if (!json.isNull("key")) {
                key = json.getString("key");
            }

            // domain and key are still null here if the request left them out; both are passed on
            // to storage as they are.
            String data1 = app.getStorage().getDomainData(domain, key);

            // Storage reports a missing entry with the string "nonexistence"; the page receives
            // data null instead (left out of the JSON).
            if (!data1.equals("nonexistence")) {
                sendUserData(data1);
            } else {
                sendUserData(JsonNull.INSTANCE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return End();
    }

    // 移除单项数据的接口实现
    public void remove(String data) {

        Log.i("teamTest", "remove" + data);

        String domain = null;
        String key = null;

        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.isNull("domain")) {
                domain = jsonObject.getString("domain");
                // Removal needs both a domain and a key. Clearing a whole namespace is done by
                // clear.
                if (!jsonObject.isNull("key")) {
                    key = jsonObject.getString("key");
                    app.getStorage().removeDomainData(domain, key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 清除命名空间所有数据的接口实现
    public void clear(String data) {

        Log.i("teamTest", "clear: " + data);

        String domain = null;
        try {
            JSONObject json = new JSONObject(data);
            if (!json.isNull("domain")) {
                domain = json.getString("domain");
                app.getStorage().cleanDomain(domain);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 判断命名空间key值设置的接口实现
    public ServiceResult containKey(String data) {

        Log.i("teamTest", "containKey: " + data);

        String domain = null;
        String key = null;

        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.isNull("domain")) {
                domain = jsonObject.getString("domain");
                if (!jsonObject.isNull("key")) {
                    key = jsonObject.getString("key");
                    // The boolean is sent only when both domain and key are present; otherwise the
                    // page gets no reply before End().
                    boolean data1 = app.getStorage().containDomainKey(domain, key);
                    Log.i("devTest", "是否有这个key的值: " + data1);
                    sendUserData(data1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return End();
    }

    // 异步向 H5 发送信息
    private void sendUserData(Object object) {
        // The object is attached as the reply data and delivered on the callback id of the call in
        // progress.
        AsyncServiceResult result = new AsyncServiceResult();
        result.setContext(getContext());
        result.setWebView(getWebView());
        result.setCallbackID(getCallbackId());

        result.setData(object);
        result.execute();
    }

}
