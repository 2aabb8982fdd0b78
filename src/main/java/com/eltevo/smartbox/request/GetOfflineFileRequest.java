package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getOfflineFile 请求包
 * 
 */
public class GetOfflineFileRequest extends Request implements Serializable {

}
