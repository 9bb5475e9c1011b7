/*
 * Click handler for the assistant screen that maps each of four tiles, by view id, to an activity
 * started from AssistantActivity, and ignores any other id.
 */
package com.obnerex.listen;

import android.content.Intent;
import android.view.View;

import com.example.sqa.R;
import com.obnerex.activity.AssistantActivity;
import com.obnerex.activity.ChartActivity;
import com.obnerex.activity.DataActivity;
import com.obnerex.activity.NoticeActivity;
import com.obnerex.activity.TreatmentSelfActivity;

public class AssistantListen implements View.OnClickListener {
	private AssistantActivity act;

	public AssistantListen(AssistantActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// The ids come from the layout, so one listener instance can serve all four views.
		switch (v.getId()) {
		case R.id.iv_assis_data:// 历史数据
			act.startActivity(new Intent(act, DataActivity.class));
			break;
		case R.id.iv_assis_tubiao:// 图表
			act.startActivity(new Intent(act, ChartActivity.class));
			break;
		case R.id.iv_assis_notic:// 提醒
			act.startActivity(new Intent(act, NoticeActivity.class));
			break;
		case R.id.iv_assic_kepu:// 自我治疗
			act.startActivity(new Intent(act, TreatmentSelfActivity.class));
			break;
		default:
			break;
		}
	}
}
