/*
 * Declares no fields of its own; it inherits just the empty Response base.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class SetAppEnableResponse extends Response implements Serializable {
	 
}
