/*
 * Advanced-search filter screen that turns the chosen age range and salary into "min-max" strings
 * and hands them to SearchActivity. init builds an age Gallery from five fixed labels and updates
 * the age field as the selection moves, and onCreate adds a generated gallery block built from
 * three label strings. On the search button, onClick maps the marker values to open-ended ranges,
 * reads the salary from the static myGalleryData.xinzi, and starts SearchActivity with the extras
 * "age" and "two", unless Constant.ID is empty. The network callbacks are empty.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonix.employer.adapter.MyAuntAdapter;
import com.fenvonix.employer.bean.ListMainBean;
import com.fenvonix.employer.bean.myGalleryData;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.JsonManager;
import com.fenvonix.employer.utils.LayoutUtils;
import com.fenvonix.employer.view.myGallery;
import com.fenvonix.employer.view.myGalleryAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 高级搜索页
 * 
 */
public class SiftActivity extends Activity implements View.OnClickListener,
		NetDataListenner {

	private MyAuntAdapter mainAdapter;

	private LinearLayout layout = null;
	private ListMainBean listMainBean = new ListMainBean();
	private JsonManager mJsonManager = new JsonManager();
	private Gallery sift_gallery_item_age = null; // 年龄Gallery
	List<String> list = new ArrayList<String>();
	List<String> list1 = new ArrayList<String>();
	private Context context;

	private ListView listData;

	private Button btnSelect, back;

	private NETAPI mNetapi;
	List<String> list2 = null;
	List<String> list3 = null;
	HashMap<String, Object> mapdata = null;

	List<String> list_1 = null;

	myGalleryAdapter adapter = null;
	myGalleryAdapter adapter1 = null;
	myGalleryAdapter adapter2 = null;
	myGalleryAdapter adapter3 = null;

	String one = null;
	String salary = "全部";
	String three = "全部";
	String age="全部";


	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		mNetapi = new NETAPI(this, context);
		super.onCreate(savedInstanceState);
		EmployerApplication.getInstance().addActivity(this);
		setContentView(LayoutUtils.GetBottomViews(this, R.layout.sift, 5));

		init();
		btnSelect.setOnClickListener(this);
		back.setOnClickListener(this);
		myGallery mg = new myGallery();
		// The gallery block built from the three labels in list is appended to the layout
		// container found in init.
		layout.addView(mg.CreateMyGallery(context, list, false));

	}

	private void init() {
		layout = (LinearLayout) findViewById(R.id.layout);
		btnSelect = (Button) findViewById(R.id.btnSelect);
		back = (Button) findViewById(R.id.back);
		// 年龄
		sift_gallery_item_age = (Gallery) findViewById(R.id.sift_gallery_item_age);

		list3 = new ArrayList<String>();
		list3.add("20-30");
		list3.add("30-45");
		list3.add("全部");
		list3.add("45-55");
		list3.add("55以上");
		adapter3 = new myGalleryAdapter(SiftActivity.this, list3);
		sift_gallery_item_age.setAdapter(adapter3);
		sift_gallery_item_age.setSelection(2);

		list.add("我要找:");
		list.add("特长:");
		list.add("薪资:");

		sift_gallery_item_age.setUnselectedAlpha(0.5f);
		sift_gallery_item_age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Because list3 is the same list given to adapter3, the selected position always
				// indexes the label shown, for example position 0 gives "20-30".
				age = list3.get(position);
				System.out.println("age------>" + age);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btnSelect:
			// An empty Constant.ID opens the login page instead of the search.
			if (Constant.ID.equals("")) {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
				break;
			}

			// The labels with "以上" and "全部" have no upper bound, so they become wide ranges.
			// "55以上" gives "55-1000000", "全部" gives "0-1000000", and labels such as "30-45" pass
			// through unchanged. The field itself is overwritten, so a repeated click without a
			// new selection sends the converted value again.
			if (age.contains("以上")) {
				age = "55-1000000";
			}
			if(age.contains("全部")){
				age = "0-1000000";
			}
			// Salary is read from the static field on every click, then mapped the same way:
			// "8000以上" gives "8000-1000000" and "全部" gives "0-1000000".
			salary=myGalleryData.xinzi;
			if(myGalleryData.xinzi.contains("8000以上")){
				salary = "8000-1000000";
			}
			if(myGalleryData.xinzi.contains("全部"))
			{
				salary="0-1000000";
			}
			
			Intent intent = new Intent();
			// The receiving screen reads the age range under "age" and the salary range under
			// "two".
			intent.putExtra("age",age);			
			intent.putExtra("two",salary);

			intent.setClass(context, SearchActivity.class);
			startActivity(intent);

			break;

		}
	}

	/**
	 * Nothing in this screen issues a request, so both callbacks are left empty.
	 */
	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData,
			int DataLength) {

	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}

}
