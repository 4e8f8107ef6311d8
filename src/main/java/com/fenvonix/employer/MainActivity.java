/*
 * Home list screen. On create it starts a GPS lookup, requests nearby entries with
 * NETAPI.DemandnearAction1 and fills the ListView through MyAuntAdapter from the parsed
 * ListMainBean, repeating the request in onRestart. Tapping a row stores its number in
 * Constant.nurseId and opens AuntDataActivity. The map tab opens BaiduMap, the My tab opens
 * AboutUSActivity, and back asks before exiting the whole app through EmployerApplication.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonix.employer.adapter.MyAuntAdapter;
import com.fenvonix.employer.bean.ListMainBean;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.JsonManager;
import com.fenvonix.employer.utils.LayoutUtils;
import com.fenvonix.employer.utils.LocationManagers;
import com.fenvonix.employer.utils.SharedPreferencesManager;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, NetDataListenner {
	private Button sift;
	private LinearLayout listOrMap;
	private TextView listBtn, mapBtn, MyBtn;
	private ListView listData;
	private MyAuntAdapter mainAdapter;
	private NETAPI mNetapi;
	/**
	 * Replaced on every reply, so the item click handler indexes into the list that was last
	 * handed to the adapter.
	 */
	private ListMainBean listMainBean = new ListMainBean();
	/**
	 * True while the list tab is current. The map tab only acts when it is true and clears it, and
	 * the list tab only acts when it is false.
	 */
	private boolean Flag = true;
	private Context context;
	private JsonManager mJsonManager = new JsonManager();

	/**
	 * Confirming calls EmployerApplication.exit with this activity; cancelling just closes the
	 * dialog.
	 */
	protected void ExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认退出");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				EmployerApplication.getInstance().exit(MainActivity.this);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Back goes to the dialog instead of super.onKeyDown, so pressing back does not close this
		// screen by itself. Other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitDialog();
			bRet = false;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	@Override
	protected void onRestart() {
		// Reloads the nearby list each time the activity comes back from stopped, such as on
		// return from AuntDataActivity or BaiduMap.
		mNetapi.DemandnearAction1();
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		// Falls back to "" when no login is stored, and the sift branch of onClick tests for
		// exactly that empty value.
		Constant.ID = SharedPreferencesManager.getSharePrefs(context).getString(SharedPreferencesManager.USER_ID, "");
		EmployerApplication.getInstance().addActivity(this);
		// The layout is wrapped by LayoutUtils.GetBottomViews, so init must run after this to find
		// the tab views.
		setContentView(LayoutUtils.GetBottomViews(this, R.layout.activity_main, 0));
		LocationManagers managers = new LocationManagers();
		managers.getGPS(this);
		init();
		mNetapi = new NETAPI(this, context);
		mNetapi.DemandnearAction1();
		listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows with an empty name are ignored, so only filled entries open the detail
				// screen.
				if (!listMainBean.list.get(position).name.equals("")) {
					Constant.nurseId = listMainBean.list.get(position).number;
					Intent intent = new Intent();
					intent.setClass(context, AuntDataActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		listBtn.setOnTouchListener(this);
		listBtn.setOnClickListener(this);
		mapBtn.setOnTouchListener(this);
		mapBtn.setOnClickListener(this);
		sift.setOnClickListener(this);
		MyBtn.setOnClickListener(this);
	}

	private void init() {
		sift = (Button) findViewById(R.id.sift);
		sift.setVisibility(View.GONE);
		listOrMap = (LinearLayout) findViewById(R.id.listOrMap);
		listBtn = (TextView) findViewById(R.id.listBtn);
		mapBtn = (TextView) findViewById(R.id.mapBtn);
		MyBtn = (TextView) findViewById(R.id.MyBtn);
		listData = (ListView) findViewById(R.id.listData);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sift:
			// Without a stored user id the user is sent to login first; with one, to SiftActivity.
			if (Constant.ID.equals("")) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, SiftActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.MyBtn:
			Intent intent = new Intent();
			intent.setClass(context, AboutUSActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Tab switching happens on ACTION_UP here, and returning true consumes every touch on both
		// tabs.
		switch (v.getId()) {
		case R.id.listBtn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (!Flag) {
					Flag = true;
					Toast.makeText(context, "列表", 1000).show();
					listOrMap.setBackgroundResource(R.drawable.bg04);

				}
				break;
			default:
				break;
			}
			return true;
		case R.id.mapBtn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (Flag) {
					Flag = false;
					Intent intent = new Intent();
					intent.setClass(context, BaiduMap.class);
					startActivity(intent);
					Toast.makeText(context, "地图", 1000).show();
					listOrMap.setBackgroundResource(R.drawable.bg03);
				}
				break;
			default:
				break;
			}
			return true;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData, int DataLength) {
		System.out.println(RecieveData);
		// JsonManager picks the bean type from InterFaceType, and the cast expects the nearby
		// request to yield a ListMainBean. A new adapter is built for each reply.
		listMainBean = (ListMainBean) mJsonManager.getMyClass(RecieveData, InterFaceType);
		mainAdapter = new MyAuntAdapter(listMainBean.list, this);
		listData.setAdapter(mainAdapter);
	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}
}
