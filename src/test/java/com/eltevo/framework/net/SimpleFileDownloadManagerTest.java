package com.eltevo.framework.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SimpleFileDownloadManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final byte[] content = new byte[20000];
	/** Range requests to fail before serving (the 0-0 probe excepted). */
	private final AtomicInteger failuresLeft = new AtomicInteger();
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) (i * 31 + 7);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String range = exchange.getRequestHeaders().getFirst("Range").substring("bytes=".length());
				int dash = range.indexOf('-');
				int begin = Integer.parseInt(range.substring(0, dash));
				int end = dash == range.length() - 1 ? content.length - 1 : Integer.parseInt(range.substring(dash + 1));
				if (end > 0 && failuresLeft.getAndDecrement() > 0) {
					exchange.sendResponseHeaders(500, -1);
					exchange.close();
					return;
				}
				exchange.getResponseHeaders().set("Content-Range", "bytes " + begin + "-" + end + "/" + content.length);
				exchange.sendResponseHeaders(206, end - begin + 1);
				OutputStream body = exchange.getResponseBody();
				body.write(content, begin, end - begin + 1);
				body.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void downloadsAQueuedFileInRangesWithProgress() throws Exception {
		final CountDownLatch finished = new CountDownLatch(1);
		final List<Integer> progress = new ArrayList<Integer>();
		final boolean[] success = new boolean[1];
		SimpleFileDownloadManager manager = new SimpleFileDownloadManager();
		manager.setSavePath(folder.getRoot().getPath() + "/apk/");
		manager.setFileDowloadCallback(new SimpleFileDownloadManager.FileDowloadCallback() {
			@Override
			public void onProgress(int rate) {
				progress.add(rate);
			}

			@Override
			public void onResult(boolean isSuccess, String url, HttpDownloadFileInfo fileInfo) {
				success[0] = isSuccess;
			}

			@Override
			public void onAllFinish() {
				finished.countDown();
			}
		});
		manager.addDownloadFile(base + "update.apk");
		manager.start();

		assertTrue(finished.await(10, TimeUnit.SECONDS));
		assertTrue(success[0]);
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
		assertArrayEquals(content, Files.readAllBytes(new File(folder.getRoot(), "apk/update.apk").toPath()));
	}

	@Test
	public void aFailedRangeOfASmallFileIsFetchedAgain() throws Exception {
		failuresLeft.set(1);
		final CountDownLatch done = new CountDownLatch(1);
		final byte[] received = new byte[content.length];
		final boolean[] success = new boolean[1];
		new HttpDownloader().download(new URL(base + "small.bin"), new HttpDownloader.DownloaderCallback() {
			@Override
			public boolean onStart(HttpDownloader downloader, boolean isContinue) {
				return true;
			}

			@Override
			public void downFile(HttpDownloader downloader, byte[] buffer, int off, int len, long balign) {
				System.arraycopy(buffer, off, received, (int) balign, len);
			}

			@Override
			public void onResult(HttpDownloader downloader, boolean isSuccess) {
				success[0] = isSuccess;
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(success[0]);
		assertArrayEquals(content, received);
	}
}
