package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * This class is the GetAllFriendsRequest object
 *
 */
public class GetAllFriendsRequest extends Request implements Serializable
{
}
