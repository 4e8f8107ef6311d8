/*
 * Lists the entries tied to the logged-in user. It reads USER_ID into Constant.ID, opens
 * LoginActivity if the id is empty, and otherwise requests the list with
 * NETAPI.DemandisnurserAction, showing replies through MyAuntAdapter. Since onRestart repeats the
 * request whenever Constant.ID is set, logging in from here and coming back loads the list. Row
 * taps open AuntDataActivity, the list and map tabs open MainActivity and BaiduMap on every
 * release, and sift opens SiftActivity.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenvonix.employer.utils.SharedPreferencesManager;
import com.umeng.analytics.MobclickAgent;

public class MyAuntActivity extends Activity implements View.OnTouchListener, NetDataListenner, View.OnClickListener {
	private Button sift;
	private NETAPI mNetapi;
	private TextView listBtn, mapBtn, MyBtn;
	private boolean Flag = true;
	private ListView list_my;
	private LinearLayout listOrMap;
	private MyAuntAdapter mainAdapter;
	private JsonManager mJsonManager = new JsonManager();
	private ListMainBean listMainBean = new ListMainBean();
	public static int type = 1;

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
		setContentView(R.layout.activity_myaunt);
		EmployerApplication.getInstance().addActivity(this);
		Constant.ID = SharedPreferencesManager.getSharePrefs(this).getString(SharedPreferencesManager.USER_ID, "");
		// Replaces the plain layout set above with the version wrapped by the bottom bar. init
		// runs after this so findViewById sees the wrapped views.
		setContentView(LayoutUtils.GetBottomViews(this, R.layout.activity_myaunt, 0));
		// Starting LoginActivity does not end this method. The rest of setup still runs, and the
		// request below is skipped for an empty id.
		if (Constant.ID.equals("")) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
		mNetapi = new NETAPI(this, this);
		init();
		if (!Constant.ID.equals("")) {
			mNetapi.DemandisnurserAction(Constant.ID);
		}
		list_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the list from the last reply, because the adapter and
				// listMainBean are replaced together in onConnectionRecieveData.
				Constant.nurseId = listMainBean.list.get(position).number;
				Intent intent = new Intent();
				intent.setClass(MyAuntActivity.this, AuntDataActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	private void init() {

		sift = (Button) findViewById(R.id.sift);
		listOrMap = (LinearLayout) findViewById(R.id.listOrMap);
		listBtn = (TextView) findViewById(R.id.listBtn);
		mapBtn = (TextView) findViewById(R.id.mapBtn);
		MyBtn = (TextView) findViewById(R.id.MyBtn);
		list_my = (ListView) findViewById(R.id.list_my);

		listBtn.setOnTouchListener(this);
		mapBtn.setOnTouchListener(this);
		MyBtn.setOnClickListener(this);
		sift.setOnClickListener(this);
	}

	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData, int DataLength) {
		// Parses with the reply's interface type and swaps in both the bean and a fresh adapter,
		// keeping row positions and listMainBean in step.
		listMainBean = (ListMainBean) mJsonManager.getMyClass(RecieveData, InterFaceType);
		mainAdapter = new MyAuntAdapter(listMainBean.list, this);
		list_my.setAdapter(mainAdapter);
	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Unlike MainActivity there is no mode flag: every ACTION_UP on a tab starts its activity,
		// and the touch is always consumed.
		switch (v.getId()) {
		case R.id.listBtn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				Toast.makeText(this, "列表", 1000).show();
				listOrMap.setBackgroundResource(R.drawable.bg04);
				break;
			default:
				break;
			}
			return true;
		case R.id.mapBtn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				Intent intent = new Intent();
				intent.setClass(this, BaiduMap.class);
				startActivity(intent);
				Toast.makeText(this, "地图", 1000).show();
				listOrMap.setBackgroundResource(R.drawable.bg03);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sift:
			Intent intent = new Intent();
			intent.setClass(this, SiftActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onRestart() {
		// Constant.ID may have been set by LoginActivity since onCreate, so the check is repeated
		// here before reloading.
		if (!Constant.ID.equals("")) {
			mNetapi.DemandisnurserAction(Constant.ID);
		}
		super.onRestart();
	}
}
