/*
 * Reads the last fix cached by the GPS provider, falling back to the network provider, and stores
 * its latitude and longitude as strings in Constant.lat and Constant.lng. When neither provider
 * has a fix, the earlier values stay.
 */
package com.fenvonix.employer.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fenvonix.employer.constant.Constant;

/**
 * 定位: puts the device's last known position into Constant.lat and Constant.lng.
 */
public class LocationManagers {

	public void getGPS(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			Constant.lat = location.getLatitude() + "";
			Constant.lng = location.getLongitude() + "";
		}
	}
}
