/*
 * Gives the tests two shared helpers: a wait for the server's answer to reach the main looper, and
 * a read from the app's database.
 */
package com.ixranix.gorizhaye_maddahi_1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the server's answer on the main looper, and the app's database. */
class TestHost {

	/** Waits, at most 5 s, for Retrofit to post the server's answer and for the toast that it shows. */
	static void awaitServer() throws InterruptedException {
		int shown = ShadowToast.shownToastCount();
		// Each pass idles the main looper so that posted callbacks run, and a timeout returns
		// without an error.
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() == shown; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Column col of the row at position row of table, read through the app's own database class. */
	static String read( int row, int col, String table ) {
		// A fresh database object is opened and closed on every call, so reads see what the
		// screens have already written.
		database db = new database(RuntimeEnvironment.getApplication());
		db.useable();
		db.open();
		String value = db.namayesh(row, col, table);
		db.close();
		return value;
	}
}
