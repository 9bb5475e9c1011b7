/*
 * Reports whether external storage is mounted by comparing Environment's state string with
 * MEDIA_MOUNTED.
 */
package com.obnerex.utils;

import android.os.Environment;

public class SDcardutils {
	public static boolean hasSdcard(){
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
}
