/*
 * Parses a JSON array of rows, where each row is itself an array, into ManagerInfo objects by
 * fixed column position. Parsed rows accumulate in an instance list that later calls on the same
 * object keep appending to.
 */
package com.obnerex.utils;

import com.obnerex.bean.ManagerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PersonJSON {
	List<ManagerInfo> list = new ArrayList<ManagerInfo>();
	ManagerInfo mInfo;
	
	public PersonJSON() {
		super();
	}

	/**
	 * Column order is name 0, phone 1, the value passed to setReakName 2, and email 3. Any row
	 * that is not an array, or has fewer than four values, throws JSONException, and the method
	 * returns null.
	 */
	public List<ManagerInfo> getlist(String jsonText) {
		try {
				JSONArray jsonarray = new JSONArray(jsonText);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONArray json = jsonarray.getJSONArray(i);
					mInfo = new ManagerInfo();
					// Index 3 is read first, so a row with only three values fails here before any
					// of its fields is set.
					mInfo.setEmail(json.get(3).toString());
					mInfo.setName(json.get(0).toString());
					mInfo.setPhonenum(json.get(1).toString());
					mInfo.setReakName(json.get(2).toString());
					list.add(mInfo);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	

}
