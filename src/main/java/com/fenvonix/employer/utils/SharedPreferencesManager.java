/*
 * Caches the private preferences file show_log in a static field on first request and clears it on
 * demand.
 */
package com.fenvonix.employer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
	
	private static SharedPreferences commonInfo = null;
	private final static String FILE_NAME = "show_log" ;
	public static final String PHONENUMBER="phonenumber";
	public static final String USER_ID="user_id";
	public static final String FRIST="";
	public static final String YANZHENGMA="yanzhengma";
	
	public static SharedPreferences getSharePrefs(Context c){
		
		if(commonInfo == null){
			commonInfo = c.getSharedPreferences(FILE_NAME , Context.MODE_PRIVATE);  
		}
		return commonInfo;
	}
	
	
	/**
	 * Needs getSharePrefs to have run first, since commonInfo stays null until then; commit writes
	 * synchronously.
	 */
	public static void clearInfo() {
		
		commonInfo.edit().clear().commit();
		
	}
}
