/*
 * Wraps an input stream so that every byte returned by the read and skip methods first passes
 * through an IStreamInterceptor, which may inspect it or rewrite it in place. Reads and skip hold
 * the inputStreamObject lock of the StreamSyncObject given at construction. Any other wrapper
 * holding the same object, such as FrameworkSocketChannel, is serialized with them. available,
 * close, mark, markSupported and reset go straight to the wrapped stream without interception.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.io.IStreamInterceptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 套接字输入流 实现各种流拦截器
 * 
 * 
 */
public class FrameworkInputStream extends InputStream {
	static final int BYTE_BUFFER_SIZE = 0x1000;
	private InputStream inputStream;
	/**
	 * Reused one-byte array that lets single-byte reads go through the array-based interceptor; it
	 * is only touched while the input lock is held.
	 */
	private byte[] oneSizeBuffer = new byte[1];
	/**
	 * Scratch space for skip; its contents are thrown away once the interceptor has seen them.
	 */
	private byte[] byteBuffer = new byte[BYTE_BUFFER_SIZE];
	private IStreamInterceptor interceptor;
	private FrameworkSocket.StreamSyncObject streamSyncObject;

	public FrameworkInputStream(InputStream inputStream, IStreamInterceptor interceptor,
			FrameworkSocket.StreamSyncObject syncObject) {
		super();
		this.inputStream = inputStream;
		this.interceptor = interceptor;
		this.streamSyncObject = syncObject;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		synchronized (streamSyncObject.inputStreamObject) {
			int readValue = -1;
			readValue = inputStream.read();
			if (readValue != -1) {
				oneSizeBuffer[0] = (byte) (readValue);
				interceptor.InterceptInputStream(oneSizeBuffer, 0, 1);
				// Masking keeps the result in 0..255 even if the interceptor stored a negative
				// byte. For example, 0xFF comes back as 255 rather than -1, which callers would
				// read as end of stream.
				readValue = 0xFF & oneSizeBuffer[0];
			}
			return readValue;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		return inputStream.available();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#close()
	 */
	@Override
	public void close() throws IOException {
		inputStream.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#mark(int)
	 */
	@Override
	public void mark(int readlimit) {
		inputStream.mark(readlimit);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#markSupported()
	 */
	@Override
	public boolean markSupported() {
		return inputStream.markSupported();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#reset()
	 */
	@Override
	public synchronized void reset() throws IOException {
		inputStream.reset();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#skip(long)
	 */
	@Override
	public long skip(long byteCount) throws IOException {
		// Limits the loop to byteCount + 1 passes, each reading at most 4096 bytes. A zero or
		// negative byteCount skips nothing and returns 0.
		long size = byteCount - 0 + 1;
		long sumLocal = 0;
		for (long i = 0; i < size; i++) {
			synchronized (streamSyncObject.inputStreamObject) {
				int oneRead = 0;
				// Bytes are read rather than skipped on the wrapped stream, so the interceptor
				// still sees them. Each request shrinks to what is left: byteCount 5000 reads 4096
				// bytes, then 904, and returns 5000.
				oneRead = this.inputStream.read(byteBuffer, 0, (int) Math.min(BYTE_BUFFER_SIZE, byteCount - sumLocal));
				if (oneRead > 0) {
					sumLocal = sumLocal + oneRead;
					interceptor.InterceptInputStream(byteBuffer, 0, oneRead);
					// A short read ends the skip early, so the returned count can be below
					// byteCount even before end of stream.
					if (oneRead < BYTE_BUFFER_SIZE || byteCount == sumLocal) {
						break;
					}
					continue;
				} else {
					break;
				}
			}
		}
		return sumLocal;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		synchronized (streamSyncObject.inputStreamObject) {
			int result = inputStream.read(buffer, byteOffset, byteCount);
			// Only bytes actually delivered are intercepted; results of 0 or -1 pass back
			// untouched.
			if (result > 0) {
				interceptor.InterceptInputStream(buffer, byteOffset, result);
			}
			return result;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#read(byte[])
	 */
	@Override
	public int read(byte[] buffer) throws IOException {
		synchronized (streamSyncObject.inputStreamObject) {
			int result = inputStream.read(buffer);
			if (result > 0) {
				interceptor.InterceptInputStream(buffer, 0, result);
			}
			return result;
		}
	}
}
