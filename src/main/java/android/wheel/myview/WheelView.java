/*
 * A vertical LinearLayout whose children are rebuilt from the adapter as five rows centred on
 * currentItem, with the middle row opaque and the others at 0.4 alpha. Touch moves shift
 * currentItem by whole row heights, clamped to the adapter's range, and each change rebuilds the
 * rows.
 */
package android.wheel.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.wheel.myview.adapter.WheelViewAdapter;
import android.widget.LinearLayout;

/**
 * 滚轮控件: shows the items of its adapter with the current one in the middle; a drag up or down
 * moves the current item by one for each item height dragged.
 */
public class WheelView extends LinearLayout {
	/** 可见item数 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;

	private int currentItem = 0;

	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void rebuild() {
		removeAllViews();
		// Runs from currentItem-2 to currentItem+2. An index outside the adapter gets an empty
		// item, so item 0 still sits in the middle under two blank rows.
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			View item = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this)
					: viewAdapter.getEmptyItem(null, this);
			item.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int itemHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
			// The cast truncates toward zero. With 100-pixel rows, a 250-pixel drag up gives 2
			// steps, lastY moves by 200, and the 50 left over count toward the next step.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				lastY -= steps * itemHeight;
				int next = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + steps));
				if (next != currentItem) {
					currentItem = next;
					rebuild();
				}
			}
		}
		return true;
	}
}
