/*
 * Plain holder for one list entry's display and location strings; every field defaults to an empty
 * string, so unset values read as "" and not null.
 */
package com.fenvonix.employer.bean;

public class MainBean {
	public String image = "";
	public String number = "";
	public String name = "";
	public String post = "";
	public String salsry = "";
	public String title = "";
	public String lng = "";
	public String lat = "";
	public String headimage = "";
	public String worktime = "";
}
