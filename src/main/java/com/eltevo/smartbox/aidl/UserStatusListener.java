/*
 * Callback interface that receives an array of UserStatus results in one call.
 */
package com.eltevo.smartbox.aidl;

public interface UserStatusListener {

    void onStatus(UserStatus[] userStatus);

}
