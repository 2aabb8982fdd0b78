/*
 * Abstract serializable base that the reply classes here extend; it declares no state.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public abstract class Response implements Serializable{
	public Response()
	{
		
	}
}
