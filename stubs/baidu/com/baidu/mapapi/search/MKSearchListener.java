// Stand-in for the Baidu map SDK (not served): the results of MKSearch.
package com.baidu.mapapi.search;

public interface MKSearchListener {
	/**
	 * Here only MKSearch.reverseGeocode calls back, always with a null result and error 100.
	 */
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetBusDetailResult(MKBusLineResult busLineResult, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult routeResult, int error);

	void onGetPoiDetailSearchResult(int type, int error);

	void onGetPoiResult(MKPoiResult poiResult, int flag, int error);

	void onGetShareUrlResult(MKShareUrlResult shareUrlResult, int type, int error);

	void onGetSuggestionResult(MKSuggestionResult suggestionResult, int error);

	void onGetTransitRouteResult(MKTransitRouteResult routeResult, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult routeResult, int error);
}
