/*
 * Drives the home screen, where a sliding side menu lists the account's monitored users and a
 * dashboard gauge shows one user's latest blood pressure and heart rate. Requests are started
 * through handler objects that are given this activity. The callbacks getlist_handler, clikUser
 * and refresh_clikUser parse the replies, cache the reading in the "userData" preferences through
 * SharedUtils, and post messages to three Handlers that animate the gauge, load the avatar and
 * upload a cropped photo. The selected user and the login cookie live in shared preferences, and
 * setinfo rebuilds the screen from them at startup. Manual entry, avatar picking and logout also
 * run from here.
 */
package com.obnerex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.imageloader.ImageLoaderutils;
import com.example.sqa.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.CanvasTransformer;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnerex.adapter.UserAdapter;
import com.obnerex.application.MyApplication;
import com.obnerex.bean.PressureInfo;
import com.obnerex.bean.UserInfo;
import com.obnerex.dbhandle.UserC;
import com.obnerex.handler.Home_getUserLIst_Handler;
import com.obnerex.handler.Home_refresh_Handler;
import com.obnerex.handler.MyHomeActivityHandler;
import com.obnerex.listen.HomeListen;
import com.obnerex.utils.NetworkJudge;
import com.obnerex.utils.PhotoUtils;
import com.obnerex.utils.PictureTurn;
import com.obnerex.utils.PressDifferenceUtil;
import com.obnerex.utils.PressureJSON;
import com.obnerex.utils.PressureUtils;
import com.obnerex.utils.SDcardutils;
import com.obnerex.utils.SharedUtils;
import com.obnerex.utils.SplitUtils;
import com.obnerex.utils.UserJSON;
import com.obnerex.view.CircularImage;
import com.obnerex.view.DashboardView;
import com.obnerex.view.ImageEditext;
import com.obnerex.view.LoaderDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sliding-menu activity whose behind view is the inflated user_list layout. Its views exist only
 * after initview has run, so every listener and setinfo depend on that call coming first.
 */
public class HomeActivity extends SlidingFragmentActivity {
	/**
	 * 这个类向远程数据库一次请求：
	 * 1.当前用户详细列表
	 * 2.最近一次测量血压信息
	 * 3.该用户头像 路径
	 */
	private UserC uc;
	/**
	 * The history query is GET_DATA_PATH_1 + account + GET_DATA_PATH_2, so the selected account
	 * lands right after subUserName= and the suffix adds the fixed remaining parameters.
	 */
	private static final String GET_USER_PATH = "http://203.0.113.10:8888/data/getUser.php";// 获取用户列表路径
	private static final String GET_DATA_PATH_1 = "http://203.0.113.10:8888/data/historical.php?"
			+ "action=table&subUserName=";
	private static final String GET_DATA_PATH_2 = "&startTime=0&endTime=0&ln=10&pn=1";
	public static HomeActivity instance = null;

