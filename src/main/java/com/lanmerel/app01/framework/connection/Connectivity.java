package com.lanmerel.app01.framework.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check made before every request.
 */
public class Connectivity {

	/**
	 * True when the active network is connected. Without a context nothing can be checked, so the
	 * request is let through and fails on its own if there is no network.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return true;
		}

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}

		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
