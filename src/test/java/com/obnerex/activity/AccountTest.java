/*
 * Checks the account screen reached from the My tab. It must show the signed-in user's name and
 * the user and viewer counts, and its OK button must save the name and email only when the email
 * is valid. Server state is set up through posts before the frame opens, and saved() reads the
 * stored values back as "name,email".
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;
import com.obnerex.view.ImageEditext;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppBase {
	private static final String OTHER = "13900000002";

	private String text(MyAccountActivity account, int id) {
		return ((TextView) account.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the server's stored record for PHONE in the "name,email" form that the assertions
	 * compare against.
	 */
	private String saved() {
		return post("/setup/updateUser.php?action=get&username=" + PHONE, "COOKIE_USER", PHONE);
	}

	@Test
	public void detailsAreShownAndOnlyAValidEmailIsSaved() {
		loggedIn();
		person("王奶奶", "AA01");
		register(OTHER, "李四");
		// After this post the viewer count shown for the signed-in user is 1.
		post("/setup/trust.php?action=set&other=" + OTHER, "COOKIE_USER", PHONE);
		FrameActivity frame = frame();
		MyActivity my = tab(frame, "tabMy");
		TextView viewers = my.findViewById(R.id.my_viewer_counts);
		// The condition also needs the usercounts value in the userCounts preferences to reach 1
		// before the account screen is opened.
		settle(() -> viewers.getText().toString().equals("查看者  1人")
				&& app.getSharedPreferences("userCounts", 0).getInt("usercounts", 0) == 1);
		my.findViewById(R.id.my_account).performClick();
		MyAccountActivity account = next(MyAccountActivity.class);
		ImageEditext name = account.findViewById(R.id.my_account_realname), email = account.findViewById(R.id.my_account_email);
		settle(() -> name.getText().equals("张三"));
		assertEquals("张三", name.getText());
		assertEquals("张三", text(account, R.id.my_account_username_txt));
		assertEquals("使用者  1人", text(account, R.id.account_userCount));
		assertEquals("查看者  1人", text(account, R.id.account_viewerCount));

		name.setText("Zhang");
		email.setText("zhang-at-mail");
		account.findViewById(R.id.my_account_ok).performClick();
		// The malformed email blocks the whole save: the stored name is still the original, the
		// email stays empty, and the screen stays open.
		assertEquals("张三,", saved());
		assertFalse(account.isFinishing());

		// An address with a plus sign passes, and this time both the new name and the email are
		// stored.
		email.setText("zhang+bp@example.com");
		account.findViewById(R.id.my_account_ok).performClick();
		assertFalse(account.isFinishing()); // the reply is handled off the click
		settle(() -> account.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Zhang,zhang+bp@example.com", saved());
	}
}
