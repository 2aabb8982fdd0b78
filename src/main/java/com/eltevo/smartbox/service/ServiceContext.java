/*
 * Holds the session state of the service: apps and their actions keyed by name, per-name boolean
 * app flags, global key/value configs, and the user's connection and profile data in SelfInfo.
 * toJson flattens all of it into one JSON string under the keys AppInfos, SelfAppStatus, Configs
 * and SelfInfo. The String constructor parses that same shape back through loadJson and leaves the
 * status at SIGN_ON. Listeners registered as ServiceContextCallback hear of status changes in two
 * passes and of login through invokeOnLogining. clear() empties the data but keeps the status, the
 * listeners and the client callback.
 */
package com.eltevo.smartbox.service;

import com.eltevo.smartbox.aidl.Action;
import com.eltevo.smartbox.aidl.ClientCallback;
import com.eltevo.smartbox.aidl.Config;
import com.eltevo.smartbox.aidl.SelfInfo;
import com.eltevo.smartbox.aidl.UserInfo;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceContext {

    public enum UserStatus {
        SIGN_ON, SIGN_OUT
    }
    
    /**
     * Starts at SIGN_OUT for an empty context; the JSON constructor assigns SIGN_ON directly, so
     * no callback hears that change.
     */
    private UserStatus currentStatus = UserStatus.SIGN_OUT;

    /**
     * A copy-on-write set: each notification loop walks a snapshot, so a callback may add or
     * remove listeners while being notified without a ConcurrentModificationException, and
     * registering an equal listener twice keeps one entry.
     */
    private Set<ServiceContextCallback> serviceContextCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Keyed by AppInfo name and kept in insertion order, which is the order toJson writes;
     * replacing an existing name keeps that name's original position.
     */
    private Map<String, AppInfo> appMap = new LinkedHashMap<>();

    /**
     * Values arrive only as primitive booleans, through putSelfAppStatus or loadJson, so toJson
     * can unbox them without a null check.
     */
    private Map<String, Boolean> selfAppStatus = new LinkedHashMap<>();

    /**
     * Stays null until set or loaded; the getter hands out this same array, so writing to its
     * slots changes the context.
     */
    private Config[] globalConfigs;

    private SelfInfo selfInfo;

    private ClientCallback clientCallback;

    public ServiceContext() {
    }

    /**
     * Expects a string in the shape toJson produces; a missing required key throws JSONException,
     * so no context is returned.
     */
    public ServiceContext(String json) throws JSONException {
        loadJson(json);
        currentStatus = UserStatus.SIGN_ON;
    }

    public ClientCallback getClientCallback() {
        return clientCallback;
    }

    public void setClientCallback(ClientCallback clientCallback) {
        this.clientCallback = clientCallback;
    }

    /**
     * Returns a shallow copy: adding or removing entries on the result leaves this context
     * unchanged, but the AppInfo objects and their action sets are shared.
     */
    public Map<String, AppInfo> getAppInfos() {
        return new LinkedHashMap<>(appMap);
    }

    /**
     * Files the info under its current name and returns the AppInfo previously stored under that
     * name, or null; renaming the info afterwards does not move its entry.
     */
    public AppInfo putAppInfo(AppInfo info) {
        return appMap.put(info.getName(), info);
    }

    public AppInfo getAppInfo(String name) {
        return appMap.get(name);
    }

    public AppInfo removeAppInfo(String name) {
        return appMap.remove(name);
    }

    public Map<String, Boolean> getSelfAppStatus() {
        return new LinkedHashMap<>(selfAppStatus);
    }

    public Boolean putSelfAppStatus(String key, boolean value) {
        return selfAppStatus.put(key, value);
    }

    public Boolean removeSelfAppStatus(String key) {
        return selfAppStatus.remove(key);
    }

    /**
     * Returns null when the name has no entry, which callers can tell apart from a stored false.
     */
    public Boolean getSelfAppStatus(String key) {
        return selfAppStatus.get(key);
    }

    public Config[] getGlobalConfigs() {
        return globalConfigs;
    }

    public void setGlobalCongfigs(Config[] configs) {
        this.globalConfigs = configs;
    }

    public SelfInfo getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(SelfInfo selfInfo) {
        this.selfInfo = selfInfo;
    }

    /**
     * Notifies even when the status is unchanged. Every listener gets onStatusChanged before any
     * gets onStatusChangedAfter, so in the second pass a listener can rely on all others having
     * seen the first; a runtime exception from a listener stops the remaining calls.
     */
    public void setCurrentStatus(UserStatus status) {
        this.currentStatus = status;
        for (ServiceContextCallback callback : serviceContextCallbacks) {
            callback.onStatusChanged(status);
        }
        for (ServiceContextCallback callback : serviceContextCallbacks) {
            callback.onStatusChangedAfter(status);
        }
    }

    public UserStatus getCurrentUserStatus() {
        return currentStatus;
    }

    public void addServiceContextCallback(ServiceContextCallback callback) {
        this.serviceContextCallbacks.add(callback);
    }

    /**
     * Removes from the same set that addServiceContextCallback fills, so the listener also stops
     * receiving onLogining.
     */
    public void removeOnStatusChangedListeners(ServiceContextCallback callback) {
        this.serviceContextCallbacks.remove(callback);
    }

    /**
     * Calls onLogining on each listener in turn; the first ClientException propagates to the
     * caller and the listeners after it are not called.
     */
    public void invokeOnLogining() throws ClientException {
        for (ServiceContextCallback callback : serviceContextCallbacks) {
            callback.onLogining();
        }
    }

    /**
     * Resets only the loaded data; currentStatus, registered listeners and the client callback
     * survive, so the status has to be changed separately through setCurrentStatus.
     */
    public void clear() {
        globalConfigs = null;
        selfInfo = null;
        appMap.clear();
        selfAppStatus.clear();
    }

    /**
     * One app entry: a name and an ordered set of its Actions; getActions returns the live set,
     * which loadJson fills directly.
     */
    public static class AppInfo {
        private String name;

        private Set<Action> actions = new LinkedHashSet<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Set<Action> getActions() {
            return actions;
        }
    }

    /**
     * Builds the object in the order AppInfos, SelfAppStatus, Configs, SelfInfo, using the same
     * key names loadJson reads. A null user field is not written, since JSONObject.put with a null
     * value removes the key, and loadJson's isNull check then leaves that field unset on reload.
     */
    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            JSONArray appInfosJson = new JSONArray();
            for (AppInfo appInfo : appMap.values()) {
                JSONObject appInfoJson = new JSONObject();
                appInfoJson.put("Name", appInfo.getName());
                JSONArray actionsJson = new JSONArray();
                for (Action action : appInfo.actions) {
                    JSONObject actionJson = new JSONObject();
                    actionJson.put("Code", action.getCode());
                    actionJson.put("Action", action.getAction());
                    actionJson.put("ActionType", action.getActionType());
                    actionsJson.put(actionJson);
                }
                appInfoJson.put("Actions", actionsJson);
                appInfosJson.put(appInfoJson);
            }
            o.put("AppInfos", appInfosJson);

            JSONArray selfAppStatusJson = new JSONArray();
            for (Map.Entry<String, Boolean> entry : selfAppStatus.entrySet()) {
                JSONObject selfAppJson = new JSONObject();
                selfAppJson.put("Name", entry.getKey());
                selfAppJson.put("Status", entry.getValue().booleanValue());
                selfAppStatusJson.put(selfAppJson);
            }
            o.put("SelfAppStatus", selfAppStatusJson);

            JSONArray configs = new JSONArray();
            for (Config config : this.globalConfigs) {
                JSONObject configJson = new JSONObject();
                configJson.put("Key", config.getKey());
                configJson.put("Value", config.getValue());
                configs.put(configJson);
            }
            o.put("Configs", configs);

            JSONObject selfInfoJson = new JSONObject();
            selfInfoJson.put("Host", selfInfo.getHost());
            selfInfoJson.put("Port", selfInfo.getPort());
            selfInfoJson.put("Uid", selfInfo.getUid());
            selfInfoJson.put("Pwd", selfInfo.getPwd());

            JSONObject userInfoJson = new JSONObject();
            userInfoJson.put("Gender", selfInfo.getUser().getGender());
            userInfoJson.put("IconCode", selfInfo.getUser().getIconCode());
            userInfoJson.put("OfficeInfoUserDesc", selfInfo.getUser().getOfficeInfoUserDesc());
            userInfoJson.put("OrgCode", selfInfo.getUser().getOrgCode());
            userInfoJson.put("OrgName", selfInfo.getUser().getOrgName());
            userInfoJson.put("Signature", selfInfo.getUser().getSignature());
            userInfoJson.put("UnitCode", selfInfo.getUser().getUnitCode());
            userInfoJson.put("UnitName", selfInfo.getUser().getUnitName());
            userInfoJson.put("UserCard", selfInfo.getUser().getUserCard());
            userInfoJson.put("UserCardType", selfInfo.getUser().getUserCardType());
            userInfoJson.put("UserDuty", selfInfo.getUser().getUserDuty());
            userInfoJson.put("UserDutyLevel", selfInfo.getUser().getUserDutyLevel());
            userInfoJson.put("UserEmail", selfInfo.getUser().getUserEmail());
            userInfoJson.put("UserExtPhone", selfInfo.getUser().getUserExtPhone());
            userInfoJson.put("UserFax", selfInfo.getUser().getUserFax());
            userInfoJson.put("UserFullName", selfInfo.getUser().getUserFullName());
            userInfoJson.put("UserHomeAddres", selfInfo.getUser().getUserHomeAddres());
            userInfoJson.put("UserHomePhone", selfInfo.getUser().getUserHomePhone());
            userInfoJson.put("UserHomePost", selfInfo.getUser().getUserHomePost());
            userInfoJson.put("UserMonbilePhone", selfInfo.getUser().getUserMonbilePhone());
            userInfoJson.put("UserName", selfInfo.getUser().getUserName());
            userInfoJson.put("UserNick", selfInfo.getUser().getUserNick());
            userInfoJson.put("UserOfficePhone", selfInfo.getUser().getUserOfficePhone());
            userInfoJson.put("UserOfficeRoom", selfInfo.getUser().getUserOfficeRoom());
            userInfoJson.put("UserSecurityLevel", selfInfo.getUser().getUserSecurityLevel());
            userInfoJson.put("UserUid", selfInfo.getUser().getUserUid());

            selfInfoJson.put("UserInfo", userInfoJson);

            o.put("SelfInfo", selfInfoJson);
        } catch (Exception e) {

        }
        return o.toString();
    }

    /**
     * Called only from the JSON constructor, so it adds into the still-empty maps rather than
     * replacing them. AppInfos, SelfAppStatus, Configs, SelfInfo, Host, Port, Uid, Pwd and
     * UserInfo are required and throw JSONException when absent, while each UserInfo field is
     * optional.
     */
    private void loadJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);

        JSONArray appInfosJson = o.getJSONArray("AppInfos");
        for (int i = 0; i < appInfosJson.length(); i++) {
            JSONObject appInfoJson = appInfosJson.getJSONObject(i);
            AppInfo appInfo = new AppInfo();
            appInfo.setName(appInfoJson.getString("Name"));
            JSONArray actionsJson = appInfoJson.getJSONArray("Actions");
            for (int j = 0; j < actionsJson.length(); j++) {
                JSONObject actionJson = actionsJson.getJSONObject(j);
                Action action = new Action();
                action.setAction(actionJson.getString("Action"));
                // getInt also coerces a numeric string, so "ActionType": "2" loads as 2.
                action.setActionType(actionJson.getInt("ActionType"));
                action.setCode(actionJson.getString("Code"));
                appInfo.getActions().add(action);
            }
            // A repeated Name overwrites the earlier entry; for example names A, B, A leave two
            // entries, with A in first position holding the last A's actions.
            appMap.put(appInfo.getName(), appInfo);
        }

        JSONArray selfAppStatusJson = o.getJSONArray("SelfAppStatus");
        for (int i = 0; i < selfAppStatusJson.length(); i++) {
            JSONObject selfAppJson = selfAppStatusJson.getJSONObject(i);
            this.selfAppStatus.put(selfAppJson.getString("Name"), selfAppJson.getBoolean("Status"));
        }

        JSONArray configs = o.getJSONArray("Configs");

        // Sized to the array length before filling by index, so an empty Configs array yields a
        // zero-length array rather than null, and toJson writes the slots back in the same order.
        this.globalConfigs = new Config[configs.length()];

        for (int i = 0; i < configs.length(); i++) {
            JSONObject configJson = configs.getJSONObject(i);
            Config config = new Config();
            config.setKey(configJson.getString("Key"));
            config.setValue(configJson.getString("Value"));
            this.globalConfigs[i] = config;
        }

        JSONObject selfInfoJson = o.getJSONObject("SelfInfo");
        this.selfInfo = new SelfInfo();

        this.selfInfo.setHost(selfInfoJson.getString("Host"));
        this.selfInfo.setPort(selfInfoJson.getInt("Port"));
        this.selfInfo.setUid(selfInfoJson.getString("Uid"));
        this.selfInfo.setPwd(selfInfoJson.getString("Pwd"));

        JSONObject userInfoJson = selfInfoJson.getJSONObject("UserInfo");
        UserInfo info = new UserInfo();

        // isNull is true both for an absent key and an explicit JSON null, so either leaves the
        // field at its default; the same check repeats for every field below.
        if (!userInfoJson.isNull("Gender")) {
            info.setGender(userInfoJson.getString("Gender"));
        }

        if (!userInfoJson.isNull("IconCode")) {
            info.setIconCode(userInfoJson.getString("IconCode"));
        }

        if (!userInfoJson.isNull("OfficeInfoUserDesc")) {
            info.setOfficeInfoUserDesc(userInfoJson.getString("OfficeInfoUserDesc"));
        }

        if (!userInfoJson.isNull("OrgCode")) {
            info.setOrgCode(userInfoJson.getString("OrgCode"));
        }

        if (!userInfoJson.isNull("OrgName")) {
            info.setOrgName(userInfoJson.getString("OrgName"));
        }
        
        if (!userInfoJson.isNull("Signature")) {
            info.setSignature(userInfoJson.getString("Signature"));
        }
        
        if (!userInfoJson.isNull("UnitCode")) {
            info.setUnitCode(userInfoJson.getString("UnitCode"));
        }

        if (!userInfoJson.isNull("UnitName")) {
            info.setUnitName(userInfoJson.getString("UnitName"));
        }

        if (!userInfoJson.isNull("UserCard")) {
            info.setUserCard(userInfoJson.getString("UserCard"));
        }

        if (!userInfoJson.isNull("UserCardType")) {
            info.setUserCardType(userInfoJson.getString("UserCardType"));
        }

        if (!userInfoJson.isNull("UserDuty")) {
            info.setUserDuty(userInfoJson.getString("UserDuty"));
        }

        if (!userInfoJson.isNull("UserDutyLevel")) {
            info.setUserDutyLevel(userInfoJson.getString("UserDutyLevel"));
        }

        if (!userInfoJson.isNull("UserEmail")) {
            info.setUserEmail(userInfoJson.getString("UserEmail"));
        }

        if (!userInfoJson.isNull("UserExtPhone")) {
            info.setUserExtPhone(userInfoJson.getString("UserExtPhone"));
        }

        if (!userInfoJson.isNull("UserFax")) {
            info.setUserFax(userInfoJson.getString("UserFax"));
        }

        if (!userInfoJson.isNull("UserFullName")) {
            info.setUserFullName(userInfoJson.getString("UserFullName"));
        }

        if (!userInfoJson.isNull("UserHomeAddres")) {
            info.setUserHomeAddres(userInfoJson.getString("UserHomeAddres"));
        }

        if (!userInfoJson.isNull("UserHomePhone")) {
            info.setUserHomePhone(userInfoJson.getString("UserHomePhone"));
        }

        if (!userInfoJson.isNull("UserHomePost")) {
            info.setUserHomePost(userInfoJson.getString("UserHomePost"));
        }

        if (!userInfoJson.isNull("UserMonbilePhone")) {
            info.setUserMonbilePhone(userInfoJson.getString("UserMonbilePhone"));
        }

        if (!userInfoJson.isNull("UserName")) {
            info.setUserName(userInfoJson.getString("UserName"));
        }

        if (!userInfoJson.isNull("UserNick")) {
            info.setUserNick(userInfoJson.getString("UserNick"));
        }

        if (!userInfoJson.isNull("UserOfficePhone")) {
            info.setUserOfficePhone(userInfoJson.getString("UserOfficePhone"));
        }

        if (!userInfoJson.isNull("UserOfficeRoom")) {
            info.setUserOfficeRoom(userInfoJson.getString("UserOfficeRoom"));
        }

        if (!userInfoJson.isNull("UserSecurityLevel")) {
            info.setUserSecurityLevel(userInfoJson.getString("UserSecurityLevel"));
        }

        if (!userInfoJson.isNull("UserUid")) {
            info.setUserUid(userInfoJson.getString("UserUid"));
        }

        this.selfInfo.setUser(info);
    }
    /**
     * Listener for status and login events; setCurrentStatus fixes the two-pass order, and a
     * ClientException thrown from onLogining reaches the caller of invokeOnLogining.
     */
    public interface ServiceContextCallback {
        public void onStatusChanged(UserStatus status);

        public void onStatusChangedAfter(UserStatus status);

        public void onLogining() throws ClientException;
    }
}
