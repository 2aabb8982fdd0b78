/*
 * Wraps the app's private "saas" SharedPreferences file with typed get/save pairs for login state,
 * cookies, user data, config JSON and UI settings. It also has helpers that read and write string
 * values in any other named preferences file. Each save opens an editor and calls commit, which
 * writes synchronously, so a later get sees the value. Getters return a fixed default when a key
 * was never written, and the defaults differ per key: true for firstUseApk, but false for
 * resetLogin. removeSpExpectConfig clears a set of session keys and leaves config and other flags
 * intact.
 */
package com.eltevo.saaswebview.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltevo.saaswebview.utiletool.ContextUtils;

import java.util.Date;

/**
 * The type Saas storage.
 */
public class SaasStorage {
    /**
     * The constant SP_SAAS.
     */
    public static final String SP_SAAS = "saas";

    /**
     * Bound once in the constructor, so ContextUtils.getContext() must already return a usable
     * context when a SaasStorage is created.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Instantiates a new Saas storage.
     */
    public SaasStorage() {
        sharedPreferences = ContextUtils.getContext().getSharedPreferences(SP_SAAS, Context.MODE_PRIVATE);
    }

    /**
     * Is first use apk.
     *
     * @param first the first
     */
    public void isFirstUseApk(boolean first){
        // Despite the name, this method writes the flag. getFirstUseApk reads the same key and
        // defaults to true, so an install that never called this counts as first use.
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putBoolean("firstUseApk",first);
        editor.commit();
    }

    /**
     * Gets first use apk.
     *
     * @return the first use apk
     */
    public boolean getFirstUseApk(){
        return sharedPreferences.getBoolean("firstUseApk",true);
    }
    /**
     * isRemindUpgrade defaults to true until false has been saved here.
     */
    public void saveRemindUpgrade(boolean remindUpgrade){
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putBoolean("remindUpgrade",remindUpgrade);
        editor.commit();
    }
    public boolean isRemindUpgrade() {
        return sharedPreferences.getBoolean("remindUpgrade",true);
    }
    public void saveLoadingBackgroundColor(String backgroundColor){
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putString("backgroundColor",backgroundColor);
        editor.commit();
    }
    public String getLoadingBackgroundColor() {
        return sharedPreferences.getString("backgroundColor","#3492E9");
    }
    public void saveLoadingScaleType(String scaleType){
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putString("scaleType",scaleType);
        editor.commit();
    }
    public String getLoadingScaleType() {
        // Returns "Fill" when no scale type was saved; stored text is returned unchanged.
        return sharedPreferences.getString("scaleType","Fill");
    }


    public String getX5Cookies() {
        // Returns null, not an empty string, when no cookie is stored. removeSpExpectConfig
        // deletes this key, so callers see null again after that reset.
        return sharedPreferences.getString("cookie", null);
    }
    public void saveX5Cookies(String cookies) {
        Log.i("storageTest", "保存X5Cookies");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cookie", cookies);
        editor.commit();
    }

    /**
     * 保存保持登录的数据，先删除旧值再写入
     * @param args
     */
    public void saveKeepLoginData(String args) {
        // These are two separate commits: the first deletes keepData and the second writes the new
        // value. Passing null to putString acts as a remove, so a null args leaves the key absent
        // and getKeepLoginData returns null.
        sharedPreferences.edit().remove("keepData").commit();
        sharedPreferences.edit().putString("keepData", args).commit();
    }

    public String  getKeepLoginData(){
        return sharedPreferences.getString("keepData",null);
    }

    /**
     * Only keepData is removed. removeSpExpectConfig does not touch this key, so the key survives
     * that reset and is cleared only here.
     */
    public void clearKeepLoginData() {
        sharedPreferences.edit().remove("keepData").commit();
    }

    /**
     * 写入登录超时的时间戳
     * @param time
     */
    public void saveLoginTimeOut(Long time) {
        // putLong unboxes the Long argument, so passing null throws a NullPointerException before
        // anything is written.
        sharedPreferences.edit().putLong("LoginTimeOut",time).commit();
    }

    public Long getLoginTimeOut() {
        // Returns -1 when no timeout timestamp has been stored.
        return sharedPreferences.getLong("LoginTimeOut",-1L);
    }
    public  void saveUserName(String userName){
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putString("userName",userName);
        editor.commit();
    }
    public  String getUsername(){
        // Returns an empty string, not null, when no name was saved or after removeSpExpectConfig
        // deleted it.
        return sharedPreferences.getString("userName","");
    }

