/*
 * Runs the real screens end to end and leaves a picture of the result, not a pass or fail. The
 * splash's own intent opens the main screen, so the flow is the one a user gets, and the server is
 * stopped once the picture is written.
 */
package com.ixranix.gorizhaye_maddahi_1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import appserver.AppServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user opens it (not a test): the server stand-in on 127.0.0.1, the splash
 * screen, then after its 2.5 s the main screen, whose texts it prints and draws to
 * target/main_screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServer server = new AppServer();
		System.setProperty("api_url", server.url());
		splash_book splash = Robolectric.buildActivity(splash_book.class).setup().get();
		Intent next = null;
		// Waits up to 100 times 100 ms, which is 10 s, for the splash to start MainActivity.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// visible() attaches the window, which gives the decor view the size it needs before
		// drawing.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		System.out.println("== " + main.getTitle());
		ListView list = main.findViewById(R.id.listView_poem);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("- " + list.getItemAtPosition(i));
		}
		// createBitmap throws IllegalArgumentException if the width or height is 0.
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}
}
