/*
 * Click handler for the viewer-management screen. Back finishes it, add opens ViewerAddActivity on
 * top of it, and other views are ignored.
 */
package com.obnerex.listen;

import android.content.Intent;
import android.view.View;

import com.example.sqa.R;
import com.obnerex.activity.MyViewerActivity;
import com.obnerex.activity.ViewerAddActivity;

public class MyViewerListen implements View.OnClickListener {
	private MyViewerActivity act;

	public MyViewerListen(MyViewerActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_viewer_back:
			act.finish();
			break;
		case R.id.my_viewer_add:
			act.startActivity(new Intent(act, ViewerAddActivity.class));
			break;
		default:
			break;
		}
	}
}
