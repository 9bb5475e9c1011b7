/*
 * Click handler for the My tab: each of four entries, chosen by view id, starts its own screen
 * from MyActivity, and the my_about entry opens the device screen.
 */
package com.obnerex.listen;

import android.content.Intent;
import android.view.View;

import com.example.sqa.R;
import com.obnerex.activity.DeviceViewActivity;
import com.obnerex.activity.MyAccountActivity;
import com.obnerex.activity.MyActivity;
import com.obnerex.activity.MyUserManageActivity;
import com.obnerex.activity.MyViewerActivity;

public class MyListen implements View.OnClickListener {
	private MyActivity act;

	public MyListen(MyActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// Unknown ids fall to default and do nothing.
		switch (v.getId()) {
		case R.id.my_account:// 帐号管理
			act.startActivity(new Intent(act, MyAccountActivity.class));
			break;
		case R.id.my_user_manage:// 使用者管理
			act.startActivity(new Intent(act, MyUserManageActivity.class));
			break;
		case R.id.my_viewer_manage:// 查看者管理
			act.startActivity(new Intent(act, MyViewerActivity.class));
			break;
		case R.id.my_about:// 设备
			act.startActivity(new Intent(act, DeviceViewActivity.class));
			break;
		default:
			break;
		}
	}
}
