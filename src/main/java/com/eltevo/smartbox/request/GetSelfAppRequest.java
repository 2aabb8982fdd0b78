package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getSelfApp 请求包
 * 
 */
public class GetSelfAppRequest extends Request implements Serializable {

}
