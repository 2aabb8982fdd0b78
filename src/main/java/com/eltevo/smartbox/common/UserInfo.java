package com.eltevo.smartbox.common;

/**
 * User record of GetUserInfoResponse: the signed-in user's aidl.UserInfo, under the name the
 * message layer uses.
 */
public class UserInfo extends com.eltevo.smartbox.aidl.UserInfo {
}
