/*
 * Response type that adds no fields or methods beyond Response.
 */
package com.eltevo.smartbox.response.android;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class SetInstalledAppResponse extends Response implements Serializable {

}
