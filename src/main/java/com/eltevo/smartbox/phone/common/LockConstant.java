/*
 * Holds shared constants for the client lock feature. Three integer codes give the values of the
 * comingMode extra. The string constants are the key names under which lock settings are stored
 * and read.
 */
package com.eltevo.smartbox.phone.common;

public class LockConstant {
    /**
     * comingMode 取值：设置输入模式
     */
    public static final int SETTING_MODE = 1107;
    /**
     * 解屏输入模式
     */
    public static final int UNLOCK_MODE = 1108;
    /**
     * 重置输入模式
     */
    public static final int RESET_MODE = 1109;
    /**
     * 进入屏幕的界面方式（点亮/解锁）
     */
    public static final String COMEING_MODE = "comingMode";
    public static final String IS_FIRST_LOCK = "first.lock";
    /**
     * 客户端锁的类型
     */
    public static final String LOCK_MODE = "lock.mode";
    /**
     * 客户端锁的数字密码
     */
    public static final String LOCK_PASSWORD = "lock.password";
    /**
     * 客户端锁的背景图片路径
     */
    public static final String LOCK_BACKGROUND = "lock.background";
    /**
     * 客户端解锁按钮坐标
     */
    public static final String LOCK_FIGURE_POINT = "lock.figure.point";
    /**
     * 客户端验证错误次数
     */
    public static final String LOCK_VERITY_MAX_TIMES = "lock.verity.time";
    /**
     * 是否configure为用户设置指纹密码
     */
    public static final String USE_FINGER_LOCK = "use.finger.lock";
    /**
     * 解锁后或者锁屏后是否一键退出
     */
    public static final String LOCK_QUIT_NORMAL = "lock.quit.normal";
    /**
     * These four keys have no doc comment; like the others, each is a dotted lowercase string.
     */
    public static final String CAN_USE_FINGERLOCK = "can.use.finger";
    public static final String LOCK_PIN_POINT = "lock.pin.point";
    public static final String USE_WEB_LOCK = "use.web.lock";
    public static final String WEB_CONFIG_SET_LOCK_TIME = "web.set.lock.time";
    /**
     * web.config中该手机客户端使用何种方式加锁
     */
    public static final String WEB_CONFIG_SET_WHICH_LOCK = "web.set.which.lock";
    /**
     * 客户端登录是否使用登录密码
     */
    public static final String HAS_LOGIN_PASSWORD = "has.login.password";
    /**
     * Unlike the other keys, this is a bare word without a dotted prefix.
     */
    public static final String LOCK_PERSON_NAME = "name";
}
