/*
 * Base for list adapters whose rows show a loaded image. Each constructor passes the context and
 * list up to AbsListAdapter, then builds DisplayImageOptions from a default image resource and
 * creates an AnimateFirstDisplayListener. Subclasses hand both to imageloader.displayImage in
 * getView.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syteza.lahm.util.core.AnimateFirstDisplayListener;
import com.syteza.lahm.util.core.ImageLoaderHelper;

import java.util.List;

/**
 * 必须要有layout_design(imageview) holder
 * 
 * @param <V>
 */
public class AbsImageAdapter<V> extends AbsListAdapter<V> {
	/**
	 * ImageLoader.getInstance returns the library's singleton, so every adapter shares one loader.
	 */
	public ImageLoader imageloader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	protected AnimateFirstDisplayListener displayListener;

	// 设置加载图片默认图
	public AbsImageAdapter(Context context, List<V> list, int defaultResource) {
		super(context, list);
		// 图片缓存类
		options = ImageLoaderHelper.buildDisplayImageOptionsDefualt(defaultResource);
		// 图片加载动画属性
		displayListener = new AnimateFirstDisplayListener();
	}

	/**
	 * Same setup, except the options builder also receives the context and roundConer.
	 */
	public AbsImageAdapter(Context context, List<V> list, int roundConer, int defaultResource) {
		super(context, list);
		options = ImageLoaderHelper.buildDisplayImageOptionsDefualt(context, defaultResource, roundConer);
		displayListener = new AnimateFirstDisplayListener();
	}

	
}
