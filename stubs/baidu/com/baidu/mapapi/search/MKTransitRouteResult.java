// Stand-in for the Baidu map SDK (not served): a search result, which the app never reads.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
