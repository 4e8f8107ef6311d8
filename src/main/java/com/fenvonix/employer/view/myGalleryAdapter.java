/*
 * A BaseAdapter that shows each string of the list in the TextView R.id.item of R.layout.item.
 * getItem and getItemId both return the position itself.
 */
package com.fenvonix.employer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonix.employer.R;

import java.util.ArrayList;
import java.util.List;

public class myGalleryAdapter extends BaseAdapter {
	private Context mContext;

	private List<String> list1 = new ArrayList<String>();

	public myGalleryAdapter(Context c, List<String> list) {
		mContext = c;
		// Replaces the initial empty list and is kept by reference, so getCount follows the
		// caller's list.
		list1 = list;
	}

	@Override
	public int getCount() {
		return list1.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row without a parent. convertView is not used.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item,
				null);
		TextView image = (TextView) view.findViewById(R.id.item);
		image.setText(list1.get(position));
		return view;
	}
}
