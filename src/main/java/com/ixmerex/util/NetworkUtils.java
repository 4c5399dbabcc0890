/*
 * Classifies the active connection for screens that only load data on Wi-Fi or mobile.
 */
package com.ixmerex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/** 0 for no connection, 1 for Wi-Fi and 2 for mobile. */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return 1;
		case ConnectivityManager.TYPE_MOBILE:
			return 2;
		// Any other connected type, such as Ethernet, is reported the same as no connection.
		default:
			return 0;
		}
	}
}
