/*
 * Checks how FileFactory builds storage folders from the application's current person. It covers a
 * fileStore root under the package, a folder per server named by host and port, a folder per user
 * under that, and a Temp folder. It also checks moving a file from Temp into the server folder.
 */
package com.eltevo.framework.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltevo.framework.self.FrameworkApplication;
import com.eltevo.framework.self.NetworkPersonSelfInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileFactoryTest {
	@Test
	public void resolvesTheConfiguredFoldersPerPerson() throws Exception {
		FrameworkApplication app = (FrameworkApplication) RuntimeEnvironment.getApplication();
		String root = "data/data/" + app.getPackageName() + "/fileStore";
		assertEquals(root, FileFactory.getDirPath(app));

		app.setPersonSelfInfo(NetworkPersonSelfInfo.createNetworkPersonSelfInfo("u1", "pwd", "127.0.0.1", 9000));
		// Once a person is set, the host and port joined by a space name the server folder;
		// passing true adds the uid as one more level.
		assertEquals(root + "/127.0.0.1 9000", FileFactory.getDirPath(app));
		assertEquals(root + "/127.0.0.1 9000/u1", FileFactory.getDirPath(app, true));
		assertEquals(root + "/127.0.0.1 9000/Temp", FileFactory.getTempDirPath(app));

		File source = new File(FileFactory.getTempDirPath(app), "icon.png");
		source.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(source);
		out.write(new byte[] {1, 2, 3});
		out.close();
		// The target is deleted first, so a file left by an earlier run cannot make the checks
		// pass.
		File target = new File(FileFactory.getDirPath(app) + "/Icon/icon.png");
		target.delete();
		FileHelper.moveFile(source, target);
		assertFalse(source.exists());
		assertTrue(target.isFile());
		assertEquals(3, target.length());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aUidFolderNeedsAUid() {
		FrameworkApplication app = (FrameworkApplication) RuntimeEnvironment.getApplication();
		// An empty uid cannot name a folder, so asking for the uid folder must throw.
		app.setPersonSelfInfo(NetworkPersonSelfInfo.createNetworkPersonSelfInfo("", "pwd", "127.0.0.1", 9000));
		FileFactory.getDirPath(app, true);
	}
}
