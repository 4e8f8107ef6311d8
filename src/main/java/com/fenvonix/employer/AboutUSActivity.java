/*
 * Shows the about screen: onCreate fills the version, website, microblog and help-line labels, and
 * onClick turns taps on four views into either closing the screen or an intent that hands a web
 * link or a phone number to another app.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenvonix.employer.constant.Constant;

/**
 * 关于页面
 */
public class AboutUSActivity extends Activity implements View.OnClickListener
{
	TextView Help;
	TextView WebURL;
	TextView WeiBoURL;
	TextView Version;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// Registers this screen in the activity list kept by EmployerApplication.
		EmployerApplication.getInstance().addActivity(this);
		findViewById(R.id.Web).setOnClickListener(this);
		findViewById(R.id.Help).setOnClickListener(this);
		findViewById(R.id.WeiBo).setOnClickListener(this);
		findViewById(R.id.AboutUS_back).setOnClickListener(this);
		Version=(TextView)findViewById(R.id.Version);
		WebURL=(TextView)findViewById(R.id.WebURL);
		WeiBoURL=(TextView)findViewById(R.id.WeiBoURL);
		Help=(TextView)findViewById(R.id.HelpTel);
		Version.setText("版本号:v"+Constant.Version);
		// Html.fromHtml turns the <u> markup into an underline span, so the labels read like
		// links.
		WebURL.setText(Html.fromHtml("<u>http://www.company.example</u>"));
		WeiBoURL.setText(Html.fromHtml("<u>@示例账号</u>"));
		Help.setText(Html.fromHtml("<u>400 000 0000</u>"));
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Clicks are matched by view id, and the ids are the clickable rows wired in onCreate, not
		// the TextViews that hold the text.
		case R.id.AboutUS_back:
			finish();
			break;
		case R.id.Web:
			Uri	uri = Uri.parse("http://www.company.example");
			Intent	intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			startActivity(intent);
			break;	
		case R.id.WeiBo:
			Uri	uri1 = Uri.parse("http://weibo.com/0000000000");
			Intent	intent1 = new Intent();
			intent1.setAction(Intent.ACTION_VIEW);
			intent1.setData(uri1);
			startActivity(intent1);
			break;
		case R.id.Help:
			Intent	intent2 = new Intent();
			// ACTION_CALL places the call at once instead of opening the dialer, and Android lets
			// it through only with the CALL_PHONE permission.
			intent2.setAction(Intent.ACTION_CALL);
			intent2.setData(Uri.parse("tel:4000000000"));
			startActivity(intent2);
			break;
		}
	}

}
