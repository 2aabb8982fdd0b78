/*
 * Carries feedback text, with a flag set when setContent is called, including with null.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class SubmitFeedbackRequest extends Request implements Serializable {

	private boolean hasContent = false;

	private String content;

	public String getContent() {
		return content;
	}

	public boolean getHasContent() {
		return hasContent;
	}

	public void setContent(String content) {
		this.hasContent = true;
		this.content = content;
	}

	/**
	 * Alters only the flag, so content may remain set while reported absent.
	 */
	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}

}
