package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getToken请求包；
 * 
 */
public class GetTokenRequest extends Request implements Serializable {
}
