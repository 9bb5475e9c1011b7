/*
 * Click handler that closes the account screen when its back view is tapped and ignores other
 * views.
 */
package com.obnerex.listen;

import android.view.View;

import com.example.sqa.R;
import com.obnerex.activity.MyAccountActivity;

public class MyAccountListen implements View.OnClickListener {
	private MyAccountActivity act;

	public MyAccountListen(MyAccountActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.my_account_back) {
			act.finish();
		}
	}
}
