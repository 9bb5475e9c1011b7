/*
 * Computes the difference between two pressure readings and returns a text message chosen by
 * whether that difference is below 30, from 30 to 40, or above 40. The text before the "&" holds
 * the number and the text after it holds advice.
 */
package com.obnerex.utils;

/**
 * 差值，即高压-低压的值
 */
public class PressDifferenceUtil {
	/**
	 * The three ranges together cover every int, so the empty initial result is always replaced.
	 * For example, (120, 85) gives 35 and takes the middle branch. If lowpress exceeds highpress,
	 * the difference is negative and takes the first branch. Extreme inputs can wrap around in the
	 * int subtraction.
	 */
	public static String PressCHA(int highpress,int lowpress){
		String result="";
		int pressCha=highpress-lowpress;
		if(pressCha<30){
			result="您的脉压差为"+pressCha+"&" +
					"正常脉压差为30~40之间。" +
					"您的脉压较小请注意最近的身体状况。" +
					"脉压差过小起因于周围血管的弹性与顺应性减退。" +
					"一般来说，年龄越大、肥胖、血液粘稠或合并糖尿病、高脂血症时，" +
					"血管弹性明显减退。" +
					"必要时请去医院就医。";
		}
		// Both bounds are inclusive, so exactly 30 and exactly 40 count as normal.
		if(pressCha>=30&&pressCha<=40){
			result="您的脉压差为"+pressCha+"&" +
					"您的脉压差正常，" +
					"请保持好现在的良好生活习惯。";
		}
		if(pressCha>40){
			result="您的脉压差为"+pressCha+"&" +
					"正常脉压差为30~40之间。" +
					"您的脉压差较大，脉压差较大常见于动脉硬化、甲亢、严重贫血、" +
					"高血压心脏病等，" +
					"必要时请去医院就医。";
		}
		return result;
			
	}

}
