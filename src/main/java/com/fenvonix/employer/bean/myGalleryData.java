/*
 * Shared mutable filter selections for job, speciality and salary, each starting at "全部".
 */
package com.fenvonix.employer.bean;

public class myGalleryData {
	public static String Job;
	public static String techang;
	public static String xinzi;
	static {
		Job = "全部";
		techang = "全部";
		xinzi = "全部";
	}

}
