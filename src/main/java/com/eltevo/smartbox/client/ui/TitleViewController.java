/*
 * Lets other code show or hide the title progress bar by sending a Boolean message to the handler
 * TitleActivityView supplies.
 */
package com.eltevo.smartbox.client.ui;

import android.os.Handler;
import android.os.Message;

public class TitleViewController {
	public static final int HANDLER_MESSAGE_WHAT_PROGRESS_SHOW = 2001;
	private Handler handler;

	public TitleViewController(Handler handler) {
		this.handler = handler;
	}

	public void showProgress(boolean progressShow) {
		// Drops any pending request, so only the newest state is applied.
		handler.removeMessages(HANDLER_MESSAGE_WHAT_PROGRESS_SHOW);
		Message msg = new Message();
		msg.what = HANDLER_MESSAGE_WHAT_PROGRESS_SHOW;
		msg.obj = progressShow;
		handler.sendMessage(msg);
	}
}
