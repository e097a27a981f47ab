/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in an ongoing
 * notification, and opens the package installer when done. onStartCommand reads the URL and calls
 * downLoadApk, which starts a worker thread running downloadApkFile. The worker reports progress,
 * success or failure only as messages to handler. Notification updates, the installer launch, the
 * failure toast and stopSelf therefore all happen in handleMessage. The worker sets
 * mApkFileLocalPath before posting success, and the handler reads it there.
 */
package com.syteza.lahm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.util.SDCardStoragePath;
import com.syteza.lahm.util.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新服务类
 * 
 */
public class VersionUpdateService extends Service {

	private final String TAG = VersionUpdateService.class.getSimpleName();

	public static final String APK_URL = "apk_url";
	public static final String SERVICE_ACTION = "com.syteza.lahm.service.VersionUpdateService";

	/**
	 * Fixed file name, so each download replaces the previous file in the same folder.
	 */
	private final String APK_NAME = "zui.cashier.apk";
	/**
	 * what codes for messages sent from the worker thread to handler; for MSG_LOADING, arg1
	 * carries the percent.
	 */
	private final int MSG_LOADING = 1;
	private final int MSG_LOAD_SUCCESS = 2;
	private final int MSG_LOAD_FAILED = 3;

	private int mLoadingProcess;
	/**
	 * Highest percent drawn so far. Starting at 0 means the initial 0% message from downLoadApk
	 * draws nothing, and the notification first appears at 1%.
	 */
	private int mOldProcess = 0;
	private String mApkUrl;
	/**
	 * Written by the worker thread once the file is created, and read by the success branch to
	 * build the installer intent.
	 */
	private String mApkFileLocalPath;

	private NotificationManager mNotifiManager;
	private Notification notification;
	private RemoteViews contentView;

