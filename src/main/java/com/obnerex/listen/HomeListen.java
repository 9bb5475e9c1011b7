/*
 * Keeps the HomeActivity passed in; no other behaviour is defined.
 */
package com.obnerex.listen;

import com.obnerex.activity.HomeActivity;

public class HomeListen {
	private HomeActivity act;

	public HomeListen(HomeActivity act) {
		this.act = act;
	}
}
