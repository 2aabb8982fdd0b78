/*
 * Creates a FrameworkSocket whose configuration is loaded from the Android Context passed to its
 * constructor.
 */
package com.eltevo.framework.net;

import android.content.Context;

import com.eltevo.framework.FrameworkConfigManager;

/**
 * Android平台Socket
 * 
 */
public class FrameworkAndroidSocket extends FrameworkSocket {
	public FrameworkAndroidSocket(Context context){
		//初始化配置
		super(FrameworkConfigManager.LoadConfig(context));
	}
}
