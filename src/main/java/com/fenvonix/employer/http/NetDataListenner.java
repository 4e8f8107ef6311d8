/*
 * Callbacks that HttpConnection invokes from its Handler, tagged with the request's interface
 * number.
 */
package com.fenvonix.employer.http;

public interface NetDataListenner {
	public void onConnectionError(int InterFaceType, String errorCause);
	public void onConnectionRecieveData(int InterFaceType, String objData, int dataLength);
}
