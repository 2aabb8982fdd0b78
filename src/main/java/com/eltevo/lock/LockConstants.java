/*
 * Shared keys and codes for the app lock screen. The string constants name stored settings and
 * intent extras. The int constants encode three things in separate ranges: entry mode (33001 to
 * 33003), lock type (33301 to 33304) and origin screen (33201, 33202).
 */
package com.eltevo.lock;

/**
 * SaasLockActivity switches on the mode, lock-type and origin codes here. It reads its extras
 * under the literal keys whichLock, mode and fromWhere, not under the COME_IN_ and COME_FROM_WHERE
 * strings.
 */
public class LockConstants {

    /**
     * SP 中 锁具
     */
    public final static String SP_LOCK = "saas" + "_" + "lock";

    /**
     * SP 中 是否使用 手势锁
     */
    public final static String USE_GESTURE_LOCK = "use.gesture.lock";

    /**
     * 使用指纹锁
     */
    public final static String USE_FINGER_LOCK = "use.finger.lock";

    /**
     * 使用混合锁
     */
    public final static String USE_MIXED_LOCK = "use.mixed.lock";
    /**
     * sp 中是否有锁
     * 单独检查是否有锁 只需要检查这个就行了
     */
    public final static String USE_LOCK = "use_lock";

    // 验证 是否可以使用 指纹锁
    public final static String CHECK_CAN_USE_FINGER_LOCK = "can.use.fingerPrint";

    /**
     * 手势密码
     */
    public final static String GESTURE_PSD = "gesture_psd";

    /**
     * 设置状态
     */
    public final static int SETTING_MODE = 33001;
    /**
     * 解锁状态
     */
    public final static int UNLOCK_MODE = 33002;
    /**
     * 重置状态
     */
    public final static int RESETTING_MODE = 33003;

    /**
     * 手势锁
     */
    public final static int GESTURE_LOCK = 33301;

    /**
     * pin 锁
     */
    @Deprecated
    public final static int PIN_LOCK = 33302;
    /**
     * 指纹锁
     */
    public final static int FINGET_PRINT_LOCK = 33303;
    /**
     * 密码
     */
    @Deprecated
    public final static int PASSWORD_LOCK = 33304;

    /**
     * 锁的状态
     */
    public final static String COME_IN_MODE = "comeInMode";

    /**
     * 锁的类型
     */
    public final static String COME_IN_WHICH_LOCK = "comeInWhichLock";

    /**
     * 从哪个界面过来的
     */
    public final static String COME_FROM_WHERE = "comeFromWhere";
    /**
     * 加载过来
     */
    public final static int COME_FROM_LOADING = 33201;
    /**
     * 其他界面
     */
    public final static int COME_FROM_OTHER = 33202;
}
