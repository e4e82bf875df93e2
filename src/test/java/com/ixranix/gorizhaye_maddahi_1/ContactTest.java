/*
 * Drives the contact screen against a local AppServer. Each test points api_url at a fresh server
 * before the screen is built, fills the form through send, and reads the outcome from the latest
 * toast and from the messages the server kept. Checks that fail on input or on the network show
 * their toast at once, while a server answer or a failed call needs awaitServer.
 */
package com.ixranix.gorizhaye_maddahi_1;

import static com.ixranix.gorizhaye_maddahi_1.TestHost.awaitServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import appserver.AppServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	private AppServer server;
	private Contact_us screen;

	@Before
	public void start() throws Exception {
		server = new AppServer();
		// Set before the activity is built so that the screen's calls go to this server.
		System.setProperty("api_url", server.url());
		screen = Robolectric.buildActivity(Contact_us.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		// Cleared so that no later test reuses a stopped server's address.
		System.clearProperty("api_url");
	}

	/**
	 * The name and title stay fixed, and only the mobile number and the body vary between calls.
	 */
	private void send( String mobile, String body ) {
		((EditText) screen.findViewById(R.id.inp_mobile_msg)).setText(mobile);
		((EditText) screen.findViewById(R.id.inp_name_msg)).setText("مریم");
		((EditText) screen.findViewById(R.id.inp_title_msg)).setText("پیشنهاد");
		((EditText) screen.findViewById(R.id.inp_body_msg)).setText(body);
		screen.findViewById(R.id.btn_send_msg).performClick();
	}

	@Test
	public void messageReachesTheServerAndItsAnswerShows() throws Exception {
		send("09120000000", "شعرهای بیشتری اضافه کنید");
		awaitServer();
		assertEquals(1, server.messages.size());
		Map<String, String> message = server.messages.get(0);
		assertEquals("09120000000", message.get("mobile"));
		assertEquals("مریم", message.get("name"));
		assertEquals("پیشنهاد", message.get("title"));
		assertEquals("شعرهای بیشتری اضافه کنید", message.get("body"));
		// app_id and the 8-character token are added by the app itself, since the form has no
		// fields for them.
		assertEquals("1001", message.get("app_id"));
		assertEquals(8, message.get("token").length());
		assertEquals("پیام شما با عنوان «پیشنهاد» از شماره 09120000000 دریافت شد", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksStopAMessageAndFailuresSaySo() throws Exception {
		// A 4-digit mobile number is refused before any request, so the toast is already there and
		// no wait is needed.
		send("0912", "شعرهای بیشتری اضافه کنید");
		assertEquals("شماره موبایل را درست وارد کنید", ShadowToast.getTextOfLatestToast());
		send("09120000000", "سلام");
		assertEquals("متن پیام خیلی کوتاه است", ShadowToast.getTextOfLatestToast());

		// With the server stopped the call fails, which gives the retry toast and records nothing.
		server.stop();
		send("09120000000", "شعرهای بیشتری اضافه کنید");
		awaitServer();
		assertEquals("ارسال مطالب با مشکل مواجه شد لطفا مجددا تلاش کنید", ShadowToast.getTextOfLatestToast());
		assertTrue(server.messages.isEmpty());

		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes ConnectionDetector.is_connected false, so send stops before any
		// request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		send("09120000000", "شعرهای بیشتری اضافه کنید");
		assertEquals("اتصال اینترنت را چک کنید", ShadowToast.getTextOfLatestToast());
	}
}
