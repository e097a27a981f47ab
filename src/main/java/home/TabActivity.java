/*
 * Hosts three child activities (home, notices, settings) inside one screen. Each child is started
 * through a LocalActivityManager, and its window view becomes a page of a ViewPager. A TabHost
 * sits above the pager, and its tab and page listeners keep the two on the same index. The
 * activity also listens for broadcasts that show or hide a badge on the notices tab. At start it
 * checks for a newer app version and offers it in a dialog. It turns picked, cropped or camera
 * images into a resized avatar that is shown on the settings page and uploaded as Base64.
 */
package home;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.Base64;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mClientLocalData;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.VersionUpdate;

import indent.LoadImage;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import notice.NoticeMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import setting.SettingMainActivity;
import setting.setBlur;

/**
 * Acts as the click listener for the update dialog's cancel and confirm buttons.
 */
public class TabActivity extends Activity implements View.OnClickListener {

	private Util u = null;
	private Context context = null;
	/**
	 * Points at the most recently created instance.
	 */
	public static Activity activity;
	/**
	 * Broadcast actions the receiver registers for; notice_Action_Visible shows the notices badge
	 * and notice_Action_Invisible hides it.
	 */
	public static String notice_Action_Visible="visible";

	public static String notice_Action_Invisible="invisible";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// Set before the child activities are started below.
		Base.LocalUser = new mClientLocalData(getApplicationContext());
		context = this;
		activity=this;

		u = new Util(this);
		// Must run before checkVersionUpdate, because that request's callback shows mDialog.
		initDialog();
		checkVersionUpdate();

		// Paired with unregisterReceiver in onDestroy.
		registerB();

		pager = (ViewPager) findViewById(R.id.viewpager);
		listViews = new ArrayList<View>();
		// dispatchCreate hands the saved state to the manager so the child activities can restore.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabs_Bottom=(LinearLayout)findViewById(R.id.tabs_Bottom);
		// Children are added in order A, B, C, so they become pages 0, 1 and 2, which match the
		// tab ids handled in onTabChangeListener.
		Intent intent = new Intent(context, HomeMainActivity.class);
		listViews.add(getView("A", intent));

		Intent intent2 = new Intent(context, NoticeMainActivity.class);
		listViews.add(getView("B", intent2));

		Intent intent3 = new Intent(context, SettingMainActivity.class);
		listViews.add(getView("C", intent3));
		// setup(manager) is needed because each tab's content is an Intent run by the local
		// activity manager.
		tabHost.setup();
		tabHost.setup(manager);

		// Every tab shows this placeholder activity as content; the real pages come from the
		// pager.
		Intent tmpIntent = new Intent(context, EmptyActivity.class);
		View vHomeView = LayoutInflater.from(context).inflate(R.layout.tablayou, null);
		View vMessageView = LayoutInflater.from(context).inflate(R.layout.tablayou2, null);
		View vSettingView = LayoutInflater.from(context).inflate(R.layout.tablayou4, null);

