/*
 * Collects a domestic-service order (time, district, street, contact name and job type) and sends
 * it through NETAPI. Tapping a field does one of two things. Name and street open an
 * OrderInPutDialog, and its result is copied from a Constant field when the dialog closes. Time,
 * city, area and job fill lists, inflate the timepicker layout into ParentLayout and show the
 * DataPicker panel. PickerType records which picker is open, so the confirm button knows which
 * lists the shared Date, Hour and Minute wheels index. Submit checks the shown texts against their
 * placeholders, joins city, area and street into one address, and the reply arrives in
 * onConnectionRecieveData.
 */
package com.fenvonix.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.wheel.myview.WheelView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonix.employer.adapter.WheelAdapter;
import com.fenvonix.employer.constant.Constant;
import com.fenvonix.employer.http.NETAPI;
import com.fenvonix.employer.http.NetDataListenner;
import com.fenvonix.employer.utils.LayoutUtils;
import com.fenvonix.employer.view.OrderInPutDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click handler and network listener, so every button and the NETAPI reply route
 * back into this instance.
 */
public class OrderAuntActivity extends Activity implements View.OnClickListener,
		NetDataListenner {

	// 日期数据 数组
	private List<String> List_Date = new ArrayList<String>();
	// 时间 小时数组
	private List<String> List_Hour = new ArrayList<String>();
	// 时间 分钟数组
	private List<String> List_Minute = new ArrayList<String>();
	// 城市 数组
	private List<String> List_City = new ArrayList<String>();
	// 地区 数组
	private List<String> List_Area = new ArrayList<String>();
	// 工种 数组
	private List<String> List_Job = new ArrayList<String>();

	// 选择器类型
	private static final int PICKDATE = 0;
	private static final int PICKCITY = 1;
	private static final int PICKSTREET = 2;
	private static final int PICKJOB = 3;

	// 当前选择器类型
	private int PickerType = 10;

	// 选择器的滚轮 View
	private WheelView Date, Hour, Minute;

	// 选择器内容容器
	private LinearLayout ParentLayout;
	// 数据选择器的 Layout
	private LinearLayout DataPicker;
	/**
	 * These display texts double as form state; Submit compares them with their placeholder
	 * strings to decide what is still unset.
	 */
	private TextView OrderAunt_Time_Show, BottomText, OrderAunt_City_Show,
			OrderAunt_Area_Show, OrderAunt_Street_show, OrderAunt_Job_Show,
			OrderAunt_Name_show;

	// 系统当前时间
	int nowDate = 0, nowTime = 0;

	Context context;

	OrderInPutDialog Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EmployerApplication.getInstance().addActivity(this);
		setContentView(LayoutUtils.GetBottomViews(this,
				R.layout.orderaunt_activity, 1));
		context = this;
		// Must follow setContentView, since Init looks up views in that layout.
		Init();
	}

	private void Init() {
		findViewById(R.id.OrderAunt_Time).setOnClickListener(this);
		findViewById(R.id.OrderAunt_City).setOnClickListener(this);
		findViewById(R.id.OrderAunt_Area).setOnClickListener(this);
		findViewById(R.id.OrderAunt_Street).setOnClickListener(this);
		findViewById(R.id.OrderAunt_Job).setOnClickListener(this);
		findViewById(R.id.picker_Sure_Bottom).setOnClickListener(this);
		findViewById(R.id.OrderAunt_back).setOnClickListener(this);
		findViewById(R.id.picker_Cancel).setOnClickListener(this);
		findViewById(R.id.OrderAunt_Name).setOnClickListener(this);
		findViewById(R.id.Submit).setOnClickListener(this);
		DataPicker = (LinearLayout) findViewById(R.id.DataPicker);
		ParentLayout = (LinearLayout) findViewById(R.id.MyViewAdd);
		OrderAunt_Time_Show = (TextView) findViewById(R.id.OrderAunt_Time_Show);
		BottomText = (TextView) findViewById(R.id.BottomText);
		OrderAunt_City_Show = (TextView) findViewById(R.id.OrderAunt_City_Show);
		OrderAunt_Area_Show = (TextView) findViewById(R.id.OrderAunt_Area_Show);
		OrderAunt_Street_show = (TextView) findViewById(R.id.OrderAunt_Street_show);
		OrderAunt_Job_Show = (TextView) findViewById(R.id.OrderAunt_Job_Show);
		OrderAunt_Name_show = (TextView) findViewById(R.id.OrderAunt_Name_Show);
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, so any open picker content is discarded even for back, submit or
		// confirm. Confirm still works because the wheel fields keep their references and current
		// positions.
		ParentLayout.removeAllViews();
		switch (v.getId()) {
		case R.id.OrderAunt_back:
			finish();
			break;
		case R.id.OrderAunt_Name:
			// The third argument selects the dialog's mode (2 here, 1 for the street). On every
			// dismiss the name text is overwritten with whatever Constant.name_InputDialog then
			// holds.
			Dialog = new OrderInPutDialog(context, R.style.MyDialog, 2);
			Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					OrderAunt_Name_show.setText(Constant.name_InputDialog);
				}
			});
			Dialog.show();
			break;
		case R.id.OrderAunt_Time:
			BottomText.setText("请选择服务时间");
			PickerType = PICKDATE;
			// Rebuilds the lists from the current clock before the wheels are bound, and records
			// nowTime for Picker_Sure's past-hour check.
			getNowTime();
			// 时间选择器
			View TimePicker = LayoutInflater.from(this).inflate(
					R.layout.timepicker, null);
			Date = (WheelView) TimePicker.findViewById(R.id.Date);
			Hour = (WheelView) TimePicker.findViewById(R.id.Hour);
			Minute = (WheelView) TimePicker.findViewById(R.id.Second);
			Date.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_Date));
			Hour.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_Hour));
			Minute.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_Minute));
			ParentLayout.addView(TimePicker);
			DataPicker.setVisibility(View.VISIBLE);
			break;
		case R.id.OrderAunt_City:
			BottomText.setText("请选择城市");
			PickerType = PICKCITY;
			getNowCity();
			View CityPicker = LayoutInflater.from(this).inflate(
					R.layout.timepicker, null);
			Date = (WheelView) CityPicker.findViewById(R.id.Date);
			Hour = (WheelView) CityPicker.findViewById(R.id.Hour);
			Minute = (WheelView) CityPicker.findViewById(R.id.Second);
			// The minute wheel is hidden so only city and area remain; the city wheel lists a
			// single entry.
			Minute.setVisibility(View.GONE);
			Date.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_City));
			Hour.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_Area));
			ParentLayout.addView(CityPicker);
			DataPicker.setVisibility(View.VISIBLE);
			break;
		case R.id.OrderAunt_Area:
			// Opens the same city and area picker as the city field, so both texts are set
			// together on confirm.
			BottomText.setText("请选择城市");
			PickerType = PICKCITY;
			getNowCity();
			View AreaPicker = LayoutInflater.from(this).inflate(
					R.layout.timepicker, null);
			Date = (WheelView) AreaPicker.findViewById(R.id.Date);
			Hour = (WheelView) AreaPicker.findViewById(R.id.Hour);
			Minute = (WheelView) AreaPicker.findViewById(R.id.Second);
			Minute.setVisibility(View.GONE);
			Date.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_City));
			Hour.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_Area));
			ParentLayout.addView(AreaPicker);
			DataPicker.setVisibility(View.VISIBLE);
			break;
		case R.id.OrderAunt_Street:
			// PICKSTREET has no confirm action; the street comes only from the dialog's dismiss
			// listener.
			PickerType = PICKSTREET;
			Dialog = new OrderInPutDialog(context, R.style.MyDialog, 1);
			Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					OrderAunt_Street_show.setText(Constant.street_InputDialog);
				}
			});
			Dialog.show();
			break;
		case R.id.OrderAunt_Job:
			BottomText.setText("请选择阿姨工种");
			PickerType = PICKJOB;
			getJob();
			View JobPicker = LayoutInflater.from(this).inflate(
					R.layout.timepicker, null);
			Date = (WheelView) JobPicker.findViewById(R.id.Date);
			Hour = (WheelView) JobPicker.findViewById(R.id.Hour);
			Hour.setVisibility(View.GONE);
			Minute = (WheelView) JobPicker.findViewById(R.id.Second);
			Minute.setVisibility(View.GONE);
			Date.setViewAdapter(new WheelAdapter(this, R.layout.item_wheel,
					List_Job));
			ParentLayout.addView(JobPicker);
			DataPicker.setVisibility(View.VISIBLE);
			break;
		case R.id.Submit:
			// Checks run in order and only the first failing one shows a toast; each compares a
			// shown text with its placeholder or the empty string.
			if (OrderAunt_Time_Show.getText().toString().equals("服务时间")
					|| "".equals(OrderAunt_Time_Show.getText().toString()))
			{
				Toast.makeText(context, "请选择服务时间", Toast.LENGTH_SHORT).show();
			} else if (OrderAunt_City_Show.getText().toString()
					.equals("请选择城市")) {
				Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
			} else if (OrderAunt_Name_show.getText().toString()
					.equals("请输入雇主姓名")
					|| "".equals(OrderAunt_Name_show.getText().toString())
					|| "请输入姓名".equals(OrderAunt_Name_show.getText().toString())) {
				Toast.makeText(context, "请输入雇主姓名", Toast.LENGTH_SHORT).show();
			} else if (OrderAunt_Street_show.getText().toString()
					.equals("街道名称")
					|| OrderAunt_Street_show.getText().toString().equals("")
					|| OrderAunt_Street_show.getText().toString() == null) {
				Toast.makeText(context, "请输入街道名称", Toast.LENGTH_SHORT).show();
			} else if (OrderAunt_Job_Show.getText().toString().equals("高级选项")
					|| "".equals(OrderAunt_Time_Show.getText().toString()))
			{
				// 未选择工种时按全部工种提交
				new NETAPI(this, this).SENDDEMANDNEWACTION(Constant.ID,
						OrderAunt_City_Show.getText().toString()
								+ OrderAunt_Area_Show.getText().toString()
								+ OrderAunt_Street_show.getText().toString(),
						"全部", OrderAunt_Time_Show.getText().toString(),
						OrderAunt_Name_show.getText().toString(), Constant.lat,
						Constant.lng);
			} else {
				// The address is the plain concatenation of the city, area and street texts, e.g.
				// 上海 + 徐汇区 + the street; the shown job is sent as chosen.
				new NETAPI(this, this).SENDDEMANDNEWACTION(Constant.ID,
						OrderAunt_City_Show.getText().toString()
								+ OrderAunt_Area_Show.getText().toString()
								+ OrderAunt_Street_show.getText().toString(),
						OrderAunt_Job_Show.getText().toString(),
						OrderAunt_Time_Show.getText().toString(),
						OrderAunt_Name_show.getText().toString(), Constant.lat,
						Constant.lng);
			}
			break;
		case R.id.picker_Sure_Bottom:
			Picker_Sure();
			// Hidden after Picker_Sure runs, so an error dialog from the date check appears with
			// the panel already closed.
			DataPicker.setVisibility(View.GONE);
			break;
		case R.id.picker_Cancel:
			DataPicker.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Copies the selected wheel positions into the display texts for the last opened picker,
	 * relying on the wheels and lists filled when that picker was opened.
	 */
	private void Picker_Sure() {
		switch (PickerType) {
		// Rejects an earlier hour only on the first date entry, which is today. For example, at
		// 15:xx with Hour index 5 (12点) and Date index 0 the error shows, while index 8 (15点)
		// passes because the test is strict.
		case PICKDATE:

			// 小时滚轮从 7 点开始
			if (nowTime > (Hour.getCurrentItem() + 7)
					&& Date.getCurrentItem() == 0) {
				Toast.makeText(context, "请选择", Toast.LENGTH_LONG).show();
				errDialog = new AlertDialog.Builder(context)
						.setTitle("错误")
						.setMessage(
								"您选择的时间为" + (Hour.getCurrentItem() + 7)
										+ "点，当前系统时间为" + nowTime
										+ "点。选择错误，请重新选择当前系统时间以后的时间")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										errDialog.dismiss();
									}
								}).create();
				errDialog.show();
			} else {
				// Joins the three labels, e.g. 3月10日 + 9点 + 30分 gives 3月10日9点30分.
				OrderAunt_Time_Show.setText(List_Date.get(Date
						.getCurrentItem())
						+ List_Hour.get(Hour.getCurrentItem())
						+ List_Minute.get(Minute.getCurrentItem()));
			}
			break;
		case PICKCITY:
			// The city is fixed text; only the area is read, taking the second wheel's index into
			// List_Area.
			OrderAunt_City_Show.setText("上海");
			OrderAunt_Area_Show.setText(List_Area.get(Hour.getCurrentItem()));
			break;
		case PICKSTREET:
			break;
		case PICKJOB:
			// The job list is bound to the first wheel, so its index comes from Date.
			OrderAunt_Job_Show.setText(List_Job.get(Date.getCurrentItem()));
			break;

		}
	}

	/**
	 * Kept as a field so the positive button's listener can dismiss the same dialog it belongs to.
	 */
	AlertDialog errDialog;

	// 初始化日期、时间
	private void getNowTime() {
		// Cleared first because the lists are rebuilt on every opening of the time picker.
		List_Date.clear();
		List_Hour.clear();
		List_Minute.clear();
		int iN = 31;
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so the first switch maps 0 to January and sets iN to the
		// current month's day count.
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		int date = c.get(Calendar.DATE);
		nowDate = date;
		nowTime = c.get(Calendar.HOUR_OF_DAY);
		System.out.println("getNowTime()" + month);
		System.out.println("getNowTime()" + year);
		System.out.println("getNowTime()" + date);
		switch (month) {
		case 0:
			iN = 31;
			break;
		case 1:
			// 闰年判断
			if (year % 4 == 0) {
				iN = 29;
			} else
				iN = 28;
			break;
		case 2:
			iN = 31;
			break;
		case 3:
			iN = 30;
			break;
		case 4:
			iN = 31;
			break;
		case 5:
			iN = 30;
			break;
		case 6:
			iN = 31;
			break;
		case 7:
			iN = 31;
			break;
		case 8:
			iN = 30;
			break;
		case 9:
			iN = 31;
			break;
		case 10:
			iN = 30;
			break;
		case 11:
			iN = 31;
			break;
		}
		month += 1;
		// Adds today through the month's last day, e.g. March 10 yields 3月10日 to 3月31日, 22
		// entries.
		for (int i = date; i < iN + 1; i++)// 当月
		{
			List_Date.add(month + "月" + i + "日");
		}
		// month 此时为下个月的 0 起始序号
		switch (month) {
		case 0:
			iN = 31;
			break;
		case 1:
			if (year % 4 == 0) {
				iN = 29;
			} else
				iN = 28;
			break;
		case 2:
			iN = 31;
			break;
		case 3:
			iN = 30;
			break;
		case 4:
			iN = 31;
			break;
		case 5:
			iN = 30;
			break;
		case 6:
			iN = 31;
			break;
		case 7:
			iN = 31;
			break;
		case 8:
			iN = 30;
			break;
		case 9:
			iN = 31;
			break;
		case 10:
			iN = 30;
			break;
		case 11:
			iN = 31;
			break;
		case 12:
			iN = 31;
			break;
		}
		// When the current month is December, month is 12 here; it wraps to 0 so the next labels
		// read 1月.
		if (month == 12) {
			month = 0;
		}
		month += 1;
		// Adds every day of the following month, e.g. 4月1日 to 4月30日 for a March start.
		for (int j = 1; j < iN + 1; j++)// 当月+1
		{
			List_Date.add(month + "月" + j + "日");
		}

		// The month after next has iN days: February of the next year when this month is December.
		switch (month) {
		case 1:
			if ((year + 1) % 4 == 0) {
				iN = 29;
			} else
				iN = 28;
			break;
		default:
			iN = 31;
			break;
		}
		if (month == 12) {
			month = 0;
		}
		month += 1;
		// The third month stops at the day before today's date, capped at iN, so a March 10 start
		// ends with 5月1日 to 5月9日; when today is the 1st, a single 1日 entry is added instead.
		if (date == 1) {
			List_Date.add(month + "月" + 1 + "日");
		} else
			for (int j = 1; j < date && j <= iN; j++)// 当月+2
			{
				List_Date.add(month + "月" + j + "日");
			}
		// Fourteen hours, 7点 to 20点, so a wheel index plus 7 is the hour, which Picker_Sure relies
		// on.
		for (int iI = 7; iI < 21; iI++) {
			List_Hour.add(iI + "点");
		}
		// Quarter-hour steps only, so the minute wheel has four positions.
		List_Minute.add("00分");
		List_Minute.add("15分");
		List_Minute.add("30分");
		List_Minute.add("45分");
	}

	// 初始化阿姨工种
	private void getJob() {
		// The wheel index maps straight to these four entries in this order.
		List_Job.clear();
		List_Job.add("日常保洁");
		List_Job.add("照顾小孩");
		List_Job.add("看护老人");
		List_Job.add("月嫂育婴");
	}

	// 初始化城市、地区
	private void getNowCity() {
		// One city and sixteen areas; the area wheel's index selects from this list in
		// Picker_Sure.
		List_City.clear();
		List_Area.clear();
		List_City.add("上海");

		List_Area.add("黄埔区");
		List_Area.add("徐汇区");
		List_Area.add("长宁区");
		List_Area.add("静安区");
		List_Area.add("普陀区");
		List_Area.add("虹口区");
		List_Area.add("杨浦区");
		List_Area.add("闵行区");
		List_Area.add("宝山区");
		List_Area.add("嘉定区");
		List_Area.add("浦东新区");
		List_Area.add("金山区");
		List_Area.add("松江区");
		List_Area.add("青浦区");
		List_Area.add("奉贤区");
		List_Area.add("崇明区");
	}

	@Override
	public void onConnectionRecieveData(int InterFaceType, String RecieveData,
			int DataLength) {
		System.out.println(RecieveData);
		// Success is judged only by the reply text containing 成功; a null reply counts as failure.
		if (RecieveData != null && RecieveData.contains("成功")) {
			Toast.makeText(context, "发送成功！系统正在派单。", Toast.LENGTH_LONG).show();
		} else
			Toast.makeText(context, "发送失败,请稍后再试...", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onConnectionError(int InterFaceType, String ErrorMsg) {

	}
}
