// Stand-in for the Baidu map SDK (not served): a layer of a MapView.
package com.baidu.mapapi.map;

public class Overlay {
}
