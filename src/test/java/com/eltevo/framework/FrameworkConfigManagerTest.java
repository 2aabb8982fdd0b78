/*
 * Checks that FrameworkConfigManager.LoadConfig turns the framework XML into typed sections. Each
 * section is fetched through GetTwoElement by its FRAMEWORK_CONFIG_ constant and cast to its
 * config class. One test reads the app's packaged configuration and checks values from the net,
 * database, self and file sections. The other feeds in XML strings and checks which class names
 * and roots the loader drops or replaces with defaults.
 */
package com.eltevo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eltevo.framework.db.DatabaseElementConfig;
import com.eltevo.framework.db.DatabaseOpenHelper;
import com.eltevo.framework.io.FileElementConfig;
import com.eltevo.framework.io.FileFactory;
import com.eltevo.framework.net.FrameworkNetElementConfig;
import com.eltevo.framework.self.SelfElementConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkConfigManagerTest {
	@Test
	public void loadsEverySectionOfTheAsset() {
		// This overload takes the application and reads the configuration packaged with the app.
		FrameworkConfig config = FrameworkConfigManager.LoadConfig(RuntimeEnvironment.getApplication());

		FrameworkNetElementConfig.SocketElement socket = ((FrameworkNetElementConfig) config
				.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_NET)).getSocketElement();
		assertEquals("java.net.Socket", socket.getClassAttribute());
		// The two watcher names are kept although no class has those names.
		assertEquals(2, socket.getInterceptorElements().size());
		assertEquals("com.eltevo.framework.io.StreamSizeWatcher",
				socket.getInterceptorElements().get(0).getClassAttribute());

		DatabaseElementConfig database = (DatabaseElementConfig) config
				.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_DATABASE);
		// The configured database instance mode reads back as 0.
		assertEquals(0, database.getInstanceElement().getModeAttribute());
		assertEquals(DatabaseOpenHelper.DATABASE_STROEE_LOCATION_INTERNAL,
				database.getPathElement().getLocationAttribute());
		assertEquals("com.eltevo.framework.self.NetworkPersonSelfInfo", ((SelfElementConfig) config
				.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_SELF)).getPersonElement().getClassAttribute());
		assertEquals(FileFactory.FILE_STROEE_LOCATION_INTERNAL, ((FileElementConfig) config
				.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_FILE)).getPathElement().getLocationAttribute());
	}

	@Test
	public void unknownClassesAndRootsFallBackToDefaults() {
		// No loadable class has these names; the loader is expected to drop the interceptor and
		// leave the person class null.
		FrameworkConfig config = FrameworkConfigManager.LoadConfig("<eltevo.framework><net>"
				+ "<socket class=\"no.such.Socket\"><interceptorGroup><interceptor class=\"no.such.Interceptor\"/>"
				+ "</interceptorGroup></socket></net>"
				+ "<self><person class=\"no.such.Person\"/></self></eltevo.framework>");
		FrameworkNetElementConfig.SocketElement socket = ((FrameworkNetElementConfig) config
				.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_NET)).getSocketElement();
		assertEquals(0, socket.getInterceptorElements().size());
		assertNull(((SelfElementConfig) config.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_SELF))
				.getPersonElement().getClassAttribute());

		// Here the root is not eltevo.framework and the mode is a word rather than a number, yet
		// the database section still reports mode 0.
		FrameworkConfig other = FrameworkConfigManager.LoadConfig("<other><database>"
				+ "<instance mode=\"Sqlcipher\"/></database></other>");
		assertEquals(0, ((DatabaseElementConfig) other.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_DATABASE))
				.getInstanceElement().getModeAttribute());
	}
}