    /**
     * Savesd.
     *
     * @param sd the sd
     */
    public  void savesd(String sd){
        // Stored under the key "sd"; getSd returns an empty string until this has been called.
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putString("sd",sd);
        editor.commit();
    }
    /**
     * Gets sd.
     *
     * @return the string
     */
    public String getSd(){
        return sharedPreferences.getString("sd","");
    }


    /**
     * 保存用户数据
     * @param data
     */
    public  void saveUserData(String data){
        // Stored under "data", a key that removeSpExpectConfig clears along with the user name and
        // cookie.
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putString("data",data);
        editor.commit();
    }
    /**
     * 得到用户数据
     * @return
     */
    public String getUserData(){
        return sharedPreferences.getString("data","");
    }

    /**
     * Save logined time.
     */
    public void saveLoginedTime(){
        // Adding 0 leaves the timestamp unchanged. The logged time and the stored time come from
        // two separate currentTimeMillis calls, so they can differ slightly.
        Log.i("LoginTest","saveLoginedTime:"+new Date(System.currentTimeMillis()+0).toString());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long currentTime = System.currentTimeMillis();
        editor.putLong("logintime",currentTime);
        editor.commit();
    }

    /**
     * Gets login time.
     *
     * @return the login time
     */
    public Long getLoginTime(){
        // Returns -100 when never saved, which differs from the -1 default of getLoginTimeOut. A
        // caller checking for "no login recorded" must test against -100.
        return  sharedPreferences.getLong("logintime",-100);
    }

    /**
     * Gets is first login.
     *
     * @return the is first login
     */
    public boolean getIsFirstLogin(){
        // Defaults to true. removeSpExpectConfig deletes firstLogin, so after that reset the next
        // read reports a first login again.
        return sharedPreferences.getBoolean("firstLogin",true);
    }

    /**
     * Is first login.
     *
     * @param judge the judge
     */
    public void isFirstLogin(boolean judge){
        // Despite its name, this method writes the flag that getIsFirstLogin reads.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstLogin",judge);
        editor.commit();
    }
    /**
     * Key for the finger-lock flag. The getter defaults to false, so the flag stays off until true
     * is stored.
     */
    private static final String CAN_USE_FINGER_LOCK = "can.finger.lock";

