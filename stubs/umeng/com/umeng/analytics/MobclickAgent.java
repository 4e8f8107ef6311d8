// Stand-in for Umeng analytics (an analytics service, not served): page visits are not reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Empty here, unlike Umeng, which starts timing the session.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
