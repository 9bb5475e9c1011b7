/*
 * Hosts a JavaScript-enabled WebView showing an encyclopedia page, with a progress bar that tracks
 * page loading. Links open inside the same WebView. The back key is intercepted to ask for
 * confirmation, and confirming clears the WebView cache and closes the activity.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.sqa.R;

public class EncyclopediasActivity extends Activity {

	private WebView webview;
	private ProgressBar pg;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encyclopedias);

		pg = (ProgressBar) findViewById(R.id.progress_ency);
		pg.setMax(100);
		webview = (WebView) findViewById(R.id.baike_webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			// Returning true after loading the URL ourselves keeps every navigated link inside
			// this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar reappears whenever a new load reports progress and is hidden again at
				// 100.
				if (pg.getVisibility() == View.GONE) {
					pg.setVisibility(View.VISIBLE);
				}
				pg.setProgress(newProgress);
				if (newProgress == 100) {
					pg.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.loadUrl("http://health-portal.example/m/model/baike.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// 判断Key是否是回退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAlert();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	// 退出确认对话框
	public void showAlert() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View v = LayoutInflater.from(this).inflate(R.layout.alert_treatment,
				null);
		dialog.setView(v);
		TextView tv = (TextView) v.findViewById(R.id.alert_treatment_message);
		tv.setText(" 确定要退出百科吗？");
		TextView cancel = (TextView) v.findViewById(R.id.alert_treatment_cancel);
		TextView ok = (TextView) v.findViewById(R.id.alert_treatment_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clearCache(true) also removes disk-cached files before the activity finishes and
				// the dialog is dismissed.
				webview.clearCache(true);
				EncyclopediasActivity.this.finish();
				dialog.cancel();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
