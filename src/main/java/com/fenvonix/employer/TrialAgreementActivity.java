/*
 * Agreement screen whose text and button behaviour depend on the "type" extra. Type "0" shows one
 * text and confirms a phone call to the "tel" extra. Type "1" sends a trial request for
 * Constant.nurseId. Type "2" confirms, then sends a hire request. Any of these actions needs a
 * non-empty Constant.ID, otherwise LoginActivity opens. Replies arrive in onConnectionRecieveData,
 * which shows a result toast and then opens AuntDataActivity.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetConstant;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.LayoutUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 试用协议页面
 * 
 */
public class TrialAgreementActivity extends Activity implements
		View.OnClickListener, NetDataListenner {

	private TextView agreement;
	private String agreement_Str;
	private Button btn_agreement, back;

	private Context context;

	private NETAPI mNetapi;

	private static final String TEL = "tel:";

	private String phone = null;

	private String name=null;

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
		super.onCreate(savedInstanceState);
		EmployerApplication.getInstance().addActivity(this);
		setContentView(LayoutUtils.GetBottomViews(this,
				R.layout.trial_agreement, 0));
		mNetapi = new NETAPI(this, context);
		init();
		btn_agreement.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// The intent must carry "type", since equals is called on the returned string. "0" shows
		// the shouming text, and every other value shows the agreement text.
		if(getIntent().getStringExtra("type").equals("0")){
			agreement.setText(getResources().getString(R.string.shouming));
		}else{
			agreement.setText(getResources().getString(R.string.agreement_text));
		}
		
	}

	private void init() {
		back = (Button) findViewById(R.id.back);
		btn_agreement = (Button) findViewById(R.id.btn_agreement);
		agreement = (TextView) findViewById(R.id.agreement);
		// The phone and name are read once here and are used only by dialog() for its message and
		// the call URI.
		phone= getIntent().getStringExtra("tel");
		name= getIntent().getStringExtra("name");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_agreement:
			if (Constant.ID.equals("")) {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			} else {
				// A type other than "0", "1" or "2" makes the button do nothing once logged in.
				if(getIntent().getStringExtra("type").equals("0")){
					dialog();
				}else if(getIntent().getStringExtra("type").equals("1")){
					mNetapi.StarttryAction(Constant.nurseId,
							Constant.ID);
				}else if(getIntent().getStringExtra("type").equals("2")){//雇佣
					dialog1();
				}
			}
			break;
		}
	}
	
	
	//雇佣对话框
	protected void dialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.dialog));
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The arguments are the user ID then the nurse ID, the reverse of the order passed
				// to StarttryAction.
				mNetapi.usernurseaction(Constant.ID, Constant.nurseId);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
		
	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData,
			int DataLength) {
		System.out.println("Constant.nurseId--->"+Constant.nurseId);
		// 10001 is the trial response: "1" records the nurse in Constant.visible; any other trial
		// reply shows the trial-failed toast.
		if (InterFaceType == NetConstant.API_STARTTRYACTION && RecieveData.equals("1")) {
			// Constant.visible is a static collection, so the nurse stays recorded across screens
			// for the life of the process.
			Constant.visible.add(Constant.nurseId);

			Toast.makeText(context, "试用成功", 1000).show();
		} else {
			if (InterFaceType == NetConstant.API_STARTTRYACTION) {

				Toast.makeText(context, "试用失败", 1000).show();
			}
		}
		// A hire reply of "0" or "1" shows a toast, and any other reply shows none.
		if (InterFaceType == NetConstant.API_USERNURSEACTION) {
			System.out.println("RecieveData---->"+RecieveData);
			if (RecieveData.equals("0")) {

				Toast.makeText(this, "雇佣失败", Toast.LENGTH_LONG).show();
			} else if (RecieveData.equals("1")) {
				Toast.makeText(this, "雇佣成功", Toast.LENGTH_LONG).show();
			}
		}
		// This runs after every reply, whatever its type or result, so each response ends by
		// opening AuntDataActivity.
		Intent intent = new Intent();
		intent.setClass(context, AuntDataActivity.class);
		context.startActivity(intent);

	}

	/**
	 * Errors are dropped: no toast and no navigation happen on failure.
	 */
	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}
	/**
	 * Confirming starts ACTION_CALL on "tel:" plus the phone extra. That places the call directly
	 * rather than opening the dialer, so the platform requires the CALL_PHONE permission.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(name+" :"+phone);
		builder.setTitle("是否联系阿姨");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse(TEL+phone));

				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
