/*
 * Adds nothing to Request; it differs from its base class only by type.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class GetContactCategorysRequest extends Request implements Serializable {
}
