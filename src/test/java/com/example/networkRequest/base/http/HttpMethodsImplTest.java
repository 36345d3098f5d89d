/*
 * Runs the app's request helpers against a MockWebServer on the loopback address. The server
 * listens on the port of the configured server address, so the real client reaches it without any
 * change. post() sends one request through startHttpsAdvanced and records what the callbacks
 * receive. out[0] holds the data or the error code, out[1] the error message, and out[2] whether
 * the success callback ran on the main looper. Each test then checks the callback values and the
 * request the server recorded.
 */
package com.example.networkRequest.base.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.net.InetAddress;
import java.util.*;
import kotlin.Unit;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpMethodsImplTest {
	private final MockWebServer server = new MockWebServer();

	@Before
	public void start() throws Exception {
		// OkHttp's HttpUrl.port() returns the scheme's default port (80 or 443) when SERVER names
		// no port.
		server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(com.solvito.tiku.util.ApiConstant.SERVER).port());
	}

	@After
	public void stop() throws Exception {
		server.shutdown();
	}

	private String[] post(String reply) throws Exception {
		// A null reply queues nothing. It is used after the server shuts down, so the request
		// fails to connect.
		if (reply != null) server.enqueue(new MockResponse().setBody(reply));
		String[] out = new String[3];
		Map<String, Object> body = new HashMap<>();
		body.put("UserId", "u1");
		ApiServiceKt.startHttpsAdvanced("api/Exam/Get", body, d -> {
			out[0] = d;
			// This slot is filled only on success, so it stays null whenever the error callback
			// ran.
			out[2] = "" + (Looper.myLooper() == Looper.getMainLooper());
			return Unit.INSTANCE;
		}, (c, m) -> {
			out[0] = c;
			out[1] = m;
			return Unit.INSTANCE;
		});
		// Polls up to 200 times at 50 ms, about 10 s in total. Each pass runs Robolectric's paused
		// main looper so that callbacks posted to it execute. The loop stops as soon as out[0] is
		// set.
		for (int i = 0; i < 200 && out[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return out;
	}

	@Test
	public void postsBodyAndDeliversDataOnMainThread() throws Exception {
		String[] out = post("{\"MsgCode\":1,\"Msg\":\"ok\",\"Data\":{\"Name\":\"exam\"}}");
		// Data arrives as JSON text, the message slot stays null, and the success callback ran on
		// the main thread.
		assertArrayEquals(new String[] {"{\"Name\":\"exam\"}", null, "true"}, out);
		RecordedRequest req = server.takeRequest();
		assertEquals("POST /api/Exam/Get HTTP/1.1", req.getRequestLine());
		// The request body map is sent as a JSON object.
		assertEquals("{\"UserId\":\"u1\"}", req.getBody().readUtf8());
	}

	@Test
	public void errorCodesMissingMsgAndStoppedServerGoToOnError() throws Exception {
		assertArrayEquals(new String[] {"0", "no exam", null}, post("{\"MsgCode\":0,\"Msg\":\"no exam\"}"));
		// When the reply has no Msg, the error callback gets the fixed fallback text instead of
		// null.
		assertArrayEquals(new String[] {"0", "接口没有返回错误信息", null}, post("{\"MsgCode\":0}"));
		server.shutdown();
		String[] out = post(null);
		// A refused connection is reported with the fixed system-error code and a non-null
		// message.
		assertEquals("系统错误", out[0]);
		assertNotNull(out[1]);
	}

	@Test
	public void getRxBodySendsQueryMapAndHeaders() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"MsgCode\":1,\"Data\":\"x\"}"));
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("Page", 2);
		query.put("Key", "a b");
		BaseResponse r = RetrofitClient.Companion.getInstance().getApiService()
				.getRxBody("api/List", query, Collections.singletonMap("Token", "t1")).blockingFirst();
		assertEquals("x", r.getData());
		RecordedRequest req = server.takeRequest();
		// Query entries are sent in the LinkedHashMap's order, and the space in "a b" is encoded
		// as %20.
		assertEquals("/api/List?Page=2&Key=a%20b", req.getPath());
		// The header map passed to getRxBody is sent as request headers.
		assertEquals("t1", req.getHeader("Token"));
	}
}
