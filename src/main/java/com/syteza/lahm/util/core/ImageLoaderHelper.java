/*
 * Builds Universal Image Loader DisplayImageOptions presets for loading pictures into views. Every
 * factory method creates a fresh BitmapFactory.Options with a sample size of 40, turns on memory
 * and disk caching, and decodes to RGB_565. The presets differ in two ways: the placeholder shown
 * while loading, for an empty URI and on failure (a fixed drawable, a caller's resource, or none),
 * and whether a RoundedBitmapDisplayer rounds the corners. No state is kept, so each call returns
 * a new, independent options object.
 */
package com.syteza.lahm.util.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.util.ResourcesUtils;

public class ImageLoaderHelper {

	/**
	 * Uses R.drawable.empty_houses for all three placeholder states; otherwise it matches the
	 * overload that takes a resource id.
	 */
	public static DisplayImageOptions buildDisplayImageOptionsDefualt() {

		Options options = new Options();

		options.inSampleSize = 40;

		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 but has no alpha channel,
		// so transparent areas of loaded images are not kept.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.empty_houses) // 加载中的图片
				.showImageForEmptyUri(R.drawable.empty_houses) // 空图片
				.showImageOnFail(R.drawable.empty_houses)// 发生错误后的图片
				.decodingOptions(options).cacheInMemory(true)// 在内存中缓存
				.cacheOnDisc(true)// 在硬盘上缓存
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return mOptions;
	}

	/**
	 * 使用指定占位图的默认配置
	 * 
	 * @param imageres 加载中、空地址和加载失败时显示的图片
	 * @return
	 */
	public static DisplayImageOptions buildDisplayImageOptionsDefualt(
			int imageres) {

		Options options = new Options();

		options.inSampleSize = 40;

		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showStubImage(imageres) // 加载中的图片
				.showImageForEmptyUri(imageres) // 空图片
				.showImageOnFail(imageres)// 发生错误后的图片
				.decodingOptions(options).cacheInMemory(true)// 在内存中缓存
				.cacheOnDisc(true)// 在硬盘上缓存
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return mOptions;
	}

	/**
	 * 带有圆角的默认配置
	 * 
	 * @param mPager
	 * @param imageres
	 * @return
	 */
	public static DisplayImageOptions buildDisplayImageOptionsDefualt(
			Context mPager, int imageres, int px) {

		// The px argument goes through ResourcesUtils.dip2px with the given context, so callers
		// give the corner radius in dip, not pixels.
		Options options = new Options();

		options.inSampleSize = 40;

		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showStubImage(imageres) // 加载中的图片
				.showImageForEmptyUri(imageres) // 空图片
				.showImageOnFail(imageres)// 发生错误后的图片
				.decodingOptions(options).cacheInMemory(true)// 在内存中缓存
				.cacheOnDisc(true)// 在硬盘上缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(ResourcesUtils.dip2px(mPager, px))).build();

		return mOptions;
	}

	/**
	 * 带有圆角、不带占位图的配置
	 * 
	 * @param mPager
	 * @param px 圆角大小(dip)
	 * @return
	 */
	public static DisplayImageOptions buildDisplayImageOptions(
			Context mPager, int px) {

		Options options = new Options();

		options.inSampleSize = 40;

		// No placeholder resources are configured here, unlike the Defualt overloads; only
		// decoding, caching and corner rounding are set.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
		                               .decodingOptions(options).cacheInMemory(true)// 在内存中缓存
				.cacheOnDisc(true)// 在硬盘上缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(ResourcesUtils.dip2px(mPager, px))).build();

		return mOptions;
	}


	/**
	 * 不带占位图的默认配置
	 */
	public static DisplayImageOptions buildDisplayImageOptionsPager() {

		// Same decoding and caching settings as the other presets, with neither placeholders nor
		// rounded corners.
		Options options = new Options();

		options.inSampleSize = 40;

		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.decodingOptions(options).cacheInMemory(true)// 在内存中缓存
				.cacheOnDisc(true)// 在硬盘上缓存
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return mOptions;
	}

}
