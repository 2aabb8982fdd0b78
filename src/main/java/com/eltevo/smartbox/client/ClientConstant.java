/*
 * Groups the integer codes the client uses: CLIENT_ERROR_* for client-side failures,
 * CLIENT_STATUS_* for login state, SERVER_* for authentication errors and CONTACT_RESULT_STATUS_*
 * for contact results.
 */
package com.eltevo.smartbox.client;

public class ClientConstant
{
	public static final int CLIENT_ERROR_UNKNOWN = 0;
	public static final int CLIENT_ERROR_SESSION_TIMEOUT = 1;
	public static final int CLIENT_ERROR_CONNECT_ERROR = 2;
	public static final int CLIENT_ERROR_GET_UPDATE_ERROR = 3;
	public static final int CLIENT_ERROR_VERSION_LOW = 4;
	public static final int CLIENT_ERROR_VPN_FAIL = 5;
	public static final int CLIENT_ERROR_DEVICE_BIND_DISABLED = 6;
	public static final int CLIENT_ERROR_DEVICE_LOST = 7;
	public static final int CLIENT_ERROR_VERIFY_UID_PWD = 8;
	public static final int CLIENT_ERROR_INIT_SERVER = 9;
	public static final int CLIENT_ERROR_INIT_GLOBAL_CONFIG = 10;
	public static final int CLIENT_ERROR_INIT_SELF_INFO = 11;
	public static final int CLIENT_ERROR_INIT_ANDROID_INFO = 12;
	public static final int CLIENT_ERROR_OPERATION_TIMEOUT = 13;
	public static final int CLIENT_ERROR_NETWORK_ERROR = 14;
    /**
     * Values 15 and 16 have no constant here; 17 is defined further down as
     * CLIENT_ERROR_REGISTER_AUDITAPPLY.
     */
    public static final int CLIENT_ERROR_DEVICE_BIND_REJECT = 18;
    public static final int CLIENT_ERROR_DEVICE_BINDING = 19;
    public static final int CLIENT_ERROR_USERLOCK = 20;
    public static final int CLIENT_ERROR_DEVICEDISABLE = 21;
    
    public static final int ERROR_SESSION_JSONERROR = 22;
	public static final int CLIENT_ERROR_REGISTER_AUDITAPPLY = 17;
	public static final int CLIENT_ERROR_AUTH_FAILED = 100;
    
	/**
	 * Status values overlap error values (1 is both CLIENT_STATUS_LOGINING and
	 * CLIENT_ERROR_SESSION_TIMEOUT), so the group a code belongs to must come from context.
	 */
	public static final int CLIENT_STATUS_LOGINING = 1;
	public static final int CLIENT_STATUS_LOGINED = 2;
	public static final int CLIENT_STATUS_UNLOGIN = 3;
	public static final int CLIENT_STATUS_RESET = 101;
    /**
     * Shares the value 212 with SERVER_EEROR_AUTH_CLIENT_VER_LOW, so a plain int comparison cannot
     * tell the two apart.
     */
    public static final int CLIENT_STATUS_APP_UPDATE = 212;	
	public static final int SERVER_EEROR_AUTH_APPLY_FAILED = 210;
	public static final int SERVER_ERROR_AUTH_APPLING = 211;	
	public static final int SERVER_EEROR_AUTH_CLIENT_VER_LOW = 212;
	public static final int SERVER_ERROR_AUTH_NOT_AUTHENTICATE = 202;
	public static final int SERVER_ERROR_AUTH_AUTHENTICATE_FAILED = 203;
	public static final int SERVER_ERROR_AUTH_DEVICE_LOST = 204;
	public static final int SERVER_ERROR_AUTH_NEED_APPLY = 205;
	public static final int SERVER_ERROR_AUTH_NEED_REGISTER = 206;
	public static final int SERVER_ERROR_AUTH_PWD_INVALID = 207;
	public static final int SERVER_ERROR_AUTH_USER_LOCK = 208;
	public static final int SERVER_ERROR_AUTH_DEVICE_DISABLE = 209;
    
    
    public static final int SERVER_ERROR_AUTH_SESSION_TIMEOUT = 201;
	/**
	 * These repeat the values of SERVER_ERROR_AUTH_NEED_APPLY, SERVER_ERROR_AUTH_USER_LOCK,
	 * SERVER_ERROR_AUTH_DEVICE_LOST and SERVER_ERROR_AUTH_DEVICE_DISABLE, so either name matches
	 * the same code.
	 */
	public static final int SERVER_ERROR_NEEDAPPLY = 205;
	public static final int SERVER_ERROR_USERLOCK = 208;
	public static final int SERVER_ERROR_DEVICE_LOSE = 204;
	public static final int SERVER_ERROR_DEVICEDISABLE = 209;
	
	
	/**
	 * These two values again overlap the codes above, so they are only meaningful for contact
	 * results.
	 */
	public static final int CONTACT_RESULT_STATUS_FAIL= 1;
	public static final int CONTACT_RESULT_STATUS_TIME_OUT= 2;
	
	
}
