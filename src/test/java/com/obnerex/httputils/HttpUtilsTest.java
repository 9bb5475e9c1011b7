/*
 * Checks the error strings HttpUtils returns for a missing page and for a failed connection, and
 * that a null form value is left out of the request.
 */
package com.obnerex.httputils;

import static org.junit.Assert.assertEquals;

import com.obnerex.AppBase;

import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.Test;

public class HttpUtilsTest extends AppBase {

	@Test
	public void failedRequestsReplyWithError() throws Exception {
		assertEquals("error&服务器错误404", post("/nowhere.php", "a", "1"));
		int closed;
		// Binding port 0 and closing it gives a port that nothing listens on; the proxy port is
		// then pointed at it.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closed));
		assertEquals("error&网络连接失败", HttpUtils.sendPostMeth(SERVER + "/login/login.php",
				new HashMap<String, Object>(), "utf-8"));
	}

	@Test
	public void nullValueIsLeftOutOfTheForm() {
		register(PHONE, "张三");
		// the body wins over the query, so only a left-out password lets the query's one count
		assertEquals("0&登录成功", post("/login/login.php?password=" + PASSWORD, "userName", PHONE, "password", null));
		assertEquals("1&账号或密码错误", post("/login/login.php?password=" + PASSWORD, "userName", PHONE, "password", ""));
	}
}
