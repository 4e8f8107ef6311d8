/*
 * One work-history entry; ResumeBean.getList turns each into a map keyed by Constant's names.
 */
package com.fenvonix.employer.bean;

public class ExperienceBean {

	public String startTime = "";
	public String endTime = "";
	public String company = "";
	public String post = "";
	public String age = "";
	public String sex = "";
}
