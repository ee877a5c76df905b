/*
 * Robolectric tests of JHttpClient against the local GameServer. They cover GET parsing into a
 * response class, cookies and shared headers, failure paths, the offline toast and the bundled SSL
 * socket factory. Recorder collects each DataCallback event so tests can wait on finished and then
 * inspect the rest.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.response.GameServiceResponse;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.DataCallback;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.SSLCustomSocketFactory;
import com.game.sdk.sdk.Constants;
import com.game.sdk.util.Constant;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpTest extends SdkTestBase {

	static class Recorder<T> implements DataCallback<T> {
		boolean started, finished;
		T data;
		/**
		 * -1 means onFailure was never called, since real statuses are positive.
		 */
		int failedStatus = -1;
		String failedBody;

		@Override
		public void onStart() {
			started = true;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, T obj) {
			data = obj;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseStr, Exception e) {
			failedStatus = statusCode;
			failedBody = responseStr;
		}

		@Override
		public void onFinish() {
			finished = true;
		}
	}

	@Test
	public void getParsesTheAnswerIntoTheClassWithCookiesAndHeaders() {
		PersistentCookieStore cookies = new PersistentCookieStore(activity);
		BasicClientCookie cookie = new BasicClientCookie("sid", "abc");
		// Domain and path match the local server, so the client sends the cookie as "sid=abc".
		cookie.setDomain("127.0.0.1");
		cookie.setPath("/");
		cookies.addCookie(cookie);
		JHttpClient.setCookieStore(cookies);
		// The header is set once on the client and is expected on every later request.
		JHttpClient.addHeader("X-Game", "1001");
		RequestParams params = new RequestParams();
		params.put("do", "kf");
		Recorder<GameServiceResponse> cb = new Recorder<GameServiceResponse>();
		JHttpClient.get(activity, Constant.GAME_SERVICE, params, GameServiceResponse.class, cb);
		waitFor(() -> cb.finished);
		assertTrue(cb.started);
		assertEquals("400-000-0000", cb.data.getPhone());
		assertEquals("sid=abc", server.header("/service", "Cookie"));
		assertEquals("1001", server.header("/service", "X-Game"));
		// getUrlWithQueryString appends the parameters after "?".
		assertEquals(Constant.GAME_SERVICE + "?do=kf", JHttpClient.getUrlWithQueryString(Constant.GAME_SERVICE, params));
	}

	@Test
	public void unreadableBodiesAndHttpErrorsReachOnFailure() {
		Recorder<LoginResponse> page = new Recorder<LoginResponse>();
		JHttpClient.post(activity, Constants.URL + "/game", null, LoginResponse.class, page);
		waitFor(() -> page.finished);
		assertNull(page.data);
		assertEquals(200, page.failedStatus);
		assertTrue(page.failedBody.contains("hjsdkapi://login"));

		Recorder<String> missing = new Recorder<String>();
		JHttpClient.get(activity, Constants.URL + "/missing", null, String.class, missing);
		waitFor(() -> missing.finished);
		// An HTTP error passes its real status, here 404, to onFailure.
		assertEquals(404, missing.failedStatus);
	}

	@Test
	public void withoutNetworkARequestIsDroppedWithAToast() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes the client show a toast and drop the request without calling
		// onStart or onFinish.
		shadowOf(cm).setActiveNetworkInfo(null);
		Recorder<String> cb = new Recorder<String>();
		JHttpClient.get(activity, Constant.DATA_INIT, null, String.class, cb);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertTrue(!cb.started && !cb.finished);
		// The count stays at the one init request from start-up, so nothing was sent.
		assertEquals(1, server.received("/sdk/init").size());
	}

	@Test
	public void socketFactoryTrustsTheBundledKeystore() {
		assertNotNull(SSLCustomSocketFactory.getSocketFactory(activity));
	}
}
