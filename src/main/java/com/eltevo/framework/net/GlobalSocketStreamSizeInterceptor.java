/*
 * Counts bytes in both directions without touching them. Every instance adds each intercepted
 * length to one static StreamSizeSecretary, so getSecretary gives the totals across all instances.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.io.IStreamInterceptor;
import com.eltevo.framework.io.StreamSizeSecretary;

/**
 * 全局Socket数据流监视
 * 
 * 
 */
public class GlobalSocketStreamSizeInterceptor implements IStreamInterceptor {

	private static StreamSizeSecretary secretary = new StreamSizeSecretary();

	public static StreamSizeSecretary getSecretary() {
		return secretary;
	}

	@Override
	public synchronized void InterceptInputStream(byte[] buffer, int start, int length) {
		secretary.writeInputStreamAddSize(length);
	}

	@Override
	public synchronized void InterceptOutputStream(byte[] buffer, int start, int length) {
		secretary.writeOutputStreamAddSize(length);
	}

}
