/*
 * List adapter that renders each MainBean as a main_item row with an image loaded from the server
 * plus four text fields. The row count follows the list size, while getItem always returns null
 * and getItemId always returns 0.
 */
package com.fenvonix.employer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonix.employer.R;
import com.fenvonix.employer.bean.MainBean;
import com.fenvonix.employer.http.NetConstant;
import com.fenvonix.employer.view.LoadingImageView;

import java.util.List;

public class MyAuntAdapter extends BaseAdapter{
	
	
	private List<MainBean> list;

	private LayoutInflater mInflater;
	
	private Context context;
	
	/**
	 * The list is stored by reference, so callers who change it must notify the adapter to refresh
	 * the rows.
	 */
	public MyAuntAdapter(List<MainBean> list,Context context) {
		this.list=list;
		this.context=context;
		mInflater = LayoutInflater.from(this.context);
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused.
		View view = mInflater.inflate(R.layout.main_item , null);
				
		LoadingImageView image =(LoadingImageView) view.findViewById(R.id.search_number);
		TextView name =(TextView) view.findViewById(R.id.search_name);
		// The variable names and view IDs are crossed: salsry fills search_post, title fills
		// search_salary (shown in red) and worktime fills search_title (shown in gray).
		TextView salsry =(TextView) view.findViewById(R.id.search_post);
		TextView title =(TextView) view.findViewById(R.id.search_salary);
		title.setTextColor(context.getResources().getColor(R.color.red));
		TextView worktime =(TextView) view.findViewById(R.id.search_title);
		worktime.setTextColor(context.getResources().getColor(R.color.gray));
		
		System.out.println("list.get(position).image"+list.get(position).image);
		
		// The image field holds a path relative to the server root, which is prepended here.
		image.setImageUrl(NetConstant.PRE_URL+list.get(position).image);
		name.setText(list.get(position).name);
		salsry.setText(list.get(position).salsry);
		title.setText(list.get(position).title);
		worktime.setText(list.get(position).worktime);	
		
		return view;
	}

}
