/*
 * Builds a filter panel of three Gallery strips for job type, specialty and salary range, whose
 * chosen strings go into the static fields Job, techang and xinzi of myGalleryData. Choosing a job
 * type refills the backing lists of the other two strips in place and notifies their adapters, so
 * their options depend on the job. Two optional buttons swap the second and third strips for
 * free-text EditTexts that write the same fields, so the last selection or edit wins.
 * CreateMyGallery must run before onClick, which uses the views it stores.
 */
package com.fenvonix.employer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.fenvonix.employer.R;
import com.fenvonix.employer.bean.myGalleryData;

import java.util.ArrayList;
import java.util.List;

public class myGallery implements View.OnClickListener {

	myGalleryAdapter adpter = null;
	myGalleryAdapter adpter1 = null;
	myGalleryAdapter adpter2 = null;

	/**
	 * Static, so all instances share these lists. The adapters read them directly, which is why
	 * the job listener calls notifyDataSetChanged after each change to list1 and list2.
	 */
	private static List<String> list = new ArrayList<String>();
	private static List<String> list1 = new ArrayList<String>();
	private static List<String> list2 = new ArrayList<String>();

	Gallery MyGallery;
	Gallery MyGallery1;
	Gallery MyGallery2;

	EditText MyEditText;
	EditText MyEditText1;

