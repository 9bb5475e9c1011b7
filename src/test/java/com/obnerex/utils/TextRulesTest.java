/*
 * Covers the plain text helpers: splitting "code&body" replies, image paths and date-time strings,
 * matching names and e-mails, finding start dates some days back, and rounding readings.
 */
package com.obnerex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class TextRulesTest {

	@Test
	public void repliesSplitIntoCodeSourceImageDateAndTime() {
		assertTrue(SplitUtils.loginsuccess("0&登录成功"));
		assertFalse(SplitUtils.loginsuccess("1&账号或密码错误"));
		// Only the exact code 0 counts as success; "00" fails.
		assertFalse(SplitUtils.loginsuccess("00&x"));
		assertEquals("[[1]]", SplitUtils.getsource("0&[[1]]"));
		// A path without "$" comes back whole; with one, only the part after it is returned.
		assertEquals("0", SplitUtils.getImg_path("0"));
		assertEquals("/avatar/AA01_3.png", SplitUtils.getImg_path("3$/avatar/AA01_3.png"));
		assertEquals("2024-05-01", SplitUtils.getdate("2024-05-01 08:30:00"));
		assertEquals("08:30:00", SplitUtils.gettime("2024-05-01 08:30:00"));
	}

	@Test
	public void namesPasswordsAndEmailsAreMatched() {
		assertTrue(Match.myOnlyChinese("张三"));
		assertFalse(Match.myOnlyChinese("张三a"));
		assertTrue(Match.myOnlyEnglish("Tom"));
		assertFalse(Match.myOnlyEnglish("Tom张"));
		assertTrue(Match.isContainChinese("ab张1"));
		assertFalse(Match.isContainChinese("abc123"));
		assertTrue(Match.isEmail("li.si+bp@mail.example.com"));
		assertFalse(Match.isEmail("lisi@example"));
		assertFalse(Match.isEmail("li si@example.com"));
	}

	@Test
	public void startDatesLieThreeSevenAndThirtyDaysBack() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// UTC keeps the day from shifting with the machine's zone. 2024 is a leap year, so three
		// days before March 1 is February 27 and thirty days before is January 31.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		assertEquals("2024-02-27", DataStarandEnd.Starttimethree(df, "2024-03-01"));
		assertEquals("2024-02-23", DataStarandEnd.Starttimeseven(df, "2024-03-01"));
		assertEquals("2024-01-31", DataStarandEnd.Starttimethirty(df, "2024-03-01"));
		// Unparsable input falls back to today's date, formatted with df.
		assertEquals(df.format(new Date()), DataStarandEnd.Starttimethree(df, "bad"));
	}

	@Test
	public void roundingOfReadings() {
		// Null gives "0", and halves round up, so 2.5 gives 3.
		assertEquals("0", RoundMethod.myround(null));
		assertEquals("3", RoundMethod.myround("2.5"));
		assertEquals("2", RoundMethod.myround("2.49"));
	}
}
