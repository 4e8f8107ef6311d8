/*
 * Builds a screen from a shared frame: the caller's layout goes in the top holder and a one-row
 * grid of icon buttons goes in the bottom holder. MenuAdapter draws each icon and gives the
 * currently selected position a different background. The grid's click listener routes taps to the
 * matching activity or to login.
 */
package com.fenvonix.employer.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvonix.employer.BaiduMap;
import com.fenvonix.employer.LoginActivity;
import com.fenvonix.employer.MyAuntActivity;
import com.fenvonix.employer.OrderAuntActivity;
import com.fenvonix.employer.R;
import com.fenvonix.employer.constant.Constant;

/**
 * 布局适配类
 *
 */
public class LayoutUtils {
	
	/**
	 * One entry per bottom tab; its length sets both the grid's column count and the adapter's
	 * item count, and its order must match the positions handled in the click switch.
	 */
	private static int[] ImageResource = {R.drawable.icon01,R.drawable.icon02,R.drawable.icon03};
	
	/**
	 * 获取底部导航
	 * 
	 * @param LayoutID 顶部布局
	 * @param Selection 当前选中的底部菜单位置
	 * @return
	 */
	public static View GetBottomViews(final Context context, int LayoutID,
			final int Selection) {

		View ParentView = LayoutInflater.from(context).inflate(
				R.layout.commonbottomlayout, null);

		LinearLayout Top = (LinearLayout) ParentView.findViewById(R.id.TopViewHolder);
		LinearLayout Bottom = (LinearLayout) ParentView.findViewById(R.id.BottomViewHolder);
		LayoutInflater inflater = LayoutInflater.from(context);
		View TopView = inflater.inflate(LayoutID, null);

		GridView BottomGridView = new GridView(context);

		// A transparent selector stops the grid from drawing its own press highlight over the
		// icons.
		BottomGridView.setSelector(new ColorDrawable(0));
		BottomGridView.setGravity(Gravity.CENTER);
		BottomGridView.setAdapter(new MenuAdapter(context, ImageResource,
				Selection));
		BottomGridView.setNumColumns(ImageResource.length);
		BottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// While Constant.ID equals the empty string, every tab opens LoginActivity,
				// whatever Selection is.
				if(Constant.ID.equals("")){
					
					Intent intent=new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
					
				}else{
				
				// Tapping the tab already shown does nothing; otherwise CLEAR_TOP removes any
				// activities above an existing instance of the target, so tabs do not stack up.
				if (position != Selection) {
					
					Intent intent=new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					switch (position) {
					case 0:
						intent.setClass(context, BaiduMap.class);
						context.startActivity(intent);
						break;
						
						
					case 1:
						intent.setClass(context, OrderAuntActivity.class);
						context.startActivity(intent);
						break;
						
					case 2:
						intent.setClass(context, MyAuntActivity.class);
						context.startActivity(intent);
						break;
						
					// With the three-entry array no other position can occur, but any would fall
					// back to BaiduMap.
					default:
						intent.setClass(context, BaiduMap.class);
						context.startActivity(intent);
						break;
					}
				}
				}
			}
		});

		Top.addView(TopView);

		Bottom.addView(BottomGridView);

		return ParentView;

	}
	
	public static class  MenuAdapter extends BaseAdapter{
		
		private Context context;
		private int[] ImageResource;
		private int Selection;
		
		public MenuAdapter(Context context,int[] ImageResource,int Selection){
			this.context=context;
			this.ImageResource=ImageResource;
			this.Selection=Selection;
		}

		@Override
		public int getCount() {
			return ImageResource.length;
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
			// A new ImageView is made on each call and convertView is ignored; the selected tab's
			// background overrides the default one set just before.
			ImageView MenuButton=new ImageView(context);
			
			MenuButton.setImageResource(ImageResource[position]);
			MenuButton.setBackgroundResource(R.drawable.bg_bottom02);
			MenuButton.setPadding(5, 13, 5, 10);
			if(Selection==position){
				MenuButton.setBackgroundResource(R.drawable.bg_bottom01);
			}
			return MenuButton;
		}
		
	}

}
