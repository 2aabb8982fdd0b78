package com.eltevo.saasfiles.interfaces;

/**
 * desc:Fragment对返回按键事件的处理的接口
 */

public interface FragmentBackInterface {

	/**
	 * 处理返回事件的方法 
	 * @return true 表示Fragment处理返回事件
	 * 		    false 表示Fragment不处理返回事件
	 */
	boolean onBackPressed();
}
