/*
 * Route path constants for the app's pages: the main tab, the Umobile main tab, loading, login,
 * file manager and app lock. Each one is a two-segment "/group/name" string, so the main tab and
 * loading pages share the "/main" group.
 */
package com.eltevo.saaswebview;

public class ARouterPath {
    /**
     * 主页面
     */
    public static final String SaasMainActivity="/main/mainTab";
    /**
     * Umobile
     * 主页面
     */
    public static final String UmobileMainActivity="/umobile/mainTab";
    /**
     * 加载页面
     */
    public static final String SaasLoadingActivity="/main/loading";
    /**
     * 登录页面
     */
    public static final String M_SaasLoginActivity="/login/main";
    /**
     * 文件管理页面
     */
    public static final String M_SaasFileActivity ="/file/fileActivity";
    /**
     * 应用锁页面
     */
    public static final String M_SaasLockActivity ="/lock/main";

}