	/**
	 * Receives all worker messages on the looper of the thread that creates the service, so the
	 * worker thread never updates the notification or starts activities itself.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			switch (msg.what) {
			case MSG_LOADING:
				// Only a rise redraws: percents 3, 3, 2, 5 in turn redraw at 3 and 5, so reports
				// from every 1024-byte read do not flood the notification.
				mLoadingProcess = msg.arg1;
				// 更新进度
				if (mLoadingProcess > mOldProcess) {
					displayNotificationMessage(mLoadingProcess);
					mOldProcess = mLoadingProcess;
				}
				break;

			case MSG_LOAD_SUCCESS:
				mNotifiManager.cancel(0);
				// ACTION_VIEW with the package-archive MIME type hands the downloaded file to the
				// installer. FLAG_ACTIVITY_NEW_TASK is needed because a Service has no task of its
				// own.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(mApkFileLocalPath)),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				stopSelf();
				break;

			case MSG_LOAD_FAILED:
				Toast.makeText(
						VersionUpdateService.this,
						VersionUpdateService.this.getResources().getString(
								R.string.update_version_failed),
						Toast.LENGTH_SHORT).show();
				// Failure shows a short toast, stops the service and removes the progress
				// notification with id 0.
				stopSelf();
				mNotifiManager.cancel(0);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 启动服务
	 * 
	 * @param context
	 * @param apkUrl 下载地址
	 */
	public static void startService(Context context, String apkUrl) {
		Intent intent = new Intent(context, VersionUpdateService.class);
		intent.setAction(SERVICE_ACTION);
		intent.putExtra(APK_URL, apkUrl);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// Any exception here, such as a missing intent, stops the service. The download itself
			// runs later on its own thread, so its errors arrive as MSG_LOAD_FAILED instead.
			mApkUrl = intent.getStringExtra(APK_URL);
			downLoadApk();
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 下载apk
	 */
	private void downLoadApk() {

		// Fetched before the worker thread starts, since the progress, success and failure
		// branches of handler all use it.
		mNotifiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 更新进度条
		sendMsg(MSG_LOADING, 0);
		new Thread() {
			@Override
			public void run() {
				downloadApkFile();
			}
		}.start();
	}

	/**
	 * 更新进度条
	 * 
	 * @param process
	 */
	@SuppressWarnings("deprecation")
	private void displayNotificationMessage(int process) {
		if (notification == null) {

			Intent notificationIntent = new Intent(this, getClass());
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);

			// FLAG_ONGOING_EVENT with FLAG_NO_CLEAR keeps the user from dismissing the
			// notification; it goes away only through cancel(0) in handler.
			notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = getResources().getString(
					R.string.update_version_ticker);
			notification.when = System.currentTimeMillis();
			// 设置int型的flags参数来指定特殊的处理方式。这个参数可以是下面所有值的合集：
			// Notification.FLAG_AUTO_CANCEL该通知能被状态栏的清除按钮给清除掉
			// Notification.FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
			// Notification.FLAG_ONGOING_EVENT
			// 通知放置在正在运行 (Ongoing)———即"正在进行"部分，这将使该通知不能被取消
			// 如果你是使用startForeground播放背景音乐或者下载文件，请选择该选项
			// Notification.FLAG_INSISTENT 是否一直进行，比如音乐一直播放，知道用户响应
			notification.flags |= Notification.FLAG_ONGOING_EVENT;// 将此通知放到通知栏的"Ongoing"即"正在运行"组中
			notification.flags |= Notification.FLAG_NO_CLEAR;// 表明在点击了通知栏中的"清除通知"后，此通知不清除，
			// 经常与FLAG_ONGOING_EVENT一起使用
			contentView = new RemoteViews(getPackageName(),
					R.layout.notification_version);
			contentView.setTextViewText(R.id.n_title, getResources().getString(
					R.string.update_version_title));
			notification.contentIntent = contentIntent;
		}
		// The bar's maximum of 100 makes process a percent: 42 fills the bar to 42 of 100, and the
		// text shows 42%.
		contentView.setProgressBar(R.id.n_progress, 100, process, false);
		contentView
				.setTextViewText(
						R.id.n_text,
						getResources().getString(
								R.string.update_version_percent)
								+ process + "% ");
		notification.contentView = contentView;
		mNotifiManager.notify(0, notification);
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApkFile() {
		FileOutputStream outputStream = null;
		InputStream instream = null;
		try {

			URL url = new URL(mApkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			// 如果请求成功查询的返回码为200如果为404等等则失败
			if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
				handler.sendEmptyMessage(MSG_LOAD_FAILED);
				return;
			}
			instream = conn.getInputStream();
			// If the server sends no length, getContentLength returns -1, so every computed
			// percent is negative and handler never redraws the bar.
			int totalSize = conn.getContentLength();
			if (instream != null) {
				if (!SDCardUtils.isSDCardMounted()) {
					handler.sendEmptyMessage(MSG_LOAD_FAILED);
					return;
				}
				File saveFile = SDCardUtils.createNewFile(
						SDCardStoragePath.DEFAULT_FOLDER_PATH + "/", APK_NAME);
				mApkFileLocalPath = saveFile.getAbsolutePath();
				outputStream = new FileOutputStream(saveFile, false);
				byte buffer[] = new byte[1024];
				int count = 0;
				float totalCount = 0.0f;
				while ((count = instream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, count);
					totalCount += count;
					// A percent is sent after every read: with totalSize 1024000, 512000 bytes so
					// far gives (int)(100 * 512000 / 1024000) = 50.
					sendMsg(MSG_LOADING, (int) (100.0f * totalCount / totalSize));
				}
				// Success is posted only after the read loop reaches end of stream, once every
				// byte has been written.
				outputStream.flush();

				// 发送成功信息
				sendMsg(MSG_LOAD_SUCCESS, 0);
			}
			conn.disconnect();
		} catch (Exception e) {
			handler.sendEmptyMessage(MSG_LOAD_FAILED);
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failing close on one does not skip the
			// other; this also runs on the early return paths.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 * @param arg1
	 */
	private void sendMsg(int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}
}
