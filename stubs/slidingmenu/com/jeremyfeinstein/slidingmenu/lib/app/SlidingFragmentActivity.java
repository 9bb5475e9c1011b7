// Stand-in for jeremyfeinstein's SlidingFragmentActivity (the library is not served by any registry): an Activity whose content sits in a SlidingMenu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends Activity {
	private SlidingMenu slidingMenu;

	/** Created on first use; it enters the window only in setContentView. */
	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) slidingMenu = new SlidingMenu(this);
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	@Override
	public void setContentView(View view) {
		getSlidingMenu().setContent(view);
		super.setContentView(slidingMenu);
	}

	public void setBehindContentView(View view) { getSlidingMenu().setMenu(view); }
}
