/*
 * Starts the app. On first launch it shows a three-page welcome pager whose last page opens
 * BaiduMap. On later launches it shows a splash view and asks the server for the current APK
 * version while a two-second CountDownTimer runs. When the timer ends it either starts the update
 * flow through UpdateManager or opens BaiduMap. The reply arrives through the NetDataListenner
 * callback into RecieveData, which onFinish reads, so the version check only happens if the reply
 * lands before the timer ends.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.HttpConnection;
import com.fenvonix.employer.http.NetConstant;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.SharedPreferencesManager;
import com.fenvonix.employer.utils.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HelloActivity extends Activity implements NetDataListenner {

	private ViewPager viewPager = null;
	private ArrayList<View> pageViews = null;

	/**
	 * Raw server reply for the version request. It stays null until onConnectionRecieveData runs,
	 * and onFinish treats null as no answer in time.
	 */
	String RecieveData;
	private TextView mainPage;
	Context context;
	Intent intent = new Intent();
	CountDownTimer timer;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page);
		EmployerApplication.getInstance().addActivity(this);
		context = this;
		// An empty USER_ID means no stored login. FRIST is empty only until the welcome pages have
		// been built once.
		String id = SharedPreferencesManager.getSharePrefs(this).getString(SharedPreferencesManager.USER_ID, "");
		String Frist = SharedPreferencesManager.getSharePrefs(this).getString(SharedPreferencesManager.FRIST, "");
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		mainPage = (TextView) findViewById(R.id.main_page);
		// First-launch path: builds the pager pages and writes "1" to FRIST before any tap, so the
		// next start goes to the splash branch even if the last page's button is never pressed.
		if (TextUtils.isEmpty(Frist)) {
			pageViews = new ArrayList<View>();
			pageViews.add(LayoutInflater.from(context).inflate(R.layout.welcome1, null));
			pageViews.add(LayoutInflater.from(context).inflate(R.layout.welcome2, null));
			View Last = LayoutInflater.from(context).inflate(R.layout.welcome3, null);
			pageViews.add(Last);
			Last.findViewById(R.id.Goon).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(HelloActivity.this, BaiduMap.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			viewPager.setAdapter(new GuidePageAdapter());
			SharedPreferencesManager.getSharePrefs(this).edit().putString(SharedPreferencesManager.FRIST, "1").commit();
			viewPager.setVisibility(View.VISIBLE);
			mainPage.setVisibility(View.GONE);
		} else {
			viewPager.setVisibility(View.GONE);
			mainPage.setVisibility(View.VISIBLE);
			// Restores the stored id into the shared Constant.ID so later screens see the login
			// without reading preferences again.
			if (!TextUtils.isEmpty(id)) {
				Constant.ID = SharedPreferencesManager.getSharePrefs(this).getString(SharedPreferencesManager.USER_ID, "");
			}
			// Runs two seconds in total with one-second ticks. Each onTick starts a request with
			// interface type 10012 for the server's APK version, and the answer is only checked in
			// onFinish.
			timer = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
					HttpConnection netapi = new HttpConnection(10012,
							NetConstant.PRE_URL + "UpdateApkAction.action?flag=2", null, true);
					netapi.setListener(HelloActivity.this);
					netapi.start();
				}

				@Override
				public void onFinish() {
					// A missing reply or unparseable JSON goes straight to BaiduMap. An "apk"
					// string that differs from the installed versionName, e.g. "1.2" against
					// "1.1", starts UpdateManager with the APK download URL. An equal string opens
					// BaiduMap.
					try {
						if (RecieveData == null) {
							intent.setClass(HelloActivity.this, BaiduMap.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							JSONObject jo = new JSONObject(RecieveData);
							if (!getVersion().equals(jo.getString("apk"))) {
								UpdateManager um = new UpdateManager(HelloActivity.this,
										NetConstant.PRE_URL + "files/Employer.apk");
								um.checkUpdateInfo();
							} else {
								Intent intent = new Intent();
								intent.setClass(HelloActivity.this, BaiduMap.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						}
					} catch (JSONException e) {
						Intent intent = new Intent();
						intent.setClass(HelloActivity.this, BaiduMap.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						e.printStackTrace();
					}
				}
			}.start();
		};
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps a pending onFinish from starting another activity after this one is
		// gone; timer stays null on the first-launch path.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Reads the installed package's versionName and also copies it into Constant.Version. Returns
	 * null if the lookup throws.
	 */
	public String getVersion() {
		String versionName = null;
		try {
			// 获取packagemanager的实例
			PackageManager manager = getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			Constant.Version = versionName;
			System.out.println("VersionName=" + Constant.Version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Serves the prebuilt pageViews list, and each page object is the View itself, which is why
	 * isViewFromObject compares by identity.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		};

	}

	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData, int DataLength) {
		// Only stores the reply for onFinish. The error callback leaves RecieveData null, so
		// onFinish then takes the go-to-map path.
		this.RecieveData = RecieveData;
		System.out.println(RecieveData);

	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}
}
