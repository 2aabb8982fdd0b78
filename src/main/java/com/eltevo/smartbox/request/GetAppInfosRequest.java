package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getAppInfos 请求包
 * 
 */
public class GetAppInfosRequest extends Request implements Serializable {


}
