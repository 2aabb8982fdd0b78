package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getUserInfo请求包；
 * 
 */
public class GetUserInfoRequest extends Request implements Serializable {

}
