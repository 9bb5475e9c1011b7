/*
 * Regex checks on strings. The + in the matches-based checks means an empty string never passes
 * them.
 */
package com.obnerex.utils;

import java.util.regex.Pattern;

public class Match {
	/**
	 * 全部是汉字
	 */
	public static boolean myOnlyChinese(String str) {
		return Pattern.matches("[\\u4e00-\\u9fa5]+", str);
	}

	/**
	 * 全部是英文字母
	 */
	public static boolean myOnlyEnglish(String str) {
		return Pattern.matches("[a-zA-Z]+", str);
	}

	public static boolean isContainChinese(String str) {
		return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
	}

	public static boolean isEmail(String email) {
		return Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
	}
}
