/*
 * Shows one row per user with a name and a circular avatar, and a tap on the avatar starts
 * choosing a new one. getView loads the avatar through the shared ImageLoader from PATH plus the
 * stored image path, or uses a default drawable when the path is "0". A tap stores the user's
 * image path in MyApplication and the account, name and yuan_acount in this adapter. showDialog
 * then offers the gallery or the camera, and the result returns to HomeActivity with request code
 * 0 or 1. getImage downloads from the last built uri on a background thread and lets handler put
 * the bitmap on the most recently bound avatar view.
 */
package com.obnerex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.imageloader.ImageLoaderutils;
import com.example.sqa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnerex.activity.HomeActivity;
import com.obnerex.application.MyApplication;
import com.obnerex.bean.UserInfo;
import com.obnerex.dbhandle.UserC;
import com.obnerex.utils.PhotoUtils;
import com.obnerex.utils.SDcardutils;
import com.obnerex.view.CircularImage;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** 用户模块
 * 显示用户名和头像，点击头像设置头像
 */
public class UserAdapter extends BaseAdapter{
	private Context context;
	private List<UserInfo> list;  //用户数据
	/**
	 * Both view fields are overwritten on every bind, so they refer to the last row bound rather
	 * than any fixed row.
	 */
	private TextView textView;    //用户名
	private CircularImage circularview;  //用户头像
	private PhotoUtils photoUtils;
    private String account;        //帐号
    /**
     * When an SD card is present, the camera writes its photo to this file.
     */
    private File tempFile;
    private ImageLoader loader;
    private DisplayImageOptions opt;
    /**
     * Set in getView and read later by getImage, so getImage uses the last non-default avatar URL
     * bound.
     */
    private String uri;
    private static final String PATH="http://203.0.113.10:8888";
    
    /**
     * The order of these labels gives the which values 0 (gallery) and 1 (camera) in showDialog.
     */
    private String[] items={"选择本地图片","拍照"};
    
    /**
     * HomeActivity gets these codes back with the result, which separates a gallery pick (0) from
     * a camera shot (1).
     */
    private static final int IMAGE_REQUEST_CODE=0;
    private static final int CAMERA_REQUEST_CODE=1;
    private static final int RESULT_REQUEST_CODE=2;
    private String usernameString;
    private Bitmap bitmap;
    private String yuan_acount;
    
    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter. It
     * ignores the message and shows the bitmap field on circularview.
     */
    Handler handler=new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			System.out.println("bitmap:--->"+String.valueOf(bitmap));
			circularview.setImageBitmap(bitmap);
		}
    };
    
    private UserC uc;

    public UserAdapter(Context context, List<UserInfo> list,File tempFile) {
		super();
		this.context = context;
		this.list = list;
		this.photoUtils=new PhotoUtils(context);
		this.tempFile=tempFile;
		init_imageloader();
	}
    
    public String getYuan_acount() {
		return yuan_acount;
	}

	public void setYuan_acount(String yuan_acount) {
		this.yuan_acount = yuan_acount;
	}

	public String getUsernameString() {
		return usernameString;
	}

	public void setUsernameString(String usernameString) {
		this.usernameString = usernameString;
	}

	//初始化图片加载
    private void init_imageloader() {
    	loader=ImageLoaderutils.getInstance(context);
    	opt=ImageLoaderutils.getOpt();
	}
    
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup group) {
		// 定义空间
		uc=new UserC(context);
		if (view == null) {
			view = View.inflate(context, R.layout.user_list_item, null);
			// 空间找id
			textView = (TextView) view.findViewById(R.id.user_list_name);
			circularview = (CircularImage) view.findViewById(R.id.imageview_face);
			//根据绑定的图片路径是否相等
			if(list.get(position).getPath_img().equals("0")){//默认头像
					circularview.setImageResource(R.drawable.default_user_avator);
			}else{
				//拼接图片路径
				uri=PATH+list.get(position).getPath_img();
				//根据图片路径显示图片
				loader.displayImage(uri, circularview, opt);
			}
			
			// 赋值
			textView.setText(list.get(position).getUsername().toString());
	    
		} else {
			
			textView = (TextView) view.findViewById(R.id.user_list_name);
			circularview = (CircularImage) view.findViewById(R.id.imageview_face);
			
			// Only the recycled branch sets account and username while binding; the tap handler
			// below sets them again for the row that was tapped.
			setAccount(list.get(position).getUserAccount());  //账号
			setUsernameString(list.get(position).getUsername().toString());  //用户名
			
			//根据绑定的图片路径是否相等
			if(list.get(position).getPath_img().equals("0")){//默认头像
				circularview.setImageResource(R.drawable.default_user_avator);
			}else{
				uri=PATH+list.get(position).getPath_img();
				loader.displayImage(uri, circularview, opt);
			}
			textView.setText(list.get(position).getUsername().toString());
		}
		// The click listener is attached on every bind, so a recycled row edits the user it
		// now shows.
		circularview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//存储
				MyApplication app=(MyApplication)context.getApplicationContext();
				app.setImg_path(list.get(position).getPath_img().trim());
				setAccount(list.get(position).getUserAccount());  //账号
				setUsernameString(list.get(position).getUsername().toString());  //用户名
				// yuan_acount comes from getAccount, while account above comes from
				// getUserAccount.
				yuan_acount=list.get(position).getAccount();
				showDialog(); //设置头像
			}});
		return view;
	}
	
	
	private void showDialog() {
		new AlertDialog.Builder(context)
				.setTitle("设置头像")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which){
						case 0:
						    Intent intentFromGallery=new Intent();
						    System.out.println("yuan_account:--->"+yuan_acount);
							intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
							intentFromGallery.setAction(Intent.ACTION_PICK);
							((HomeActivity)context).startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
						  break;
						case 1:
							Intent intentFromCapture=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							System.out.println("----------->"+SDcardutils.hasSdcard());
							// Without an SD card no EXTRA_OUTPUT is given, so the camera app
							// returns a small bitmap in the result data instead of writing
							// tempFile.
							if(SDcardutils.hasSdcard()){
								intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
										tempFile));
							}
							((HomeActivity)context).startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
						    break;
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	//服务器图片显示
public void getImage(){
	// The download runs off the main thread because Android throws NetworkOnMainThreadException
	// for network calls on the UI thread.
	new Thread(){
		public void run() {
			try {
				URL url=new URL(uri);
			    HttpURLConnection  conn=(HttpURLConnection) url.openConnection();
			    conn.setRequestMethod("GET");
			    conn.setDoInput(true);
			    // The connect wait is capped at 5000 ms; no read timeout is set.
			    conn.setConnectTimeout(5000);
			    conn.connect();
			    // Only HTTP 200 is decoded; other status codes end the thread without any update.
			    if(conn.getResponseCode()==200){
			    	InputStream inputStream=conn.getInputStream();
			    	System.out.println("------------------:"+inputStream);
			    	//1.将输入流转换为位图
			    	bitmap=BitmapFactory.decodeStream(inputStream);
			    	System.out.println("bitmap:"+BitmapFactory.decodeStream(inputStream));
			    	Message msg=handler.obtainMessage();
			    	//传递数据
			    	msg.obj=inputStream;
			    	//消息传递到handler所在线程
			    	handler.sendMessage(msg);
			    	inputStream.close();
			    }
			} catch (Exception e) {
				// Any failure, including a malformed uri or a network error, is only printed, and
				// the avatar stays unchanged.
				e.printStackTrace();
			}
		
		};
		
	}.start();
}
}
