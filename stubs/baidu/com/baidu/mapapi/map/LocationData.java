// Stand-in for the Baidu map SDK (not served): the data of the location layer.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
