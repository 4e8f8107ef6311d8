// Stand-in for the Baidu map SDK (not served): a popup layer, only declared by the app.
package com.baidu.mapapi.map;

public class PopupOverlay extends Overlay {
}
