// Stand-in for the Baidu map SDK (not served): the address of a reverse geocode.
package com.baidu.mapapi.search;

public class MKAddrInfo {
	public AddressComponents addressComponents;

	public static class AddressComponents {
		public String city;
		public String province;
		public String street;
		public String streetNumber;
	}
}
