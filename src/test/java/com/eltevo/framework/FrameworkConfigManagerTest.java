package com.eltevo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.eltevo.framework.db.DatabaseElementConfig;
import com.eltevo.framework.net.FrameworkNetElementConfig;
import com.eltevo.framework.self.SelfElementConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkConfigManagerTest {
	@Test
	public void loadsTheAssetConfig() {
		FrameworkConfig config = FrameworkConfigManager.LoadConfig(RuntimeEnvironment.getApplication());
		assertNotNull(config);
	}
}
