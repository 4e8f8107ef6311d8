/*
 * Collects a phone number and password, checks them on the device and sends them through NETAPI.
 * NETAPI reports back to this activity, its NetDataListenner. Any registration reply other than
 * "-1" is taken as the new user id: it is saved to shared preferences with the phone, copied to
 * Constant.ID, and the flow moves on to Register2Activity.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetConstant;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.SharedPreferencesManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Registration screen. Stored user_id means already registered: it goes straight to BaiduMap and
 * finishes, so it leaves the back stack.
 */
public class Register1Activity extends Activity implements View.OnClickListener, NetDataListenner {
	private TextView reg_password=null;
	private EditText register1_recommend=null;
	private TextView register1_commplete=null;
	private EditText register1_phone=null;
	private EditText register1_password=null;
	private NETAPI netapi;
	private String phone=null;
	private static final String P_PASS = "请输入密码!" ;
	private static final String P_SIX = "请输入六位或六位以上的密码!";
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
		EmployerApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		String id = SharedPreferencesManager.getSharePrefs(this).getString(
				SharedPreferencesManager.USER_ID, "");
		if (!TextUtils.isEmpty(id)) {
			// Constant.ID is set from the stored id here, just as the registration reply path sets
			// it below.
			Constant.ID = SharedPreferencesManager.getSharePrefs(this)
					.getString(SharedPreferencesManager.USER_ID, "");
			Intent intent = new Intent();
			intent.setClass(Register1Activity.this, BaiduMap.class);
			startActivity(intent);
			finish();
		}
		setContentView(R.layout.register1);
		init();
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity by default, and BaiduMap is then started,
		// so leaving by back always opens the map.
		super.onBackPressed();
		Intent intent = new Intent();
		intent.setClass(Register1Activity.this, BaiduMap.class);
		startActivity(intent);
	}
	private void init() {
		register1_commplete=(TextView) findViewById(R.id.register1_commplete);
		register1_phone=(EditText) findViewById(R.id.register1_phone);
		register1_password=(EditText) findViewById(R.id.register1_password);
		register1_recommend=(EditText) findViewById(R.id.register1_recommend);
		register1_commplete.setOnClickListener(this);
		// NETAPI gets this activity as both context and listener, so its replies arrive in
		// onConnectionRecieveData below.
		netapi = new NETAPI(this, this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.register1_commplete:
			// The trimmed phone is kept in a field; it is what is sent and saved as "phonenumber".
			phone=register1_phone.getText().toString().trim();
			// Checks run in order, and only the first failure is shown. For example, a password of
			// "  abc12 " trims to length 5 and gets P_SIX even if the phone is malformed.
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(Register1Activity.this, "手机号码不能为空！", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(register1_password.getText().toString().trim())){
				Toast.makeText(Register1Activity.this, P_PASS, Toast.LENGTH_LONG).show();
			}else if(register1_password.getText().toString().trim().length()<6){
				Toast.makeText(Register1Activity.this, P_SIX, Toast.LENGTH_LONG).show();
			}else if(!phone.matches("^1(3|4|5|7|8|9)\\d{9}$")){
				Toast.makeText(Register1Activity.this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
			}else{
				// Both fields are read and trimmed again, so the request uses exactly the values
				// that passed the checks above.
				netapi.Registeraction(register1_phone.getText().toString().trim(),register1_password.getText().toString().trim());
				}
			break;
		}
	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {
		
	}

	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData,
			int DataLength) {
		// Replies for any other interface type are ignored.
		if (InterFaceType == NetConstant.API_REGISTERACTION) {
		// The toast shows that "-1" is the reply for a username that already exists.
		if(RecieveData.equals("-1")){
			Toast.makeText(Register1Activity.this, "用户名已存在！", Toast.LENGTH_LONG).show();
		}else{
			// Each commit() writes synchronously, so the id and phone are stored before
			// Register2Activity starts.
			SharedPreferencesManager
			.getSharePrefs(this)
			.edit()
			.putString(SharedPreferencesManager.USER_ID,
					RecieveData).commit();
			SharedPreferencesManager
			.getSharePrefs(this)
			.edit()
			.putString(SharedPreferencesManager.PHONENUMBER,
					phone).commit();
			Toast.makeText(Register1Activity.this, "提交成功！", Toast.LENGTH_LONG).show();
			Constant.ID=RecieveData;
			Intent intent=new Intent();
			intent.setClass(Register1Activity.this, Register2Activity.class);
			startActivity(intent);
			// Finishing removes this screen, so back from the next step does not return to the
			// registration form.
			finish();
		}
		}
	}

	
}
