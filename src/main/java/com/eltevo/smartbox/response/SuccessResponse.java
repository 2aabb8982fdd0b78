/*
 * Field-less Response subtype whose type is its entire content.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class SuccessResponse extends Response implements Serializable {
	 
}
