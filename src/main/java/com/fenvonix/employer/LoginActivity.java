/*
 * Takes a phone number and password, checks them locally and sends them through
 * NETAPI.LoginAction. On any reply other than "0" it saves the returned user id and the phone
 * number to preferences and Constant.ID, then opens BaiduMap. The register link opens
 * Register1Activity.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.SharedPreferencesManager;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements NetDataListenner, View.OnClickListener {

	EditText Login_Phone, Login_Pwd;
	Button Login_login;
	TextView Login_register;
	/**
	 * Holds the number from the last login tap so the reply callback can store it next to the user
	 * id.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EmployerApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		Login_Phone = (EditText) findViewById(R.id.Login_Phone);
		Login_Pwd = (EditText) findViewById(R.id.Login_Pwd);
		Login_login = (Button) findViewById(R.id.Login_login);
		Login_register = (TextView) findViewById(R.id.Login_register);
		Login_register.setOnClickListener(this);
		Login_login.setOnClickListener(this);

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
	public void onConnectionRecieveData(int InterFaceType, String RecieveData, int DataLength) {
		System.out.println("RecieveData--->" + RecieveData);
		// The server answers "0" for a failed login, and any other text is taken as the user id,
		// e.g. "1024" is saved under USER_ID and set as Constant.ID.
		if (!RecieveData.equals("0")) {
			SharedPreferencesManager.getSharePrefs(LoginActivity.this).edit().putString(SharedPreferencesManager.USER_ID, RecieveData).commit();
			SharedPreferencesManager.getSharePrefs(LoginActivity.this).edit().putString(SharedPreferencesManager.PHONENUMBER, phone).commit();
			Toast.makeText(LoginActivity.this, "登陆成功！", Toast.LENGTH_LONG).show();
			Constant.ID = RecieveData;

			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, BaiduMap.class);
			startActivity(intent);
		} else {
			Toast.makeText(LoginActivity.this, "登陆失败！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}

	@Override
	public void onClick(View v) {
		String Pwd;
		switch (v.getId()) {
		case R.id.Login_login:
			phone = Login_Phone.getText().toString();
			Pwd = Login_Pwd.getText().toString();
			// Checks run in order and stop at the first failure with a toast: empty phone, bad
			// format, then empty password. Only then is the request sent.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(LoginActivity.this, "手机号码不能为空！", Toast.LENGTH_LONG).show();
				return;
			} else if (!phone.matches("^1(3|4|5|7|8|9)\\d{9}$")) {
				Toast.makeText(LoginActivity.this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
				return;
			} else if (TextUtils.isEmpty(Pwd)) {
				Toast.makeText(LoginActivity.this, "密码不能为空!", Toast.LENGTH_LONG).show();
				return;
			} else {
				NETAPI netapi = new NETAPI(this, this);
				netapi.LoginAction(phone, Pwd);
			}
			break;

		case R.id.Login_register:
			startActivity(new Intent(this, Register1Activity.class));
			break;
		}
	}
}
