/*
 * Global constants and shared mutable state for the beans and network code: the map keys
 * ResumeBean.getList uses, the "0" body HttpConnection checks for, picker option arrays, and
 * public static fields such as location and a shared ResumeBean that any class can overwrite.
 */
package com.fenvonix.employer.constant;

import com.fenvonix.employer.R;
import com.fenvonix.employer.bean.ResumeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存静态参数类
 * 
 */
public class Constant {

	public static final String STARTTIME = "startTime";
	public static final String ENDTIME = "endTime";
	public static final String COMPANY = "company";
	public static final String POST = "post";
	public static final String AGE = "age";
	public static final String SEX = "sex";
	public static final String succeed = "1";
	/**
	 * HttpConnection treats a response body exactly equal to this as no data, except for login
	 * requests.
	 */
	public static final String error = "0";
	public static ResumeBean mBean = new ResumeBean();
	public static String nurseId = "";
	public static String ID = "";
	/*最近联系的*/
	public static List<String> visible = new ArrayList<String>();
	/*顺序*/
	public static int Visible = 0;
	/**
	 * NETAPI.GetuserinfoAction sends these as jingdu and weidu, so they go out as empty strings
	 * until something assigns them.
	 */
	public static String lng = "";
	public static String lat = "";
	public static final String[] SALARYS = { "全部", "小时工", "月工" };
	/**
	 * Rows line up with SALARYS by index: SALARYS[1] "小时工" pairs with the three hourly ranges in
	 * row 1, while row 0 holds a single empty entry for "全部".
	 */
	public static final String[][] SALARYS_CHILD = {
			{ "" }, { "15-20", "20-25", "25-30" },
			{ "2500-3000", "3000-4000", "4000-5000", "5000-9000" } };
	public static final String[] SPECIALITYS = { "金牌月嫂", "幼教经验", "实惠新手",
			"小城镇新招" };
	public static final String[] AGES = { "全部", "20-30", "30-40", "40-50",
			"50以上" };
	public static final String[] ADDRESS = { "全部", "北京", "上海", "广州", "深圳" };
	public static final String[] YNWORK = { "待岗中", "在岗中", "在岗同时在寻觅跳槽中",
			"勿扰", "试用中" };
	public static final String[] ISORNOT = { "否", "是" };
	public static final String[] INTENT_TYPE = { "月嫂", "兼职钟点工", "带孩子阿姨",
			"照顾老人阿姨", "小时工" };

	/**
	 * Five markers; the first and last are the same drawable.
	 */
	public static final int[] MAPMARKER = { R.drawable.icon_map01,
			R.drawable.icon_map02, R.drawable.icon_map03, R.drawable.icon_map04,
			R.drawable.icon_map01 };
	/***
	 * 当前城市 省 街道名称 门牌号
	 */

	public static String City = "";
	public static String province = "";
	public static String street = "";
	public static String streetNumber = "";
	/**当前版本号**/
	public static String Version = "";
	public static String street_InputDialog = "请输入街道名称";
	public static String name_InputDialog = "请输入姓名";
}
