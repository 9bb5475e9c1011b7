/*
 * Keeps the forgot-password activity passed in; no other behaviour is defined.
 */
package com.obnerex.listen;

import com.obnerex.activity.ForgetPassWordActivity;

public class ForgetFocusListen {
	private ForgetPassWordActivity act;

	public ForgetFocusListen(ForgetPassWordActivity act) {
		this.act = act;
	}
}
