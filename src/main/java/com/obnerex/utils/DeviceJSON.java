/*
 * Parses a JSON array of arrays into DeviceInfo objects, reading each inner array as did, user
 * name and device name, in that order.
 */
package com.obnerex.utils;

import android.util.Log;

import com.obnerex.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DeviceJSON {

	private DeviceInfo dInfo;
	/**
	 * The list is a field, so repeated getList calls on one instance keep adding to the same list.
	 */
	private List< DeviceInfo> list=new ArrayList< DeviceInfo>();
	
	public  List< DeviceInfo> getList(  String jsonString){
		
		System.out.println("JJJJJJ"+jsonString);

		try {
		
			org.json.JSONArray jsonarray=new org.json.JSONArray(jsonString) ;
			Log.e("hdtjsonarray", jsonarray.length()+"");
			for (int i = 0; i < jsonarray.length(); i++) {
			JSONArray 	json =jsonarray.getJSONArray(i);
			
			dInfo=new DeviceInfo();
			// A first element that is not an integer string throws NumberFormatException, which
			// the catch below does not handle.
			dInfo.setDid(Integer.parseInt( json.get(0).toString()) );
			
			dInfo.setUserName( json.get(1).toString());
			dInfo.setdName(json.get(2).toString());
			list.add(dInfo);
			Log.e("hdtuserJson",""+ list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			return null;
		}
		return list;
		
	}
}
