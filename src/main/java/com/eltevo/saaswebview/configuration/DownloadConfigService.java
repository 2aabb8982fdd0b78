/*
 * Runs on the IntentService worker thread to fetch a remote descriptor, check it for app upgrades
 * and decide whether to download a new app config or reuse the stored one. downLoadConfig fetches
 * the descriptor from the multiple-config address or the single config URL. It passes the text to
 * compareVersion, which parses it into configUrlInfo. Only if compareVersion returns false does
 * downLoadNewConfig run, and that call relies on configUrlInfo already being set. Outcomes reach
 * the loading screen as local broadcasts, and temporaryConfig, isReset and isMultipleConfig are
 * the state shared between the steps.
 */
package com.eltevo.saaswebview.configuration;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dao.ConfigDao;
import com.eltevo.saaswebview.http.HttpUrlConnectionRequest;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.http.obj.ConfigUrlInfo;
import com.eltevo.saaswebview.http.obj.SaasConfigBean;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadConfigService extends IntentService {
    private static final String TAG = "downloadConfig";
    /**
     * Filled by compareVersion and then read by downLoadConfig, so it is only valid after a
     * compareVersion call that did not throw.
     */
    private ConfigUrlInfo configUrlInfo;
    private String resultConfig;
    private String multipleConfig;
    //与本地广播管理器
    private LocalBroadcastManager localBroadcastManager;
    //AppContext对象保存程序的运行状态
    private AppContext app = AppContext.getInstance();
    /**
     * Read once in onCreate; it decides whether a failed download ends with an error broadcast or
     * falls back to the stored config.
     */
    private boolean firstOpenApk = false;
    /**
     * The config this run applies through app.initUrls: the stored one, the downloaded single
     * config, or the first app's config in multiple mode.
     */
    private Config temporaryConfig;
    /**
     * Taken from each intent; it forces a config download even when the remote version is not
     * higher, and turns a failed descriptor download into an error instead of a fallback.
     */
    private boolean isReset;
    /**
     * Only downLoadConfig sets this to true; downLoadNewConfig then parses the response as an app
     * list and does not write it to storage.
     */
    private boolean isMultipleConfig = false;

    public DownloadConfigService() {
        super("DownloadConfigService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        firstOpenApk = ContextUtils.getSharePerfenceUtils().getFirstUseApk();
        Logger.i("onCreate: 启动下载服务");

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra defaults to false, so intents without it follow the normal version check.
        isReset=intent.getBooleanExtra("isReset",false);
        downLoadConfig();

    }

    public void downLoadConfig() {
        String result=null;
        Logger.i("downLoadConfig: 判断是否有多套配置"+app.getUseMultipleConfig()+"  \n"+app.getMultipleConfigAddress());
        // Multiple mode needs both the flag and a non-null address; otherwise the plain config URL
        // is used.
        if (app.getUseMultipleConfig()&&(app.getMultipleConfigAddress()!=null)){
            Logger.i("downLoadConfig: 有多配置设置");
            isMultipleConfig=true;
            result=HttpUrlConnectionRequest.doGet(app.getMultipleConfigAddress());
        }else {
            result = HttpUrlConnectionRequest.doGet(app.getConfigUrl());
        }
        Logger.i("下载的resultConfig: "+result);
        if (result != null) {
            // A true result means compareVersion already sent its broadcast (forced upgrade or
            // parse error), so the config step is skipped.
            if (!compareVersion(result)) {
                app.setDebug(configUrlInfo.isDebugger());
                // The boolean is only used for logging; each outcome's broadcast is sent inside
                // downLoadNewConfig.
                if (downLoadNewConfig(configUrlInfo)) {
                    Logger.i("临时的正常config: " + temporaryConfig);

                }
            }
        } else {
            if (firstOpenApk) {
                Logger.i("第一次下载配置错误: ");
                sendActionToLoading(LoadingBroadCastReceiver.WRONG_MAIN_DOWNLOAD);
            } else {
                Logger.i("run: 不是第一次进入，但下载main失败");
                if (isReset){
                    sendActionToLoading(LoadingBroadCastReceiver.WRONG_MAIN_DOWNLOAD);
                }else{
                // Fallback: re-parse the stored config text, apply it and tell the loading screen
                // to continue with it.
                temporaryConfig = GetConfigObject.getConfig(app.getStorage().getConfig());
                app.initUrls(temporaryConfig);
                sendActionToLoading(LoadingBroadCastReceiver.TO_WATTING);}
            }

        }
    }


    /**
     * 下载并保存新的配置文件
     */
    private boolean downLoadNewConfig(ConfigUrlInfo configinfo) {
        Logger.i("查看本地的保存的config: " + app.getStorage().getConfig());
        temporaryConfig = GetConfigObject.getConfig(app.getStorage().getConfig());
        // Download when nothing valid is stored, when the remote version is higher, or on reset.
        // For example, stored 3 and remote 4 downloads, while stored 3 and remote 3 reuses
        // storage.
        if (temporaryConfig == null || configinfo.getVersionInt() > temporaryConfig.getVersionInt()||isReset) {
            String configUri = configinfo.getConfigURI();
            resultConfig = HttpUrlConnectionRequest.doGet(configUri);
            // A null response is handled as in downLoadConfig, but the fallback here returns true.
            if (resultConfig == null) {
                if (firstOpenApk) {
                    Logger.i("下载config错误: ");
                    sendActionToLoading(LoadingBroadCastReceiver.WRONG_CONFIG_DOWNLOAD);
                    return false;
                } else {
                        temporaryConfig = GetConfigObject.getConfig(app.getStorage().getConfig());
                        Logger.i("downLoadAndSaveNewConfig: 不是第一次但配置文件 下载null  走上一次配置和图片");
                        app.initUrls(temporaryConfig);
                        sendActionToLoading(LoadingBroadCastReceiver.TO_WATTING);
                    return true;
                    }
            } else {
                // The response holds a shared launcher and an apps array. Each app's configUri is
                // expanded, fetched, given the shared launcher and saved to the database under its
                // filtered URL.
                if (isMultipleConfig){
                    //1.分析第一层json提取数据 2.循环处理apps 3.config存到数据库 4.获取config第一个存到app 中
                    Gson gson=new Gson();
                    try {
                        String launcher="";
                        JSONObject jsonObject=new JSONObject(resultConfig);
                        if (!jsonObject.isNull("baseURI")){
                             jsonObject.getString("baseURI");
                        }if (!jsonObject.isNull("launcher")){
                             launcher=jsonObject.getString("launcher");
                            }
                        Config.LauncherBean launcherBean=gson.fromJson(launcher,Config.LauncherBean.class);
                        JSONArray appsJsonArray=null;
                        if (!jsonObject.isNull("apps")){
                            appsJsonArray=jsonObject.getJSONArray("apps");

                        // The loop runs only when an apps array is present.
                        for (int i = 0; i < appsJsonArray.length(); i++) {
                            JSONObject objectInner=appsJsonArray.getJSONObject(i);
                            String finalUrl=getUfficeOriginalUrl(objectInner.getString("configUri"));
                            String configName=objectInner.getString("name");
                            String finalThirdConfig=HttpUrlConnectionRequest.doGet(finalUrl);
                            Logger.i(TAG, "downLoadNewConfig: 第三层的配置"+finalThirdConfig);
                            if (finalThirdConfig!=null){
                               try{
                                   Config objectConfig=gson.fromJson(finalThirdConfig,Config.class);
                                   objectConfig.setLauncher(launcherBean);
                                   String config=gson.toJson(objectConfig);
                                   Logger.i(TAG, "第二层结合第三层的配置: "+config);
                                   // The database key is the fetched URL with "app/config.json"
                                   // removed.
                                   ConfigDao.insertConfig(new SaasConfigBean(getUfficeFilterUrl(finalUrl),configName,config));
                                   // Only the first app feeds temporaryConfig and multipleConfig.
                                   // If it fails, temporaryConfig keeps the value read from
                                   // storage at the top of this method.
                                   if (i==0){
                                       temporaryConfig = GetConfigObject.getConfig(config);
                                       multipleConfig=config;
                                   }
                               }catch (Exception e){
                                   e.printStackTrace();
                                   Logger.i("downLoadNewConfig: 解析新的config错误");
                               }
                            }else{
                                Logger.i("downLoadNewConfig: 第三层下载错误");
                            }
                            
                        }}
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed top-level document clears the config so the check below
                        // reports WRONG_CONFIG_ANALYSIS.
                        temporaryConfig = null;
                    }

                }else {
                    Log.i(TAG, "downLoadNewConfig: "+resultConfig);
                    temporaryConfig = GetConfigObject.getConfig(resultConfig);
                }
                //设置app
                if (temporaryConfig == null) {
                    sendActionToLoading(LoadingBroadCastReceiver.WRONG_CONFIG_ANALYSIS);
                    return false;
                }

                app.initUrls(temporaryConfig);
                Logger.i("downLoadAndSaveNewConfig:config版本更新了  ");
                //这里发送消息responseConfig给loading，让他把configinfo同时传递过去
                if (isMultipleConfig){
                    sendActionToLoading(multipleConfig);
                }else {
                    sendActionToLoading(resultConfig);
                    //保存新的config文件
                    app.getStorage().saveConfig(resultConfig);
                }
                sendActionToLoading(LoadingBroadCastReceiver.START_DOWNLOAD);
                return true;
            }
        } else {
            Logger.i("downLoadNewConfig: 版本不需要更新");
            // The version is not newer, so the config read from storage at the top of this method
            // is applied unchanged.
            app.initUrls(temporaryConfig);
            sendActionToLoading(LoadingBroadCastReceiver.TO_WATTING);
            return true;
        }

    }


    /**
     * 解析config.json文件，取得更新url
     */
    private boolean compareVersion(String resultConfigUrlInfoString) {

        try {
            Gson gson = new Gson();
            // Any exception in this block, such as a missing client or android section or a
            // non-numeric version part, lands in the catch and reports WRONG_MAIN_ANALYSIS.
            configUrlInfo = gson.fromJson(resultConfigUrlInfoString, ConfigUrlInfo.class);
            String oldVersion = getVersionName();
            ConfigUrlInfo.ClientBean.AndroidBean androidConfigUrlInfo = configUrlInfo.getClient().getAndroid();
            if (androidConfigUrlInfo.getGreaterThenVersion() != null) {
                String version = androidConfigUrlInfo.getGreaterThenVersion();
                Logger.i("强制升级版本号: " + version + "当前本地版本" + oldVersion);
                // A forced upgrade applies when the installed version is below the minimum. It
                // shows a dialog with the APK URL and stops the config step.
                if (isNewerVersion(version, oldVersion)) {
                    String apkurl = androidConfigUrlInfo.getDownloadLastesUrl();
                    if (androidConfigUrlInfo.getMustUpgradeText() != null) {
                        String downloadTitle = androidConfigUrlInfo.getMustUpgradeText().getTitle();
                        String downloadContent = androidConfigUrlInfo.getMustUpgradeText().getMessage();
                        sendActionToLoading(downloadTitle, downloadContent, apkurl);
                    } else {
                        // Fallback dialog text when the descriptor gives none.
                        sendActionToLoading("重要版本更新", "请升级软件版本", apkurl);
                    }
                    return true;
                } else {
                    Logger.i("compareVersion:不需要下载apk更新 ");
                }
            }
            if (androidConfigUrlInfo.getLastestVersion() != null) {
                String remindVersion = androidConfigUrlInfo.getLastestVersion();
                Logger.i("建议升级版本号: " + remindVersion + "当前版本号：" + oldVersion);
                // A suggested upgrade only records reminder fields in AppContext and lets the
                // config step continue; without upgradeText nothing is recorded.
                if (isNewerVersion(remindVersion, oldVersion)) {
                    if (androidConfigUrlInfo.getUpgradeText() != null) {
                        String upgradeTitle = androidConfigUrlInfo.getUpgradeText().getTitle();
                        String upgradeContent = androidConfigUrlInfo.getUpgradeText().getMessage();
                        app.setRemindUpdate(true);
                        app.setRemindUpdateContent(upgradeContent);
                        app.setRemindUpdateTitle(upgradeTitle);
                        app.setRemindUpdateUrl(configUrlInfo.getClient().getAndroid().getDownloadLastesUrl());

                    }


                }
                Logger.i("compareVersion:不需要下载apk更新 ");
            }
            return false;
        } catch (Exception e) {
            Logger.i("解析错误: " + e);
            sendActionToLoading(LoadingBroadCastReceiver.WRONG_MAIN_ANALYSIS);
            return true;
        }


    }

    /**
     * 获取程序版本
     */
    public String getVersionName() {
        try {
            // The AppContext app name is used as the package name for the PackageManager lookup.
            String pkName = app.getAppName();
            Context context = ContextUtils.getContext();
            String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            Logger.i("onCreate: " + versionName);
            // "0" is returned for an empty name or any lookup failure, so any positive remote
            // version compares as newer.
            if (versionName == null || versionName.equals("")) {
                return "0";
            } else {
                return versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Compares dotted versions number by number, a missing number counting as 0: "2.0" is newer
     * than "1.9.9".
     */
    static boolean isNewerVersion(String version, String current) {
        String[] newer = version.trim().split("\\.");
        String[] old = current.trim().split("\\.");
        for (int i = 0; i < Math.max(newer.length, old.length); i++) {
            // Parts are compared as numbers, not text: "1.10" against "1.9" gives 10 > 9, so true.
            // Equal versions fall through to false, and a part like "0-beta" throws
            // NumberFormatException.
            int a = i < newer.length ? Integer.parseInt(newer[i]) : 0;
            int b = i < old.length ? Integer.parseInt(old[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * 数据返回到主线程
     *
     * @param handler int 更新主线程 int 状态
     */
    private void sendActionToLoading(int handler) {
        // Status codes go in the "handler" extra; the receiver tells the three broadcasts apart by
        // their action string.
        Intent intent = new Intent("action.loading.handler");
        intent.putExtra("handler", handler);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendActionToLoading(String upgradeTitle, String upgradeContent, String apkurl) {
        // Carries the title, message and APK URL for the forced-upgrade dialog.
        Intent intent = new Intent("action.loading.show.dialog");
        intent.putExtra("dialogName", upgradeTitle);
        intent.putExtra("content", upgradeContent);
        intent.putExtra("apkUrl", apkurl);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendActionToLoading(String resultConfig) {
        // Carries the full config JSON text to the loading screen.
        Intent intent = new Intent("action.loading.config");
        intent.putExtra("config", resultConfig);
        localBroadcastManager.sendBroadcast(intent);
    }


    private String getUfficeOriginalUrl(String name) {
        String returnUrl;
        if (name.endsWith("/")) {
            returnUrl=name+"app/config.json";
        } else {
            Logger.i("getUfficeOriginalUrl: 不添加后缀，直接下载");
            returnUrl=name+"/app/config.json";}
        if(!(name.startsWith("http://") || name.startsWith("https://"))){
            returnUrl="http://"+returnUrl;
        }return returnUrl;

    }

    public String getUfficeFilterUrl(String serverString) {
        return serverString.replace("app/config.json","");
    }
}
