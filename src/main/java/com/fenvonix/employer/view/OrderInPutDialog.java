/*
 * Dialog for editing one of two shared text values kept in static Constant fields: Type 1 holds
 * the street name and Type 2 the person's name. onCreate fills the EditText with the stored value
 * and shows a prompt below it. Sure writes non-empty input back to that field and closes the
 * dialog, while Cancel closes it without saving.
 */
package com.fenvonix.employer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonix.employer.R;
import com.fenvonix.employer.constant.Constant;

public class OrderInPutDialog extends Dialog implements android.view.View.OnClickListener {
	Context context;
	int Type;
	EditText Input;
	TextView Dialog_BottomText;

	/**
	 * @param context
	 *            此对话框与哪个Activity关联
	 * @param theme
	 *            对话框的样式
	 * @param TYPE
	 *            输入类型：1 街道名称，2 姓名
	 */
	public OrderInPutDialog(Context context, int theme, int TYPE) {
		super(context, theme);
		this.context = context;
		Type = TYPE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext);
		Input = (EditText) findViewById(R.id.Dialog_PutIn);
		Dialog_BottomText = (TextView) findViewById(R.id.Dialog_BottomText);
		// A Type other than 1 or 2 leaves both the field and the prompt blank, and Sure then saves
		// nothing.
		if(Type ==1)
		{
			Input.setText(Constant.street_InputDialog);
		}
		
		if(Type ==2)
		{
			Input.setText(Constant.name_InputDialog);
		}
		
		if(Type ==1)
		{
			Dialog_BottomText.setText("请输入街道名称");
		}
		
		if(Type ==2)
		{

			Dialog_BottomText.setText("请输入姓名");
		}
		// When the stored value still equals the prompt text, it is moved into the hint and the
		// field is emptied, so the user types into a blank box.
		if (Type == 2
				&& Input.getText().toString()
				.equals("请输入姓名")) {
			Input.setHint(Constant.name_InputDialog);
			Input.setText("");
		}
		if (Type == 1
				&& Input.getText().toString()
				.equals("请输入街道名称")) {
			Input.setHint(Constant.street_InputDialog);
			Input.setText("");
		}
		
     
		findViewById(R.id.Dialog_Sure).setOnClickListener(this);
		findViewById(R.id.Dialog_Cancel).setOnClickListener(this);
		// Puts the cursor at the end of any prefilled text.
		Input.setSelection(Input.getText().toString().length());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Dialog_Sure:
			// Empty input keeps the old stored value instead of clearing it.
			if(Input.getText().toString()!=null&&!Input.getText().toString().equals("")&&Type==1)
			{
				Constant.street_InputDialog = Input.getText().toString();
		
			}else if(Input.getText().toString()!=null&&!Input.getText().toString().equals("")&&Type==2)
			{
				Constant.name_InputDialog = Input.getText().toString();
				
			}

			dismiss();
			break;

		case R.id.Dialog_Cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

}
