// Stand-in for the Baidu location SDK (not served): reports the device's own position, from
// Android's LocationManager, to its listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		manager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
		final Location last = manager.getLastKnownLocation(provider);
		if (last != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					onLocationChanged(last);
				}
			});
		}
	}

	public void stop() {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Android's own coordinates are passed on as they are, and the option's coordinate type is
		// ignored, unlike Baidu's SDK, which converts fixes to the requested type.
		BDLocation fix = new BDLocation(location);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(fix);
		}
	}
}
