/*
 * Converts a JSON array of arrays into UserInfo objects, reading user account, username, account
 * and image path from positions 0 to 3 of each inner array.
 */
package com.obnerex.utils;

import com.obnerex.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserJSON {
	/**
	 * An instance field, so repeated getlist calls on one object append to the same list.
	 */
	List<UserInfo> list=new ArrayList<UserInfo>();
	public 	List<UserInfo> getlist(String json){
		List<UserInfo> list1=null;
		try {
			JSONArray array=new JSONArray(json);
			for(int i=0;i<array.length();i++){
				 JSONArray test=array.getJSONArray(i);
				 UserInfo uInfo=new UserInfo();
				 uInfo.setUserAccount(test.get(0).toString());
				 uInfo.setUsername(test.get(1).toString());
				 uInfo.setAccount(test.getString(2).toString());
				 uInfo.setDrawable(null);
				 uInfo.setPath_img(test.getString(3).toString());
				 list.add(uInfo);
			}
			list1=list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null when parsing throws; entries added before the failure stay in the field.
		return list1;
	}

}