		// Badge on the notices tab indicator; tapping it hides it.
		NoticeMessage=((ImageView) vMessageView.findViewById(R.id.tab2_message));
		NoticeMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NoticeMessage.setVisibility(View.INVISIBLE);
			}
		});


		// Tab tags must match the ids tested in onTabChangeListener.
		tabHost.addTab(tabHost.newTabSpec("A").setIndicator(vHomeView).setContent(tmpIntent));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator(vMessageView).setContent(tmpIntent));
		tabHost.addTab(tabHost.newTabSpec("C").setIndicator(vSettingView).setContent(tmpIntent));

		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(onPageChangeListener);
		tabHost.setOnTabChangedListener(onTabChangeListener);

	}

	private void registerB(){
		broadCast=new ShopDataBroadCast();
		IntentFilter filter=new IntentFilter();
		filter.addAction(notice_Action_Visible);
		filter.addAction(notice_Action_Invisible);
		registerReceiver(broadCast, filter);
	}



	private TabHost tabHost;
	/**
	 * Maps a tab tag to its page index; an unknown tag leaves the pager where it is.
	 */
	TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			if ("A".equals(tabId)) {
				pager.setCurrentItem(0);
			} else if ("B".equals(tabId)) {
				pager.setCurrentItem(1);
			} else if ("C".equals(tabId)) {
				pager.setCurrentItem(2);
			}
		}
	};
	private ViewPager pager;
	private List<View> listViews;
	private LocalActivityManager manager;
	private TextView  numTextView; // 消息

	private ShopDataBroadCast broadCast;
	private MyPageAdapter adapter;
	private ImageView NoticeMessage;

	/**
	 * Static so that isShowToab can reach it without an instance; it holds the bar of the last
	 * created instance.
	 */
	private static LinearLayout tabs_Bottom;

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		// Keeps the tab in step with a swipe; reaching page 1 (notices) hides the badge.
		public void onPageSelected(int arg0) {
			tabHost.setCurrentTab(arg0);
			if(arg0==1){
				NoticeMessage.setVisibility(View.INVISIBLE);
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * Starts or resumes the child activity under the given id and returns its window's decor view
	 * to use as a page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}



	/**
	 * Serves a fixed list of ready-made views. Each view is its own key, so isViewFromObject
	 * compares identities. destroyItem only detaches a view from the pager, and the list keeps it
	 * for reuse. No state is saved.
	 */
	private class MyPageAdapter extends PagerAdapter {
		private List<View> list;

		private MyPageAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			ViewPager pViewPager = ((ViewPager) arg0);
			pViewPager.removeView(list.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			ViewPager pViewPager = ((ViewPager) arg0);
			pViewPager.addView(list.get(arg1));
			return list.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	@SuppressWarnings({ "unused", "null" })
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下BACK，同时没有重复
		boolean flag = true;
		// In notice delete mode, Back only leaves that mode. Otherwise, a press more than 2000 ms
		// after the last recorded one shows a toast and records the time, and a press within 2000
		// ms finishes the activity. For example, presses at 10000 and 11500 exit, while presses at
		// 10000 and 12500 toast again. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if(NoticeMainActivity.isDeleteMode){
				NoticeMainActivity.exitDeleteMode();
			}else {
				if (System.currentTimeMillis() - exitTime > 2000) {
					ShowUtil.toast(context, "再按一次退出程序", 1000);
					exitTime = System.currentTimeMillis();
				} else {

					finish();
					setResult(RESULT_CANCELED, null);
				}
			}


		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void setTitleByTabChange(String tab_id) {
	}

	/**
	 * Starting at 0 makes the first Back press always take the toast branch.
	 */
	private long exitTime = 0;

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An incoming intent carrying FLAG_ACTIVITY_CLEAR_TOP closes this screen.
		boolean isExit = (Intent.FLAG_ACTIVITY_CLEAR_TOP & intent.getFlags()) != 0;
		if (isExit) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Refreshes the seller name shown on the settings page (page index 2) from shared
		// preferences.
		if (requestCode == 1 && resultCode == 1) {
			TextView seller_dz = (TextView) listViews.get(2).findViewById(R.id.setting_name);
			seller_dz.setText(SharedPrefsUtil.getValue(context, KeyCode.SellerName, ""));
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery pick: decodes the returned content Uri; any failure is printed and the
			// avatar stays unchanged.
			case 5002:

				if (data != null && data.getData() != null) {
					try {
						Uri uri = data.getData();
						bitmap2 = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
						Bitmap bma = ResizeBitmap(bitmap2, 640);
						bitmap64(bma);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			// Crop result: reads the image from the Uri LoadImage stored for cropping.
			case 5003:

				if (LoadImage.cropImageUri != null) {
					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(
								this.getContentResolver(),
								LoadImage.cropImageUri);
						Bitmap bmT = ResizeBitmap(bitmap, 640);
						 bitmap64(bmT);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			// Camera result: reads the photo from LoadImage's path and file name.
			case 5004:

				String filename = LoadImage.camera_path+LoadImage.camera_photo_name;
				// decodeFile returns null if the file cannot be read; then nothing is shown or sent.
				bitmaps = BitmapFactory.decodeFile(filename);
				if (bitmaps == null)
					break;
				Bitmap bmT = ResizeBitmap(bitmaps, 640);
				bitmap64(bmT);
  
				break;
			}
		}
	}
	/**
	 * Originals are kept in fields so onResume can recycle them.
	 */
	private Bitmap bitmap2;
	private Bitmap bitmaps;
	 
	/**
	 * Shows the resized bitmap as the avatar, with a blurred copy (radius 150) as the background
	 * on the settings page. It then uploads the bitmap JPEG-compressed at quality 60 and
	 * Base64-encoded; only the upload uses the compressed bytes.
	 */
	private void bitmap64(Bitmap bmT) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmT.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		byte[] bytes = baos.toByteArray();
		ImageView seller_hz = (ImageView) listViews.get(2).findViewById(R.id.setting_touxiang);
		ImageView seller_blur = (ImageView) listViews.get(2).findViewById(R.id.setting_blurimage);
		seller_hz.setImageBitmap(bmT);
		Drawable drawable = new BitmapDrawable(setBlur.fastblur(context, bmT, 150));
		seller_blur.setBackgroundDrawable(drawable);
		// 得到base64编码的图片
		String pic = Base64.encode(bytes);
		UpdateAvatar(pic);
	}
	
	 

	/**
	 * Scales to the given width, keeping the aspect ratio; e.g. 1280x960 at width 640 gives
	 * 640x480. Always a new bitmap, as onResume recycles the source. A zero width input divides by
	 * zero.
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int NewWidth) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float R = (float) h / w;
		// The int cast truncates the height; for example, 1000x333 at width 640 gives R = 0.333
		// and a height of 213.
		int NewHeight = (int) (NewWidth * R);

		float scaleWidth = ((float) NewWidth) / w;
		float scaleHeight = ((float) NewHeight) / h;
		// CreateMatrix
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Resize Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
				true);
		// createBitmap can hand back the source object when no scaling is needed, for example a
		// source already 640 wide.
		return resizedBitmap == bitmap ? bitmap.copy(bitmap.getConfig(), false) : resizedBitmap;
	}
	/**
	 * Sends the image under the "avatar" key. On response it stores the returned AvatarUrl in
	 * shared preferences; if that key is absent, the exception is printed and nothing is stored.
	 */
	public void UpdateAvatar(String pic){
		
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("avatar", pic);
		Server_API api = Server_API.OMS_API_TENANT_UPDATE_AVATAR;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String CallbackTag, mServerRequest resData) {
				LogUtils.d("", resData.getData().toString());
				JSONObject jo=(JSONObject) resData.getData();
				try {
					SharedPrefsUtil.putValue(TabActivity.this, KeyCode.AvatarUrl, jo.getString("AvatarUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Util.Send(this, params, api, _callBack);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(broadCast);
		// isFinishing tells the manager whether the child activities are being finished along with
		// this one.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Set by the version check response and read when the user confirms the update.
	 */
	private VersionUpdate versionUpdate;
	/**
	 * 检查更新版本
	 */
	private void checkVersionUpdate() {

		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.CHECK_VERSION_UPDATE;
		
		u.HttpSend(params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String CallbackTag, mServerRequest resData) {
				versionUpdate = JsonAnalyzing.checkVersionUpdate((JSONObject) resData.getData());
				// The dialog appears only when the response has a non-empty app URL and a
				// needUpdate value of "1".
				if(!TextUtils.isEmpty(versionUpdate.getAppUrl())&&versionUpdate.getNeedUpdate().equals("1")){
					//走更新
					mDialog.show();
				}
			}
		});
	}
	
	private MiddleDialog mDialog;
	private void initDialog() {
		View view = View.inflate(this, R.layout.comfire_dialog,null);
		mDialog = new MiddleDialog(this, view);
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Cancel only closes the dialog; confirm starts the download service with the URL from the
		// last version check, then closes it.
		switch (v.getId()) {
		case R.id.tv_call_cancle:
			mDialog.dismiss();
			break;
		case R.id.tv_call_confire:
			VersionUpdateService.startService(this, versionUpdate.getAppUrl());
			mDialog.dismiss();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);  
        // Clears every notification this app has posted each time the screen returns.
        notificationManager.cancelAll(); 
		MobclickAgent.onResume(this);
		
		// onActivityResult runs before onResume, so the full-size originals decoded there are
		// freed right after the resized copies are made.
		if (bitmap2 != null && !bitmap2.isRecycled()) {
			bitmap2.recycle();
			bitmap2 = null;
		}
		if (bitmaps != null && !bitmaps.isRecycled()) {
			bitmaps.recycle();
			bitmaps = null;
		}
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows the bottom tab bar, or removes it from the layout with GONE so it takes no space.
	 */
	public static void isShowToab(boolean isShow){
		tabs_Bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
	};




	/**
	 * For the visible action, it shows the badge unless the notices page is current, then sends a
	 * "NoticeBroad" broadcast. The invisible action just hides the badge.
	 */
	public class ShopDataBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(notice_Action_Visible)){
				NoticeMessage.setVisibility(View.VISIBLE);
				if(pager.getCurrentItem()==1){//如果在消息界面,就不显示
					LogUtils.d("消息界面  不显示", "r");
					NoticeMessage.setVisibility(View.INVISIBLE);
				}
				Intent Notice = new Intent();
				Notice.setAction("NoticeBroad");
				sendBroadcast(Notice);
			}else if(intent.getAction().equals(notice_Action_Invisible)){
				NoticeMessage.setVisibility(View.INVISIBLE);
			}
		}


	}
}
