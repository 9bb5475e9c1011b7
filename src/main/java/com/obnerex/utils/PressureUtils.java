/*
 * Maps integer blood-pressure and heart-rate readings to fixed status strings, and the systolic
 * reading to a numeric band from 1 to 6. Every method is static and keeps no state. Each tests
 * non-overlapping ranges in turn, so at most one branch assigns the result.
 */
package com.obnerex.utils;

public class PressureUtils {
	public static String Highpressure(int myDegress)
	{
		// Stays empty for negative input, since no range below 0 matches.
		String state="";
		if(myDegress>=0&&myDegress<=90){
			 state="高压不正常";
		}
		if(myDegress>90&&myDegress<=120){
			state="高压最适当";
		}
		if(myDegress>120&&myDegress<=130){
			state="高压正常";
		}
		if(myDegress>130&&myDegress<=140){
			 state="高压正常高限";
		}
		if(myDegress>140&&myDegress<=160){
			state="高压轻度高压";
		}
		if(myDegress>160&&myDegress<=180){
			state="高压中度高压";
		}
		if(myDegress>180){
			state="高压重度高压";
		}	
		return state;
	}
	
	
	public static String Heartbeats(int Heartbeats){
		String state="";
		// Both bounds are inclusive: 60 and 100 get the first label, while 59 and 101 get the
		// second.
		if(Heartbeats>=60&&Heartbeats<=100)
			state="心率正常";
		else
			state="心率不正常";
		
		return state;
	}

		/**
		 * Same scheme as Highpressure with narrower diastolic bounds; for example, 83 falls in
		 * (80,85].
		 */
		public static String Lowpressure(int myDegress)
		{
			String state="";
			if(myDegress>=0&&myDegress<=60){
				 state="低压不正常";
			}
			if(myDegress>60&&myDegress<=80){
				state="低压最适当";
			}
			if(myDegress>80&&myDegress<=85){
				state="低压正常";
			}
			if(myDegress>85&&myDegress<=90){
				 state="低压正常高限";
			}
			if(myDegress>90&&myDegress<=100){
				state="低压轻度高压";
			}
			if(myDegress>100&&myDegress<=110){
				state="低压中度高压";
			}
			if(myDegress>110){
				state="低压重度高压";
			}	
			return state;
		}
		
	
	public static int CheckResult(int result)
	{
		// Unlike Highpressure, negative values fall in band 1, and 0 is never returned because the
		// ranges cover every int. Example: 135 gives 3.
		int state=0;
		if(result<=120){
			state=1;
		}
		if(result>120&&result<=130){
			state=2;
		}
		if(result>130&&result<=140){
			state=3;
		}
		if(result>140&&result<=160){
			state=4;
		}
		if(result>160&&result<=180){
			state=5;
		}
		if(result>180){
			state=6;
		}
		return state;
	}
}
