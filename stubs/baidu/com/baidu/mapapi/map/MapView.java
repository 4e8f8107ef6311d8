// Stand-in for the Baidu map SDK's map view (a renderer and map service, not served): no map
// tiles; it draws its layers' markers on a plain ground around the centre, and hands a tap on a
// marker to its layer.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	boolean clickable;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * The listener is dropped, so onMapLoadFinish and the other map events never fire here, unlike
	 * Baidu's MapView, which reports them.
	 */
	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/** Pixels from the view's origin, at 256 * 2^zoom pixels for 360 degrees. */
	private Point toPixels(GeoPoint p) {
		// Latitude maps linearly here, with none of the Mercator stretch of Baidu's map, so points
		// far from the centre land at other pixels.
		double perE6 = 256 * Math.pow(2, zoom) / 360 / 1E6;
		return new Point(
				(int) (getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) * perE6),
				(int) (getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) * perE6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEC, 0xE6, 0xD6));
		for (Overlay overlay : overlays) {
			if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).data != null) {
				LocationData d = ((MyLocationOverlay) overlay).data;
				Point p = toPixels(new GeoPoint((int) (d.latitude * 1E6), (int) (d.longitude * 1E6)));
				paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
				canvas.drawCircle(p.x, p.y, 8, paint);
			} else if (overlay instanceof ItemizedOverlay) {
				ItemizedOverlay layer = (ItemizedOverlay) overlay;
				for (OverlayItem item : layer.items) {
					Drawable marker = layer.markerOf(item);
					Point p = toPixels(item.point);
					int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
					marker.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
					marker.draw(canvas);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!clickable || event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		for (int o = overlays.size() - 1; o >= 0; o--) {
			if (overlays.get(o) instanceof ItemizedOverlay) {
				ItemizedOverlay layer = (ItemizedOverlay) overlays.get(o);
				for (int i = layer.items.size() - 1; i >= 0; i--) {
					OverlayItem item = layer.items.get(i);
					Drawable marker = layer.markerOf(item);
					Point p = toPixels(item.point);
					if (Math.abs(event.getX() - p.x) <= marker.getIntrinsicWidth() / 2
							&& event.getY() <= p.y && event.getY() >= p.y - marker.getIntrinsicHeight()) {
						return layer.onTap(i);
					}
				}
			}
		}
		return true;
	}
}
