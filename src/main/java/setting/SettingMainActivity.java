/*
 * Builds the settings screen: it shows the stored account and seller names, loads the avatar into
 * the icon, and downloads the same avatar to use as a blurred background. It also wires the rows
 * for password, store, about-us, version check and exit. Two click paths exist: the inner
 * onClickListenerIml handles the list rows, and the activity's own onClick handles the avatar
 * icon, the two popups and the update dialog. The version check fills versionUpdate before it
 * shows mDialog, and the dialog's confirm button reads that value. Logout resets the push alias,
 * stops push, clears all shared preferences and moves to LoginActivity.
 */
package setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.VersionUpdate;

import home.StatusSelectNewActivity;

import indent.LoadImage;

import java.util.Set;

import login.LoginActivity;

import org.json.JSONObject;

import trade.ImageLoader;

public class SettingMainActivity extends Activity implements View.OnClickListener {
	private MiddleDialog mDialog;
	private VersionUpdate versionUpdate;
	private Button _take, _select, _cancel;
	/**
	 * Used as the request code when the profile editor is opened. Setting_ModifyTheData_activity
	 * also passes it back as its result code.
	 */
	public static int SETTING_INFO = 1; //信息录入
	public static int SETTING_PHOTO = 2;//上传头像，
	private TextView account, name;
	private ImageView icon, blurImage;
	private Context context;
	private LinearLayout blurLayout, hidden_msg, layout;
	private PopupWindow window;
	private PopupWindow photoWindow;
	private BitmapManager bitmapManager;
	private RelativeLayout layout_Pw, layout_Store, layout_us, layout_exit,
			version_updating;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Created in init and used only by checkVersionUpdate to send the server request.
	 */
	private Util u = null;
	/**
	 * Passed to JPushInterface.setAlias on logout; its gotResult body is empty, so the alias
	 * result is ignored.
	 */
	private TagAliasCallback tagAliasCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_main);
		context = this;
		// Runs before proofpic and initPop, but all three finish inside onCreate, so photoWindow,
		// window and mDialog exist before any click can reach onClick.
		init();
		proofpic();
		initPop();
	}

	private void init() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.Setting_SwipeRefreshLayout);
		refreshLayout.setColorScheme(R.color.refersh3Color,
				R.color.refersh3Color2, R.color.refersh3Color3,
				R.color.refersh3Color4);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pulling to refresh only stops the spinner straight away; nothing is
						// reloaded.
						refreshLayout.setRefreshing(false);
					}
				});
		u = new Util(this);
		// Builds mDialog early, because checkVersionUpdate's callback calls mDialog.show().
		initDialog();
		layout_Pw = (RelativeLayout) findViewById(R.id.setting_clicks_psw);
		layout_Store = (RelativeLayout) findViewById(R.id.setting_clicks_store);
		layout_us = (RelativeLayout) findViewById(R.id.setting_clicks_aboutus);
		layout_exit = (RelativeLayout) findViewById(R.id.setting_clicks_exit);
		blurLayout = (LinearLayout) findViewById(R.id.setting_clicks_touxiang);
		blurImage = (ImageView) findViewById(R.id.setting_blurimage);
		// 检测版本
		this.version_updating = (RelativeLayout) findViewById(R.id.version_updating);
		this.version_updating.setOnClickListener(
				new onClickListenerIml());
		
		layout_Pw.setOnClickListener(new onClickListenerIml());
		layout_Store.setOnClickListener(new onClickListenerIml());
		layout_us.setOnClickListener(new onClickListenerIml());
		layout_exit.setOnClickListener(new onClickListenerIml());
		account = (TextView) findViewById(R.id.setting_account);
		name = (TextView) findViewById(R.id.setting_name);
		// Both labels come from the values cached in shared preferences and fall back to an empty
		// string when nothing is stored.
		account.setText(SharedPrefsUtil.getValue(context, KeyCode.UserName, ""));
		name.setText(SharedPrefsUtil.getValue(context, KeyCode.SellerName, ""));
		layout = (LinearLayout) findViewById(R.id.setting_clicks_MainLayout);
		icon = (ImageView) findViewById(R.id.setting_touxiang);
		icon.setOnClickListener(this);

		// BitmapManager is built with the bitmap decoded from R.drawable._touxiang before it loads
		// the stored AvatarUrl into icon.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				context.getResources(), R.drawable._touxiang));
		bitmapManager.loadBitmap(
				SharedPrefsUtil.getValue(context, KeyCode.AvatarUrl, ""), icon);

		String iconString = SharedPrefsUtil.getValue(context,
				KeyCode.AvatarUrl, "");
		// The blurred background is downloaded only when an avatar URL is stored; otherwise
		// blurImage keeps its layout background.
		if (!iconString.equals("")) {
			downloadAsyncTask(iconString);
		}

		tagAliasCallback = new TagAliasCallback() {

			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {

			}
		};

	}

	private void initPop() {		
		View v = getLayoutInflater().inflate(R.layout.pop_setting_exit, null);		
		// The popup fills the whole screen so that its PopSetLayout background receives taps
		// outside the buttons, and onClick dismisses the window for that id.
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		// Setting a background drawable, together with setOutsideTouchable and setFocusable, lets
		// outside touches and the back key dismiss the PopupWindow.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		RelativeLayout bgLayout = (RelativeLayout) v.findViewById(R.id.PopSetLayout);
		Button cancel = (Button) v.findViewById(R.id.PopSetCancel);
		Button exit = (Button) v.findViewById(R.id.PopSetExit);
		cancel.setOnClickListener(this);
		exit.setOnClickListener(this);
		bgLayout.setOnClickListener(this);
	}
	private void proofpic() {// 拍照遍历相册底部弹出
		View view = getLayoutInflater().inflate(R.layout.pop_setting_touxiang,
				null);
		// Wraps its content height and is shown anchored at Gravity.BOTTOM when the avatar icon is
		// tapped.
		photoWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		photoWindow.setBackgroundDrawable(new BitmapDrawable());
		photoWindow.setOutsideTouchable(true);
		photoWindow.setFocusable(true);
		photoWindow.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		_take = (Button) view.findViewById(R.id.icon_TakePhoto);
		_select = (Button) view.findViewById(R.id.icon_SelectAlbum);
		_cancel = (Button) view.findViewById(R.id.icon_Cancel);
		RelativeLayout _PopSetLayout = (RelativeLayout) view
				.findViewById(R.id.Icon_SetLayout);
		_take.setOnClickListener(this);
		_select.setOnClickListener(this);
		_cancel.setOnClickListener(this);
		_PopSetLayout.setOnClickListener(this);
	}

	public void settingClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.setting_clicks_info:
			it.setClass(this, Setting_ModifyTheData_activity.class);
			// The request goes through getParent(), so this activity must be hosted inside a
			// parent activity, which then receives the SETTING_INFO result; getParent() is null
			// for a top-level activity.
			this.getParent().startActivityForResult(it, SETTING_INFO);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_touxiang:
			photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.setting_clicks_exit:			
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_call_cancle:
			mDialog.dismiss();
			break;
		case R.id.tv_call_confire:
			// This branch is reachable only after checkVersionUpdate has set versionUpdate with a
			// non-empty app URL, because that is the only place mDialog is shown.
			VersionUpdateService.startService(this,
					versionUpdate.getAppUrl());
			mDialog.dismiss();
			break;
		case R.id.PopSetLayout:
			window.dismiss();
			break;
		case R.id.PopSetExit:
			window.dismiss();
			// Logout runs in this order: close the popup, reset the push alias, stop push, clear
			// every stored preference, finish this screen, then open the login screen.
			JPushInterface.setAlias(context,"",tagAliasCallback );
			JPushInterface.stopPush(getApplicationContext());
			SharedPrefsUtil.clear(this);
			this.finish();
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.PopSetCancel:
			window.dismiss();
			break;
		case R.id.Icon_SetLayout:
			photoWindow.dismiss();			
			break;
		case R.id.icon_TakePhoto:			
			// LoadImage starts the camera capture here and the album picker in the next case; the
			// popup closes after either one is launched.
			LoadImage.createImage(this, true);
			photoWindow.dismiss();
			break;
		case R.id.icon_SelectAlbum:			
			LoadImage.openLocalImage(this, true);
			photoWindow.dismiss();
			break;
		case R.id.icon_Cancel:
			photoWindow.dismiss();
			break;
		}
	}

	/**
	 * Downloads the avatar image off the UI thread, blurs it with radius 150 in onPostExecute, and
	 * sets the result as blurImage's background.
	 */
	private void downloadAsyncTask(final String path) {
		AsyncTask<String, Void, Bitmap> loaderTask = new AsyncTask<String, Void, Bitmap>() {
			Bitmap bitmaps;
			Drawable drawable;

			@Override
			protected Bitmap doInBackground(String... params) {
				if (bitmaps != null && !bitmaps.isRecycled()) {
					bitmaps.recycle();
					bitmaps = null;
				}
				// ImageLoader.downloadImage receives the captured path argument, not the empty
				// params array.
				return ImageLoader.downloadImage(path);
				
			}
			
			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					bitmaps = setBlur.fastblur(context, result, 150); // 此处是使用背景图片
					drawable = new BitmapDrawable(bitmaps);
					blurImage.setBackground(drawable);
					// The downloaded bitmap is recycled once the blur result has been set as the
					// background drawable.
					if (result != null && !result.isRecycled())
						result.recycle();					
				} else {
					LogUtils.e("...", "在downloadAsyncTask里异步加载图片失败！");
				}
			}
		};
		// Started with no arguments because doInBackground reads path from the enclosing method.
		loaderTask.execute();
	}

	/**
	 * 检查版本更新
	 * 
	 */
	private void checkVersionUpdate() {
		// The version check request is sent with an empty parameter dictionary.
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.CHECK_VERSION_UPDATE;
		u.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				versionUpdate = JsonAnalyzing
						.checkVersionUpdate((JSONObject) resData.getData());
				// The dialog opens only when both conditions hold. A non-empty URL with needUpdate
				// "1" shows mDialog; needUpdate "0", or an empty URL, shows the up-to-date toast
				// for 2000 ms instead.
				if (!TextUtils.isEmpty(versionUpdate.getAppUrl())
						&& versionUpdate.getNeedUpdate().equals("1")) {
					mDialog.show();
				} else {
					ShowUtil.toast(getApplicationContext(), "已是最新版本", 2000);
				}
			}
		});
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		View view = View.inflate(this, R.layout.comfire_dialog, null);
		mDialog = new MiddleDialog(this, view);
		// Both dialog buttons are routed to the activity's onClick, where cancel dismisses the
		// dialog and confirm starts VersionUpdateService.
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
	}

	/**
	 * Handles the list rows, kept apart from the activity-level onClick. Its exit case opens the
	 * same exit popup as the activity's setting_clicks_exit case.
	 */
	private class onClickListenerIml implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case  R.id.version_updating:
				checkVersionUpdate();
			    break;
			case R.id.setting_clicks_store:
				Intent intent1=new Intent(getApplicationContext(),StatusSelectNewActivity.class);
				startActivity(intent1);
				break;
			case R.id.setting_clicks_psw:
				Intent intent=new Intent(getApplicationContext(),SettingChangePasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.setting_clicks_aboutus:
				Intent intent2=new Intent(getApplicationContext(),AboutUsActivity.class);
				startActivity(intent2);
				break;
			case R.id.setting_clicks_exit:
				window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			}
		}
	}
}
