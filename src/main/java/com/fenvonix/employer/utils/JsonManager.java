/*
 * Turns JSON text from server responses into beans, choosing the layout by request code: one
 * resume object with its nested work history, or a list of MainBean entries for each of four list
 * requests. Each branch parses inside its own try block and, on a JSONException, logs it and
 * returns an empty bean of the same type, so every known code gives a non-null result; an unknown
 * code yields null. The literal text "null" is turned into an empty string throughout, either by
 * parString or by inline optString checks.
 */
package com.fenvonix.employer.utils;

import com.fenvonix.employer.bean.ExperienceBean;
import com.fenvonix.employer.bean.ListMainBean;
import com.fenvonix.employer.bean.MainBean;
import com.fenvonix.employer.bean.ResumeBean;
import com.fenvonix.employer.http.NetConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析
 */
public class JsonManager {

	/**
	 * Returns Object, so the caller must cast it according to the request code it passed: a
	 * ResumeBean for API_GETUSERINFOACTION and a ListMainBean for the four list codes. Temp is
	 * parsed as a JSON array in every branch.
	 */
	public Object getMyClass(String Temp, int RequstCode) {
		// Shared by the four list branches; each branch assigns a fresh instance before filling
		// it, so no entries carry over between calls.
		ListMainBean Bean;
		
			switch (RequstCode) {
			/**
			 * 解析简历
			 */
		case NetConstant.API_GETUSERINFOACTION:
			try {
				
				// The resume arrives as an array whose first element is the user; an empty array
				// makes getJSONObject(0) throw, and the catch below hands back a blank ResumeBean.
				JSONArray mArray=new JSONArray(Temp);
				JSONObject mObject=mArray.getJSONObject(0);
				
				ResumeBean rBean=new ResumeBean();
				
				// getString throws when a key is absent, so a reply missing any of these keys
				// loses the whole resume to the catch below, not just that field.
				rBean.ID=parString(mObject.getString("id"));
				rBean.name=parString(mObject.getString("username"));
				rBean.phone=parString(mObject.getString("phone"));
				rBean.headimage=parString(mObject.getString("headimage"));
				rBean.nativePlace=parString(mObject.getString("hometown"));
				rBean.birthday=parString(mObject.getString("birthday"));
				rBean.IDPic=parString(mObject.getString("idImage"));
				rBean.Address=parString(mObject.getString("nowaddress"));
				rBean.typeOfWork=parString(mObject.getString("job"));
				rBean.salary=parString(mObject.getString("money"));
				rBean.healthCertificate=parString(mObject.getString("heathImage"));
				rBean.resume=parString(mObject.getString("resumeFil"));
				rBean.isWorking=parString(mObject.getString("online"));
				rBean.isTrain=parString(mObject.getString("havedtrain"));
				rBean.speciality=parString(mObject.getString("special"));
				rBean.workedTime=parString(mObject.getString("haveworktime"));
				rBean.workTime=parString(mObject.getString("worktime"));
				rBean.intentionClient=parString(mObject.getString("customs"));
				// optString here, so a missing idNumber or distance gives an empty string instead
				// of failing the parse.
				rBean.IDCard=parString(mObject.optString("idNumber"));
				rBean.distancs=parString(mObject.optString("distance"));
				
				// Work history is a JSON array encoded as a string inside the object, so it needs
				// a second parse.
				String strTemp=parString(mObject.getString("workexperience"));
				
				// A failure here is swallowed without leaving the outer try, so rBean is still
				// returned with any experiences added before the error. For example, a
				// workexperience value of "null" becomes "" through parString, new JSONArray("")
				// throws, and the resume comes back with an empty list.
				try{
					
					JSONArray aArray=new JSONArray(strTemp);

					for(int i=0;i<aArray.length();i++){
						JSONObject objectTemp=aArray.getJSONObject(i);
						ExperienceBean xBean=new ExperienceBean();
						// A missing key already gives an empty string from optString; the ternary
						// also turns the literal text "null" into an empty string.
						xBean.startTime=objectTemp.optString("startTime").equals("null")?"":objectTemp.optString("startTime");
						xBean.endTime=objectTemp.optString("endTime").equals("null")?"":objectTemp.optString("endTime");
						xBean.company=objectTemp.optString("company").equals("null")?"":objectTemp.optString("company");
						xBean.post=objectTemp.optString("post").equals("null")?"":objectTemp.optString("post");
						xBean.age=objectTemp.optString("age").equals("null")?"":objectTemp.optString("age");
						xBean.sex=objectTemp.optString("sex").equals("null")?"":objectTemp.optString("sex");
						
						rBean.list_experience.add(xBean);
						
					}
					
					
				} catch (JSONException e){
				}
				return rBean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ResumeBean();
			
		
         // Search results: each array element becomes one MainBean with name, id, photo, job, pay,
         // speciality, coordinates and years worked. A non-object element makes getJSONObject
         // throw, and the whole list is dropped for an empty ListMainBean.
         case NetConstant.API_DEMANDSELECTACTION:
				
			try {
				
				Bean=new ListMainBean();

				JSONArray mArray = new JSONArray(Temp);
				
				System.out.println("----->"+mArray);
				
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject mObject = mArray.getJSONObject(i);

					MainBean pBean = new MainBean();
					pBean.name = mObject.optString("username").equals("null") ? ""
							: mObject.optString("username");
					pBean.number = mObject.optString("id").equals("null") ? ""
							: mObject.optString("id");
					pBean.image = mObject.optString("headimage").equals("null") ? ""
							: mObject.optString("headimage");

					
					pBean.post = mObject.optString("job").equals("null") ? ""
							: mObject.optString("job");
					pBean.salsry = mObject.optString("money").equals("null") ? ""
							: mObject.optString("money");
					pBean.title = mObject.optString("special").equals("null") ? ""
							: mObject.optString("special");
					// The jingdu key fills lng and weidu fills lat.
					pBean.lng = mObject.optString("jingdu").equals("null") ? ""
							: mObject.optString("jingdu");
					pBean.lat = mObject.optString("weidu").equals("null") ? ""
							: mObject.optString("weidu");
					
					pBean.worktime = mObject.optString("haveworktime").equals("null")?"":mObject.optString("haveworktime");
					
					Bean.list.add(pBean);
				}
				
				return Bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ListMainBean();
			
			
		// Same mapping as the search branch, except that worktime is not read and is left unset
		// here.
		case NetConstant.API_DEMANDNEARACTION:
            try {
				
				Bean=new ListMainBean();

				JSONArray mArray = new JSONArray(Temp);
				
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject mObject = mArray.getJSONObject(i);

					MainBean pBean = new MainBean();
					pBean.name = mObject.optString("username").equals("null") ? ""
							: mObject.optString("username");
					pBean.number = mObject.optString("id").equals("null") ? ""
							: mObject.optString("id");
					pBean.post = mObject.optString("job").equals("null") ? ""
							: mObject.optString("job");
					pBean.salsry = mObject.optString("money").equals("null") ? ""
							: mObject.optString("money");
					pBean.title = mObject.optString("special").equals("null") ? ""
							: mObject.optString("special");
					pBean.lng = mObject.optString("jingdu").equals("null") ? ""
							: mObject.optString("jingdu");
					pBean.lat = mObject.optString("weidu").equals("null") ? ""
							: mObject.optString("weidu");
					pBean.image = mObject.optString("headimage").equals("null") ? ""
							: mObject.optString("headimage");
					
					Bean.list.add(pBean);
				}
				
				return Bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ListMainBean();
			
			
		// Fills only id, name, photo, years worked, pay and speciality; no job or coordinates are
		// read for this request.
		case NetConstant.API_DEMANDISNURSERACTION:
			try {
				
				Bean=new ListMainBean();

				JSONArray mArray = new JSONArray(Temp);
				
				System.out.println("--mArray---->"+mArray);
				
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject mObject = mArray.getJSONObject(i);

					MainBean pBean = new MainBean();
					pBean.number = mObject.optString("id").equals("null") ? ""
							: mObject.optString("id");
					pBean.name = mObject.optString("username").equals("null") ? ""
							: mObject.optString("username");
					pBean.image = mObject.optString("headimage").equals("null") ? ""
							: mObject.optString("headimage");
					pBean.worktime = mObject.optString("haveworktime").equals("null") ? ""
							: mObject.optString("haveworktime");
					pBean.salsry = mObject.optString("money").equals("null") ? ""
							: mObject.optString("money");
					pBean.title = mObject.optString("special").equals("null") ? ""
							: mObject.optString("special");

					Bean.list.add(pBean);
				}
				
				return Bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ListMainBean();
			
			
			
		// Reads the same nine keys as the search branch, only in a different order.
		case NetConstant.API_DEMANDNEARACTION1:
            try {
				
				Bean=new ListMainBean();

				JSONArray mArray = new JSONArray(Temp);
				
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject mObject = mArray.getJSONObject(i);

					MainBean pBean = new MainBean();
					pBean.name = mObject.optString("username").equals("null") ? ""
							: mObject.optString("username");
					pBean.number = mObject.optString("id").equals("null") ? ""
							: mObject.optString("id");
					pBean.post = mObject.optString("job").equals("null") ? ""
							: mObject.optString("job");
					pBean.salsry = mObject.optString("money").equals("null") ? ""
							: mObject.optString("money");
					pBean.title = mObject.optString("special").equals("null") ? ""
							: mObject.optString("special");
					pBean.lng = mObject.optString("jingdu").equals("null") ? ""
							: mObject.optString("jingdu");
					pBean.lat = mObject.optString("weidu").equals("null") ? ""
							: mObject.optString("weidu");
					pBean.image = mObject.optString("headimage").equals("null") ? ""
							: mObject.optString("headimage");
					pBean.worktime = mObject.optString("haveworktime").equals("null") ? ""
							: mObject.optString("haveworktime");
					
					
					Bean.list.add(pBean);
				}
				
				return Bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ListMainBean();
			
		default:
			break;
			}
		
		// Reached only for request codes with no case above, so callers must handle a null result
		// for them.
		return null;
		
	}

	/**
	 * Maps both a null reference and the literal text "null" to an empty string; any other value,
	 * including an empty string, passes through unchanged.
	 */
	private String parString(String Temp){
		
		if(Temp==null||Temp.equals("null")){
			return "";
		}else{
			return Temp;
		}
		
	}
	
}
