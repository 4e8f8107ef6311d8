// Stand-in for the Baidu map SDK's search (a map service, not served): no address can be looked
// up here, so a reverse geocode reports no result on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	public static final int ERROR_RESULT_NOT_FOUND = 100;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint point) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
			}
		});
		return 0;
	}
}