	private TextView userAdd, home_username_txt,home_last_time,home_tips,
			home_refresh;
	private TextView home_edit; // 手动输入测量数据
	private ProgressDialog pd;
	private View leftMenu;
	public SlidingMenu mSlidingMenu;
	private ListView user_list;
	private UserAdapter adapter;
	private DashboardView pressure_dashboard;
	private List<UserInfo> list = new ArrayList<UserInfo>();
	private CircularImage home_user_avator;
	private LinearLayout homeBtnAvator;
	private int screenWidth;
	MyApplication app;
	private File tempFile;
	private PhotoUtils photoUtils;
	private String mac; // 记录当前点击使用者mac地址
	private SharedPreferences preferences, userdataPreferences;
	private ImageLoader loader;
	private DisplayImageOptions opt;
	private String img_path;
	/**
	 * Upload URL for a cropped avatar; setpictureintoadapter appends the mac taken from the
	 * adapter.
	 */
	private static String POST_DRAWER = "http://203.0.113.10:8888/data/getUser.php?action=mac&motemac=";
	/**
	 * Request codes matched in onActivityResult, which also handles a literal code 6 by reloading
	 * the user list.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Prefix prepended by handler3 to the server-relative avatar path before loading it.
	 */
	private static final String PATH_IMG = "http://203.0.113.10:8888";
	/**
	 * Result of splitting the difference text on "&": index 0 is shown in home_tips, and index 1
	 * appears only in the tips dialog.
	 */
	private String[] chaInfo = null;
	/**
	 * Last texts produced by setTips. The tips click resets them to null when the cached reading
	 * is all zeros, which switches that dialog to its no-data text.
	 */
	private String hStr=null, lStr=null,more=null;
	/**
	 * String copies of the cached reading. They default to "0", and date defaults to a sentinel
	 * text that setinfo compares against.
	 */
	private String h, l, ht, date;
	/**
	 * User last tapped in the side list; clikUser takes the avatar path from it.
	 */
	private UserInfo uInfo = new UserInfo();
	/**
	 * Filled by the refresh and list-click handlers before a request starts; clikUser and
	 * refresh_clikUser write into these labels, so they rely on that order.
	 */
	private Map<String, TextView> mapTe;
	private Drawable d;
	private HomeListen click;
	private ImageEditext insertHigh, insertHeart, insertLow;
	private String inHigh, inLow, inHeart;
	private SharedPreferences preferences_useraccount, sp_list;
	/**
	 * Created by ShowDialog and dismissed either in getuserList's offline branch or in
	 * getlist_handler, so it must exist before getuserList runs.
	 */
	private LoaderDialog ld;
	private SharedPreferences preferences_User_Name;
	/**
	 * Builds a new LoaderDialog on every call and shows it at once.
	 */
	private void ShowDialog(){
		ld = new LoaderDialog(HomeActivity.this);
		ld.createLoadingDialog().show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		((MyApplication) getApplication()).addActivity(this);
		Log.e("Home", "HomeActivity is started." );

		loader = ImageLoaderutils.getInstance(HomeActivity.this);
		opt = ImageLoaderutils.getOpt();
		preferences_useraccount = this.getSharedPreferences("userAccount",
				Context.MODE_PRIVATE);
		
		// Order matters: the loading dialog must exist before getuserList may dismiss it, and
		// initview must assign views and preferences before getuserList, the listeners and setinfo
		// use them.
		ShowDialog();
		initview();
		getuserList();

		click = new HomeListen(this);

		// Adding a user requires a non-empty login cookie, as checked by ickelogin.
		userAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ickelogin()) {
					Toast.makeText(HomeActivity.this, "未登录,无法添加用户",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent01 = new Intent(HomeActivity.this,
							UserAddActivity.class);
					startActivity(intent01);
				}
			}
		});

		home_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// account is "" when no user has been chosen. img_path is captured here so
				// refresh_clikUser can redraw the avatar afterwards.
				String account = preferences_useraccount.getString("useraccount", "");

				img_path = preferences_useraccount.getString("path_img", "");

				if (!ickelogin()) {
					Toast.makeText(HomeActivity.this, "未登录哦", Toast.LENGTH_SHORT)
					.show();
				} else if ("".equals(account) & (list.size() == 0 || list
						.isEmpty())) {
					showDialogSim();
				} else if (("".equals(account) || account == null)
						& list.size() != 0) {
					Toast.makeText(HomeActivity.this, "没有选择用户，请选择用户",
							Toast.LENGTH_SHORT).show();
				} else if (NetworkJudge.isNetworkConnected(HomeActivity.this)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("url", GET_DATA_PATH_1 + account
							+ GET_DATA_PATH_2);
					mapTe = new HashMap<String, TextView>();
					mapTe.put("home_last_time", home_last_time);
					mapTe.put("home_tips",home_tips);

					// Same URL and label map as a list tap, but the refresh handler class is used,
					// so the avatar comes from img_path rather than from uInfo.
					Home_refresh_Handler hah = new Home_refresh_Handler(
							HomeActivity.this, params);
					hah.startrun();
					h = userdataPreferences.getString("high", "0");
					l = userdataPreferences.getString("low", "0");
					ht = userdataPreferences.getString("heart", "0");
					date = userdataPreferences.getString("date", "您还没有选择使用者");
				} else {
					Toast.makeText(HomeActivity.this, "当前网络不可用，请检查您的网络",
							Toast.LENGTH_LONG).show();
					h = userdataPreferences.getString("high", "0");
					l = userdataPreferences.getString("low", "0");
					ht = userdataPreferences.getString("heart", "0");
					date = userdataPreferences.getString("date", "您还没有选择使用者");
				}
			}

		});

		home_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showEdit();

			}
		});

		home_tips.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater inflater;
				Dialog dialog;
				View view;
				TextView tv;

				Log.e("hometip", h.equals("0")+", "+l.equals("0")+", "+ht.equals("0")+".");
				// Reloads the cache on each click so the check below sees the latest stored
				// reading.
				h = userdataPreferences.getString("high", "0");
				l = userdataPreferences.getString("low", "0");
				ht = userdataPreferences.getString("heart", "0");
				date = userdataPreferences.getString("date", "您还没有选择使用者");

				// An all-zero reading is what logout and failed fetches store, so the tip texts
				// are cleared to show the no-data message.
				if(h.equals("0")&&l.equals("0")&&ht.equals("0")){
					hStr=null;
					lStr=null;
					more=null;
				}

				// Any stored tip text opens the full dialog, which also uses the second part of
				// chaInfo produced by setTips.
				if(hStr!=null || lStr!=null || more!=null){

					inflater = LayoutInflater.from(HomeActivity.this);
					dialog = new Dialog(HomeActivity.this,R.style.loading_dialog);
					view = inflater.inflate(R.layout.alert_dialog, null);
					tv = (TextView)view.findViewById(R.id.dia_tv);
					dialog.setContentView(view);

					tv.setText("          "+hStr+ "\n          "
							+ lStr+ "\n          "
							+ chaInfo[0] + "\n\n         "+ chaInfo[1]);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
				else if(lStr==null||hStr==null||more==null){

					inflater = LayoutInflater.from(HomeActivity.this);
					dialog = new Dialog(HomeActivity.this,R.style.loading_dialog);
					view = inflater.inflate(R.layout.alert_dialog, null);
					tv = (TextView)view.findViewById(R.id.dia_tv);
					dialog.setContentView(view);
					tv.setText("没有测量数据");
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
				else{

					inflater = LayoutInflater.from(HomeActivity.this);
					dialog = new Dialog(HomeActivity.this,R.style.loading_dialog);
					view = inflater.inflate(R.layout.alert_dialog, null);
					tv = (TextView)view.findViewById(R.id.dia_tv);
					dialog.setContentView(view);
					tv.setText("没有测量数据");
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			}
		});

		homeBtnAvator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The avatar area in the header opens and closes the user menu.
				mSlidingMenu.toggle();

			}
		});

		user_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the menu before the reply arrives so the gauge is visible when it
				// animates.
				mSlidingMenu.toggle();

				uInfo = (UserInfo) user_list.getItemAtPosition(position);

				// Persists the choice in "userAccount" so setinfo can restore the name and avatar
				// at the next start.
				if (uInfo.getUserAccount() != null) {
					SharedUtils.userAccount(HomeActivity.this,
							uInfo.getUserAccount(), uInfo.getUsername(),
							uInfo.getAccount(), uInfo.getPath_img()); // 记录选中的用户

					home_username_txt.setText(uInfo.getUsername());
				}

				// mapTe is filled before the request so the callback can write the date and tips
				// into these labels.
				if (NetworkJudge.isNetworkConnected(HomeActivity.this)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put(
							"url",
							GET_DATA_PATH_1 + uInfo.getUserAccount()
							+ GET_DATA_PATH_2);
					mapTe = new HashMap<String, TextView>();
					mapTe.put("home_last_time", home_last_time);
					mapTe.put("home_tips",home_tips);
					
					MyHomeActivityHandler hah = new MyHomeActivityHandler(HomeActivity.this,
							params);
					hah.startrun();
				} else {
					Toast.makeText(HomeActivity.this, "当前网络不可用，请检查您的网络",
							Toast.LENGTH_LONG).show();
					h = userdataPreferences.getString("high", "0");
					l = userdataPreferences.getString("low", "0");
					ht = userdataPreferences.getString("heart", "0");
					date = userdataPreferences.getString("date", "您还没有选择使用者");
				}
			}
		});

		setinfo();

	}

	/**
	 * Rebuilds the header and gauge from preferences. preferences and preferences_useraccount both
	 * open the "userAccount" file, so the "account" value copied here for the saved user lands in
	 * the same store.
	 */
	private void setinfo() {
		String accountsString = preferences.getString("useraccount", null);// 用户账号
		String usernameString = preferences.getString("username", "请选择用户");
		String path_img = preferences.getString("path_img", "");
		
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (accountsString != null
						&& accountsString.equals(list.get(i).getUserAccount())) {
					preferences_useraccount.edit()
							.putString("account", list.get(i).getAccount())
							.commit();
				}
			}
		}

		if (!ickelogin()) {
			home_username_txt.setText("未登录");
		} else {
			home_username_txt.setText(usernameString);
		}

		h = userdataPreferences.getString("high", "0");
		l = userdataPreferences.getString("low", "0");
		ht = userdataPreferences.getString("heart", "0");
		date = userdataPreferences.getString("date", "您还没有选择使用者");

		// The sentinel means nothing was selected, so the label is blanked. A "0" date, stored on
		// failure or logout, leaves the label as it is, and any other date is shown.
		if (!date.equals("您还没有选择使用者")&&!date.equals("0")) {
			home_last_time.setText("最近一次测量" + date);
		} else if(date.equals("您还没有选择使用者")){
			home_last_time.setText("");
		}

		// parseInt requires numeric strings; the "0" defaults keep this working on a fresh
		// install.
		pressure_dashboard.setPointerDegrees(Integer.parseInt(l));
		pressure_dashboard.setPointerlowDegress(Integer.parseInt(h));
		pressure_dashboard.setPointerheart(Integer.parseInt(ht));
		
		// Tips are built only when all three values are non-zero, for example 120/80/70. A zero in
		// any of them shows the placeholder text instead.
		if(!h.equals("0") && !l.equals("0") && !ht.equals("0")){
			setTips(Integer.parseInt(l), Integer.parseInt(h),
					Integer.parseInt(ht));
		}else{
			home_tips.setText("提示信息");
		}
		
		// what=1 makes handler animate the gauge. The avatar message is sent only when an account
		// is saved, because handler3 calls toString on msg.obj.
		Message message1 = new Message();
		message1.what = 1;

		Message message2 = new Message();
		if (accountsString != null) {
			message2.obj = path_img;
			handler3.sendMessage(message2);
		}
		handler.sendMessage(message1);

	}

	/**
	 * Starts the user-list request while online. Offline, it only dismisses the loading dialog,
	 * which must already exist.
	 */
	public void getuserList() {
		app = (MyApplication) getApplication();
		sp_list = this.getSharedPreferences("userList", Context.MODE_PRIVATE);
		if (NetworkJudge.isNetworkConnected(HomeActivity.this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("url", GET_USER_PATH);
			Home_getUserLIst_Handler hgh = new Home_getUserLIst_Handler(HomeActivity.this,params,this);
			hgh.startRun();
		} else {
			ld.dismsiDialog();
			Toast.makeText(this, "当前网络不可用", 2).show();
		}
	}

	/**
	 * 获取用户列表回调方法
	 * 
	 * @param result
	 */
	public void getlist_handler(String result) {
		// Dismissed first so the spinner closes on failure as well.
		ld.dismsiDialog();
		// On success, the list is replaced, pushed to the application, counted in preferences and
		// given a new adapter. The login prompt below appears whatever the reply was.
		if (SplitUtils.loginsuccess(result)) {
			UserJSON uJson = new UserJSON();
			list = new ArrayList<UserInfo>();
			list = uJson.getlist(SplitUtils.getsource(result));
			app.UpDataList(list);
			SharedUtils.userCounts(HomeActivity.this, list.size());
			adapter = new UserAdapter(HomeActivity.this,
					list, tempFile);
			user_list.setAdapter(adapter);
		}
		if (!ickelogin()) {
			showDialog();
		}
	}

	/**
	 * Login prompt, distinct from ShowDialog, which shows the loading spinner.
	 */
	private void showDialog() {
		LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
		final Dialog dialog = new Dialog(HomeActivity.this,
				R.style.loading_dialog);
		View view = inflater.inflate(R.layout.dialog_adduser, null);
		TextView ok = (TextView) view.findViewById(R.id.adduser_ok);
		TextView cancel = (TextView) view.findViewById(R.id.adduser_cancel);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("未登录是否去登录？");
		dialog.setContentView(view);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent01 = new Intent(HomeActivity.this,
						LoginActivity.class);
				startActivity(intent01);
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Does the same as the what=1 branch of handler, but immediately on the caller's thread rather
	 * than after a posted message.
	 */
	public void run_pressure_dashboard() {
		pressure_dashboard.setFlag(true);
		pressure_dashboard.run();
	}

	/**
	 * 
	 * 点击用户列表回掉方法
	 * @param res
	 */
	public void clikUser(String res) {
		// Only the first parsed entry is used, so a successful reply must contain at least one; an
		// empty list makes get(0) throw IndexOutOfBoundsException.
		if (SplitUtils.loginsuccess(res)) {
			PressureJSON pJson = new PressureJSON();
			List<PressureInfo> list = new ArrayList<PressureInfo>();
			list = pJson.getlist(SplitUtils.getsource(res));
			
			String  lastHigh=list.get(0).getLastHighPre();
			String lastLow = list.get(0).getLastLowPre();
			String lastHeart = list.get(0).getLastHeart();
			
			// The low value goes first into setTips, the same low-then-high order used for the
			// gauge pointers below.
			int h =Integer.parseInt(lastLow);
			int l =Integer.parseInt(lastHigh);
			int ht=Integer.parseInt(lastHeart);
			setTips(h,l,ht);
			String lastDate =list.get(0).getDate();
			Log.e("dString", lastDate);

			// Caches the reading so setinfo and the tips click can rebuild the screen without a
			// network call.
			SharedUtils.userData(HomeActivity.this, lastHigh, lastLow, lastHeart,
					lastDate);

			pressure_dashboard.setPointerDegrees(Integer.parseInt(lastLow));// 舒张压
			pressure_dashboard.setPointerlowDegress(Integer.parseInt(lastHigh));// 收缩压
			pressure_dashboard.setPointerheart(Integer.parseInt(lastHeart));

			mapTe.get("home_last_time").setText("最近一次测量" + lastDate);

			// Reloads the user list after each reading, which also repeats the login prompt check
			// in getlist_handler.
			getuserList();

			Message message = new Message();
			message.obj = uInfo.getPath_img();
			handler3.sendMessage(message);

			// The gauge animation is posted 500 ms later rather than run at once.
			handler.sendEmptyMessageDelayed(1, 500);

		} else {
			// On failure, zeros are cached, and setinfo and the tips dialog treat them as no data.
			SharedUtils.userData(HomeActivity.this, "0", "0", "0", "0");

			pressure_dashboard.setPointerDegrees(0);// 舒张压
			pressure_dashboard.setPointerlowDegress(0);// 收缩压
			pressure_dashboard.setPointerheart(0);

			mapTe.get("home_last_time").setText("");
			mapTe.get("home_tips").setText("没有测量数据");
			
			Message message = new Message();
			message.obj = uInfo.getPath_img();
			handler3.sendMessage(message);

			handler.sendEmptyMessageDelayed(1, 500);

		}

	}

	/**
	 * Same flow as clikUser, except that the avatar comes from img_path saved by the refresh click
	 * and the failure branch also reloads the user list.
	 */
	public void refresh_clikUser(String res) {
		if (SplitUtils.loginsuccess(res)) {
			PressureJSON pJson = new PressureJSON();
			List<PressureInfo> list = new ArrayList<PressureInfo>();
			list = pJson.getlist(SplitUtils.getsource(res));
			
			String  lastHigh=list.get(0).getLastHighPre();
			String lastLow = list.get(0).getLastLowPre();
			String lastHeart = list.get(0).getLastHeart();
			
			int h =Integer.parseInt(lastLow);
			int l =Integer.parseInt(lastHigh);
			int ht=Integer.parseInt(lastHeart);
			setTips(h,l,ht);
			String lastDate =list.get(0).getDate();
			Log.e("dString", lastDate);

			SharedUtils.userData(HomeActivity.this, lastHigh, lastLow, lastHeart,
					lastDate);

			pressure_dashboard.setPointerDegrees(Integer.parseInt(lastLow));// 舒张压
			pressure_dashboard.setPointerlowDegress(Integer.parseInt(lastHigh));// 收缩压
			pressure_dashboard.setPointerheart(Integer.parseInt(lastHeart));

			mapTe.get("home_last_time").setText("最近一次测量" + lastDate);

			getuserList();

			Message message = new Message();
			message.obj = img_path;
			handler3.sendMessage(message);

			handler.sendEmptyMessageDelayed(1, 500);

		} else {
			SharedUtils.userData(HomeActivity.this, "0", "0", "0", "0");

			pressure_dashboard.setPointerDegrees(0);// 舒张压
			pressure_dashboard.setPointerlowDegress(0);// 收缩压
			pressure_dashboard.setPointerheart(0);

			mapTe.get("home_last_time").setText("");
			mapTe.get("home_tips").setText("没有测量数据");
			getuserList();
			Message message = new Message();
			message.obj = img_path;
			handler3.sendMessage(message);

			handler.sendEmptyMessageDelayed(1, 500);
		}

	}

	/**
	 * Avatar loader: a trimmed path of "0" shows the bundled default image, and any other path is
	 * appended to PATH_IMG and loaded with the shared display options.
	 */
	Handler handler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String path_img = msg.obj.toString().trim();
			System.out.println("=====:" + path_img);
			if (path_img.equals("0")) {
				home_user_avator
				.setImageResource(R.drawable.default_user_avator);
			} else {
				loader.displayImage(PATH_IMG + path_img, home_user_avator, opt);
			}
		}
	};

	/**
	 * Views for the main screen come from the activity layout, while userAdd and user_list come
	 * from leftMenu, the inflated side menu.
	 */
	private void initview() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		leftMenu = View.inflate(HomeActivity.this, R.layout.user_list, null);

		/*
		 * 自身的View
		 */
		home_last_time = (TextView) HomeActivity.this
				.findViewById(R.id.home_lastTime);
		homeBtnAvator = (LinearLayout) HomeActivity.this
				.findViewById(R.id.home_btn_avator);
		home_edit = (TextView) findViewById(R.id.home_edit);
		home_refresh = (TextView) findViewById(R.id.home_refresh);
		home_tips = (TextView)findViewById(R.id.home_tips);

		/*
		 * 仪表盘View
		 */
		userAdd = (TextView) leftMenu.findViewById(R.id.userlist_add);
		pressure_dashboard = (DashboardView) HomeActivity.this
				.findViewById(R.id.pressure_dashboard);
		user_list = (ListView) leftMenu.findViewById(R.id.user_list_show);
		home_user_avator = (CircularImage) HomeActivity.this
				.findViewById(R.id.home_user_avator);
		home_username_txt = (TextView) HomeActivity.this
				.findViewById(R.id.home_username_txt);

		photoUtils = new PhotoUtils(HomeActivity.this);
		// Camera output file in the external storage root. The camera result crops this file, and
		// it is also handed to the adapter.
		tempFile = new File(Environment.getExternalStorageDirectory(),
				photoUtils.getPhotoFileName());
		uc = new UserC(HomeActivity.this);
		preferences = this.getSharedPreferences("userAccount",
				Context.MODE_PRIVATE);
		userdataPreferences = this.getSharedPreferences("userData",
				Context.MODE_PRIVATE);

		// 设置左侧侧滑界面
		mSlidingMenu = getSlidingMenu();

		setBehindContentView(leftMenu);

		// The later setBehindOffset call replaces the resource offset. On a 1080 px wide screen,
		// 360 px of content stays visible while the menu is open.
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setBehindOffset(screenWidth / 3);

		// 设置触摸屏幕的模式
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		mSlidingMenu.setFadeEnabled(true);

		// 设置滑动动画效果
		mSlidingMenu.setBehindCanvasTransformer(new CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {

				// The menu scales from 0.75 when closed to 1.0 when fully open about the canvas
				// centre; at percentOpen 0.5 the scale is 0.875.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() / 2,
						canvas.getHeight() / 2);

			}
		});

	}

	/**
	 * 提示信息
	 */
	public void setTips(int h, int l, int ht) {
		
			// Stores hStr, lStr, more and chaInfo for the tips dialog. The dialog reads
			// chaInfo[1], so it needs the difference text to contain "&".
			hStr = PressureUtils.Highpressure(h);
			lStr = PressureUtils.Lowpressure(l);
			more = PressDifferenceUtil.PressCHA(h, l);
			chaInfo = more.split("&");

			home_tips.setText(hStr + "\n"
					+lStr + "\n"
					+ chaInfo[0]);
			home_tips.setTextSize(16);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the menu when leaving, so a return shows the content view.
		mSlidingMenu.showContent(true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("HomeKeyDown", "HomeKeyDown");
		// Back closes an open menu or else asks about exiting, and Menu toggles the menu; both are
		// consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mSlidingMenu.isMenuShowing()) {
				mSlidingMenu.toggle();
			} else {
				showExitDialog();
			}

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			mSlidingMenu.toggle();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void showExitDialog() {
		Log.e("Dialog", "here is dialog");
		final AlertDialog dialog = new AlertDialog.Builder(getParent())
		.create();
		// The custom layout is set on the window after show(), so the AlertDialog's own content
		// does not replace it.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_exit);
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		TextView ok = (TextView) window.findViewById(R.id.exit_ok);
		TextView cancel = (TextView) window.findViewById(R.id.exit_cancel);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout resets the stored counts, closes the registered activities, clears the
				// login state and selection, stores zeros as the reading and empties the cookie,
				// so ickelogin returns false afterwards.
				dialog.cancel();
				SharedUtils.viewerCounts(HomeActivity.this, 0);
				SharedUtils.userCounts(HomeActivity.this, 0);
				((MyApplication) getApplication()).exit();
				SharedUtils.loginState(HomeActivity.this, false);
				SharedUtils.userAccount(HomeActivity.this, null, null, null,
						null);
				SharedUtils.userData(HomeActivity.this, "0", "0", "0", "0");
				SharedUtils.setUserCookie(HomeActivity.this, "");
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Read before any other check, so this needs the adapter that getlist_handler creates to
		// exist already.
		mac = adapter.getYuan_acount();

		if (resultCode == RESULT_CANCELED)
			return;

		// 打开相册
		// 读取相册图片的原始数据
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// 图像处理
			String path = "";
			Uri imageuri = data.getData();
			if (imageuri != null && imageuri.getScheme().compareTo("file") == 0) {

				path = imageuri.toString().replace("file://", "");

			} else if (imageuri != null) {

				String[] proj = { MediaStore.Images.Media.DATA };

				// 查询多媒体数据库获取图片路径

				Cursor cursor = managedQuery(imageuri, proj, null, null, null);

				// 获得用户选择的图片的索引值

				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				// 将光标移至开头 ，这个很重要，不小心很容易引起越界

				if (cursor.moveToFirst()) {

					path = cursor.getString(column_index);// 最后根据索引值获取图片路径

				}
			}

			photoUtils.startPhotoZoom(Uri.parse("file://" + path));
			break;
		/*
		 * 呼喝相机
		 */
		case CAMERA_REQUEST_CODE:
			if (SDcardutils.hasSdcard()) {
				System.out.println("data-------------" + data);

				photoUtils.startPhotoZoom(Uri.fromFile(tempFile));

			} else {
				Toast.makeText(HomeActivity.this, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_LONG).show();
			}

			break;

		// The cropped image is kept in field d and passed on through handler2 instead of being
		// uploaded directly here.
		case RESULT_REQUEST_CODE:

			d = photoUtils.getImageToView(data);
			Message message = new Message();
			message.what = 2;
			handler2.sendMessage(message);

			break;
		// Literal request code 6 reloads the user list.
		case 6:
			getuserList();
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 2) {
				// 图像处理
				setpictureintoadapter(d);
			}
		}
	};

	/*
	 * 上传裁剪后的照片
	 */
	private void setpictureintoadapter(Drawable d) {
		// Converts the cropped drawable to a bitmap and uploads it to POST_DRAWER plus the mac
		// noted in onActivityResult; any throwable is only printed.
		if (NetworkJudge.isNetworkConnected(HomeActivity.this)) {
			Bitmap bitmap;
			bitmap = PictureTurn.drawable2Bitmap(d);
			try {

				new Http_Drawer(POST_DRAWER + mac, HomeActivity.this,
						HomeActivity.this).execute(bitmap);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(HomeActivity.this, "没有网络", Toast.LENGTH_LONG).show();
		}

		adapter.getAccount();
		adapter.getUsernameString();
	}

	/**
	 * Manual entry dialog: each field accepts numbers only, up to three digits.
	 */
	public void showEdit() {
		LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
		View view = inflater.inflate(R.layout.activity_datainsert, null);
		final Dialog dialog = new Dialog(HomeActivity.this,
				R.style.loading_dialog);
		dialog.setContentView(view);

		dialog.show();

		insertHigh = (ImageEditext)view. findViewById(R.id.insert_highPre);
		insertHigh.setImagetitleResource(R.drawable.insert_high);
		insertHigh.setInputTypeNumber(true);
		insertHigh.setMaxLength(3);
		insertHigh.setHint("高压范围为0~300");
		insertHigh.setTextSize(16);
		insertLow = (ImageEditext)view.findViewById(R.id.insert_lowPre);
		insertLow.setImagetitleResource(R.drawable.insert_low);
		insertLow.setInputTypeNumber(true);
		insertLow.setMaxLength(3);
		insertLow.setHint("低压范围为0~300");
		insertLow.setTextSize(16);
		insertHeart = (ImageEditext)view.findViewById(R.id.insert_heartBeat);
		insertHeart.setImagetitleResource(R.drawable.insert_heart);
		insertHeart.setInputTypeNumber(true);
		insertHeart.setMaxLength(3);
		insertHeart.setHint("心率范围为0~300");
		insertHeart.setTextSize(16);
		TextView ok = (TextView)view. findViewById(R.id.insert_ok);
		TextView cancel = (TextView)view.findViewById(R.id.insert_cancel);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inHigh = insertHigh.getText().toString().trim();
				inLow = insertLow.getText().toString().trim();
				inHeart = insertHeart.getText().toString().trim();

				// Checks run in order: all fields filled, then low below high, then each value
				// within 0..300. For example, 120/80/70 passes, and low 130 with high 120 is
				// rejected.
				if (checkData()) {
					if(Integer.parseInt(inLow)>=Integer.parseInt(inHigh)){
						Toast.makeText(HomeActivity.this, "低压只能小于高压", Toast.LENGTH_LONG).show();
					}else{

						if (Integer.parseInt(inHigh) > 300
								|| Integer.parseInt(inHigh) < 0) {
							Toast.makeText(HomeActivity.this, "输入范围为0~300",
									Toast.LENGTH_LONG).show();

						} else if (Integer.parseInt(inLow) > 300
								|| Integer.parseInt(inLow) < 0) {
							Toast.makeText(HomeActivity.this, "输入范围为0~300",
									Toast.LENGTH_LONG).show();

						} else if (Integer.parseInt(inHeart) > 300
								|| Integer.parseInt(inHeart) < 0) {
							Toast.makeText(HomeActivity.this, "输入范围为0~300",
									Toast.LENGTH_LONG).show();

						} else {
							home_last_time.setText("");

							// Manual values go to the gauge and setTips with high first and are
							// not written to userData, so setinfo shows the cached reading again
							// at the next start.
							pressure_dashboard.setPointerDegrees(Integer
									.parseInt(inHigh));
							pressure_dashboard.setPointerlowDegress(Integer
									.parseInt(inLow));
							pressure_dashboard.setPointerheart(Integer
									.parseInt(inHeart));

							setTips(Integer.parseInt(inHigh),
									Integer.parseInt(inLow),
									Integer.parseInt(inHeart));
							Message msg=new Message();
							msg.what=1;
							handler.sendMessageDelayed(msg, 500);
							dialog.cancel();
						}
					}
				} else {
					Toast.makeText(HomeActivity.this, "请输入数据",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * Handler behind every what=1 message: it sets the gauge flag and runs the gauge animation.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				pressure_dashboard.setFlag(true);
				pressure_dashboard.run();
			}
		}
	};

	public boolean checkHightoLow() {
		boolean isok = false;
		if (!inHigh.equals("") && !inLow.equals("") && !inHeart.equals("")) {
			isok = true;
		} else if (inHigh != null && inLow != null && inHeart != null) {
			isok = true;
		} else if (Integer.parseInt(inLow) >= Integer.parseInt(inHigh)) {
			isok = false;
		} else {
			isok = true;
		}
		return isok;
	}

	/**
	 * Returns false when any field is empty. The fields are read by the OK click just before this
	 * is called.
	 */
	public boolean checkData() {
		boolean isok = true;
		if (inHigh.equals("") || inLow.equals("") || inHeart.equals("")) {
			isok = false;
		} else if (inHigh != null && inLow != null && inHeart != null) {
			isok = true;
		} else {
			isok = false;
		}
		return isok;
	}

	/**
	 * Runs the refresh click logic from code, including its login and selection checks.
	 */
	public void refresh() {
		home_refresh.performClick();
	}

	/**
	 * Ignores "0". Otherwise, the new path is stored only when the saved path equals the
	 * application's img_path.
	 */
	public void upBitmap(String str){
		if(!"0".equals(str)){

			String img_path = app.getImg_path();
			String img_path01 = preferences_useraccount.getString("path_img","");
			if(img_path01.equals(img_path)){
				preferences_useraccount.edit().putString("path_img",
						str.toString().trim()).commit();
			}
		}
	}

	/**
	 * The user counts as logged in exactly when the "cookie" preferences hold a non-empty
	 * COOKIE_USER, which logout clears.
	 */
	public Boolean ickelogin() {
		SharedPreferences pre = HomeActivity.this
				.getSharedPreferences("cookie", Context.MODE_PRIVATE);
		String cookie = pre.getString("COOKIE_USER", "");
		Boolean flag = false;
		if (!"".equals(cookie)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Uses the same dialog_adduser layout as showDialog but keeps the layout's title, and OK opens
	 * UserAddActivity.
	 */
	private void showDialogSim() {
		LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
		final Dialog dialog = new Dialog(HomeActivity.this,
				R.style.loading_dialog);
		View view = inflater.inflate(R.layout.dialog_adduser, null);
		TextView ok = (TextView) view.findViewById(R.id.adduser_ok);
		TextView cancel = (TextView) view.findViewById(R.id.adduser_cancel);
		dialog.setContentView(view);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent01 = new Intent(HomeActivity.this,
						UserAddActivity.class);
				startActivity(intent01);
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
