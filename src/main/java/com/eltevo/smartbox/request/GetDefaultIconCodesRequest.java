package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getDefaultIconCodes 请求包
 * 
 */
public class GetDefaultIconCodesRequest extends Request implements Serializable {

}
