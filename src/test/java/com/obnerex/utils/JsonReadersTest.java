/*
 * Feeds each JSON reader an array of row arrays and checks that fields are filled by position. A
 * short row or non-JSON text gives null, not a partial list.
 */
package com.obnerex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obnerex.bean.DeviceInfo;
import com.obnerex.bean.PressureInfo;
import com.obnerex.bean.UserInfo;
import com.obnerex.bean.ViewerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonReadersTest {

	@Test
	public void rowsFillTheirFieldsByPosition() {
		UserInfo u = new UserJSON().getlist("[[\"10001\",\"张三\",\"AA01\",\"0\"]]").get(0);
		assertEquals("10001|张三|AA01|0",
				u.getUserAccount() + "|" + u.getUsername() + "|" + u.getAccount() + "|" + u.getPath_img());
		PressureInfo p = new PressureJSON().getlist("[[\"2024-05-01 08:00:00\",128,84,72]]").get(0);
		assertEquals("2024-05-01 08:00:00|128|84|72",
				p.getDate() + "|" + p.getLastLowPre() + "|" + p.getLastHighPre() + "|" + p.getLastHeart());
		// An empty fourth column is still accepted; only the row count is checked.
		assertEquals(2, new PersonJSON().getlist("[[\"a\",\"1\",\"A\",\"a@x.cn\"],[\"b\",\"2\",\"B\",\"\"]]").size());
		ViewerInfo v = new ObserverJOSN().getList("[[7,\"李四\"]]").get(0);
		assertEquals("7|李四", v.getViewerId() + "|" + v.getViewerName());
		DeviceInfo d = new DeviceJSON().getList("[[3,\"血压计AA01\",\"张三\"]]").get(0);
		assertEquals("3|血压计AA01|张三", d.getDid() + "|" + d.getUserName() + "|" + d.getdName());
	}

	@Test
	public void malformedTextOrShortRowsGiveNull() {
		// Each row here is one column short of the matching passing case above.
		assertNull(new UserJSON().getlist("[[\"10001\",\"张三\",\"AA01\"]]"));
		assertNull(new PressureJSON().getlist("[[\"2024-05-01\",128,84]]"));
		assertNull(new PersonJSON().getlist("[[\"a\",\"1\",\"A\"]]"));
		assertNull(new ObserverJOSN().getList("[[7]]"));
		// A server reply of status code and message is not JSON, so the reader gives null.
		assertNull(new DeviceJSON().getList("1&未登录"));
	}
}
