/*
 * Serializable value holding an image as raw bytes, as a URI, or both, with a presence flag per
 * form that the value setters raise; it does not extend Response.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class Image implements Serializable {
	private boolean hasImageData=false;
	private boolean hasImageUri=false;
	private byte[] imageData;
	private String imageUri;
	public boolean getHasImageData() {
		return hasImageData;
	}
	public boolean getHasImageUri() {
		return hasImageUri;
	}
	public byte[] getImageData() {
		return imageData;
	}
	public String getImageUri() {
		return imageUri;
	}
	public void setHasImageData(boolean hasImageData) {
		this.hasImageData = hasImageData;
	}
	public void setHasImageUri(boolean hasImageUri) {
		this.hasImageUri = hasImageUri;
	}
	/**
	 * The array reference is kept as given, not copied.
	 */
	public void setImageData(byte[] imageData) {
		this.hasImageData = true;
		this.imageData = imageData;
	}
	public void setImageUri(String imageUri) {
		this.hasImageUri = true;
		this.imageUri = imageUri;
	}
}
