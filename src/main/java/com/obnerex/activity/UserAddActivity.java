/*
 * Sets up a form with a name field of up to 6 characters and a numeric field of up to 20. It
 * registers itself with MyApplication and hands both button clicks to a single UserAddListen.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.application.MyApplication;
import com.obnerex.listen.UserAddListen;
import com.obnerex.view.ImageEditext;

public class UserAddActivity extends Activity {
   
	private ImageEditext realname;
	private ImageEditext motemac;
	private TextView user_add_cancel;
	private TextView user_add_ok;
	private UserAddListen userListen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_useradd);
		((MyApplication)getApplication()).addActivity(this);
		// Must run before the listeners are set, because it creates userListen, and both buttons
		// would otherwise get a null listener.
		initview();
		user_add_cancel.setOnClickListener(userListen);
		user_add_ok.setOnClickListener(userListen);
	}
	
	private void initview(){
		realname = (ImageEditext) findViewById(R.id.user_add_name);
		motemac = (ImageEditext) findViewById(R.id.user_add_mac);
		 user_add_cancel = (TextView) findViewById(R.id.user_add_cancel);
		 user_add_ok = (TextView) findViewById(R.id.user_add_yes);
		
		realname.setImagelineResource(R.drawable.useradd_line);
		realname.setImagetitleResource(R.drawable.useradd_username);
		realname.setMaxLength(6);
		motemac.setImagelineResource(R.drawable.useradd_line);
		motemac.setImagetitleResource(R.drawable.useradd_motemac);
		motemac.setInputTypeNumber(true);
		motemac.setMaxLength(20);
		// Built with this activity and shared by the cancel and OK buttons in onCreate.
		userListen = new UserAddListen(this);
		
	}
	

	 
}
