/*
 * Maps a pressure value to a band number from 1 to 6 using inclusive upper bounds; the ranges
 * cover every int, so 0 is never returned.
 */
package com.obnerex.utils;

public class HomePreUtils {
	/**
	 * Bounds are 90, 130, 140, 160 and 180: for example, 135 gives 3 and 90 gives 1.
	 */
	public static int Highpressure(int highpressure) {
		int wordid=0;
		
		if (highpressure <= 90) {
			wordid=1;
		}
		if (highpressure > 90 && highpressure <= 130) {
			wordid=2;

			
		}

		if (highpressure > 130 && highpressure <= 140) {
			wordid=3;

			
		}

		if (highpressure > 140 && highpressure <= 160) {
			wordid=4;

			
		}

		if (highpressure > 160 && highpressure <= 180) {
			wordid=5;

		
		}

		if (highpressure > 180) {
			wordid=6;

			
		}
		return wordid;
	}	
	
	
	/**
	 * Bounds are 80, 85, 90, 100 and 110: for example, 85 gives 2 and 111 gives 6.
	 */
	public static int Lowpressure(int lowpressure) {
		
		int wordid=0;
		
		if (lowpressure <= 80) {
			wordid=1;
			
		}

		if (lowpressure > 80 && lowpressure <= 85) {
			wordid=2;
			
		}

		if (lowpressure > 85 && lowpressure <= 90) {
			wordid=3;
		
		}

		if (lowpressure > 90 && lowpressure <= 100) {
			wordid=4;

		}

		if (lowpressure > 100 && lowpressure <= 110) {
			wordid=5;
			
		}

		if (lowpressure > 110) {
			wordid=6;
			
		}
		return wordid;
	}	
}
