/*
 * Wraps another SocketChannel so that data moved through it passes through an IStreamInterceptor.
 * Reads are intercepted after the delegate fills the buffers, and writes before the delegate sends
 * them. Reads hold the inputStreamObject lock and writes the outputStreamObject lock of the
 * StreamSyncObject shared with the stream wrappers, so each direction is intercepted in a single
 * order. Connect, blocking mode, close and socket() calls forward to the delegate.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.io.IStreamInterceptor;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketOption;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Set;

public class FrameworkSocketChannel extends SocketChannel {

	private SocketChannel socketCannel;
	private IStreamInterceptor interceptor;
	private FrameworkSocket.StreamSyncObject streamSyncObject;

	protected FrameworkSocketChannel(SocketChannel socketCannel, IStreamInterceptor interceptor, FrameworkSocket.StreamSyncObject syncObject) {
		// Reuses the delegate's provider, so the delegate must not be null here.
		super(socketCannel.provider());
		this.socketCannel = socketCannel;
		this.interceptor = interceptor;
		this.streamSyncObject = syncObject;

	}

	@Override
	public boolean connect(SocketAddress remote) throws IOException {
		return this.socketCannel.connect(remote);
	}

	@Override
	public boolean finishConnect() throws IOException {
		return this.socketCannel.finishConnect();
	}

	@Override
	public SocketAddress getRemoteAddress() throws IOException {
		return null;
	}

	@Override
	public boolean isConnected() {
		return this.socketCannel.isConnected();
	}

	@Override
	public boolean isConnectionPending() {
		return this.socketCannel.isConnectionPending();
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		synchronized (streamSyncObject.inputStreamObject) {
			int result = this.socketCannel.read(dst);
			if (result > 0) {
				// The read advanced the position by result, so the new bytes start at position -
				// result. For example, a 5-byte read from position 10 leaves position 15, and
				// bytes 10 to 14 are intercepted.
				intercept(dst, dst.position() - result, result, false);
			}
			return result;
		}
	}

	@Override
	public long read(ByteBuffer[] dsts, int offset, int length) throws IOException {
		synchronized (streamSyncObject.inputStreamObject) {
			// Positions are saved before the scatter read because the delegate may spread the
			// bytes over several buffers. Afterwards, each buffer's growth tells how many of its
			// bytes are new; 100 bytes into buffers with 64 and 128 bytes free gives 64 and 36.
			int[] starts = new int[length];
			for (int i = 0; i < length; i++) {
				starts[i] = dsts[offset + i].position();
			}
			long result = this.socketCannel.read(dsts, offset, length);
			if (result > 0) {
				for (int i = 0; i < length; i++) {
					ByteBuffer temp = dsts[offset + i];
					int count = temp.position() - starts[i];
					if (count > 0) {
						intercept(temp, starts[i], count, false);
					}
				}
			}
			return result;
		}
	}

	private void intercept(ByteBuffer buf, int start, int count, boolean output) {
		// Array-backed buffers are intercepted in place through their backing array, shifted by
		// arrayOffset for slices.
		if (buf.hasArray()) {
			intercept(buf.array(), buf.arrayOffset() + start, count, output);
		} else {
			// Buffers without an accessible array are copied out, intercepted and copied back
			// through a duplicate, which leaves the caller's position and limit as they were.
			byte[] data = new byte[count];
			ByteBuffer view = buf.duplicate();
			view.position(start);
			view.get(data);
			intercept(data, 0, count, output);
			view.position(start);
			view.put(data);
		}
	}

	private void intercept(byte[] data, int offset, int count, boolean output) {
		if (output) {
			interceptor.InterceptOutputStream(data, offset, count);
		} else {
			interceptor.InterceptInputStream(data, offset, count);
		}
	}

	@Override
	public SocketChannel bind(SocketAddress local) throws IOException {
		return null;
	}

	@Override
	public SocketAddress getLocalAddress() throws IOException {
		return null;
	}

	@Override
	public <T> SocketChannel setOption(SocketOption<T> name, T value) throws IOException {
		return null;
	}

	@Override
	public <T> T getOption(SocketOption<T> name) throws IOException {
		return null;
	}

	@Override
	public Set<SocketOption<?>> supportedOptions() {
		return null;
	}

	@Override
	public SocketChannel shutdownInput() throws IOException {
		return null;
	}

	@Override
	public SocketChannel shutdownOutput() throws IOException {
		return null;
	}

	@Override
	public Socket socket() {
		return this.socketCannel.socket();
	}

	/**
	 * The bytes are intercepted in place, so each write sends all of them before returning, even
	 * when the delegate takes only part at a time; a caller never hands intercepted bytes back.
	 */
	@Override
	public int write(ByteBuffer src) throws IOException {
		synchronized (streamSyncObject.outputStreamObject) {
			intercept(src, src.position(), src.remaining(), true);
			int result = 0;
			while (src.hasRemaining()) {
				result += this.socketCannel.write(src);
			}
			return result;
		}
	}

	@Override
	public long write(ByteBuffer[] srcs, int offset, int length) throws IOException {
		synchronized (streamSyncObject.outputStreamObject) {
			long count = 0;
			// Every buffer in the slice is intercepted before any byte is sent. Their total
			// remaining bytes set how long the loop below keeps writing.
			for (int i = offset; i < offset + length; i++) {
				ByteBuffer temp = srcs[i];
				count += temp.remaining();
				intercept(temp, temp.position(), temp.remaining(), true);
			}
			long result = 0;
			while (result < count) {
				// Each gather write continues from the buffers' current positions, so repeated
				// calls carry on where the last one stopped until count bytes are out.
				result += this.socketCannel.write(srcs, offset, length);
			}
			return result;
		}
	}

	@Override
	protected void implCloseSelectableChannel() throws IOException {
		// Closing the wrapper closes the delegate as well.
		this.socketCannel.close();
	}

	@Override
	protected void implConfigureBlocking(boolean block) throws IOException {
		this.socketCannel.configureBlocking(block);
	}

}
