// Stand-in for the Baidu map SDK (not served). The map service can't be reached here, so its key
// check refuses every key, as it refuses a wrong one: error 300, and init fails.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public static final int PERMISSION_KEY_ERROR = 300;

	public BMapManager(Context context) {
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(PERMISSION_KEY_ERROR);
		}
		return false;
	}
}
