/*
 * Parses a JSON array of rows, where each row is itself an array, into ViewerInfo objects taking
 * the id from column 0 and the name from column 1. Results collect in a list the instance creates
 * once and reuses.
 */
package com.obnerex.utils;

import android.util.Log;

import com.obnerex.bean.ViewerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ObserverJOSN {
	/**
	 * Created once per instance and never cleared, so a second getList call on the same object
	 * appends to the first call's entries and returns that same list.
	 */
	List<ViewerInfo> list =new ArrayList<ViewerInfo>();
	ViewerInfo vInfo;
	
	public List<ViewerInfo> getList(String jsonText) {
		try {
		JSONArray jsonarray= new JSONArray(jsonText);
		Log.e("hdtjsonarray", "length "+jsonarray.length());
		for (int i = 0; i < jsonarray.length(); i++) {
			// getJSONArray and get throw JSONException if a row is not an array or has fewer than
			// two values. That exception ends the loop and returns null, though rows parsed before
			// it stay in list.
			JSONArray json = jsonarray.getJSONArray(i);
			vInfo =new ViewerInfo();
			// toString turns numbers into their text form and JSON null into "null". For example,
			// [["7","a"]] yields one ViewerInfo with id "7" and name "a".
			vInfo.setViewerId(json.get(0).toString());
			vInfo.setViewerName(json.get(1).toString());
			System.out.println("iiiiiiiiiiiiiiiii"+json.get(0).toString());
			list.add(vInfo);
		}
	} catch (JSONException e) {
		e.printStackTrace();
		return null;
	}
		return list;
	
}

}
