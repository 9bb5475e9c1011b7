/*
 * Click handler for the user-management screen. Back finishes it, add opens UserAddActivity on top
 * of it, and other views are ignored.
 */
package com.obnerex.listen;

import android.content.Intent;
import android.view.View;

import com.example.sqa.R;
import com.obnerex.activity.MyUserManageActivity;
import com.obnerex.activity.UserAddActivity;

public class MyUserListen implements View.OnClickListener {
	private MyUserManageActivity act;

	public MyUserListen(MyUserManageActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_user_back:
			act.finish();
			break;
		case R.id.my_user_add:
			act.startActivity(new Intent(act, UserAddActivity.class));
			break;
		default:
			break;
		}
	}
}
