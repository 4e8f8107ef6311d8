/*
 * Holds a resume as public string fields plus a list of work-history entries, and flattens it two
 * ways: getList turns each ExperienceBean into a map keyed by Constant's names, and getValue lists
 * the personal fields in a fixed order. Both methods read only the bean passed in, never this
 * instance, so a.getList(b) returns b's experience.
 */
package com.fenvonix.employer.bean;

import com.fenvonix.employer.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeBean {

	public String ID = "";

	public String name = "";
	public String IDCard = "";
	public String nativePlace = "";
	public String birthday = "";

	public String IDPic = "";
	public String Address = "";
	public String typeOfWork = "";
	public String salary = "";
	public String healthCertificate = "";
	public String speciality = "";

	public String resume = "";
	public String isWorking = "";
	public String isTrain = "";
	public String workedTime = "";
	public String workTime = "";
	public String intentionClient = "";
	public String headimage = "";
	public String phone = "";
	public String distancs = "";
	public List<ExperienceBean> list_experience = new ArrayList<ExperienceBean>();

	/**
	 * 序列化简历工作经历部分
	 */
	public List<Map<String, String>> getList(ResumeBean mBean) {

		// An empty list_experience gives an empty result; each entry yields a new six-key map in
		// list order, so two entries give two maps.
		List<Map<String, String>> list_map = new ArrayList<Map<String, String>>();
		for (int i = 0; i < mBean.list_experience.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(Constant.STARTTIME, mBean.list_experience.get(i).startTime);
			map.put(Constant.ENDTIME, mBean.list_experience.get(i).endTime);
			map.put(Constant.COMPANY, mBean.list_experience.get(i).company);
			map.put(Constant.POST, mBean.list_experience.get(i).post);
			map.put(Constant.AGE, mBean.list_experience.get(i).age);
			map.put(Constant.SEX, mBean.list_experience.get(i).sex);
			list_map.add(map);
		}
		return list_map;

	}

	/**
	 * 序列化简历个人信息部分
	 */
	public String[] getValue(ResumeBean mBean) {
		// Sixteen values in this exact order, so index 0 is name and index 15 is intentionClient;
		// ID, headimage, phone, distancs and the experience list are left out.
		String[] value = { mBean.name, mBean.IDCard, mBean.nativePlace,
				mBean.birthday, mBean.IDPic, mBean.Address, mBean.typeOfWork,
				mBean.salary, mBean.healthCertificate, mBean.speciality,
				mBean.resume, mBean.isWorking, mBean.isTrain, mBean.workedTime,
				mBean.workTime, mBean.intentionClient };
		return value;
	}

}
