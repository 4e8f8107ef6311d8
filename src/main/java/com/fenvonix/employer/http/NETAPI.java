/*
 * Builds the parameter map for each backend call and starts one HttpConnection per call, all
 * sharing the listener and Context given to the constructor. Each method uses the Context
 * constructor, so a progress dialog appears at once, then sets the listener and starts the worker
 * thread. Results arrive later through the listener, tagged with the call's interface number,
 * which getURL also maps to PRE_URL plus an action name. Parameter keys are sent exactly as
 * written, and a HashMap keeps no fixed part order.
 */
package com.fenvonix.employer.http;

import android.content.Context;

import com.fenvonix.employer.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class NETAPI {
	/**
	 * Passed unchanged to every connection this object starts; results from all calls reach this
	 * one listener and are told apart by InterFaceType.
	 */
	NetDataListenner NetDataListenner;
	Context context;

	public NETAPI(NetDataListenner NetDataListenner, Context context) {
		// The Context must stay usable while requests run, since each connection shows and
		// dismisses dialogs with it.
		this.NetDataListenner = NetDataListenner;
		this.context = context;
	}

	// 开始寻觅链接((demandID,nurseid)
	public void StarttryAction(String nurseid, String demandid) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("nurseid", nurseid);
		paras.put("demandid", demandid);
		HttpConnection mHttpConnection = new HttpConnection(NetConstant.API_STARTTRYACTION,getURL(NetConstant.API_STARTTRYACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		// start() returns at once; the request runs on the new thread, and this method yields no
		// result itself.
		mHttpConnection.start();
	}

	// 拿到某个月嫂的个人信息(id)
	public void GetuserinfoAction(String id) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("id", id);
		// Location comes from the shared Constant.lng and Constant.lat, which are empty strings
		// until some code assigns them.
		paras.put("jingdu", Constant.lng);
		paras.put("weidu", Constant.lat);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_GETUSERINFOACTION, getURL(NetConstant.API_GETUSERINFOACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 筛选(job工种,money薪资,special特长,age12年龄)
	public void demandSelectAction(String job, String money, String special,
			String age12) {
		Map<String, Object> paras = new HashMap<String, Object>();
		// Values are posted as given; the order of these put calls has no effect because the map
		// does not keep it.
		paras.put("money", money);
		paras.put("job", job);
		paras.put("special", special);
		paras.put("age12", age12);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_DEMANDSELECTACTION, getURL(NetConstant.API_DEMANDSELECTACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 发布需求后的周围月嫂(demandid,jingdu,weidu)
	public void DemandnearAction(String id, String jingdu, String weidu) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("jingdu", jingdu);
		// Location comes from the caller here, not from Constant as in GetuserinfoAction.
		paras.put("id", id);
		paras.put("weidu", weidu);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_DEMANDNEARACTION, getURL(NetConstant.API_DEMANDNEARACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 首页获取周围月嫂
	public void DemandnearAction1() {
		// Passes null parameters, so HttpConnection adds no parts and posts an empty multipart
		// body.
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_DEMANDNEARACTION1, getURL(NetConstant.API_DEMANDNEARACTION1), null, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 发布需求((工作范围)workplace ,需要工作类型(worktype),
	// (工作居住地)arename,详细地址(address),薪资范围(salaries),要求(claim)
	// 家庭人数(familycount)住房面积(housingarea)宝宝是否单独住(liveone)是否有外国人(foreignfamily)
	public void SenddemandAction(String workplace, String worktype,
			String arename, String address, String salaries, String claim,
			String familycount, String housingarea, String liveone,
			String foreignfamily, String email, String userid,
			String username, String jingdu, String weidu, String age) {
		// Sixteen fields; a null argument would make HttpConnection's toString call throw and be
		// reported as a connection error.
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("workplace", workplace);
		paras.put("weidu", weidu);
		paras.put("jingdu", jingdu);
		paras.put("age", age);
		paras.put("username", username);
		paras.put("worktype", worktype);
		paras.put("arename", arename);
		paras.put("userid", userid);
		paras.put("address", address);
		paras.put("salaries", salaries);
		paras.put("claim", claim);
		paras.put("familycount", familycount);
		paras.put("housingarea", housingarea);
		paras.put("liveone", liveone);
		paras.put("foreignfamily", foreignfamily);
		paras.put("email", email);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_SENDDEMANDACTION, getURL(NetConstant.API_SENDDEMANDACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 需求是否被抢的监测(id)
	public void DemandisnurserAction(String id) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("id", id);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_DEMANDISNURSERACTION, getURL(NetConstant.API_DEMANDISNURSERACTION),
				paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 雇主查看阿姨的电话信息(demandID,nurseid)
	public void usernurseaction(String demandid, String Nurseid) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("demandid", demandid);
		// The key is capitalised "Nurseid" here, unlike "nurseid" in StarttryAction.
		paras.put("Nurseid", Nurseid);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_USERNURSEACTION, getURL(NetConstant.API_USERNURSEACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 获取验证码
	public void yanzhengma(String mobile, String content) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("mobile", mobile);
		paras.put("content", content);
		paras.put("sn", "YOUR_SMS_SN");
		paras.put("pwd", "YOUR_SMS_PASSWORD");
		// Uses the fixed type 12, which matches none of NetConstant's API numbers, and a fixed
		// address instead of getURL; listeners see 12 as its InterFaceType.
		HttpConnection mHttpConnection = new HttpConnection(12,
				"http://sms.example/Note_Api.Asp", paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 注册
	public void Registeraction(String phoneNum, String password) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("phone", phoneNum);
		paras.put("password", password);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_REGISTERACTION, getURL(NetConstant.API_REGISTERACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	// 登录（phone,password）
	public void LoginAction(String phone, String password) {
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("phone", phone);
		paras.put("password", password);
		// With API_LOGINACTION, HttpConnection forwards any body, "0" included, as success, so the
		// listener must judge the login result itself.
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_LOGINACTION, getURL(NetConstant.API_LOGINACTION), paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}

	/*** 发布新需求 用户ID,地址,城市(worktype),时间,需求名称,纬度,经度 */
	public void SENDDEMANDNEWACTION(String userid, String address,
			String worktype, String time, String demandname, String weidu,
			String jingdu) {
		Map<String, Object> paras = new HashMap<String, Object>();
		// Seven fields; time and demandname are sent as the given strings with no formatting here.
		paras.put("userid", userid);
		paras.put("time", time);
		paras.put("address", address);
		// The worktype argument is sent under the key "city".
		paras.put("city", worktype);
		paras.put("demandname", demandname);
		paras.put("weidu", weidu);
		paras.put("jingdu", jingdu);
		HttpConnection mHttpConnection = new HttpConnection(
				NetConstant.API_SENDDEMANDNEWACTION,getURL(NetConstant.API_SENDDEMANDNEWACTION),
				paras, context);
		mHttpConnection.setListener(NetDataListenner);
		mHttpConnection.start();
	}


	/**
	 * Maps an API number to PRE_URL plus its action name, so API_LOGINACTION (10011) gives PRE_URL
	 * + "LoginAction1.action"; any number without a case, such as 12, returns an empty string.
	 */
	private String getURL(int InterFaceType){
		String url = "";
		switch (InterFaceType) {
		case NetConstant.API_STARTTRYACTION:
			url = NetConstant.PRE_URL+NetConstant.STARTTRYACTION;
			break;
		case NetConstant.API_GETUSERINFOACTION:
			url = NetConstant.PRE_URL+NetConstant.GETUSERINFOACTION;
			break;
		case NetConstant.API_DEMANDSELECTACTION:
			url = NetConstant.PRE_URL+NetConstant.DEMANDSELECTACTION;
			break;
		case NetConstant.API_DEMANDNEARACTION:
			url = NetConstant.PRE_URL+NetConstant.DEMANDNEARACTION;
			break;
		case NetConstant.API_SENDDEMANDACTION:
			url = NetConstant.PRE_URL+NetConstant.SENDDEMANDACTION;
			break;
		case NetConstant.API_REGISTERACTION:
			url = NetConstant.PRE_URL+NetConstant.REGISTERACTION;
			break;
		case NetConstant.API_DEMANDISNURSERACTION:
			url = NetConstant.PRE_URL+NetConstant.DEMANDISNURSERACTION;
			break;
		case NetConstant.API_DEMANDNEARACTION1:
			url = NetConstant.PRE_URL+NetConstant.DEMANDNEARACTION1;
			break;
		case NetConstant.API_USERNURSEACTION:
			url = NetConstant.PRE_URL+NetConstant.USERNURSEACTION;
			break;
		case NetConstant.API_SENDDEMANDNEWACTION:
			url = NetConstant.PRE_URL+NetConstant.SENDDEMANDNEWACTION;
			break;
		case NetConstant.API_LOGINACTION:
			url = NetConstant.PRE_URL+NetConstant.LOGINACTION;
			break;
		}
		return url;
	}

}
