package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getPluginConfig请求包；
 * 
 */
public class GetPluginConfigRequest extends Request implements Serializable {

}
