/*
 * Tests the update check and downloads through the service objects against the SCP server from
 * ScpServerTestCase. The first test sends a Discover item with GetUpdateInfo for "Phone/Android"
 * over a side connection from createChannelServiceImpl. It checks that the reported build is newer
 * than the installed one, then downloads the reported URL with a DownloadTask into
 * PluginApk/Main.apk. It compares the downloaded bytes with the server's file and expects an
 * ACTION_VIEW activity for the file. The second test only requires that a download of an unknown
 * app reaches the END state.
 */
package com.eltevo.smartbox.service.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltevo.framework.io.FileFactory;
import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.aidl.DownloadTaskCallback;
import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.service.ScpServerTestCase;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class DownloadServiceImplTest extends ScpServerTestCase {

	@Test
	public void theUpdateCheckOnASideConnectionFindsTheApkThatIsDownloaded() throws Exception {
		SCPSimpleItem discover = new SCPSimpleItem();
		discover.setCommond("Discover");
		discover.setContent("{\"GetUpdateInfo\":{\"resource\":\"Phone/Android\"}}");
		AtomicReference<SCPSimpleItem> reply = new AtomicReference<>();
		client.createChannelServiceImpl("127.0.0.1", server.port()).asyncSenSCPItem(discover, new SCPSimpleReceiveCallback() {
			public void onReceiveItem(SCPSimpleItem item, int arg, String tag) {
				reply.set(item);
			}

			public void onTimeout(int arg, String tag) {
			}
		}, 0, "");
		await(() -> reply.get() != null);
		JSONObject update = new JSONObject(reply.get().getContent()).getJSONObject("GetUpdateInfo");
		// A build number above the installed versionCode is what makes the result an update.
		assertTrue(update.getInt("buildVer") > app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);

		File apk = new File(FileFactory.getDirPath(app), "PluginApk/Main.apk");
		// Deleting first makes the byte comparison check a fresh download rather than a leftover
		// file.
		apk.delete();
		List<Integer> states = new CopyOnWriteArrayList<>();
		List<Integer> progress = new CopyOnWriteArrayList<>();
		// The test expects the file to be named after the first argument, "Main", under PluginApk.
		DownloadTask task = client.getDownloadService().getTask2("Main", "移动办公", update.getString("url"));
		task.setDownloadTaskCallback(new DownloadTaskCallback() {
			public void onStateChange(int state) {
				states.add(state);
			}

			public void onProgress(int value) {
				progress.add(value);
			}
		});
		task.start();
		await(() -> states.contains(DownloadServiceImpl.DOWNLOAD_TASK_STATUS_END));
		// The second state reported must be START; at least two states must be present, or get(1)
		// throws.
		assertEquals(DownloadServiceImpl.DOWNLOAD_TASK_STATUS_START, (int) states.get(1));
		assertFalse(progress.isEmpty());
		// The path is relative to the working directory of the test run.
		assertArrayEquals(Files.readAllBytes(new File("stubs/servers/scp/files/Main.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// The install activity may start after END, and await idles the main looper meanwhile.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("PluginApk/Main.apk"));
	}

	@Test
	public void aDownloadOfAnAppTheServerDoesNotKnowEnds() throws Exception {
		// Signs in first, unlike the update check above.
		signOn("zhang", "123456");
		List<Integer> states = new CopyOnWriteArrayList<>();
		DownloadTask task = client.getDownloadService().getTask("nothing");
		task.setDownloadTaskCallback(new DownloadTaskCallback() {
			public void onStateChange(int state) {
				states.add(state);
			}

			public void onProgress(int value) {
			}
		});
		task.start();
		// No file or state order is checked: any run that reports END passes.
		await(() -> states.contains(DownloadServiceImpl.DOWNLOAD_TASK_STATUS_END));
	}
}
