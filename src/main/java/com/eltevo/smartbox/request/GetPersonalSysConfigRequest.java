package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getPersonalSysConfig请求包；
 * 
 */
public class GetPersonalSysConfigRequest extends Request implements Serializable {

}
