/*
 * Holds app-wide state: a static instance, the shared BMapManager that BaiduMap reuses, a
 * key-validity flag and a list of open activities. onCreate stores the instance and initialises
 * the map engine with strKey. Activities register through addActivity, and exit finishes them
 * before ending the process.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EmployerApplication extends Application {

	private static EmployerApplication mInstance = null;
	public boolean m_bKeyRight = true;
	public BMapManager mBMapManager = null;

	/**
	 * Activities that are finishing are dropped from this list when the next one is added.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	// 为了管理activity，必须在每个activity中加入，addActivity(this)方法
	public void addActivity(Activity activity) {
		// Finishing activities are pruned through the iterator, so removal during the walk is
		// allowed; adding the same activity twice keeps two entries.
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}

	public void exit(Context context) {
		// Each registered activity is finished, then the package is restarted and the process
		// exits with status 0, so nothing after this call runs.
		for (Activity activity : activityList) {
			if (activity != null) {
				activity.finish();
			}
		}
		// 杀死该应用进程
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage("com.fenvonix.employer");
		System.exit(0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		initEngineManager(this);   //百度地图的初始化
	}

	public void initEngineManager(Context context) {
		// init runs even when the manager already existed; a false return only shows a toast, and
		// the manager is kept.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		if (!mBMapManager.init(strKey, new MyGeneralListener())) {
			Toast.makeText(EmployerApplication.getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	public static EmployerApplication getInstance() {
		// Before onCreate has set mInstance, this constructs a plain instance that the system has
		// not given a context.
		if(mInstance == null){
			mInstance = new EmployerApplication();
		}
		return mInstance;
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// Code 2 shows a network-error toast and 3 a search-condition toast; other codes are
			// ignored.
			if (iError == 2) {
				Toast.makeText(EmployerApplication.getInstance()
								.getApplicationContext(), "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(EmployerApplication.getInstance()
								.getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Code 300 clears m_bKeyRight, and nothing here sets it back to true.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(EmployerApplication.getInstance()
								.getApplicationContext(),
								"请在 DemoApplication.java文件输入正确的授权Key！",
								Toast.LENGTH_LONG).show();
				EmployerApplication.getInstance().m_bKeyRight = false;
			}
		}
	}
	// 百度地图授权key
	public static final String strKey ="YOUR_BAIDU_MAP_KEY";
}
