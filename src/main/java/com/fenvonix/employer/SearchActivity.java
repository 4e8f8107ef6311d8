/*
 * Shows search results. onCreate sends one query built from the job and specialty held in
 * myGalleryData and the "two" and "age" range extras. The reply comes back through
 * onConnectionRecieveData, which parses it into listMainBean and hands its list to the ListView. A
 * tapped row stores that helper's number in Constant.nurseId and opens AuntDataActivity, and the
 * back view closes the screen.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvonix.employer.adapter.MyAuntAdapter;
import com.fenvonix.employer.bean.ListMainBean;
import com.fenvonix.employer.bean.myGalleryData;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.JsonManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索结果页: the helpers that match the choices of SiftActivity.
 */
public class SearchActivity extends Activity implements View.OnClickListener, NetDataListenner {

	private ListView listData_search;
	/**
	 * Starts as an empty bean and is replaced whole by each reply.
	 */
	private ListMainBean listMainBean = new ListMainBean();
	private JsonManager mJsonManager = new JsonManager();

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics library can time the page.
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
		EmployerApplication.getInstance().addActivity(this);
		setContentView(R.layout.search);
		findViewById(R.id.search_back).setOnClickListener(this);
		listData_search = (ListView) findViewById(R.id.listData_search);
		listData_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row position indexes listMainBean.list directly, because the adapter is built
				// from that same list.
				Constant.nurseId = listMainBean.list.get(position).number;
				Intent intent = new Intent();
				intent.setClass(SearchActivity.this, AuntDataActivity.class);
				// If an AuntDataActivity is already in the task, the activities above it are
				// closed instead of a second one being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// The query is sent once for each creation of the activity, and this activity receives the
		// answer as the NetDataListenner.
		new NETAPI(this, this).demandSelectAction(myGalleryData.Job, getIntent().getStringExtra("two"),
				myGalleryData.techang, getIntent().getStringExtra("age"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData, int DataLength) {
		// InterFaceType tells JsonManager which bean to build. Each reply sets a new adapter, so
		// an empty list shows zero rows.
		listMainBean = (ListMainBean) mJsonManager.getMyClass(RecieveData, InterFaceType);
		listData_search.setAdapter(new MyAuntAdapter(listMainBean.list, this));
	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}
}
