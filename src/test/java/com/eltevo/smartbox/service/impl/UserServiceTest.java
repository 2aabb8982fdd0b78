/*
 * Signs users on and off against the test server and checks the inherited results and errors
 * lists. A sign-on adds 2 to results and a sign-off adds 3, while a refused sign-on adds
 * "code:uid" to errors. The tests also check that SelfInfo, the global and personal configs, the
 * password and the signature come from the server and are kept there. The saved connection
 * preferences are checked to follow the sign-on state.
 */
package com.eltevo.smartbox.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.Config;
import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.aidl.SelfInfo;
import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.service.ScpServerTestCase;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class UserServiceTest extends ScpServerTestCase {

	@Test
	public void signOnFillsTheSelfInfoAndSignOffClearsIt() throws Exception {
		ApplicationService applicationService = client.getApplicationService();
		signOn("zhang", "123456");
		// Exactly one result, so the sign-on gave code 2 and nothing else.
		assertEquals(Arrays.asList(2), results);
		assertTrue(applicationService.isLogin());
		SelfInfo self = applicationService.getSelfInfo();
		assertEquals("zhang", self.getUid());
		// The port in SelfInfo is the test server's own.
		assertEquals(server.port(), self.getPort());
		assertEquals("张三", self.getUser().getUserFullName());
		assertEquals("13800000001", self.getUser().getUserMonbilePhone());
		// SelfManager reads the global config that came with the sign-on.
		assertEquals("移动办公", new SelfManager(client).getGlobalConfig("appname"));
		// The client's own login flag can turn true after the service's does, so the test waits
		// for it.
		await(client::isLogin);
		// While signed on, the connection preferences keep a connId and a context whose text holds
		// the user's full name; signing out removes the context.
		SharedPreferences saved = app.getSharedPreferences("com.eltevo.smartbox.conn", 0);
		assertNotNull(saved.getString("connId", null));
		assertTrue(saved.getString("context", "").contains("张三"));

		applicationService.signOut();
		assertEquals(Arrays.asList(2, 3), results);
		assertFalse(applicationService.isLogin());
		assertNull(applicationService.getSelfInfo());
		assertNull(saved.getString("context", null));
		await(() -> !client.isLogin());
	}

	@Test
	public void refusedSignOnsGiveTheCodesTheScreensMapAndAnAuditApplyIsAwaited() throws Exception {
		// Each refused sign-on appends "code:uid" in order: a wrong password and an unknown uid
		// both give 8, zhao gives 20 and wang gives 6.
		signOn("zhang", "wrong");
		signOn("nobody", "123456");
		signOn("zhao", "123456");
		signOn("wang", "123456");
		assertEquals(Arrays.asList("8:zhang", "8:nobody", "20:zhao", "6:wang"), errors);

		// A Register command carrying an AuditApply. Its reply mentions "applying", and after it
		// wang's sign-on is refused with 19 instead of 6.
		SCPSimpleItem apply = new SCPSimpleItem();
		apply.setCommond("Register");
		apply.setContent("{\"AuditApply\":{}}");
		AtomicReference<SCPSimpleItem> reply = new AtomicReference<>();
		// onTimeout does nothing, so without a reply the reference stays null and the await below
		// is left to decide.
		client.asyncSenSCPItem(apply, new SCPSimpleReceiveCallback() {
			public void onReceiveItem(SCPSimpleItem item, int arg, String tag) {
				reply.set(item);
			}

			public void onTimeout(int arg, String tag) {
			}
		}, 0, "");
		await(() -> reply.get() != null);
		assertTrue(reply.get().getContent().contains("applying"));

		signOn("wang", "123456");
		assertEquals("19:wang", errors.get(4));
		// None of the five refusals added a result code.
		assertTrue(results.isEmpty());
		assertFalse(client.getApplicationService().isLogin());
	}

	@Test
	public void configsPasswordAndSignatureAreKeptByTheServer() throws Exception {
		ApplicationService applicationService = client.getApplicationService();
		signOn("li", "123456");
		// li starts with two global configs and no personal ones.
		assertEquals(2, applicationService.getGlobalConfig().length);
		assertEquals(0, applicationService.getPersonalSysConfig().length);
		Config ring = new Config();
		ring.setKey("ring");
		ring.setValue("off");
		Config theme = new Config();
		theme.setKey("theme");
		theme.setValue("blue");
		applicationService.setPersonalSysConfig(new Config[] {ring, theme});
		// Removing by key alone leaves only theme, which shows that both configs were stored.
		applicationService.removePersonalSysConfig("ring");
		Config[] personal = applicationService.getPersonalSysConfig();
		assertEquals(1, personal.length);
		assertEquals("blue", personal[0].getValue());

		// changePwd checks the old password: the wrong one is refused and changes nothing, so the
		// right one still works on the next line.
		assertFalse(applicationService.changePwd("wrong", "654321"));
		assertTrue(applicationService.changePwd("123456", "654321"));
		applicationService.changeSignatrue("新签名");
		// The new signature reaches SelfInfo later, so the test waits for it.
		await(() -> "新签名".equals(applicationService.getSelfInfo().getUser().getSignature()));

		applicationService.signOut();
		// The old password is now refused with 8 as the first error, which shows the server kept
		// the change; the new password then signs on and the signature has survived the sign-out.
		signOn("li", "123456");
		assertEquals("8:li", errors.get(0));
		signOn("li", "654321");
		assertEquals("新签名", applicationService.getSelfInfo().getUser().getSignature());
	}
}
