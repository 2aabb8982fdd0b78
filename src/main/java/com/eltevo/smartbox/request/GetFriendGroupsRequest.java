package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用：getFriendGroups请求对象。
 * 
 */
public class GetFriendGroupsRequest extends Request implements Serializable {


}
