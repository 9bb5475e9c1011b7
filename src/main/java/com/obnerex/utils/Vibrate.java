/*
 * Starts device vibration through the system Vibrator service, either for a fixed duration or as a
 * timing pattern.
 */
package com.obnerex.utils;

import android.content.Context;
import android.os.Vibrator;

public class Vibrate {

	public static void Vibrate(final Context activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	public static void Vibrate(Context activity, long[] pattern,boolean isRepeat) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Repeat index -1 plays the pattern once; isRepeat is not consulted.
		vib.vibrate(pattern, -1);
	}
	
}
