package com.ixranix.gorizhaye_maddahi_1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class splash_book extends AppCompatActivity {
	private Thread thread;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_book);
		// Waits 2.5 s off the UI thread, then opens MainActivity. finishAffinity removes this
		// task's activities, so back does not return here. Leaving this screen stops the wait.
		thread = new Thread() {

			@Override
			public void run() {
				super.run();
				try {
					sleep(2500);
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent);
					finishAffinity();


				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	@Override
	protected void onDestroy() {
		thread.interrupt();
		super.onDestroy();
	}
}
