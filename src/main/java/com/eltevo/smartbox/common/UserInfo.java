package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * User record of GetUserInfoResponse; no reader of its fields exists yet.
 */
public class UserInfo implements Serializable {
}
