/*
 * Checks that the device screen opened from the My tab shows the device of the last person added:
 * the code field holds the code, and the name field holds the same code after a fixed prefix.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;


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
		choose(frame, 2, 1);

		MyActivity my = tab(frame, "tabMy");
		my.findViewById(R.id.my_about).performClick();
		DeviceViewActivity device = next(DeviceViewActivity.class);
		ImageEditext name = device.findViewById(R.id.my_shebei_name), code = device.findViewById(R.id.my_shebei_ma);
		// The wait is for a non-empty name, since the fields are filled after the screen opens.
		settle(() -> !name.getText().isEmpty());
		assertEquals("血压计AA01", name.getText());
		assertEquals("AA01", code.getText());
	}
}
