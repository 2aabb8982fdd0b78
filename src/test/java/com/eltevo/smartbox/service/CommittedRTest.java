package com.eltevo.smartbox.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The committed R classes keep their ids: the resource table that aapt builds resolves them. */
@RunWith(RobolectricTestRunner.class)
public class CommittedRTest {
	@Test
	public void aCommittedIdResolvesToItsResource() {
		assertEquals("SmartBox", RuntimeEnvironment.getApplication().getString(R.string.app_name));
		assertEquals(R.string.app_name, com.eltevo.smartbox.phone.R.string.app_name);
	}
}
