package com.eltevo.mbgl.notice;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

/**
 * Asks for the list of new notices; it carries no fields of its own.
 */
public class NewInfoListRequest extends Request implements Serializable
{
}
