/*
 * Carries an integer error code, chosen from the constants below, through an Exception, optionally
 * with a detail message, a cause and an extra string in obj. Callers read the code with getCode to
 * tell cases apart instead of parsing the message. The constants fall into a client-side range
 * from 0 to 22, an authentication code of 100, and codes 201 and 212 whose names mark them as
 * server-reported.
 */
package com.eltevo.smartbox.service;

/**
 * 客户端异常
 */
public class ClientException extends Exception {
	private static final long serialVersionUID = 4775920397531986836L;
	
	public static final int ERROR_UNKNOWN = 0;											//未知错误 
	public static final int ERROR_SESSION_TIMEOUT = 1;									//session timeout
	public static final int ERROR_CONNECT_ERROR = 2;									//连接失败
	public static final int ERROR_GET_UPDATE_ERROR = 3;									//获取更新信息失败
	public static final int ERROR_VERSION_LOW = 4;										//版本低
	public static final int ERROR_VPN_FAIL = 5;											//VPN connect fail
	public static final int ERROR_DEVICE_BIND_DISABLED = 6;								//设备绑定被禁用
	public static final int ERROR_DEVICE_LOST = 7;										//设备已上报丢失状态
	public static final int ERROR_VERIFY_UID_PWD = 8;									//验证用户名密码失败
	public static final int ERROR_INIT_SERVER = 9;										//初始化服务异常
	public static final int ERROR_INIT_GLOBAL_CONFIG = 10;								//读取全局设置异常
	public static final int ERROR_INIT_SELF_INFO = 11;									//初始化用户，设备信息异常
	public static final int ERROR_INIT_ANDROID_INFO = 12;								//android 端提交用户设备信息异常
	public static final int ERROR_OPERATION_TIMEOUT = 13;								//网络传输超时
	public static final int ERROR_NETWORK_ERROR = 14;									//网络错误
	public static final int ERROR_NOTIFICATION_ERROR = 15;								//推送组件错误
	public static final int ERROR_REGISTER_DEVICE = 16;									//注册设备接口异常
	public static final int ERROR_REGISTER_AUDITAPPLY = 17;								//注册待审核设备接口异常
	public static final int ERROR_DEVICE_BIND_REJECT = 18;								//设备注册被拒绝
	public static final int ERROR_DEVICE_BINDING = 19;									//设备等待管理员审核绑定
	public static final int ERROR_USERLOCK = 20;										//用户被锁定
	
	public static final int ERROR_DEVICEDISABLE = 21;									//设备已被禁用
	public static final int ERROR_SESSION_JSONERROR = 22;								//ERROR_SESSION_JSONERROR
	
	/**
	 * The jump after 22 leaves 23 to 99 unassigned, so a new code placed there stays distinct from
	 * every constant here.
	 */
	public static final int ERROR_AUTH_FAILED = 100;									//认证异常
	public static final int SERVER_ERROR_AUTH_SESSION_TIMEOUT = 201;					//session过期
	public static final int SERVER_ERROR_NEED_UPDATE = 212;								//需要更新
	
	
	
	
	
	
	
	public int getCode() {
		return code;
	}
	
	public String getObj() {
		return obj;
	}
	/**
	 * Stored as given; no constructor checks it against the constants, so any int may appear.
	 */
	private int code;
	/**
	 * Stays null unless one of the two constructors that take obj set it.
	 */
	private String obj;
	
	
	
	/**
	 * No message and no cause, so getMessage returns null.
	 */
	public ClientException(int code) {
		super();
		
		this.code = code;
	}

	
	public ClientException(int code, String detailMessage) {
		super(detailMessage);
		this.code = code;
		
	}

	
	public ClientException(int code, String detailMessage,String obj) {
		super(detailMessage);
		this.code = code;
		this.obj = obj;
	}

	
	
	
	public ClientException(int code, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.code = code;
	}

	
	public ClientException(int code, String detailMessage, String obj,
			Throwable throwable) {
		super(detailMessage, throwable);
		this.code = code;
		this.obj = obj;
	}


	
	


	
	
	
}
