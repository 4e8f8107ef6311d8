/*
 * Supplies WheelView rows as TextViews inflated from itemResource, one for each string in items.
 * Blank rows come from the same layout with empty text. Observer registration is handed to a
 * DataSetObservable.
 */
package com.fenvonix.employer.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.wheel.myview.adapter.WheelViewAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 滚轮适配器: one item layout (a TextView) for each string of the list.
 */
public class WheelAdapter implements WheelViewAdapter {

	private Context context;

	private int itemResource;

	/**
	 * Kept by reference, so getItemsCount follows the size of the caller's list.
	 */
	private List<String> items;

	private DataSetObservable observable = new DataSetObservable();

	public WheelAdapter(Context context, int itemResource, List<String> items) {
		this.context = context;
		this.itemResource = itemResource;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// index must lie in 0..size-1. WheelView asks only for such indices and uses getEmptyItem
		// for the rest.
		return getView(items.get(index), convertView, parent);
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return getView("", convertView, parent);
	}

	private View getView(String text, View convertView, ViewGroup parent) {
		// A given convertView is reused and must be a TextView, as must the root of itemResource.
		// Inflating with attachToRoot false leaves adding the view to the caller.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(itemResource, parent, false));
		view.setText(text);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
