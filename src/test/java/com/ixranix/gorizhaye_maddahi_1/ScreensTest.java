/*
 * Checks the splash, text and web screens by what each one shows or loads, reading each text
 * screen's first content view as a TextView.
 */
package com.ixranix.gorizhaye_maddahi_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The first child of the content view must be a TextView, or the cast throws
	 * ClassCastException.
	 */
	private static String text( Activity screen ) {
		ViewGroup content = screen.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void splashOpensTheMainScreenAfterItsWait() throws Exception {
		splash_book splash = Robolectric.buildActivity(splash_book.class).setup().get();
		assertEquals("دفتر شعر نمونه", text(splash));
		// Nothing has started yet when setup returns, so the splash waits before opening the main
		// screen.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Intent next = null;
		// Polls up to 100 times, 50 ms apart, which is 5 s at most, until the splash starts
		// MainActivity.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void staticScreensShowTheirText() {
		assertTrue(text(Robolectric.buildActivity(About_us.class).setup().get()).startsWith("این برنامه را گروه کوچکی"));
		assertTrue(text(Robolectric.buildActivity(SocialNetworks.class).setup().get()).contains("https://app-host.example/instagram"));
	}

	@Test
	public void webScreensAskForTheirPages() {
		WebView apps = Robolectric.buildActivity(LoadApps.class).setup().get().findViewById(R.id.load_apps);
		// getLastLoadedUrl gives the URL each WebView was last asked to load.
		assertEquals("https://app-host.example/apps", shadowOf(apps).getLastLoadedUrl());
		WebView flags = Robolectric.buildActivity(LoadFlags.class).setup().get().findViewById(R.id.load_flags);
		assertEquals("https://app-host.example/flags", shadowOf(flags).getLastLoadedUrl());
	}
}
