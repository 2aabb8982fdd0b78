/*
 * Field-less Response subtype; callers can tell it apart only by its class.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class SetActionSeqResponse extends Response implements Serializable {
	 
}