    /**
     * Sets can use finger lock.
     *
     * @param canUseFingerLock the can use finger lock
     */
    public void setCanUseFingerLock(boolean canUseFingerLock) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CAN_USE_FINGER_LOCK, canUseFingerLock);
        editor.commit();
    }

    /**
     * Gets can use finger lock.
     *
     * @return the can use finger lock
     */
    public boolean getCanUseFingerLock() {
        return sharedPreferences.getBoolean(CAN_USE_FINGER_LOCK, false);
    }

    /**
     * Save reset login.
     *
     * @param out the out
     */
    public void saveResetLogin(boolean out){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("resetLogin",out);
        editor.commit();
    }

    /**
     * Gets reset login.
     *
     * @return the reset login
     */
    public boolean getResetLogin(){
        // Defaults to false; removeSpExpectConfig leaves this key in place.
        return sharedPreferences.getBoolean("resetLogin",false);
    }

    /**
     * Save config.
     *
     * @param json the json
     */
    public void saveConfig(String json) {
        // The whole JSON string is written to the log before it is saved.
        Log.i("xlftest","save config:" + json);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("config", json);
        editor.commit();
    }

    /**
     * Get config string.
     *
     * @return the string
     */
    public String getConfig() {
        // Returns an empty string when no config has been saved. removeSpExpectConfig keeps this
        // key.
        return sharedPreferences.getString("config", "");
    }

    /**
     * Save is exit.
     */
    public void saveIsExit(){
        // Writes true under isexit; removeSpExpectConfig deletes the key again.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isexit", true);
        editor.commit();
    }

    /**
     * Is succes exit boolean.
     *
     * @return the boolean
     */
    public boolean isSuccesExit(){
        // Returns true when the isexit key is missing.
        return sharedPreferences.getBoolean("isexit",true);
    }

    /**
     * Save init i fly sdk.
     *
     * @param isInit the is init
     */
    public void saveInitIFlySDK(boolean isInit){
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putBoolean("isInstallIFly",isInit);
        editor.commit();
    }

    /**
     * Gets init i fly sdk.
     *
     * @return the init i fly sdk
     */
    public boolean getInitIFlySDK(){
        // Defaults to false until saveInitIFlySDK(true) has been committed.
        return sharedPreferences.getBoolean("isInstallIFly", false);
    }

    /**
     * Remove sp expect config.
     */
    public void removeSpExpectConfig(){
        // Only these six keys are removed. keepData, LoginTimeOut, config, sd, resetLogin, the
        // first-use, finger-lock and UI keys and the setting-config keys all stay. All six
        // removals go into one commit.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("firstLogin");
        editor.remove("isexit");
        editor.remove("logintime");
        editor.remove("data");
        editor.remove("userName");
        editor.remove("cookie");
        editor.commit();
    }

    /**
     * 将应用信息所在域的数据存入到SharedPreferences中
     *
     * @param domainName
     * @param key
     * @param value
     */

    public void saveDomainData(String domainName, String key, String value) {
        // Each call opens the preferences file named by domainName. A domain named "saas" would
        // share the file that the rest of this class uses.
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences(domainName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 读取SharePreferences中的数据
     *
     * @param domainName
     */

    public String getDomainData(String domainName, String key) {
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences(domainName, Context.MODE_PRIVATE);
        if (sp != null) {
            if (sp.contains(key)) {
                // The first getString is only for the log; its placeholder default cannot be used
                // because contains was checked. A non-string value under the key makes getString
                // throw ClassCastException.
                String iHave = "placeholder";
                Log.i("storageTest", "getDomainData: " + "读取的数据是" + sp.getString(key, iHave));
                return sp.getString(key, "nonexistence");
            } else {
                Log.i("storageTest", "getDomainData: " + "当前域不存在key值");
            }
        } else {
            Log.i("storageTest", "getDomainData: " + "当前域不存在");
        }
        // A missing key or domain returns the literal "nonexistence", so a stored value equal to
        // that text cannot be told apart from absence. containDomainKey can make that distinction.
        return "nonexistence";
    }

    /**
     * 删除SharedPreferences中的数据
     *
     * @param domainName
     * @param key
     */

    public void removeDomainData(String domainName, String key) {
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences(domainName, Context.MODE_PRIVATE);
        if (sp != null) {
            // When the key is absent, nothing is written; only a log line is emitted.
            if (sp.contains(key)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(key);
                editor.commit();
            } else {
                Log.i("storageTest", "removeDomainData: " + "当前域不存在key值");
            }
        } else {
            Log.i("storageTest", "removeDomainData: " + "当前域不存在");
        }
    }

    /**
     * 删除SharedPreferences中指定域的数据
     *
     * @param domainName
     */

    public void cleanDomain(String domainName) {
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences(domainName, Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // clear followed by commit empties every key in that file. If domainName is "saas",
            // that includes every key this class uses.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * 查看指定域是否包含此key
     *
     * @param domainName
     * @param key
     * @return
     */

    public boolean containDomainKey(String domainName, String key) {
        // Stays false when the preferences object is null or the key is absent.
        boolean result = false;
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences(domainName, Context.MODE_PRIVATE);
        if (sp != null) {
            result = sp.contains(key);
        } else {
            Log.i("storageTest", "containDomainKey: " + "当前域不存在");
        }
        return result;
    }

    /**
     * 从可变化的app配置文件之中获取配置文件地址
     *
     * @return
     */

    public String getSettingConfigUrl() {
        // Returns the text "none" when no URL has been saved.
        return sharedPreferences.getString("settingConfigUrl", "none");
    }

    public void saveSettingConfigUrl(String url) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("settingConfigUrl", url);
        editor.commit();
    }

    /**
     * 将app配置文件在arr中的名称存入sharePrefences中
     *
     * @param arrName
     */
    public void saveSettingConfigName(String arrName) {
        // Uses the chained form of edit; like the other setters, it commits synchronously.
        sharedPreferences.edit().putString("settingConfigName", arrName).commit();
    }

    /**
     * 获取app配置文件在arr中的名称
     *
     * @return
     */
    public String getSettingConfigName() {
        // Returns the fixed text 默认 when no name has been stored.
        return sharedPreferences.getString("settingConfigName", "默认");

    }
}
