package com.obnerex.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.ImageEditext;

import org.junit.Test;

public class DeviceViewTest extends AppBase {

	@Test
	public void showsTheChosenUsersDevice() {
		loggedIn();
		person("李四", "BB02");
		person("王奶奶", "AA01");
		FrameActivity frame = frame();
		HomeActivity home = (HomeActivity) frame.getLocalActivityManager().getCurrentActivity();
		ListView users = home.findViewById(R.id.user_list_show);
		settle(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
		users.performItemClick(users.getChildAt(1), 1, 1);

		MyActivity my = tab(frame, "tabMy");
		my.findViewById(R.id.my_about).performClick();
		DeviceViewActivity device = next(DeviceViewActivity.class);
		ImageEditext name = device.findViewById(R.id.my_shebei_name), code = device.findViewById(R.id.my_shebei_ma);
		settle(() -> !name.getText().isEmpty());
		assertEquals("血压计AA01", name.getText());
		assertEquals("AA01", code.getText());
	}
}
