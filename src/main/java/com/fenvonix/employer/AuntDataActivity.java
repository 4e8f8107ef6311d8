/*
 * Shows one caregiver's profile: onCreate binds the views and requests the record for
 * Constant.nurseId with this activity as the listener. onConnectionRecieveData parses the reply
 * into a ResumeBean, pulls its work history into a list of maps, then rebuilds the experience rows
 * and the personal-info rows from those two fields. The builders read only mResumeBean and
 * list_map, so they run after both are replaced. The buttons either close the page or, when
 * Constant.ID is empty, open the login screen; otherwise they open the trial agreement with a type
 * extra or offer to phone the caregiver.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonix.employer.bean.ResumeBean;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetConstant;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.JsonManager;
import com.fenvonix.employer.utils.LayoutUtils;
import com.fenvonix.employer.view.LoadingImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阿姨资料页面
 */
public class AuntDataActivity extends Activity implements View.OnClickListener,
		NetDataListenner
{
	/**
	 * Prefix for the URI that the contact dialog builds from the caregiver's phone number.
	 */
	private static final String TEL = "tel:";
	private LoadingImageView aunt_img = null;
	private Button contact_aunt, start_hire, start_probation;
	private Button back;
	private TextView text_location = null;
	private TextView text_FREEtIME = null;
	private LinearLayout person_message, work_experience;
	private LayoutInflater mInflater;
	private Context context;
	private NETAPI mNetapi;
	/**
	 * Starts as an empty bean and is replaced as a whole by the parsed reply in
	 * onConnectionRecieveData.
	 */
	private ResumeBean mResumeBean = new ResumeBean();
	private JsonManager mJsonManager = new JsonManager();
	/**
	 * One map per work-experience row, read in setWorkExperience by the keys startTime, endTime,
	 * company, post, age and sex.
	 */
	private List<Map<String, String>> list_map = new ArrayList<Map<String, String>>();
	/**
	 * ID card text shown in the info rows; it stays empty when the bean has no card number.
	 */
	String idhao = "";

	@Override
	public void onResume()
	{
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		// context and mNetapi are assigned before the GetuserinfoAction request below. The activity
		// registers as the listener and receives its callback.
		context = this;
		mNetapi = new NETAPI(this, context);
		super.onCreate(savedInstanceState);
		setContentView(LayoutUtils.GetBottomViews(this, R.layout.aunt_data, 5));
		// init binds every view field here, before the request, because the response callback
		// writes into those views.
		init();
		EmployerApplication.getInstance().addActivity(this);
		list_map.clear();
		mNetapi.GetuserinfoAction(Constant.nurseId);
		// Listeners are attached only after init, since the button fields are null until then.
		back.setOnClickListener(this);
		contact_aunt.setOnClickListener(this);
		start_hire.setOnClickListener(this);
		start_probation.setOnClickListener(this);
	}

	/**
	 * Removes earlier rows first, so a second response replaces the list instead of stacking onto
	 * it. It then inflates one experience_item_02 per map, and an empty list leaves the section
	 * blank.
	 */
	private void setWorkExperience()
	{
		work_experience.removeAllViews();
		for (int i = 0; i < list_map.size(); i++)
		{
			View view = mInflater.inflate(R.layout.experience_item_02, null);
			TextView start_time = (TextView) view
					.findViewById(R.id.start_time);
			TextView end_time = (TextView) view
					.findViewById(R.id.end_time);
			TextView company = (TextView) view.findViewById(R.id.company);
			TextView post = (TextView) view.findViewById(R.id.post);
			TextView age = (TextView) view.findViewById(R.id.age);
			TextView sex = (TextView) view.findViewById(R.id.sex);
			start_time.setText(list_map.get(i).get("startTime"));
			end_time.setText(list_map.get(i).get("endTime"));
			company.setText(list_map.get(i).get("company"));
			post.setText(list_map.get(i).get("post"));
			age.setText(list_map.get(i).get("age"));
			sex.setText(list_map.get(i).get("sex"));
			work_experience.addView(view);
		}
	}

	/** 动态添加个人信息 */
	private void setMessageView()
	{
		// key and value are parallel arrays indexed together by the loop below, so a new field has
		// to go into both at the same position.
		String[] key =
		{ "姓名", "编号:", "身份证号:", "期望薪金:","现居住地:" };
		if (!TextUtils.isEmpty(mResumeBean.IDCard))
		{
			// 身份证号后四位隐藏, 已授权可见的阿姨显示完整号码
			idhao = (mResumeBean.IDCard.subSequence(0,
					mResumeBean.IDCard.length() - 4) + "****");
			// Shows the full number instead when mResumeBean.ID appears in Constant.visible; e.g.
			// an 8-character card "ABCDEFGH" is shown as "ABCD****" unless the ID is listed.
			for (int i = 0; i < Constant.visible.size(); i++)
			{
				if (mResumeBean.ID.equals(Constant.visible.get(i)))
					idhao = mResumeBean.IDCard;
			}
		}
		String[] value =
		{ mResumeBean.name, mResumeBean.ID,
				 idhao, mResumeBean.salary, mResumeBean.Address };
		// A non-empty head-image path is appended to NetConstant.PRE_URL and loaded; otherwise the
		// pic_pic placeholder is shown.
		if (mResumeBean.headimage!=null&&!mResumeBean.headimage.equals("")) {
			aunt_img.setImageUrl(NetConstant.PRE_URL +mResumeBean.headimage);
		}
		else {
			aunt_img.setDefaultImage(R.drawable.pic_pic);
		}
		// distancs is read as meters and shown in kilometers with two decimals, e.g. "1534"
		// becomes "1.53千米". A missing or non-numeric value leaves the field empty.
		try {
			String dis = String.format("%.2f", Double.valueOf(mResumeBean.distancs)/1000);
			text_location.setText(dis+"千米");
		} catch (NumberFormatException e) {
		}

		// Each pass inflates one auntdata_item01 row. Row 0 is the name, shown in red with its key
		// label hidden. Unlike work_experience, person_message is not cleared first, so each call
		// appends a full set of rows.
		for (int i = 0; i < value.length; i++)
		{
			View view = mInflater.inflate(R.layout.auntdata_item01, null);
			TextView text_key = (TextView) view.findViewById(R.id.text_key);
			TextView text_value = (TextView) view.findViewById(R.id.text_value);
			text_key.setText(key[i]);
			text_value.setText(value[i]);
			if (i==0) {
				text_value.setTextColor(getResources().getColor(R.color.red));
			}
					
			if (key[i].equals("姓名"))
				text_key.setVisibility(View.GONE);
			// Salary suffix: the values "全部" and "1-1000000" are skipped, and otherwise "元/小时" is
			// added when the salary, dashes removed, is shorter than 4 characters; e.g. "30" gets
			// the suffix, while "20-30" becomes "2030", length 4, and does not.
			if (!(value[i].equals("全部")||value[i].equals("1-1000000")))
			{
				if (key[i].equals("期望薪金:")&&mResumeBean.salary.replace("-", "").length()<4) {
					text_value.setText(value[i] + "元/小时");
				}
			}

			System.out.println();
			text_FREEtIME.setText(mResumeBean.workTime);
			text_FREEtIME.setTextColor(getResources().getColor(R.color.red));
			text_value.setTextSize(16);
			person_message.addView(view);
		}
	}

	/** 初始化 */
	private void init()
	{
		mInflater = LayoutInflater.from(context);
		person_message = (LinearLayout) findViewById(R.id.person_message);
		work_experience = (LinearLayout) findViewById(R.id.work_experience);
		start_probation = (Button) findViewById(R.id.start_probation);
		contact_aunt = (Button) findViewById(R.id.contact_aunt);
		start_hire = (Button) findViewById(R.id.start_hire);
		back = (Button) findViewById(R.id.back);
		aunt_img = (LoadingImageView) findViewById(R.id.aunt_img);
		text_location = (TextView) findViewById(R.id.text_location);
		text_FREEtIME = (TextView) findViewById(R.id.text_FREEtIME);

	}

	@Override
	public void onClick(View v)
	{
		// A single Intent is shared by all cases; each case sets its own target.
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.back:
			this.finish();
			break;
		case R.id.start_hire:
			// An empty Constant.ID sends the user to login instead of the agreement; the same
			// check guards all three action buttons.
			if (Constant.ID.equals(""))
			{
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			} else
			{
				// Type "2" marks hiring, and the probation case below passes "1".
				// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
				// TrialAgreementActivity in the task and brings it to the front.
				intent.putExtra("type", "2");
				intent.setClass(context, TrialAgreementActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.contact_aunt:
			if (Constant.ID.equals(""))
			{
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			} else
			{
				// Confirmation dialog showing name and phone; the positive button dials the number
				// directly with ACTION_CALL.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(mResumeBean.name + " :" + mResumeBean.phone);
				builder.setTitle("是否联系阿姨");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_CALL);
								intent.setData(Uri.parse(TEL
										+ mResumeBean.phone));
								startActivity(intent);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			break;
		case R.id.start_probation:// 合同试用
			if (Constant.ID.equals(""))
			{
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			} else
			{
				intent.putExtra("type", "1");
				intent.setClass(context, TrialAgreementActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData,
			int DataLength)
	{
		// 10002: 阿姨资料接口返回
		if (InterFaceType == NetConstant.API_GETUSERINFOACTION)
		{
			// getMyClass returns a generic result that is cast to ResumeBean, chosen by the
			// interface type passed in.
			mResumeBean = (ResumeBean) mJsonManager.getMyClass(RecieveData,
					InterFaceType);
			// The work history comes out of the bean first, then both sections are rebuilt from
			// the new data.
			list_map = mResumeBean.getList(mResumeBean);
			setWorkExperience();
			setMessageView();
		}
	}

	/**
	 * Errors are ignored, so the page keeps only what init bound, with no profile data filled in.
	 */
	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg)
	{

	}
}
