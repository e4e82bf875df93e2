/*
 * Asks the system ConnectivityManager, through the Context given at construction, whether an
 * active network exists and is connected; having no active network at all gives false rather than
 * an error.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, before a screen calls the server.
 */
public class ConnectionDetector {

	private final Context context;

	public ConnectionDetector( Context context ) {
		this.context = context;
	}

	public boolean is_connected() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
