/*
 * Second registration step with a title-less layout. Its back label closes the screen, and its
 * next label opens BaiduMap.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class Register2Activity extends Activity implements View.OnClickListener{
	private TextView top2_back=null;
	private TextView register2_next=null;
	private EditText register2_text=null; 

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
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register2);
		init();
	}
	private void init() {
		top2_back=(TextView) findViewById(R.id.top2_back);
		register2_next=(TextView)findViewById(R.id.register2_next);
		register2_text=(EditText) findViewById(R.id.register2_text);
		top2_back.setOnClickListener(this);
		register2_next.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top2_back:
			// Register1Activity finished itself before starting this screen, so closing here does
			// not return to the registration form.
			finish();
			break;
		case R.id.register2_next:
			Intent intent=new Intent();
			intent.setClass(Register2Activity.this, BaiduMap.class);
			// This activity is not finished, so back from BaiduMap returns here.
			startActivity(intent);
			break;
		}
	}
	
}
