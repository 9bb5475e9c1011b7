/*
 * Reads values saved in four private SharedPreferences files. Each boolean defaults to false when
 * it has never been written, and nothing here writes any of them.
 */
package com.obnerex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GoThrough {
	public static boolean isThrough(Context context) {
		SharedPreferences sp = context.getSharedPreferences("gothrough",
				Context.MODE_PRIVATE);
		boolean canthrough = sp.getBoolean("cango", false);

		return canthrough;
	}
	public static boolean isRember(Context context){
		SharedPreferences sp = context.getSharedPreferences("remeberState",
				Context.MODE_PRIVATE);
		boolean canthrough = sp.getBoolean("remeberState", false);

		return canthrough;
	}
	public static boolean isRemberp(Context context){
		SharedPreferences sp = context.getSharedPreferences("remeberpState",
				Context.MODE_PRIVATE);
		boolean canthrough = sp.getBoolean("remeberpState", false);

		return canthrough;	
	}
	/**
	 * Returns a two-element array, with the username at index 0 and the password at index 1, each
	 * an empty string when absent from the "remeber" file.
	 */
	public static String[] getUser(Context context){
		String[] str=new String[2];
		SharedPreferences sp = context.getSharedPreferences("remeber",
				Context.MODE_PRIVATE);
		str[0]=sp.getString("username", "");
		str[1]=sp.getString("password", "");
		return str;
		
		
	}
}
