/*
 * Drives the avatar flow from the home screen's user list. Tapping a row's face opens a dialog,
 * and its first item starts a picker; the picked file leads to a crop request, and the cropped
 * bitmap is uploaded. The test then reads the stored image path from the list item, fetches that
 * file from the test server and waits until the row's ImageView shows it. A second test checks
 * that a row view the adapter reuses for another position acts for the user it now shows.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.adapter.UserAdapter;
import com.obnerex.bean.UserInfo;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AvatarTest extends AppBase {
	/**
	 * True only when the centre pixel is red and the size is 4:3; a 120 by 90 bitmap gives 120*3 =
	 * 360 = 90*4.
	 */
	private boolean red(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED
				&& bitmap.getWidth() * 3 == bitmap.getHeight() * 4;
	}

	private ImageView face(ListView users) {
		return users.getChildAt(0).findViewById(R.id.imageview_face);
	}

	/**
	 * Only a BitmapDrawable counts, so a drawable of any other type reads as not shown yet.
	 */
	private boolean shows(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable && red(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void croppedPictureIsUploadedAndShownFromTheAppsServer() throws Exception {
		loggedIn();
		person("李四", "AV" + System.nanoTime()); // the image loader is one for all tests, with its caches
		HomeActivity home = (HomeActivity) frame().getLocalActivityManager().getCurrentActivity();
		ListView users = home.findViewById(R.id.user_list_show);
		settle(() -> users.getAdapter() != null);
		home.findViewById(R.id.home_btn_avator).performClick();
		settle(() -> users.getChildCount() > 0);
		face(users).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置头像", shadowOf(dialog).getTitle());
		shadowOf(dialog).clickOnItem(0);
		// The dialog's first item must start a pick with request code 0; its result is fed back by
		// hand just below.
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(0, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		home.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/face.png")));
		// Feeding back the picked file under code 0 must start a crop on the same URI with request
		// code 2.
		IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals("file:///sdcard/face.png", crop.intent.getData().toString());
		Bitmap face = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.RED);
		home.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", face));
		// The wait ends once the first item's image path is no longer "0".
		settle(() -> !"0".equals(((UserInfo) users.getItemAtPosition(0)).getPath_img()));
		String path = ((UserInfo) users.getItemAtPosition(0)).getPath_img();
		assertNotEquals("0", path);
		// Reading the file straight from the server shows that the upload kept the full 120 by 90
		// red bitmap.
		try (InputStream in = new URL(SERVER + path).openStream()) {
			Bitmap served = BitmapFactory.decodeStream(in);
			assertEquals(120, served.getWidth());
			assertTrue(red(served));
		}
		settle(() -> shows(face(users)));
		assertTrue(shows(face(users)));

		// Once the server is stopped, the upload that follows the next crop result cannot connect.
		server.stop(0);
		home.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", face));
		settle(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast()); // a failed upload is told
	}

	@Test
	public void aRecycledRowPicksTheUserItNowShows() {
		loggedIn();
		person("李四", "AA01");
		person("王五", "AA02");
		HomeActivity home = (HomeActivity) frame().getLocalActivityManager().getCurrentActivity();
		ListView users = home.findViewById(R.id.user_list_show);
		settle(() -> users.getAdapter() != null);
		home.findViewById(R.id.home_btn_avator).performClick();
		settle(() -> users.getChildCount() == 2);
		UserAdapter adapter = (UserAdapter) users.getAdapter();
		View row = adapter.getView(1, users.getChildAt(0), users); // the first row's view, bound to the second
		row.findViewById(R.id.imageview_face).performClick();
		assertEquals("设置头像", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("AA02", adapter.getYuan_acount()); // the device the new picture is sent for
	}
}
