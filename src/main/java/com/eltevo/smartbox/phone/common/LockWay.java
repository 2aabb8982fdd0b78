package com.eltevo.smartbox.phone.common;

/**
 * Declaration order fixes each constant's ordinal(), so NOPASSWORD is 0.
 */
public enum LockWay {
    /**
     * 无密码<br/>
     * 手势密码<br/>
     * PIN码<br/>
     * 登录密码
     */
    NOPASSWORD, GESTURE, PIN, LOGIN_PASSWORD
}
