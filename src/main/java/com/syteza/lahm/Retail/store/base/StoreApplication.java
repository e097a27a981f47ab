/*
 * Sets up the shared image loader with its default configuration when the process starts, before
 * any screen or adapter asks it for an image.
 */
package com.syteza.lahm.Retail.store.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载器（AbsImageAdapter 使用的 ImageLoader 单例）。
 */
public class StoreApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
