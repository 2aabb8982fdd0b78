/*
 * Carries no fields; its type alone distinguishes it from other Response subtypes.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class NewOfflineFileEventResponse extends Response implements Serializable {
	
}
