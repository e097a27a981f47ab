package com.syteza.lahm.Retail.store.lahm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from a url on a worker thread and shows it in an ImageView. The default
 * bitmap, when given, is shown until the picture arrives and stays when it cannot be had.
 */
public class BitmapManager {
	private Bitmap defaultBmp;
	/**
	 * Posts to the main thread, since an ImageView may only be touched there.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public BitmapManager() {
	}

	public BitmapManager(Bitmap defaultBmp) {
		this.defaultBmp = defaultBmp;
	}

	/**
	 * The view is tagged with the url, so a recycled row only gets the picture of its latest url.
	 */
	public void loadBitmap(final String url, final ImageView imageView) {
		// The tag is set before the empty-url return, so a download still running for an older url
		// of this view is dropped.
		imageView.setTag(url);
		if (defaultBmp != null) {
			imageView.setImageBitmap(defaultBmp);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		// Each call starts one new thread, with no pool or cache.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = downloadBitmap(url);
				if (bmp == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips the picture if the view was rebound to another url meanwhile.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 10 s to connect and 10 s per read.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream gives null for data it cannot decode. Like any failure here, the
				// view then keeps the default.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
