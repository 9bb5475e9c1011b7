/*
 * Loads a remote page into a WebView with JavaScript enabled, keeps every link navigation inside
 * that view, and shows load progress on a bar that hides at 100. Pressing Back does not close the
 * screen directly. It opens a confirmation dialog whose OK button clears the WebView cache and
 * finishes the activity, while Cancel only dismisses the dialog.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.sqa.R;

public class TreatmentSelfActivity extends Activity {

	private WebView webview;
	private ProgressBar pg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treatment);
		pg = (ProgressBar) findViewById(R.id.progress_treatment);
		pg.setMax(100);
		webview = (WebView) findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);			//加载JavaScript脚本
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);	//滚动条覆盖在内容外侧
		webview.setWebViewClient(new WebViewClient(){				//在当前WebView中显示网页内容

			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	                	view.loadUrl(url);  
	                	return true;  
		        } 
			
		}); 
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar was set to GONE at 100 on the previous load, so each new load shows it
				// again.
				if(pg.getVisibility() == View.GONE) {
					pg.setVisibility(View.VISIBLE);
				}
				pg.setProgress(newProgress);
				if(newProgress == 100)
					pg.setVisibility(View.GONE);
				super.onProgressChanged(view, newProgress);
			}
			
		});
        webview.loadUrl("http://health.example/m/model/treatself_navi.html");//加载网页

	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
	 // Back is consumed here, so the default finish does not run, and the dialog decides instead.
	 if ((keyCode == KeyEvent.KEYCODE_BACK)){ 
		 showAlert();
		 return true;
		 }  
		 return super.onKeyDown(keyCode, event); 
	 }
	 
	 public void showAlert(){
		 final AlertDialog dialog = new AlertDialog.Builder(TreatmentSelfActivity.this).create();
		 View v = LayoutInflater.from(TreatmentSelfActivity.this).inflate(R.layout.alert_treatment, null);
		 dialog.setView(v);
		 
		 TextView cancel = (TextView) v.findViewById(R.id.alert_treatment_cancel);
		 TextView ok = (TextView) v.findViewById(R.id.alert_treatment_ok);
		 
		 ok.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passing true also clears the cached files on disk, not just the in-memory cache.
				webview.clearCache(true);
				finish();
				dialog.cancel();
			} 
			 
		 });
		 
		 cancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
			 
		 });
		 
		 dialog.show();
	 }
	 
	 
	 
}
