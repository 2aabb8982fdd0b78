/*
 * Upgrade-service contract covering the application list, avatar bytes by screen id, theme colour,
 * sign-on and sign-out, user-info and password changes, and global and personal configuration. It
 * also starts, stops and checks the enablement of applications, either all of them or one by id.
 * Client and notification callbacks are registered through setters, and onActivityResume takes an
 * IBinder and answers with a boolean.
 */
package com.eltevo.smartbox.aidl;

import android.os.IBinder;

/**
 * 程序升级服务接口
 */
public interface ApplicationService {

    /**
     * @return 应用列表
     */
    Action[] getActions();

    /**
     * @return 获取头像
     */
    byte[] getImage(String screenId);

    /**
     * @return 获取主题色
     */
    String getThemeColor();

    /**
     * 设置主体色
     */
    void setThemeColor(String themeColor);

    /**
     * 设置回调接口
     *
     * @param callback 回调接口
     */
    void setClientCallback(ClientCallback callback);


    /**
     * 设置消息通告和人员不在时接收手机接口
     */
    void setNotificationMessageNumCallback(NotificationMessageNumCallback callback);

    /**
     * The server is given as separate ip and port values rather than as one address string.
     */
    void signOn(String username, String password, String ip, int port,
                String deviceCode, int loginType);

    /**
     * 更改登录人员信息
     */
    void changeUserInfo(String extPhone, String fax,
                        String mobilePhone,
                        String userOfficePhone, String officeRoom);

    /**
     * 注销
     */
    void signOut();

    /**
     * 获取全局参数配置
     *
     * @return 全局参数配置
     */
    Config[] getGlobalConfig();

    /**
     * 获取支持的系统级个人配置
     */
    Config[] getPersonalSysConfig();

    /**
     * 新增或更新个人配置
     *
     * @param config 个人配置数组，新增或更新
     */
    public void setPersonalSysConfig(Config[] config);

    /**
     * 删除个人配置
     *
     * @param configName 配置名称
     */
    void removePersonalSysConfig(String configName);


    /**
     * 通知系统客户进入活动在当前应用程序全部启动
     */
    boolean onActivityResume(IBinder binder);

    void startAllApplication();

    void stopAllApplication();

    /**
     * 修改密码
     */
    boolean changePwd(String oldPwd, String newPwd);

    SelfInfo getSelfInfo();

    /**
     * 修改签名
     */
    void changeSignatrue(String signature);

    boolean isLogin();

    /**
     * Per-application counterparts of the all-application calls above, each keyed by appId.
     */
    boolean checkAppEnable(String appId);

    void startApplication(String appId);

    void stopApplication(String appId);
}
