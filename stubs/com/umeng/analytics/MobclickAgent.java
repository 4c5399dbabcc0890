// Stand-in for the Umeng statistics SDK: a statistics service that is not rebuilt here. It records
// nothing, and with no online configuration getConfigParams answers none.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	/**
	 * Umeng fetches online parameters here; this stub fetches nothing.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	/** There is no online configuration here, so every key answers "" (none). */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
