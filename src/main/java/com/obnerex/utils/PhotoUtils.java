/*
 * Helpers for an avatar photo: a time-based file name, a system crop request for a square 150 by
 * 150 image returned in the result, and reading that image back as a Drawable.
 */
package com.obnerex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtils {
	private static final int RESULT_REQUEST_CODE = 2;
	private Context context;

	public PhotoUtils(Context context) {
		this.context = context;
	}

	/**
	 * 用当前时间作为照片名
	 */
	public String getPhotoFileName() {
		// The quoted IMG is literal text and the underscores pass through, giving IMG_ followed by
		// the date and time to the second. Two calls in the same second give the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(new Date()) + ".jpg";
	}

	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks for the bitmap in the result's data extra, which getImageToView reads.
		// The context must be an Activity for the cast below.
		intent.putExtra("return-data", true);
		((Activity) context).startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 取出裁剪后的图片
	 */
	public Drawable getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras == null) {
			return null;
		}
		Bitmap photo = extras.getParcelable("data");
		return new BitmapDrawable(context.getResources(), photo);
	}
}