	public View CreateMyGallery(Context context, List<String> titleList,
			boolean Flag) {
		// Only list is cleared here; list1 and list2 each gain another "全部" per call until the job
		// listener replaces their contents.
		list.clear();
		list.add("月嫂");
		list.add("全部");
		list.add("育婴师");
		list.add("老人看护");
		list.add("钟点工");
		list.add("菲佣");
		list1.add("全部");
		list2.add("全部");

		adpter = new myGalleryAdapter(context, list);
		adpter1 = new myGalleryAdapter(context, list1);
		adpter2 = new myGalleryAdapter(context, list2);

		View Single = LayoutInflater.from(context).inflate(
				R.layout.mygallery, null);
		TextView myGallerytitle = (TextView) Single
				.findViewById(R.id.myGallerytitle);
		TextView myGallerytitle1 = (TextView) Single
				.findViewById(R.id.myGallerytitle1);
		TextView myGallerytitle2 = (TextView) Single
				.findViewById(R.id.myGallerytitle2);

		MyGallery = (Gallery) Single.findViewById(R.id.MyGallery);
		MyGallery.setAdapter(adpter);

		MyGallery1 = (Gallery) Single.findViewById(R.id.MyGallery1);
		MyGallery1.setAdapter(adpter1);

		MyGallery2 = (Gallery) Single.findViewById(R.id.MyGallery2);
		MyGallery2.setAdapter(adpter2);

		// Index 1 is the "全部" entry of list.
		MyGallery.setSelection(1);

		TextView MyEditButton1 = (TextView) Single
				.findViewById(R.id.MyEditButton1);
		// Flag false hides both custom-input buttons, leaving only the galleries; the click
		// listeners are still attached.
		if (!Flag) {
			MyEditButton1.setVisibility(View.GONE);
		}
		TextView MyEditButton = (TextView) Single
				.findViewById(R.id.MyEditButton);
		if (!Flag) {
			MyEditButton.setVisibility(View.GONE);
		}
		MyEditButton.setOnClickListener(this);
		MyEditButton1.setOnClickListener(this);

		MyEditText1 = (EditText) Single.findViewById(R.id.MyEditText1);
		MyEditText1.setVisibility(View.GONE);

		MyEditText = (EditText) Single.findViewById(R.id.MyEditText);
		MyEditText.setVisibility(View.GONE);

		// titleList needs at least three entries, one per strip, or get throws
		// IndexOutOfBoundsException.
		myGallerytitle.setText(titleList.get(0));
		myGallerytitle1.setText(titleList.get(1));
		myGallerytitle2.setText(titleList.get(2));
		MyGallery.setUnselectedAlpha(0.5f);

		MyEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Typed text replaces the specialty chosen in MyGallery1, which stays hidden while
				// this EditText is shown.
				myGalleryData.techang = s.toString();
			}
		});
		MyEditText1.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				myGalleryData.xinzi = s.toString();
			}
		});

		MyGallery1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the current list1, which the job listener may just have
				// replaced.
				myGalleryData.techang = list1.get(position);

				MyGallery1.setUnselectedAlpha(0.5f);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		MyGallery2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				myGalleryData.xinzi = list2.get(position);

				MyGallery2.setUnselectedAlpha(0.5f);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		MyGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				myGalleryData.Job = list.get(position);
				// Cases follow the order of list. Case 1 ("全部") leaves a single "全部" in each
				// strip, while 0 and 2 to 5 load specialty and salary options, each with "全部" at
				// index 1.
				switch (position) {
				case 1:
					list1.clear();
					list2.clear();
					list1.add("全部");
					list2.add("全部");
					adpter1.notifyDataSetChanged();
					adpter2.notifyDataSetChanged();
					break;
				case 0:
					list1.clear();
					list2.clear();
					list1.add("金牌");
					list1.add("全部");
					list1.add("银牌");
					list2.add("4000-5000");
					list2.add("全部");
					list2.add("5000-6000");
					list2.add("6000-7000");
					list2.add("7000-8000");
					adpter1.notifyDataSetChanged();
					adpter2.notifyDataSetChanged();
					// Index 2 selects the third entry of each new list, "银牌" and "5000-6000"; the
					// other cases select index 1, "全部".
					MyGallery1.setSelection(2);
					MyGallery2.setSelection(2);
					break;
				case 2:
					list1.clear();
					list1.add("专业宝宝餐");
					list1.add("全部");
					list1.add("早教经验");
					list1.add("高端家庭工作经验");
					list2.clear();
					list2.add("2500-3000");
					list2.add("全部");
					list2.add("3000-4000");
					list2.add("4000-5000");
					list2.add("5000以上");
					adpter1.notifyDataSetChanged();
					adpter2.notifyDataSetChanged();
					MyGallery1.setSelection(1);
					MyGallery2.setSelection(1);
					break;
				case 3:
					list1.clear();
					list1.add("医院护理经验");
					list1.add("全部");
					list1.add("心理疏导经验");
					list2.clear();
					list2.add("2500-3000");
					list2.add("全部");
					list2.add("3000-4000");
					list2.add("4000以上");
					adpter1.notifyDataSetChanged();
					adpter2.notifyDataSetChanged();
					MyGallery1.setSelection(1);
					MyGallery2.setSelection(1);
					break;
				case 5:
					list1.clear();
					list2.clear();
					list1.add("保洁");
					list1.add("全部");
					list1.add("照顾小孩");
					list2.add("5000-5500");
					list2.add("全部");
					list2.add("5500-6000");
					adpter1.notifyDataSetChanged();
					adpter2.notifyDataSetChanged();
					MyGallery1.setSelection(1);
					MyGallery2.setSelection(1);
					break;
				case 4:
					list1.clear();
					list2.clear();
					list1.add("擅长川菜");
					list1.add("全部");
					list1.add("擅长湘菜");
					list1.add("擅长本帮菜");
					list1.add(" 专业保洁");
					list2.add("39/2小时");
					list2.add("全部");
					adpter1.notifyDataSetChanged();
					adpter2.notifyDataSetChanged();
					MyGallery1.setSelection(1);
					MyGallery2.setSelection(1);
					break;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return Single;

	}

	public void onClick(View v) {
		// The cast holds because only the two TextView buttons registered in CreateMyGallery use
		// this listener.
		TextView Temp = (TextView) v;
		switch (v.getId()) {
		case R.id.MyEditButton:
			// The toggle state is read from the button's own label. "自定义" means the gallery is
			// showing, so the code switches to the EditText and relabels the button "收起"; any
			// other label switches back. Hiding the EditText does not reset techang, which keeps
			// the typed text until the next selection or edit.
			if (Temp.getText().toString().equals("自定义")) {
				MyGallery1.setVisibility(View.GONE);
				MyEditText.setVisibility(View.VISIBLE);
				Temp.setText("收起");
			} else {
				MyGallery1.setVisibility(View.VISIBLE);
				MyEditText.setVisibility(View.GONE);
				Temp.setText("自定义");
			}
			break;
		case R.id.MyEditButton1:
			if (Temp.getText().toString().equals("自定义")) {
				MyGallery2.setVisibility(View.GONE);
				MyEditText1.setVisibility(View.VISIBLE);
				Temp.setText("收起");
			} else {
				MyGallery2.setVisibility(View.VISIBLE);
				MyEditText1.setVisibility(View.GONE);
				Temp.setText("自定义");
			}
			break;
		}

	}
}
