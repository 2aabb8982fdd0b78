/*
 * Declares no fields, so its serializer adds no child elements for it.
 */
package com.eltevo.smartbox.request.android;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class QuerySystemInfoRequest extends Request implements Serializable
{
}
