package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:queryCity请求包；
 * 
 */
public class QueryCityRequest extends Request implements Serializable {

}
