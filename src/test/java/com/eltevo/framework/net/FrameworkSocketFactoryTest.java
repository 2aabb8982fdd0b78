/*
 * Tests the framework's socket wrappers against real loopback sockets and a stub channel. The
 * first test sends 5 bytes through a socket that FrameworkSocketFactory makes from the loaded
 * configuration and reads back 3. It then checks that the per-socket and global byte counters
 * moved by exactly those amounts. The second test wraps a channel whose writes take at most two
 * bytes. It checks that the interceptor changes every byte exactly once, even when a write has to
 * be repeated.
 */
package com.eltevo.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.FrameworkConfigManager;
import com.eltevo.framework.io.IStreamInterceptor;
import com.eltevo.framework.io.StreamSizeSecretary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

@RunWith(RobolectricTestRunner.class)
public class FrameworkSocketFactoryTest {
	@Test
	public void theConfiguredWatchersCountTheBytesSentAndReceived() throws Exception {
		// Port 0 takes any free port, a backlog of 1 is enough for the single client, and the
		// loopback address keeps the traffic local.
		final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		Thread echo = new Thread(new Runnable() {
			@Override
			public void run() {
				try (Socket peer = server.accept()) {
					byte[] buffer = new byte[5];
					new DataInputStream(peer.getInputStream()).readFully(buffer);
					// Sends back only the first 3 of the 5 bytes, so the sent and received counts
					// differ and cannot be confused.
					peer.getOutputStream().write(new byte[] {buffer[0], buffer[1], buffer[2]});
				} catch (Exception ignored) {
				}
			}
		});
		echo.start();
		FrameworkConfig config = FrameworkConfigManager.LoadConfig(RuntimeEnvironment.getApplication());
		StreamSizeSecretary global = GlobalSocketStreamSizeInterceptor.getSecretary();
		// The global counters are shared by every socket in the process, so the test compares
		// against their values from before the exchange rather than expecting zero.
		long globalOut = global.getOutputStreamSize();
		long globalIn = global.getInputStreamSize();

		Socket raw = FrameworkSocketFactory.createSocket(config);
		FrameworkSocket socket = new FrameworkSocket(raw);
		socket.connect(new InetSocketAddress(server.getInetAddress(), server.getLocalPort()), 2000);
		OutputStream out = socket.getOutputStream();
		out.write(new byte[] {1, 2, 3, 4, 5});
		out.flush();
		InputStream in = socket.getInputStream();
		byte[] reply = new byte[3];
		new DataInputStream(in).readFully(reply);
		assertArrayEquals(new byte[] {1, 2, 3}, reply);
		socket.close();
		echo.join(2000);
		server.close();

		// These are the counters kept for the raw socket from the factory, which FrameworkSocket
		// wraps.
		StreamSizeSecretary own = NetworkFlowWatcher.getSecretary(raw);
		assertEquals(5, own.getOutputStreamSize());
		assertEquals(3, own.getInputStreamSize());
		assertEquals(globalOut + 5, global.getOutputStreamSize());
		assertEquals(globalIn + 3, global.getInputStreamSize());
	}

	@Test
	public void aChannelWhoseDelegateTakesAFewBytesAWriteSendsEachByteTransformedOnce() throws Exception {
		final ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// The delegate takes at most two bytes a write; FrameworkSocketChannel lends it the rest
		// of SocketChannel.
		SocketChannel slow = new FrameworkSocketChannel(SocketChannel.open(), null, null) {
			@Override
			public int write(ByteBuffer src) {
				// Taking at most two bytes per call forces partial writes: 5 bytes need three
				// calls, of 2, 2 and 1.
				int count = Math.min(2, src.remaining());
				for (int i = 0; i < count; i++) {
					sent.write(src.get());
				}
				return count;
			}

			@Override
			public long write(ByteBuffer[] srcs, int offset, int length) {
				// Like a gathering write on a busy socket, this stops after the first buffer that
				// still has bytes.
				for (int i = offset; i < offset + length; i++) {
					if (srcs[i].hasRemaining()) {
						return write(srcs[i]);
					}
				}
				return 0;
			}
		};
		// Adds 1 to each outgoing byte in place, so a byte changed twice would show +2 and a
		// skipped byte would show +0.
		IStreamInterceptor addOne = new IStreamInterceptor() {
			@Override
			public void InterceptInputStream(byte[] bs, int off, int len) {
			}

			@Override
			public void InterceptOutputStream(byte[] bs, int off, int len) {
				for (int i = off; i < off + len; i++) {
					bs[i]++;
				}
			}
		};
		FrameworkSocketChannel channel = new FrameworkSocketChannel(slow, addOne, new FrameworkSocket.StreamSyncObject());
		// Written as a caller of a non-blocking channel does: again until nothing is left.
		ByteBuffer one = ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5});
		while (one.hasRemaining()) {
			channel.write(one);
		}
		ByteBuffer[] two = {ByteBuffer.wrap(new byte[] {6, 7, 8}), ByteBuffer.wrap(new byte[] {9})};
		// Loops on the last buffer, since a gathering write empties the buffers in order.
		while (two[1].hasRemaining()) {
			channel.write(two, 0, 2);
		}
		channel.close();
		// Every byte rose by exactly 1 and kept its order: 1 to 5 became 2 to 6, and 6 to 9 became
		// 7 to 10.
		assertArrayEquals(new byte[] {2, 3, 4, 5, 6, 7, 8, 9, 10}, sent.toByteArray());
	}
}
