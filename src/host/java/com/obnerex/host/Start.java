package com.obnerex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnerex.activity.FlashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.SqaServer;

/**
 * The app's start on this host (not a test): runs the server stand-in, points the app at it with
 * the JVM's proxy setting, then lets Robolectric (the Android host here) start the manifest's
 * launcher activity. It lets the flash screen pass, builds the activity that one starts as Android
 * would, prints that screen's visible texts and saves it as target/start.png.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		HttpServer server = SqaServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		server.stop(0);
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * NATIVE graphics makes draw() produce real pixels for the PNG, and the qualifiers set a 360
	 * by 640 dp screen so the capture size stays the same.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public static class Launch {
		@Test
		public void launch() throws Exception {
			Robolectric.buildActivity(FlashActivity.class).setup();
			Intent next = null;
			// Each round moves the main looper's clock by 100 ms, so the 1500 ms hand-off posted
			// by FlashActivity runs by about round 15. The real sleep gives the login thread time
			// to answer. There are at most 100 rounds, which is 10 s of looper time.
			for (int i = 0; i < 100 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				Thread.sleep(50);
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View root = screen.getWindow().getDecorView();
			System.out.println("== " + type.getSimpleName());
			printTexts(root);
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== saved target/start.png");
		}

		private static void printTexts(View view) {
			// isShown is false when this view or any ancestor is not visible, so a hidden subtree
			// is skipped whole.
			if (!view.isShown()) {
				return;
			}
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				// EditText is a TextView too, so an empty input prints its hint in brackets; a
				// TextView with no text and no hint prints nothing.
				if (text.getText().length() > 0) {
					System.out.println(text.getText());
				} else if (text.getHint() != null) {
					System.out.println("[" + text.getHint() + "]");
				}
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
