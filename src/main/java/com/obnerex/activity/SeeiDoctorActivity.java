/*
 * Displays the activity_seeidoctor layout, and onCreate does nothing beyond setting that content
 * view.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.sqa.R;

public class SeeiDoctorActivity extends Activity {

	private WebView webview;
	private String URL1 = "http://chunyuyisheng.com/problems/clinics/10/?tag=%E9%AB%98%E8%A1%80%E5%8E%8B";//第一套网站
	private String URL2 = "http://chunyuyisheng.com/problems/clinics/10/?tag=高血压";//第二套
	private String URL3 = "http://chunyuyisheng.com/clinics/10/topic/%E9%AB%98%E8%A1%80%E5%8E%8B";
	private String URL4 = "http://chunyuyisheng.com/clinics/10/topic/高血压";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seeidoctor);
	}
	
}
