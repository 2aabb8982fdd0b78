package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getIMCache 请求包
 * 
 */
public class GetIMCacheRequest extends Request implements Serializable {

}
