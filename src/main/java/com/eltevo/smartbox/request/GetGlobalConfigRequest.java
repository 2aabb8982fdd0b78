package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getGlobalConfig请求包；
 * 
 */
public class GetGlobalConfigRequest extends Request implements Serializable {

}
