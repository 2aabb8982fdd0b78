/*
 * Keeps one lazily made instance. init stores the context, the setting.properties reader and a
 * greenDAO session, which later getters need. setConfig and initUrls take in a loaded config;
 * initRetrofit then builds a client on that config's base URL, else on getConfigUrl, with a cookie
 * jar that fills the shared httpCookies list. signOut clears the login flag and both cookie
 * stores, then calls each registered listener's onSignOut. Most remaining members are plain flags
 * and texts that callers set and read.
 */
package com.eltevo.saaswebview.context;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.webkit.CookieManager;

import com.eltevo.saaswebview.fingerLock.FingerprintIdentify;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.storage.PropertiesUtil;
import com.eltevo.saaswebview.storage.SaasStorage;
import com.eltevo.saaswebview.utiletool.ContextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import greendao.DaoMaster;
import greendao.DaoSession;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The web side's running state: the app context, the loaded config and the URLs taken from it,
 * the settings (assets/setting.properties and SaasStorage), the login state and its listeners.
 * init(Application) must run first (PhoneApplication does, after ContextUtils.init).
 */
public class AppContext {
    private static final String DATABASE_NAME = "saas_config.db";
    /**
     * Made on the first getInstance call, under the class lock.
     */
    private static AppContext instance;

    /**
     * Null until init; getAppName, clearCache and getmFingerprintIdentify rely on it.
     */
    private Context context;
    private PropertiesUtil properties;
    /**
     * Session on saas_config.db, opened by init; null before it.
     */
    private DaoSession daoSession;
    private FingerprintIdentify fingerprintIdentify;
    private Config config;
    private String baseUrl;
    private String loginUrl;
    private String successUrl;
    private boolean debug;
    private boolean debugMode;
    private boolean useVpn;
    private boolean login;
    private boolean useNormalLogin;
    /**
     * needSaasLoginActivity and showProgressbar start true; the other flags start false.
     */
    private boolean needSaasLoginActivity = true;
    private boolean useWebviewHistory;
    private boolean disabledWebviewGoBack;
    private boolean useMainTabWithHomePage;
    private boolean useNewFile;
    private boolean showProgressbar = true;
    private int orientationSet = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean remindUpdate;
    private String remindUpdateTitle;
    private String remindUpdateContent;
    private String remindUpdateUrl;
    /**
     * Copy-on-write, so a listener may add or remove listeners during signOut's loop, which walks
     * a snapshot.
     */
    private final List<UfficeListener> ufficeListeners = new CopyOnWriteArrayList<>();
    /**
     * Cookies kept by initRetrofit's jar; every access synchronizes on the list itself.
     */
    private final List<Cookie> httpCookies = new ArrayList<>();
    public OnWebShowErrorListener onWebShowErrorListener;

    /** Told when the user signs in or out. */
    public interface UfficeListener {
        void onSignIn();

        void onSignOut();
    }

    public interface OnWebShowErrorListener {
        void onShowError();
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        properties = new PropertiesUtil(context);
        // Opens or creates saas_config.db and takes a writable handle right away, on the calling
        // thread.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DATABASE_NAME).getWritableDb()).newSession();
    }

    public Context getContext() {
        return context;
    }

    /** The package name; also the name of the app's folder on external storage. */
    public String getAppName() {
        return context.getPackageName();
    }

    /** The fingerprint sensor, for the pages' fingerprint checks. */
    public FingerprintIdentify getmFingerprintIdentify() {
        // Built once on the first call, then reused.
        if (fingerprintIdentify == null) {
            fingerprintIdentify = new FingerprintIdentify(context);
        }
        return fingerprintIdentify;
    }

