/*
 * Sets up the shared Universal Image Loader singleton with a disc cache in the app's own cache
 * folder. It also builds display options that fall back to the default avatar when a URI is empty
 * or loading fails. Each call rebuilds the configuration or options and keeps them in static
 * fields, so getInstance must run before the options from getOpt are used to display images.
 */
package com.example.imageloader;

import android.content.Context;

import com.example.sqa.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderutils {

	private static ImageLoader loader;
	private static ImageLoaderConfiguration.Builder confbuilder;
	private static ImageLoaderConfiguration conf;
	private static com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optbuilder;
	private static DisplayImageOptions opt;

	public static ImageLoader getInstance(Context context) {

		loader = ImageLoader.getInstance();
		confbuilder = new ImageLoaderConfiguration.Builder(context);
		
		File cacheDir=StorageUtils.getOwnCacheDirectory(context, "moodsecret01/cache");
		confbuilder.discCache(new UnlimitedDiscCache(cacheDir));
		// Requests a limit of 100 files and 10*1024*1024 = 10,485,760 bytes, alongside the disc
		// cache set just above.
		confbuilder.discCacheFileCount(100);
		confbuilder.discCacheSize(10*1024*1024);

		conf = confbuilder.build();
		loader.init(conf);

		return loader;
	}

	public static DisplayImageOptions getOpt() {
		optbuilder = new DisplayImageOptions.Builder();
		optbuilder.showImageForEmptyUri(R.drawable.default_user_avator);// 图片空时显示的 图片
		optbuilder.showImageOnFail(R.drawable.default_user_avator);// 载入失败时显示的 图片
		optbuilder.cacheInMemory(true);// 图片缓存在内存中
		optbuilder.cacheOnDisc(true);// 图片缓存在SD卡
		opt = optbuilder.build();
		return opt;
	}

}
