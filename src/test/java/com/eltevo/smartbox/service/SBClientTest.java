/*
 * Drives SBClient and SBChannelClient over SCP. It uses the server from ScpServerTestCase for
 * typed and raw-XML requests, and small ServerSocket peers that write SCP frames by hand. The
 * hand-written peers read the request line by line; on a Content-Length header they skip the body
 * and reply with an "SCP 200" frame carrying a Call-ID and an app/bsx XML body. Those peers check
 * three things: that a connection keeps sending after a reply without a session id, that an
 * unanswered request times out, and that side-channel clients close after their one reply.
 */
package com.eltevo.smartbox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eltevo.smartbox.request.ApplyDeviceBindRequest;
import com.eltevo.smartbox.request.GetTokenUrlRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.SubmitFeedbackRequest;
import com.eltevo.smartbox.request.VerifyUserRequest;
import com.eltevo.smartbox.request.serialization.RequestSerializer;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.GetTokenUrlResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.SuccessResponse;
import com.eltevo.smartbox.response.serialization.ResponseSerializer;
import com.eltevo.smartbox.service.socket.SCPItem;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SBClientTest extends ScpServerTestCase {

	@Test
	public void theRequestsTheScreensSendGetTheirReplies() throws Exception {
		// Waits until sign-on reports either a result or an error.
		signOn("zhang", "123456");
		// The test thread reads this map inside await while the listener fills it.
		Map<Object, Response> replies = new ConcurrentHashMap<>();
		client.addReceiveListener(new SBClient.ReceiveListener() {
			public void onReceive(Request request, Response response, Object tag) {
				// The tag given to asyncSendReq is the key, so each reply is matched to its
				// request whatever order they arrive in.
				replies.put(tag, response);
			}

			public void onUnknowXml(String xml) {
			}

			public void onTimeout(Request request, Object tag) {
			}
		});
		VerifyUserRequest verify = new VerifyUserRequest();
		verify.setUserPwd("123456");
		// All four requests are sent without waiting; completion is judged only by four replies
		// being present.
		client.asyncSendReq(verify, "verify");
		VerifyUserRequest wrong = new VerifyUserRequest();
		wrong.setUserPwd("654321");
		client.asyncSendReq(wrong, "wrong");
		ApplyDeviceBindRequest bind = new ApplyDeviceBindRequest();
		bind.setUserUid("zhang");
		bind.setUserPwd("123456");
		bind.setDeviceId("phone-2");
		client.asyncSendReq(bind, "bind");
		GetTokenUrlRequest token = new GetTokenUrlRequest();
		token.setAppUrl("http://127.0.0.1/mail");
		client.asyncSendReq(token, "token");
		await(() -> replies.size() == 4);
		assertTrue(replies.get("verify") instanceof SuccessResponse);
		assertTrue(replies.get("wrong") instanceof FailureResponse);
		assertTrue(replies.get("bind") instanceof SuccessResponse);
		// The token URL is the app URL with uid and token query parameters appended.
		assertTrue(((GetTokenUrlResponse) replies.get("token")).getTokenUrl().startsWith("http://127.0.0.1/mail?uid=zhang&token="));

		// The feedback screen sends its own XML under an id it applied for.
		Map<Integer, String> xmls = new ConcurrentHashMap<>();
		client.addConnectListener(new SBClient.ConnectListener() {
			public void onConnect() {
			}

			public void onDisconnect() {
			}

			public void onReceive(int id, String xml) {
				xmls.put(id, xml);
			}

			public void onTimeout(int id) {
			}
		});
		SubmitFeedbackRequest feedback = new SubmitFeedbackRequest();
		feedback.setContent("很好用");
		// The applied id is the key under which the ConnectListener's onReceive reports the raw
		// reply XML.
		int id = client.applyReqId();
		client.asyncSendReqXml(id, RequestSerializer.serialize(feedback));
		await(() -> xmls.containsKey(id));
		// The raw reply is parsed here, since this path hands back XML rather than a Response.
		assertTrue(ResponseSerializer.unSerialize(xmls.get(id)) instanceof SuccessResponse);
	}

	@Test
	public void aReplyWithoutSessionIdKeepsTheConnectionSendingAndSilenceTimesOut() throws Exception {
		CountDownLatch secondRequest = new CountDownLatch(1);
		// Port 0 picks a free port, with a backlog of 1 on loopback.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread(() -> {
				try (Socket socket = silent.accept()) {
					// ISO-8859-1 maps each byte to one char, so skipping Content-Length chars
					// skips that many bytes.
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
					String body = "<Response xmlns=\"http://www.eltevo.com/smartbox/response\"/>";
					int items = 0;
					for (String line; (line = in.readLine()) != null;) {
						if (line.startsWith("Content-Length:")) {
							// Skips the two characters of the blank line and then the body, which
							// assumes Content-Length is the frame's last header.
							in.skip(Integer.parseInt(line.substring(15).trim()) + 2);
							// Only the first request is answered. Its reply names Call-ID 1, and
							// its body is an empty Response root with no session id.
							if (++items == 1) {
								// body.length() serves as the byte count because the body is
								// ASCII.
								socket.getOutputStream().write(("SCP 200\r\nCall-ID: 1\r\nContent-Type: app/bsx\r\nContent-Length: "
										+ body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
							} else {
								// The second frame arriving shows the client kept using the same
								// connection after the reply.
								secondRequest.countDown();
							}
						}
					}
				} catch (Exception e) {
				}
			});
			peer.start();
			client.connect("127.0.0.1", silent.getLocalPort());
			// Blocks for up to 5000 ms for the answered request.
			assertTrue(client.sendReqXml("<a/>", 5000).contains("Response"));
			try {
				// The peer never answers this request, so a 300 ms wait must end in
				// TimeoutException; fail() catches a return.
				client.sendReqXml("<b/>", 300);
				fail();
			} catch (TimeoutException e) {
			}
			// Also confirms that the timed-out request really was written to the socket.
			assertTrue(secondRequest.await(5, TimeUnit.SECONDS));
			client.close();
		}
	}

	@Test
	public void aSideChannelXmlRequestClosesItsConnectionAfterTheReply() throws Exception {
		CountDownLatch closed = new CountDownLatch(1);
		List<String> replies = new CopyOnWriteArrayList<>();
		try (ServerSocket peer = answeringPeer(closed)) {
			// The trailing 0 and null are passed as the arg and tag values.
			new SBChannelClient("127.0.0.1", peer.getLocalPort()).asyncSendReqXml("<a/>", new SBChannelClient.ReceiveCallback() {
				public void onReceiveBSX(int sendTag, String xml, int arg, Object tag) {
					replies.add(xml);
				}

				public void onReceiveItem(SCPItem item) {
				}

				public void onTimeout(int arg, Object tag) {
				}
			}, 0, null);
			// The latch only counts down after the peer's read loop ends, which happens when the
			// client closes its side of the socket.
			assertTrue(closed.await(5, TimeUnit.SECONDS));
			// Exactly one reply is delivered for the one request.
			assertEquals(1, replies.size());
		}
	}

	@Test
	public void aSideChannelItemRequestClosesItsConnectionAfterTheReply() throws Exception {
		CountDownLatch closed = new CountDownLatch(1);
		List<SCPItem> replies = new CopyOnWriteArrayList<>();
		try (ServerSocket peer = answeringPeer(closed)) {
			SCPItem discover = new SCPItem();
			discover.setCommand("Discover");
			discover.setContent("{}");
			// This call takes SBClient.ReceiveCallback, whose onReceiveItem also receives the arg
			// and tag.
			new SBChannelClient("127.0.0.1", peer.getLocalPort()).asyncSendReq(discover, new SBClient.ReceiveCallback() {
				public void onReceiveBSX(int status, String xml, int arg, Object tag) {
				}

				public void onReceiveItem(SCPItem item, int arg, Object tag) {
					replies.add(item);
				}

				public void onTimeout(int arg, Object tag) {
				}
			}, 0, null);
			assertTrue(closed.await(5, TimeUnit.SECONDS));
			assertEquals(1, replies.size());
		}
	}

	/** A peer on loopback that answers each request under its Call-ID and counts closed down once the client hangs up. */
	private static ServerSocket answeringPeer(CountDownLatch closed) throws Exception {
		// Accepts one connection only; the thread ends with it.
		ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket socket = peer.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
				String body = "<Response xmlns=\"http://www.eltevo.com/smartbox/response\"/>";
				// Updated from each frame's Call-ID header and echoed in the reply so that the
				// client can match it to its request.
				String callId = "";
				for (String line; (line = in.readLine()) != null;) {
					if (line.startsWith("Call-ID:")) {
						callId = line.substring(8).trim();
					} else if (line.startsWith("Content-Length:")) {
						in.skip(Integer.parseInt(line.substring(15).trim()) + 2);
						socket.getOutputStream().write(("SCP 200\r\nCall-ID: " + callId + "\r\nContent-Type: app/bsx\r\nContent-Length: "
								+ body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
					}
				}
			} catch (Exception e) {
			}
			// Reached when the client hangs up or a read fails; exceptions above are swallowed.
			closed.countDown();
		}).start();
		return peer;
	}
}
