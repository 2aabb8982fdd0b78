package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * This class is the GetAndroidAppRequest object
 *
 */
public class GetAndroidAppRequest extends Request implements Serializable
{
}
