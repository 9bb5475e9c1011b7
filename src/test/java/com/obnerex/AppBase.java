package com.obnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.example.sqa.R;
import com.obnerex.activity.FrameActivity;

import com.obnerex.httputils.HttpUtils;
import com.obnerex.view.ImageEditext;
import com.obnerex.utils.SharedUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SqaServer;

/**
 * Each test gets a fresh server stand-in, reached by the app through the JVM's proxy setting, and
 * helpers that set up accounts, people and readings on it as other users and the device would.
 * Only the app's server address reaches the stand-in; any other host is refused.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppBase {
	protected static final String SERVER = "http://203.0.113.10:8888";
	protected static final String PHONE = "13800000001";
	protected static final String PASSWORD = "abc123";
	/**
	 * Captured once at class load so every test can restore the JVM's own selector.
	 */
	private static final ProxySelector PROXIES = ProxySelector.getDefault();
	protected HttpServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// A new server per test on a free port, so no state carries over between tests.
		server = SqaServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// The app's host goes to the default selector, which follows the proxy properties
				// set above. Every other host is given a loopback proxy, so its connection fails.
				return "203.0.113.10".equals(uri.getHost()) ? PROXIES.select(uri)
						: List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		ProxySelector.setDefault(PROXIES);
		server.stop(0);
	}

	/** A request to the server, as another client would send it; fields come in name, value pairs. */
	protected String post(String path, String... fields) {
		Map<String, Object> params = new HashMap<String, Object>();
		// fields must hold an even count; post(p, "a", "1", "b", "2") sends a=1 and b=2.
		for (int i = 0; i < fields.length; i += 2) {
			params.put(fields[i], fields[i + 1]);
		}
		return HttpUtils.sendPostMeth(SERVER + path, params, "utf-8");
	}

	/** Asks the server to text phone a code, and reads it as the phone's owner does. */
	protected String code(String phone) {
		post("/login/verification.php?action=send", "userName", phone);
		// The code is read from SqaServer.SMS by phone and is null if the server stored none.
		return SqaServer.SMS.get(phone);
	}

	protected void register(String phone, String realName) {
		// A fresh code is needed, so code runs before the form is sent, and all accounts share
		// PASSWORD.
		assertEquals("0", post("/login/register.php?action=submit", "userName", phone, "password", PASSWORD,
				"realName", realName, "verification", code(phone)).split("&")[0]);
	}

	/** A registered account, logged in on this phone as LoginActivityHandler leaves it. */
	protected void loggedIn() {
		register(PHONE, "张三");
		// Only the local state is set; no login request is sent.
		SharedUtils.loginState(app, true);
		SharedUtils.cookieState(app, PHONE);
	}

	protected void person(String name, String device) {
		// The device and name go in the query string while the account comes from COOKIE_USER, so
		// PHONE must be registered first.
		assertEquals("0", post("/setup/device.php?action=set&activation=" + device + "&realname=" + name,
				"COOKIE_USER", PHONE).split("&")[0]);
	}

	/** The measuring device's upload. */
	protected void reading(String device, int high, int low, int heart, String time) {
		// The numbers go as decimal strings, and no account cookie is sent.
		assertEquals("0", post("/data/upload.php", "motemac", device, "high", "" + high, "low", "" + low,
				"heart", "" + heart, "time", time).split("&")[0]);
	}

	/** Runs the main looper, letting the app's threads and server answer, until done holds. */
	protected void settle(BooleanSupplier done) {
		// At most 200 rounds of about 20 ms real time each. On timeout it returns quietly, so the
		// caller's assertions must catch a missing result.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves to field and types text there, as a user does. */
	protected void type(ImageEditext field, String text) {
		// Focus comes first so the field's focus listeners run before the text changes, as they
		// would on a device.
		field.requestFocus();
		field.setText(text);
	}

	/** Taps view, lets the app and the server answer, and returns the toast that the app showed. */
	protected String toastAfterTap(View view) {
		// Reset first so an earlier toast is not taken for this tap's answer.
		ShadowToast.reset();
		view.performClick();
		settle(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a get-code button; the countdown starts once the server has answered. */
	protected void askCode(View getver) {
		getver.performClick();
		// The button is still clickable right after the tap, because the reply only lands when the
		// looper runs.
		assertTrue(getver.isClickable());
		settle(() -> !getver.isClickable());
		assertFalse(getver.isClickable());
	}

	/** The main frame with its three tabs, as the app opens it after login. */
	protected FrameActivity frame() {
		return Robolectric.buildActivity(FrameActivity.class).setup().get();
	}

	/** Switches the frame to a tab (tabHome, tabAssis, tabMy) and returns that tab's activity. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T tab(FrameActivity frame, String tag) {
		((TabHost) frame.findViewById(R.id.tabhost)).setCurrentTabByTag(tag);
		// Idling lets the tab host start the tab's activity before it is fetched by the same tag.
		shadowOf(Looper.getMainLooper()).idle();
		return (T) frame.getLocalActivityManager().getActivity(tag);
	}

	/** Picks a family member in Home's list as a user does (avatar button, then the row), once the list holds people. */
	protected void choose(FrameActivity frame, int people, int row) {
		Activity home = frame.getLocalActivityManager().getActivity("tabHome");
		ListView users = home.findViewById(R.id.user_list_show);
		// Waits until the adapter is set and holds exactly people rows, so a partly loaded list is
		// not clicked.
		settle(() -> users.getAdapter() != null && users.getCount() == people);
		home.findViewById(R.id.home_btn_avator).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// row serves as both position and id, and getChildAt counts visible children, so row must
		// be on screen.
		users.performItemClick(users.getChildAt(row), row, row);
	}

	/** Builds the activity the app started first of those not yet built, as Android would. */
	protected <T extends Activity> T next(Class<T> type) {
		// Takes started intents in order, one per call; the class check fails if the app opened
		// anything else.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
