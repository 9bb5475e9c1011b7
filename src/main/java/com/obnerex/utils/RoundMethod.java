/*
 * Rounds a decimal string half-up to an int and returns it as text; null gives "0".
 */
package com.obnerex.utils;

/**
 * 取整
 */
public class RoundMethod {
	public static String myround(String args1){
		if(args1==null)
			return "0";
		int round=0;
		round=Math.round(Float.parseFloat(args1));
		String aa=round+"";
		return aa;
	}

}
