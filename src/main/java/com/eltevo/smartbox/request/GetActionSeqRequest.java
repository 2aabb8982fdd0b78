package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * This class is the GetActionSeqRequest object
 *
 */
public class GetActionSeqRequest extends Request implements Serializable
{

}
