/*
 * Lazily creates one shared wrapper around the Config held by AppContext and answers login, layout
 * and feature questions from it. The Config reference is read once, when getInStance first builds
 * the instance, and every getter then queries that same object. Most getters first check that the
 * relevant section exists. When a section or field is missing they fall back to an empty string,
 * false, 0 or a fixed default, and getMainBars returns null instead of an empty list.
 */
package com.eltevo.saaswebview.component;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.Config;

import java.util.List;

/**
 * 配置信息管理类
 *
 */
public class ConfigManager {

    private Config config;
    // 静态的的类对象，只能有一个val，N多地方引用
    private static ConfigManager configManager;

    // 获取app里面参数的context
    private ConfigManager() {
        config = AppContext.getInstance().getConfig();
    }

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock keeps two racing threads from both building one.
     */
    public static ConfigManager getInStance() {
        if (configManager == null) {
            synchronized (ConfigManager.class) {
                if (configManager == null) {
                    configManager = new ConfigManager();
                }
            }
        }

        return configManager;

    }

    /**
     * 是否有登录模块
     *
     * @return
     */
    public boolean isHasLoginModule() {
        return config.getLogin() != null;
    }

    /**
     * 获取登录模块的Url
     *
     * @return
     */
    public String getLoginUrl() {
        // Example: a login section whose url is null yields "", the same as having no login
        // section at all.
        return (isHasLoginModule() && config.getLogin().getUrl() != null) ? config.getLogin().getUrl() : "";
    }

    /**
     * 获得登录模块的成功Url
     *
     * @return
     */
    public String getLoginSuccessUrl() {
        return (isHasLoginModule() && config.getLogin().getSuccessUrl() != null) ? config.getLogin().getSuccessUrl() : "";
    }

    /**
     * 获取保持登录状态Url
     *
     * @return
     */
    public String getKeepLoginStateUrl() {
        return (isHasLoginModule() && config.getLogin().getKeepLoginStateUrl() != null) ? config.getLogin().getKeepLoginStateUrl() : "";
    }

    /**
     * 获取登录超时时间
     *
     * @return
     */
    public long getLoginTimeOutNum() {
        // Returns 0 when there is no login section; otherwise the section's timeout as stored.
        return isHasLoginModule() ? config.getLogin().getTimeout() : 0;
    }

    /**
     * 获取登录模式
     *
     * @return
     */
    public String getLoginMode() {
        return (isHasLoginModule() && config.getLogin().getMode() != null) ? config.getLogin().getMode() : "";
    }

    /**
     * 获取App时间超时的时间
     *
     * @return
     */
    public long getUseTimeOut() {
        return config.getUserTimeout() != 0 ? config.getUserTimeout() : 0;
    }

    /**
     * 获取App标题
     *
     * @return
     */
    public String getConfigTitle() {
        return config.getTitle() != null ? config.getTitle() : "";
    }

    /**
     * 获取BaseUrl
     *
     * @return
     */
    public String getBaseUrl() {
        return config.getBaseURI() != null ? config.getBaseURI() : "";
    }

    /**
     * 是否显示App的导航栏
     *
     * @return
     */
    public boolean getIsShowTitleBar() {
        // With a title bar section its show flag decides; without one the config-wide default flag
        // is used.
        return isHasTitleBarMoudle() ? config.getTitleBar().isShow() : config.isDefaultShowTitleBar();
    }

    /**
     * 获取App的标题文字颜色
     *
     * @return
     */
    public String getTitleTextColor() {
        // Falls back to white only when the whole title bar section is absent.
        return isHasTitleBarMoudle() ? config.getTitleBar().getColor() : "#ffffff";
    }

    /**
     * 获取配置文件的标题背景颜色
     *
     * @return
     */
    public String getTitleBGColor() {
        return isHasTitleBarMoudle() ? config.getTitleBar().getBackgroundColor() : "";
    }

    /**
     * 获取是否显示进度条的显示
     *
     * @return
     */
    public boolean getIsShowProgressBar() {
        return config.isDefaultShowProgressBar();
    }

    /**
     * 需不需要使用沉浸式状态的可用性
     *
     * @return
     */
    public boolean getIsUseImmersiveBar() {
        // True when the immersive section is absent, so immersive mode is on by default; with a
        // section present its enabled flag decides.
        return !isHasImmersiveStatusBarModule() || config.getImmersiveStatusBar().isEnabled();
    }

    /**
     * 沉浸式背景颜色
     *
     * @return
     */
    public String getImmerBackGroundColor() {
        return (isHasImmersiveStatusBarModule() && config.getImmersiveStatusBar().getBackgroundColor() != null) ? config.getImmersiveStatusBar().getBackgroundColor() : "";
    }

    /**
     * 沉浸式允许透明色的使用
     *
     * @return
     */
    public boolean getImmerAllowTransparency() {
        return isHasImmersiveStatusBarModule() && config.getImmersiveStatusBar().isAllowTransparency();
    }

    /**
     * 是否是黑色的图标
     *
     * @return
     */
    public boolean isUseDarkStyleStatusBar() {
        // Only the exact lowercase string dark selects dark icons; any other style, or no section,
        // gives false.
        return isHasImmersiveStatusBarModule() && "dark".equals(config.getImmersiveStatusBar().getStyle());
    }

    /**
     * 获取独占Url
     *
     * @return
     */
    public String getMainUrl() {
        return (config.getMain() != null && config.getMain().getMonopolyUrl() != null) ? config.getMain().getMonopolyUrl() : "";
    }

    /**
     * 获得Bottom里面的Action
     *
     * @return
     */
    public List<Config.MainBean.BarsBean> getMainBars() {

        // Returns null, not an empty list, when main or its bars are missing, so callers must
        // null-check.
        return (config.getMain() != null && config.getMain().getBars() != null) ? config.getMain().getBars() : null;
    }

    /**
     * 获取开屏页面的等待的时间
     *
     * @return
     */
    public int getLauncherWaitSecond() {
        // A configured wait of 0 counts as unset, so both 0 and a missing launcher section give
        // 3000.
        return (isHasLauncherModule() && config.getLauncher().getWaitSeconds() != 0) ? config.getLauncher().getWaitSeconds() : 3000;
    }

    /**
     * 配置当前主机的地址
     *
     * @return
     */
    public String getConfigHost() {
        return (isHasConsoleModule() && config.getConsole().getHost() != null) ? config.getConsole().getHost() : "";
    }

    public boolean isHasTitleBarMoudle() {
        return config.getTitleBar() != null;
    }

    public boolean isHasImmersiveStatusBarModule() {
        return config.getImmersiveStatusBar() != null;
    }

    public boolean isHasLauncherModule() {
        return config.getLauncher() != null;
    }

    public boolean isNeedPush() {
        // Push is needed only when the section exists and its enabled flag is true.
        return config.getPush() != null && config.getPush().isEnabled();
    }

    public boolean isHasConsoleModule() {
        return config.getConsole() != null;
    }

    public boolean isHasSecurityModule(){
        return config.getSecurity()!=null;
    }

}
