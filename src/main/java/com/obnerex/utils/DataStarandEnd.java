/*
 * Each method parses a date string with the given format, moves it back a fixed 3, 7 or 30 days,
 * and formats the result with the same format. On a ParseException the stack trace is printed and
 * the current time is formatted instead.
 */
package com.obnerex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataStarandEnd {
	public static String Starttimethree(SimpleDateFormat df, String d) {
		long dif;
		Date date = new Date();
		long jp = 3 * 24 * 60 * 60 * 1000;
		try {
			dif = df.parse(d).getTime() - jp;
			date.setTime(dif);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String dateString = df.format(date);
		return dateString;

	}

	public static String Starttimeseven(SimpleDateFormat df, String d) {
		long dif;
		Date date = new Date();

		long jp = 7 * 24 * 60 * 60 * 1000;
		try {
			dif = df.parse(d).getTime() - jp;
			date.setTime(dif);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String dateString = df.format(date);
		return dateString;

	}

	public static String Starttimethirty(SimpleDateFormat df, String d) {
		long dif;
		Date date = new Date();
		// The L suffix is needed: 30 days is 2,592,000,000 ms, above the int maximum of
		// 2,147,483,647, while the 3-day and 7-day products fit in an int.
		long jp = 30L * 24 * 60 * 60 * 1000;
		try {
			dif = df.parse(d).getTime() - jp;
			date.setTime(dif);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String dateString = df.format(date);
		return dateString;

	}
}
