/*
 * Handles the add-user screen's confirm and cancel buttons. Confirm builds a device-setup URL from
 * the entered activation code and real name, both URL-encoded, and starts a UserAddList_Handler
 * with that URL and this listener. userAdd_handler interprets a response string. On success it
 * saves the account and raises a stored user count, then switches to FrameActivity.
 */
package com.obnerex.listen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.activity.FrameActivity;
import com.obnerex.activity.MyUserManageActivity;
import com.obnerex.handler.UserAddList_Handler;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.SharedUtils;
import com.obnerex.utils.SplitUtils;
import com.obnerex.view.ImageEditext;

import java.util.HashMap;
import java.util.Map;

public class UserAddListen implements View.OnClickListener {
	private static final String USER_ADD_PATH_URL1 = "http://203.0.113.10:8888/setup/device.php?action=set&activation=";
	private static final String USER_ADD_PATH_URL2 = "&realname=";
	/**
	 * The userCounts preferences hold the running user count under usercounts. The userAccount
	 * preferences hold the last added account under account.
	 */
	private SharedPreferences sp;
	private SharedPreferences sp01;
	private Context context;
	private ImageEditext realname;
	private ImageEditext motemac;
	private String nameString;
	private String macString;
	private Intent intent;

	public UserAddListen(Context context) {
		this.context = context;
		realname = (ImageEditext) ((Activity) context).findViewById(R.id.user_add_name);
		motemac = (ImageEditext) ((Activity) context).findViewById(R.id.user_add_mac);
		sp01=context.getSharedPreferences("userAccount", Context.MODE_PRIVATE);
		
		sp=context.getSharedPreferences("userCounts", Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.user_add_yes:
			intent = new Intent(context, FrameActivity.class);
			nameString = realname.getText();
			// Without a network, only the name is read and no request is made.
			if (NetworkJudge.isNetworkConnected(context)) {
				System.out.println("---------------->" + nameString);
				macString = motemac.getText();
				Map<String, String> params = new HashMap<String, String>();
				// Uri.encode escapes reserved characters, so a name containing spaces or & cannot
				// break the query string.
				params.put("url", USER_ADD_PATH_URL1 + Uri.encode(macString) + USER_ADD_PATH_URL2 + Uri.encode(nameString));
				UserAddList_Handler uah = new UserAddList_Handler(context, params,this);
				uah.start();

			} else {
				Toast.makeText(context, "当前网络不可用", 2).show();
			}
			break;
		case R.id.user_add_cancel:
			((Activity) context).finish();
			break;
		default:
			break;
		}

	}

	/**
	 * This constructor leaves the context, views and preferences null, so onClick and
	 * userAdd_handler need the Context constructor.
	 */
	public UserAddListen() {
	}
	public void userAdd_handler(String result){
		// A null result is reported as not being logged in.
		if(result==null){
			Toast.makeText(context, "未登录无法添加", Toast.LENGTH_SHORT).show();
		}else if(SplitUtils.loginsuccess(result)){
			Toast.makeText(context, "添加成功请刷新页面", Toast.LENGTH_SHORT).show();
			sp01.edit().putString("account", macString).commit();	
			// Reads the stored count, defaulting to 0, and passes that count plus one to
			// SharedUtils.userCounts. For example, a stored 2 is passed on as 3.
			int counts=sp.getInt("usercounts", 0);
			SharedUtils.userCounts(context, counts+1);
			// Any open MyUserManageActivity is finished. FrameActivity is then started with
			// request code 4, and this Activity finishes too.
			if(MyUserManageActivity.instance!=null){
				MyUserManageActivity.instance.finish();
			}
	
			Intent intent=new Intent(context, FrameActivity.class);
			((Activity)context).startActivityForResult(intent, 4);
					((Activity)context).finish();
		}
		 else{
			Toast.makeText(context, "添加失败", 2).show();
		}
	}
}
