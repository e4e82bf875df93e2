/*
 * Walks the purchase screen through ZarinPal and the local AppServer. ZarinPal's static paid flag
 * decides each answer, so tests set it before buying and reset it afterwards. paidCallback gives
 * the intent that the gateway would open, and a new About_book built with that intent runs
 * verification. Results are checked in the version and app_contents tables through TestHost.read.
 */
package com.ixranix.gorizhaye_maddahi_1;

import static com.ixranix.gorizhaye_maddahi_1.TestHost.awaitServer;
import static com.ixranix.gorizhaye_maddahi_1.TestHost.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import appserver.AppServer;

import com.zarinpal.ewallets.purchase.ZarinPal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private AppServer server;

	@Before
	public void start() throws Exception {
		server = new AppServer();
		System.setProperty("api_url", server.url());
	}

	@After
	public void stop() {
		// The paid flag is static, so without this reset it would leak into the next test.
		ZarinPal.answerPaid(false);
		server.stop();
		System.clearProperty("api_url");
	}

	private static About_book buy( String mobile ) {
		About_book screen = Robolectric.buildActivity(About_book.class).setup().get();
		((EditText) screen.findViewById(R.id.inp_mobile)).setText(mobile);
		screen.findViewById(R.id.btn_zp).performClick();
		return screen;
	}

	/** Buys through the paid gateway and returns the intent that the gateway opens. */
	private static Intent paidCallback() {
		// Set before buying so that startPayment reports 100 and hands back an intent that opens
		// the callback URL.
		ZarinPal.answerPaid(true);
		About_book screen = buy("09120000000");
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void assertLocked() {
		// Column 5 of version and column 3 of app_contents are "0" while locked and "1" once
		// activated; row 2 is the locked list row.
		assertEquals("0", read(0, 5, "version"));
		assertEquals("0", read(2, 3, "app_contents"));
	}

	@Test
	public void buyingUnpaidIsRefusedAndActivatesNothing() throws Exception {
		About_book screen = buy("09120000000");
		// The -1 status from the refused payment request shows as this toast.
		assertEquals("Error -1", ShadowToast.getTextOfLatestToast());
		// A second toast, the activation failure, follows from the server call.
		awaitServer();
		assertEquals("فعالسازی صورت نگرفت مجددا تلاش کنید", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The mobile number is stored in column 6 of version even when the payment is refused.
		assertEquals("09120000000", read(0, 6, "version"));
		assertLocked();
	}

	@Test
	public void paidCallbackActivatesEveryRowAndReturnsToMain() throws Exception {
		Intent callback = paidCallback();
		assertEquals(Intent.ACTION_VIEW, callback.getAction());
		assertEquals("app", callback.getData().getScheme());
		// The callback uses the app scheme and this host, so the intent comes back to About_book.
		assertEquals("zarinpalpayment_gorizhaye_maddahi_1", callback.getData().getHost());
		awaitServer();

		// Building the screen with the callback runs verification, which here succeeds, unlocks
		// every row and opens MainActivity.
		About_book paid = Robolectric.buildActivity(About_book.class, callback).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
		// Column 4 of version holds the reference code, which the success toast ends with.
		String ref_code = read(0, 4, "version");
		assertEquals("نرم افزار با موفقیت فعال گردید" + ref_code, ShadowToast.getTextOfLatestToast());
		assertEquals("1", read(0, 5, "version"));
		for (int row = 0; row < 3; row++) {
			assertEquals("1", read(row, 3, "app_contents"));
		}

		// Once activated, a new purchase only shows the code again and starts nothing.
		About_book again = buy("09120000000");
		assertEquals("این نرم افزار قبلا فعال شده است کد فعالسازی  " + ref_code, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void unpaidCallbackSaysSoAndChangesNothing() throws Exception {
		Intent callback = paidCallback();
		awaitServer();
		// Turning the flag off after the callback is built makes verification report failure.
		ZarinPal.answerPaid(false);
		About_book screen = Robolectric.buildActivity(About_book.class, callback).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("خطایی بوجود آمد"));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertLocked();
	}

	@Test
	public void checksStopAPaymentAndSaySo() throws Exception {
		ZarinPal.answerPaid(true);
		// A 4-digit number is refused before the gateway is asked.
		About_book screen = buy("0912");
		assertEquals("شماره موبایل را به صورت صحیح وارد کنید", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		awaitServer();

		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network stops the purchase before the gateway.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		screen = buy("09120000000");
		assertEquals("اتصال اینترنت را چک کنید", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertLocked();
	}
}
