/*
 * Click handler that closes the forgot-password screen when its back view is tapped; clicks from
 * any other view do nothing.
 */
package com.obnerex.listen;

import android.view.View;

import com.example.sqa.R;
import com.obnerex.activity.ForgetPassWordActivity;

public class ForgetListen implements View.OnClickListener {
	private ForgetPassWordActivity act;

	public ForgetListen(ForgetPassWordActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.forgot_back) {
			act.finish();
		}
	}
}
