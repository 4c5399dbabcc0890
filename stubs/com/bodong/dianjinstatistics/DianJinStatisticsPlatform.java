// Stand-in for the DianJin statistics SDK: a statistics service that is not rebuilt here. It
// records nothing.
package com.bodong.dianjinstatistics;

import android.content.Context;

public class DianJinStatisticsPlatform {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
