/*
 * Empty Response subtype with no state beyond its type.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class SetSelfAppResponse extends Response implements Serializable {
	 
}
