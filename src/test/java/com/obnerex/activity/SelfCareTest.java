/*
 * Opens the self-care page from the assistant tab and the encyclopedia page directly, and checks
 * the URL each WebView loaded. The leave helper then checks that pressing back asks a question
 * first and finishes the page only after ok is pressed.
 */
package com.obnerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.AppBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SelfCareTest extends AppBase {

	/** Presses back, checks the page stays until ok; returns the question asked. */
	private String leave(Activity page) {
		// Calls onKeyDown directly, so only the activity's own back handling runs and no default
		// dispatch finishes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog is showing and the page is still alive: back alone must not finish it.
		assertFalse(page.isFinishing());
		String question = ((TextView) dialog.findViewById(R.id.alert_treatment_message)).getText().toString();
		dialog.findViewById(R.id.alert_treatment_ok).performClick();
		assertTrue(page.isFinishing());
		// Trimming makes the comparison ignore any whitespace around the message text.
		return question.trim();
	}

	@Test
	public void selfCareAndEncyclopediaPagesLoadAndAskBeforeLeaving() {
		loggedIn();
		tab(frame(), "tabAssis").findViewById(R.id.iv_assic_kepu).performClick();
		TreatmentSelfActivity care = next(TreatmentSelfActivity.class);
		WebView web = care.findViewById(R.id.webView);
		assertEquals("http://health.example/m/model/treatself_navi.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("确定要退出吗？", leave(care));

		EncyclopediasActivity wiki = Robolectric.buildActivity(EncyclopediasActivity.class).setup().get();
		WebView page = wiki.findViewById(R.id.baike_webView);
		assertEquals("http://health-portal.example/m/model/baike.html", shadowOf(page).getLastLoadedUrl());
		assertEquals("确定要退出百科吗？", leave(wiki));
	}
}
