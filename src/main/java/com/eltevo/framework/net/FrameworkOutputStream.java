/*
 * Wraps an output stream so that bytes pass through an IStreamInterceptor before they are written,
 * letting the interceptor count or rewrite them. Each write method holds the outputStreamObject
 * lock of the shared StreamSyncObject across both the interceptor call and the write, so the
 * interception order matches the send order. close and flush go straight to the wrapped stream.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.io.IStreamInterceptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * 套接字输出流 实现各种流拦截器
 * 
 * 
 */
public class FrameworkOutputStream extends OutputStream {
	private OutputStream outputStream;
	private byte[] oneSizeBuffer = new byte[1];
	private IStreamInterceptor interceptor;
	private FrameworkSocket.StreamSyncObject streamSyncObject;
	public FrameworkOutputStream(OutputStream outputStream, IStreamInterceptor interceptor,
			FrameworkSocket.StreamSyncObject streamSyncObject) {
		this.outputStream = outputStream;
		this.interceptor = interceptor;
		this.streamSyncObject = streamSyncObject;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close() throws IOException {
		this.outputStream.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.OutputStream#flush()
	 */
	@Override
	public void flush() throws IOException {
		this.outputStream.flush();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int oneByte) throws IOException {
		synchronized (streamSyncObject.outputStreamObject) {
			int value = oneByte;
			// Values outside 0..255 skip the interceptor and are written unchanged, and the
			// wrapped stream keeps their low eight bits.
			if (value >= 0x00 && value <= 0xFF) {
				oneSizeBuffer[0] = (byte) (oneByte);
				interceptor.InterceptOutputStream(oneSizeBuffer, 0, 1);
				// The signed byte still carries the same low eight bits; for example, 0xF0 becomes
				// -16 and is written as 0xF0.
				value = oneSizeBuffer[0];
			}
			this.outputStream.write(value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		synchronized (streamSyncObject.outputStreamObject) {
			// The interceptor gets the caller's own array, so any rewrite it makes stays visible
			// to the caller after the write.
			interceptor.InterceptOutputStream(buffer, offset, count);
			this.outputStream.write(buffer, offset, count);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.OutputStream#write(byte[])
	 */
	@Override
	public void write(byte[] buffer) throws IOException {
		synchronized (streamSyncObject.outputStreamObject) {
			interceptor.InterceptOutputStream(buffer, 0, buffer.length);
			this.outputStream.write(buffer);
		}
	}

}
