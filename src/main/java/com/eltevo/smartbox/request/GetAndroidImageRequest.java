/*
 * Carries the image URI array for a getAndroidImage request, with a flag that records whether the
 * array was set; setImageUri raises that flag even when given null.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getAndroidImage 服务的请求包
 * 
 */
public class GetAndroidImageRequest extends Request implements Serializable {

	private boolean hasImageUri = false;

	private String[] imageUri;

	public boolean getHasImageUri() {
		return this.hasImageUri;
	}

	public String[] getImageUri() {
		return this.imageUri;
	}

	public void setHasImageUri(boolean hasImageUri) {
		this.hasImageUri = hasImageUri;
	}

	public void setImageUri(String[] imageUri) {
		this.hasImageUri = true;
		this.imageUri = imageUri;
	}
}
