/*
 * Shows one inflated layout as a drop-down popup under an anchor view and keeps a reference so
 * dismissPopup can close it later. Each showPopupWindows call builds a new PopupWindow and
 * replaces that reference, so dismissPopup acts only on the most recent one.
 */
package com.fenvonix.employer.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowsUtils {
	PopupWindow mPopupWindow;
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * PopupWindows
	 * 
	 * @param context
	 */
	public PopupWindowsUtils(Context context) {
		this.context = context;
	}

	/**
	 * dismissPopup
	 */
	public void dismissPopup() {

		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}

	}

	/**
	 * 弹出窗
	 * 
	 * @param x
	 *            x轴坐标
	 * @param y
	 *            y轴坐标
	 * @param view
	 *            挂点视图
	 * @param Resource
	 *            对应的layout布局
	 * @param mInterface
	 *            回调popView
	 */
	public void showPopupWindows(int x, int y, View view, int Resource,
			popViewInterface mInterface) {

		mInflater = LayoutInflater.from(context);
		View popView = mInflater.inflate(Resource, null);

		mPopupWindow = new PopupWindow(context);

		// The callback gets the content view and the window before they are shown, so it can wire
		// up child views or close the popup itself.
		if (mInterface != null) {
			mInterface.popViewLinear(popView, mPopupWindow);
		}
		
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches whose coordinates fall outside the content view's bounds close the
				// popup; every touch on the view is consumed by returning true.
				if (event.getX() > v.getWidth() || event.getY() > v.getHeight()
						|| event.getX() < 0 || event.getY() < 0) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
				return true;
			}
		});

		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setContentView(popView);
		mPopupWindow.setBackgroundDrawable(null);
		mPopupWindow.showAsDropDown(view, x, y);
	
	}
	
	
	
	public interface popViewInterface{
		
		public void popViewLinear(View popView,PopupWindow popUpWindow);
		
	}

	
}
