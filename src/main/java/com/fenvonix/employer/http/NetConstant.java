/*
 * Names the backend endpoints: a base address and action file names, plus the interface numbers
 * that NETAPI.getURL uses to pick among them and HttpConnection passes back to listeners.
 */
package com.fenvonix.employer.http;

public class NetConstant {
	/**项目地址**/
	public static final String PRE_URL 
					= System.getProperty("employer.server", "http://203.0.113.10:8080/WebRoot/");
	public static final String STARTTRYACTION = "StarttryAction.action";
	public static final String GETUSERINFOACTION = "GetuserinfoAction.action";
	public static final String DEMANDSELECTACTION = "DemandSelectAction.action";
	public static final String DEMANDNEARACTION = "DemandnearAction.action";
	public static final String SENDDEMANDACTION = "SenddemandAction.action";
	/**
	 * Register and login use the names ending in 1, and DEMANDNEARACTION and DEMANDNEARACTION1 are
	 * separate endpoints.
	 */
	public static final String REGISTERACTION = "RegisterAction1.action";
	public static final String DEMANDISNURSERACTION = "DemandisnurserAction.action";
	public static final String DEMANDNEARACTION1 = "DemandnearAction1.action";
	public static final String USERNURSEACTION = "UserNurseAction.action";
	public static final String SENDDEMANDNEWACTION = "SendDemandNewAction.action";
	public static final String LOGINACTION = "LoginAction1.action";
	
	
	/**启动寻找接口*/
	public static final int API_STARTTRYACTION = 10001;
	/**获取阿姨个人信息接口*/
	public static final int API_GETUSERINFOACTION = 10002;
	/**需求筛选接口*/
	public static final int API_DEMANDSELECTACTION = 10003;
	/**需求附近阿姨接口*/
	public static final int API_DEMANDNEARACTION = 10004;
	/**需求发布接口*/
	public static final int API_SENDDEMANDACTION = 10005;
	/**注册界面接口*/
	public static final int API_REGISTERACTION = 10006;
	/**需求是否被抢接口*/
	public static final int API_DEMANDISNURSERACTION = 10007;
	/**获取周围阿姨接口*/
	public static final int API_DEMANDNEARACTION1 = 10008;
	/**用户获取阿姨信息接口*/
	public static final int API_USERNURSEACTION = 10009;
	/**发布新需求接口*/
	public static final int API_SENDDEMANDNEWACTION = 10010;
	/**登陆接口**/
	public static final int API_LOGINACTION = 10011;
}
