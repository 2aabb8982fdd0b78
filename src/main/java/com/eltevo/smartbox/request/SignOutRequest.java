package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * Adds no fields, so a sign-out carries only the handle, method, option and arguments inherited
 * from Request.
 */
public class SignOutRequest extends Request implements Serializable {

}
