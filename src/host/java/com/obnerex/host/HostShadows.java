/*
 * Shadow classes that Robolectric loads in place of four framework parts, so FrameActivity's tab
 * host can start its tab activities inside this host. The sandbox check always answers false, the
 * two empty shadows leave TabHost and TabSpec running their framework code, and the Activity
 * shadow gives each embedded activity its parent.
 */
package com.obnerex.host;

import android.app.Activity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host set-up, not app code: fills four gaps of Robolectric (SDK 35) that stop an ActivityGroup
 * with intent tabs (FrameActivity). Listed in robolectric.properties.
 */
public class HostShadows {

	/** LocalActivityManager asks this before starting a tab's activity; no sandbox here. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class ShadowSdkSandboxActivityAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// False makes LocalActivityManager start every tab intent as an ordinary in-process
			// activity.
			return false;
		}
	}

	/** Lets the real TabHost run: Robolectric's own shadow never starts intent tabs. */
	@Implements(TabHost.class)
	public static class ShadowRealTabHost extends ShadowViewGroup {
	}

	/** Same for the tab specs. */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
	}

	/** A tab's activity answers getParent() with its ActivityGroup, as on Android. */
	@Implements(Activity.class)
	public static class ShadowChildActivity extends ShadowActivity {
		@RealObject
		private Activity activity;

		@Implementation
		protected Activity getParent() {
			// Reads the framework's mParent field, which is set when an activity is embedded in an
			// ActivityGroup; for a top-level activity it stays null.
			return ReflectionHelpers.getField(activity, "mParent");
		}
	}
}
