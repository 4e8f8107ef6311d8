/*
 * Plain public string fields for one caregiver record; every field starts as null, not as an empty
 * string like the sibling beans.
 */
package com.fenvonix.employer.bean;

public class AuntDataBean {
	public String Id;
	public String username;
	public String distancs;
	public String idNumber;
	public String job;
	public String customs;
	public String worktime;
	public String special;
	public String resumeFil;
	public String nowaddress;
	public String heathImage;
	public String idImage;
	public String online;
}
