/*
 * Holds the URIs of the images whose content is fetched from messages, plus hasImageUris, which
 * setImageUris sets to true and setHasImageUris can set either way.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: 获取消息中的图片内容。
 * 
 */
public class GetImageRequest extends Request implements Serializable {

	private boolean hasImageUris = false;

	private String[] imageUris;

	public boolean getHasImageUris() {
		return this.hasImageUris;
	}

	public String[] getImageUris() {
		return this.imageUris;
	}

	public void setHasImageUris(boolean hasImageUris) {
		this.hasImageUris = hasImageUris;
	}

	public void setImageUris(String[] imageUris) {
		this.hasImageUris = true;
		this.imageUris = imageUris;
	}
}
