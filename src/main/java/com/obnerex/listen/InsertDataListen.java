/*
 * Click handler for the reading-entry screen. Cancel closes it, and OK checks the three fields and
 * returns them to the caller with RESULT_OK as the string extras high, low and heart.
 */
package com.obnerex.listen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.activity.DataInsertActivity;
import com.obnerex.view.ImageEditext;

public class InsertDataListen implements View.OnClickListener {
	private DataInsertActivity act;
	private ImageEditext insertHigh, insertLow, insertHeart;

	/**
	 * The fields are looked up in the activity, so build this only after its content view is set.
	 */
	public InsertDataListen(DataInsertActivity act) {
		this.act = act;
		insertHigh = (ImageEditext) act.findViewById(R.id.insert_highPre);
		insertLow = (ImageEditext) act.findViewById(R.id.insert_lowPre);
		insertHeart = (ImageEditext) act.findViewById(R.id.insert_heartBeat);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insert_cancel:
			act.finish();
			break;
		case R.id.insert_ok:
			String inHigh = insertHigh.getText().trim();
			String inLow = insertLow.getText().trim();
			String inHeart = insertHeart.getText().trim();
			// Checks run in order and stop at the first failure: an empty field, then low not
			// below high, then the 0 to 300 range. For example, high 350 with low 80 passes the
			// second check and is stopped by the range check.
			if (inHigh.equals("") || inLow.equals("") || inHeart.equals("")) {
				Toast.makeText(act, "请输入数据", Toast.LENGTH_LONG).show();
			} else if (Integer.parseInt(inLow) >= Integer.parseInt(inHigh)) {
				Toast.makeText(act, "低压只能小于高压", Toast.LENGTH_LONG).show();
			} else if (outRange(inHigh) || outRange(inLow) || outRange(inHeart)) {
				Toast.makeText(act, "输入范围为0~300", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("high", inHigh);
				intent.putExtra("low", inLow);
				intent.putExtra("heart", inHeart);
				act.setResult(Activity.RESULT_OK, intent);
				act.finish();
			}
			break;
		default:
			break;
		}
	}

	private boolean outRange(String value) {
		// Both ends are inclusive, so 0 and 300 are accepted.
		return Integer.parseInt(value) > 300 || Integer.parseInt(value) < 0;
	}
}
