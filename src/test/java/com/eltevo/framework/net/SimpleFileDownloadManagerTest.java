/*
 * Runs the downloaders against an in-process HTTP server that serves a fixed 20000-byte pattern by
 * byte range. Counters make the server fail, or cut short, a set number of range requests. The
 * first two tests queue URLs on SimpleFileDownloadManager and wait for its onAllFinish callback.
 * The last two drive HttpDownloader directly through download, which copies each received chunk
 * into an array at its file offset. JUnit makes a new instance for each test, so the counters
 * start at zero each time.
 */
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
	/** Range requests to cut off halfway before serving whole ones. */
	private final AtomicInteger cutsLeft = new AtomicInteger();
	/**
	 * Counts every request, including the 0-0 size probe.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		for (int i = 0; i < content.length; i++) {
			// A repeating pattern in which neighbouring bytes differ, so a chunk written at the
			// wrong offset shows in the comparison: byte 0 is 7, byte 1 is 38.
			content[i] = (byte) (i * 31 + 7);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				requests.incrementAndGet();
				// Every request must carry a Range header of the form bytes=begin-end or
				// bytes=begin-; without one, this line throws.
				String range = exchange.getRequestHeaders().getFirst("Range").substring("bytes=".length());
				int dash = range.indexOf('-');
				int begin = Integer.parseInt(range.substring(0, dash));
				// An open-ended range runs to the last byte: bytes=100- gives end 19999.
				int end = dash == range.length() - 1 ? content.length - 1 : Integer.parseInt(range.substring(dash + 1));
				// end > 0 spares the bytes=0-0 probe; every other range uses up one failure while
				// the counter is positive.
				if (end > 0 && failuresLeft.getAndDecrement() > 0) {
					exchange.sendResponseHeaders(500, -1);
					exchange.close();
					return;
				}
				// The total length follows the slash, as in bytes 0-0/20000 for the probe.
				exchange.getResponseHeaders().set("Content-Range", "bytes " + begin + "-" + end + "/" + content.length);
				// 206 Partial Content, with the exact length of the range as the body length.
				exchange.sendResponseHeaders(206, end - begin + 1);
				OutputStream body = exchange.getResponseBody();
				if (end > 0 && cutsLeft.getAndDecrement() > 0) {
					// Writes half the promised length and closes, so the client gets a short body:
					// a 1000-byte range delivers only 500 bytes.
					body.write(content, begin, (end - begin + 1) / 2);
					body.flush();
					exchange.close();
					return;
				}
				body.write(content, begin, end - begin + 1);
				body.close();
			}
		});
		server.start();
		// Any path under /files/ gets the same content, so each test's file name only decides
		// where the file is saved.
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
		// The path ends with a slash; the file name from the URL goes under it, giving
		// apk/update.apk, which is read back below.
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
		// The last progress report must be 100.
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
		assertArrayEquals(content, Files.readAllBytes(new File(folder.getRoot(), "apk/update.apk").toPath()));
	}

	@Test
	public void aQueuedFileThatCannotStartIsReportedAndTheNextOneStillDownloads() throws Exception {
		final CountDownLatch finished = new CountDownLatch(1);
		final List<String> results = new ArrayList<String>();
		SimpleFileDownloadManager manager = new SimpleFileDownloadManager();
		manager.setSavePath(folder.getRoot().getPath() + "/apk/");
		manager.setFileDowloadCallback(new SimpleFileDownloadManager.FileDowloadCallback() {
			@Override
			public void onProgress(int rate) {
			}

			@Override
			public void onResult(boolean isSuccess, String url, HttpDownloadFileInfo fileInfo) {
				results.add(isSuccess + " " + url);
			}

			@Override
			public void onAllFinish() {
				finished.countDown();
			}
		});
		// A URL with no scheme or host, so this entry cannot start; the queue must report it and
		// go on to the next one.
		manager.addDownloadFile("update.apk");
		manager.addDownloadFile(base + "update.apk");
		manager.start();

		assertTrue(finished.await(10, TimeUnit.SECONDS));
		// Results arrive in queue order, the failed entry first.
		assertEquals("false update.apk", results.get(0));
		assertEquals("true " + base + "update.apk", results.get(1));
	}

	@Test
	public void aFailedAndACutRangeOfASmallFileAreFetchedAgain() throws Exception {
		// One range is answered with 500 and one is cut to half its length; the download must
		// still end with the whole file.
		failuresLeft.set(1);
		cutsLeft.set(1);
		final byte[] received = new byte[content.length];
		assertEquals(Boolean.TRUE, download(new HttpDownloader(), received));
		assertArrayEquals(content, received);
	}

	@Test
	public void aDownloadWhoseRangesAllFailEndsAfterTheAllowedFailures() throws Exception {
		// Every range request except the 0-0 probe fails.
		failuresLeft.set(Integer.MAX_VALUE);
		HttpDownloader downloader = new HttpDownloader();
		downloader.setMaxFailCount(3);
		assertEquals(Boolean.FALSE, download(downloader, new byte[content.length]));
		// Gives any late retry time to reach the server before counting, so requests sent after
		// the result would be caught too.
		Thread.sleep(500);
		// The size probe, then the first range and its three retries.
		assertEquals(5, requests.get());
	}

	/** Downloads small.bin into received; the first result, or null after 10 s. */
	private Boolean download(HttpDownloader downloader, final byte[] received) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final Boolean[] success = new Boolean[1];
		downloader.download(new URL(base + "small.bin"), new HttpDownloader.DownloaderCallback() {
			@Override
			public boolean onStart(HttpDownloader downloader, boolean isContinue) {
				return true;
			}

			@Override
			public void downFile(HttpDownloader downloader, byte[] buffer, int off, int len, long fileOffset) {
				// fileOffset is where the chunk belongs in the whole file, so chunks of any size
				// or order land in place.
				System.arraycopy(buffer, off, received, (int) fileOffset, len);
			}

			@Override
			public void onResult(HttpDownloader downloader, boolean isSuccess) {
				// Keeps only the first result; once the latch is down, a later onResult cannot
				// overwrite it.
				if (done.getCount() > 0) {
					success[0] = isSuccess;
				}
				done.countDown();
			}
		});
		// If this times out, success[0] stays null, which fails a comparison with either TRUE or
		// FALSE.
		done.await(10, TimeUnit.SECONDS);
		return success[0];
	}
}
