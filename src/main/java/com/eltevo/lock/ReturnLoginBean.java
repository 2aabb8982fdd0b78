package com.eltevo.lock;

/**
 * EventBus event: the user leaves the lock screen to log in again with a password.
 */
public class ReturnLoginBean {
}
