/*
 * Parses a JSON array of four-value rows into PressureInfo objects holding date, low, high and
 * heart values as strings. Rows collect in an instance list that is never cleared between calls.
 */
package com.obnerex.utils;

import com.obnerex.bean.PressureInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PressureJSON {
	List<PressureInfo> list=new ArrayList<PressureInfo>();
	/**
	 * Returns the shared list on success, or null if any row is not an array or has fewer than
	 * four values. Rows added before the failure remain in list.
	 */
	public List<PressureInfo> getlist(String jsonText) {
		try {
			JSONArray jsonarray=new JSONArray(jsonText);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONArray json=jsonarray.getJSONArray(i);
				PressureInfo pressureInfo=new PressureInfo();
				pressureInfo.setDate(json.get(0).toString());
				// The low value comes before the high value in each row: index 1 is low and index
				// 2 is high.
				pressureInfo.setLastLowPre(json.get(1).toString());
				pressureInfo.setLastHighPre(json.get(2).toString());
				pressureInfo.setLastHeart(json.get(3).toString());
				list.add(pressureInfo);	
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}

}
