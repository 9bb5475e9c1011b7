/*
 * Pins the band edges of the blood-pressure advice and level functions: at each limit the value
 * itself and the value one above must fall in neighbouring bands. It also checks the
 * pulse-pressure text on both sides of its normal range.
 */
package com.obnerex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.IntFunction;

import org.junit.Test;

public class PressureRulesTest {

	/**
	 * want has one more entry than limits. For example, with Highpressure limits 90 and 120, 90
	 * gives the first string and 91 the second, while 120 gives the second and 121 the third.
	 */
	private static void bands(int[] limits, IntFunction<Object> rule, Object... want) {
		// limits[i] is the top of band i (inclusive); want[i] is band i's value
		for (int i = 0; i < limits.length; i++) {
			assertEquals("at " + limits[i], want[i], rule.apply(limits[i]));
			assertEquals("at " + (limits[i] + 1), want[i + 1], rule.apply(limits[i] + 1));
		}
	}

	@Test
	public void adviceBandsSwitchJustAboveEachLimit() {
		assertEquals("高压不正常", PressureUtils.Highpressure(0));
		bands(new int[] {90, 120, 130, 140, 160, 180}, PressureUtils::Highpressure, "高压不正常", "高压最适当",
				"高压正常", "高压正常高限", "高压轻度高压", "高压中度高压", "高压重度高压");
		assertEquals("低压不正常", PressureUtils.Lowpressure(0));
		bands(new int[] {60, 80, 85, 90, 100, 110}, PressureUtils::Lowpressure, "低压不正常", "低压最适当",
				"低压正常", "低压正常高限", "低压轻度高压", "低压中度高压", "低压重度高压");
		bands(new int[] {59, 100}, PressureUtils::Heartbeats, "心率不正常", "心率正常", "心率不正常");
		bands(new int[] {120, 130, 140, 160, 180}, PressureUtils::CheckResult, 1, 2, 3, 4, 5, 6);
	}

	@Test
	public void homeLevelsCoverEveryValue() {
		// Integer.MIN_VALUE shows that the lowest level has no lower bound.
		assertEquals(1, HomePreUtils.Highpressure(Integer.MIN_VALUE));
		bands(new int[] {90, 130, 140, 160, 180}, HomePreUtils::Highpressure, 1, 2, 3, 4, 5, 6);
		assertEquals(1, HomePreUtils.Lowpressure(Integer.MIN_VALUE));
		bands(new int[] {80, 85, 90, 100, 110}, HomePreUtils::Lowpressure, 1, 2, 3, 4, 5, 6);
	}

	@Test
	public void pulsePressureGivesTheDifferenceThenItsAdvice() {
		String[] small = PressDifferenceUtil.PressCHA(109, 80).split("&");
		assertEquals("您的脉压差为29", small[0]);
		assertTrue(small[1].contains("较小"));
		// Differences of 30 and 40 are the normal edges; 109 gives 29, which is too small, and 121
		// gives 41, which is too large.
		for (int high : new int[] {110, 120}) {
			String[] normal = PressDifferenceUtil.PressCHA(high, 80).split("&");
			assertEquals("您的脉压差为" + (high - 80), normal[0]);
			assertTrue(normal[1].startsWith("您的脉压差正常"));
		}
		String[] large = PressDifferenceUtil.PressCHA(121, 80).split("&");
		assertEquals("您的脉压差为41", large[0]);
		assertTrue(large[1].contains("较大"));
		// The reply has exactly two "&" parts: the difference sentence and the advice.
		assertEquals(2, large.length);
	}
}