    public SaasStorage getStorage() {
        return ContextUtils.getSharePerfenceUtils();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Lets file:// URIs be handed to other apps (FileUriExposedException from Android N on). */
    public void solveFileUrlProblemByN() {
        // A policy built with no detections replaces the current one, switching off every VM
        // check, the file URI one included.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /** The main document's URL: the server address the user saved, else setting.properties' config.address. */
    public String getConfigUrl() {
        String url = getStorage().getSettingConfigUrl();
        // A saved value of "none" means no choice, so setting.properties' address is used instead.
        return "none".equals(url) ? properties.getConfigAddress() : url;
    }

    public String getConfigUrlName() {
        return getStorage().getSettingConfigName();
    }

    public boolean getUseMultipleConfig() {
        return properties.getUseMultipleConfig();
    }

    public String getMultipleConfigAddress() {
        return properties.getMultipleConfigAddress();
    }

    public boolean getUsePostLogin() {
        return properties.getNeedUseSaasPost();
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /** Takes the base, login and success URLs from a config. */
    public void initUrls(Config config) {
        if (config == null) {
            // A null config leaves the earlier URLs in place.
            return;
        }
        baseUrl = config.getBaseURI();
        // A config with no login section sets both login URLs to null.
        loginUrl = config.getLogin() != null ? config.getLogin().getUrl() : null;
        successUrl = config.getLogin() != null ? config.getLogin().getSuccessUrl() : null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    /**
     * A Retrofit for the portal (calls pass absolute URLs); its HTTP cookies are kept across calls
     * until removeHttpCookie.
     */
    public Retrofit initRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (httpCookies) {
                    for (Cookie cookie : cookies) {
                        // Walks backward so removing by index skips nothing; a new cookie with the
                        // same name, domain and path replaces the old one.
                        for (int i = httpCookies.size() - 1; i >= 0; i--) {
                            Cookie old = httpCookies.get(i);
                            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                    && old.path().equals(cookie.path())) {
                                httpCookies.remove(i);
                            }
                        }
                        // A cookie already expired, as servers send to delete one, only removes
                        // the old copy and is not stored.
                        if (cookie.expiresAt() > System.currentTimeMillis()) {
                            httpCookies.add(cookie);
                        }
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> result = new ArrayList<>();
                synchronized (httpCookies) {
                    for (Cookie cookie : httpCookies) {
                        // Cookie.matches checks domain, path and the secure flag against the
                        // request URL.
                        if (cookie.matches(url)) {
                            result.add(cookie);
                        }
                    }
                }
                return result;
            }
        }).build();
        // Before initUrls has run, the base comes from getConfigUrl.
        String base = baseUrl != null ? baseUrl : getConfigUrl();
        // Callbacks run on the main thread, as Retrofit does by itself only on Android's own VM.
        Handler main = new Handler(Looper.getMainLooper());
        // resolve("/") keeps only scheme, host and port and ends in a slash, as Retrofit requires:
        // a base with path /app/index gets path /. An unparsable address makes HttpUrl.get throw
        // IllegalArgumentException.
        return new Retrofit.Builder().baseUrl(HttpUrl.get(base).resolve("/"))
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public void removeHttpCookie() {
        synchronized (httpCookies) {
            // Only the Retrofit cookies; the web pages' cookies go through removeCookie.
            httpCookies.clear();
        }
    }

    /** Removes the web pages' cookies. */
    public void removeCookie() {
        // A null callback means the removal runs without any report of its result.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void clearCache() {
        // Empties the cache folder, keeping the folder itself.
        deleteContents(context.getCacheDir());
    }

    /** Deletes the files kept in the app's folder on external storage (downloads, launch image). */
    public void clearUserDir() {
        // The folder itself is kept; only what is inside is deleted.
        deleteContents(new File(Environment.getExternalStorageDirectory(), getAppName()));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Depth first, so each folder is emptied before its own delete, which fails on a
            // non-empty folder; a plain file lists as null and just returns.
            deleteContents(file);
            file.delete();
        }
    }

    /** Ends the session: login state and cookies go, then the listeners hear onSignOut. */
    public void signOut() {
        // The flag drops first, so listeners already see isLogin false when onSignOut runs.
        setLogin(false);
        removeHttpCookie();
        removeCookie();
        for (UfficeListener listener : ufficeListeners) {
            listener.onSignOut();
        }
    }

    public void addUfficeLoginListener(UfficeListener listener) {
        ufficeListeners.add(listener);
    }

    public void removeUfficeLoginListener(UfficeListener listener) {
        ufficeListeners.remove(listener);
    }

    /**
     * Returns the live list typed as Iterable.
     */
    public Iterable<UfficeListener> getUfficeListeners() {
        return ufficeListeners;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /** The main document's "debugger" switch. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isInDebugStatus() {
        return debug;
    }

    /** Switched on from the debug screen's log overlay. */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setUseVpn(boolean useVpn) {
        this.useVpn = useVpn;
    }

    public boolean isUseNormalLogin() {
        return useNormalLogin;
    }

    public void setUseNormalLogin(boolean useNormalLogin) {
        this.useNormalLogin = useNormalLogin;
    }

    public boolean isNeedSaasLoginActivity() {
        return needSaasLoginActivity;
    }

    public void setNeedSaasLoginActivity(boolean needSaasLoginActivity) {
        this.needSaasLoginActivity = needSaasLoginActivity;
    }

    public boolean isUseWebviewHistory() {
        return useWebviewHistory;
    }

    public void setUseWebviewHistory(boolean useWebviewHistory) {
        this.useWebviewHistory = useWebviewHistory;
    }

    public void setDisabledWebviewGoBack(boolean disabledWebviewGoBack) {
        this.disabledWebviewGoBack = disabledWebviewGoBack;
    }

    public boolean isUseMainTabWithHomePage() {
        return useMainTabWithHomePage;
    }

    public boolean isUseNewFile() {
        return useNewFile;
    }

    public void setUseNewFile(boolean useNewFile) {
        this.useNewFile = useNewFile;
    }

    public void setShowProgressbar(boolean showProgressbar) {
        this.showProgressbar = showProgressbar;
    }

    public int getOrientationSet() {
        return orientationSet;
    }

    public void setOrientationSet(int orientationSet) {
        this.orientationSet = orientationSet;
    }

    public boolean isRemindUpdata() {
        return remindUpdate;
    }

    public void setRemindUpdate(boolean remindUpdate) {
        this.remindUpdate = remindUpdate;
    }

    public String getRemindUpdateTitle() {
        return remindUpdateTitle;
    }

    public void setRemindUpdateTitle(String remindUpdateTitle) {
        this.remindUpdateTitle = remindUpdateTitle;
    }

    public String getRemindUpdateContent() {
        return remindUpdateContent;
    }

    public void setRemindUpdateContent(String remindUpdateContent) {
        this.remindUpdateContent = remindUpdateContent;
    }

    public String getRemindUpdateUrl() {
        return remindUpdateUrl;
    }

    public void setRemindUpdateUrl(String remindUpdateUrl) {
        this.remindUpdateUrl = remindUpdateUrl;
    }
}
