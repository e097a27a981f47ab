/*
 * Shows a three-page share panel for an item passed in as a serialized mShare extra, and sends
 * that item to social platforms through the Umeng social SDK or through a direct intent. Page 0
 * shares the editable title and summary with the goods picture. Page 1 lets the user tick
 * pictures: for WEIXIN_CIRCLE they are downloaded into the media store and sent as one multi-image
 * intent; for other platforms the server merges them into one image, which is polled until built
 * and then shared. Page 2 shows a QR code that can be saved to the gallery. The fields platform,
 * _Title, _ShareContent, LongImage and the static SHARE_TYPE are shared by the click handlers and
 * setContentText, so each path sets them before calling SuccedShare.
 */
package trade;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.LoadingActivity;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mShare;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import customView.GirdViewAdapter;
import customView.PhotoAdapter;
import customView.ViewHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for its own close button and QR save button, both handled in
 * onClick below.
 */
public class WebShare extends Activity implements View.OnClickListener {
	private Button button;
	private ArrayList<View> listViews;
	private ViewPager viewPager;
	// 左右切换菜单
	private TextView tv_main, tv_utils, tv_set;
	private EditText edit, edit2;
	// 动画图片
	private ImageView iv_cursor;
	/**
	 * viewOffset is the left margin that centres the cursor image within one third of the screen
	 * width, and imgWidth is the width of the cursor bitmap.
	 */
	private int viewOffset, imgWidth, screenwidth;
	/**
	 * Index of the page the cursor sits under; onPageSelected reads it to choose the animation
	 * start, then overwrites it.
	 */
	private int currentView = 0;
	private BitmapManager bitmapManager;

	private GridView gridView;
	private ImageView imageView;
	private Button erweima_btn;
	private HashMap<Integer, Integer> map;
	// 判断用哪个分享方法
	private static boolean SHARE_TYPE = false;
	private PhotoAdapter photoAdapter;
	private CheckBox erweima_change;
	/**
	 * Read from shared preferences with a default of "-1"; only "1" reveals the QR switch on page
	 * 2.
	 */
	private String isManager;
	private Context context;
	ViewHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popmenu);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		context = WebShare.this;
		// Must be read before init, which reads the goods picture from it at once.
		mShareData = (mShare) getIntent().getSerializableExtra("Share");
		tv_main = (TextView) findViewById(R.id.tv_main);
		tv_utils = (TextView) findViewById(R.id.tv_utils);
		tv_set = (TextView) findViewById(R.id.tv_set);
		tv_main.setOnClickListener(new myOnClick(0));
		tv_utils.setOnClickListener(new myOnClick(1));
		tv_set.setOnClickListener(new myOnClick(2));
		map = new HashMap<Integer, Integer>();
		holder = new ViewHolder();
		bitmapManager = new BitmapManager();
		isManager = SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1");
		configPlatforms();// 友盟的配置加载
		// The map must be filled before any grid click looks up a platform by its label.
		initPlatformMap();
		init();

	}

	private void init() {
		LongImage = mShareData.getGoodsPicture();
		button = (Button) findViewById(R.id.Share_Button);
		button.setOnClickListener(this);
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		// Must run before the page change listener is built below, because that listener copies
		// viewOffset and imgWidth into its fields when it is constructed.
		this.setCursorWidth();
		viewPager = (ViewPager) findViewById(R.id.viewPagerw);
		viewPager.setFocusableInTouchMode(true);
		viewPager.setFocusable(true);
		listViews = new ArrayList<View>();
		listViews.add(getLayoutInflater().inflate(R.layout.grid_menu, null));
		listViews.add(getLayoutInflater().inflate(R.layout.grid_menu2, null));
		listViews.add(getLayoutInflater().inflate(R.layout.erweima_, null));
		viewPager.setAdapter(new myPagerAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public class myPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(listViews.get(arg1));
		}
		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			// Only positions 0 to 2 add a view, and each is inserted as the pager's first child.
			if (arg1 < 3) {
				((ViewPager) arg0).addView(listViews.get(arg1 % 3), 0);
			}
			// Views are looked up through the pager itself, which now holds the page just added,
			// so each case binds the widgets of its own page.
			switch (arg1) {
			case 0:
				edit = (EditText) arg0.findViewById(R.id.Share_EditText);
				edit2 = (EditText) arg0.findViewById(R.id.Share_EditText2);
				edit.setText(mShareData.getGoodsName());
				edit2.setText(mShareData.getSummary());
				gridView = (GridView) arg0.findViewById(R.id.myGridView);
				// Six cells: five platforms plus a copy cell at position 5.
				gridView.setAdapter(new GirdViewAdapter(context, 6));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// Position 5 copies the summary to the clipboard. Any other position picks
						// a platform by label; for example, position 2 maps to WEIXIN_CIRCLE.
						if (arg2 == 5) {
							// 得到剪贴板管理器
							ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							cmb.setText(edit2.getText().toString());
							ShowUtil.toast(context, "复制成功");

						} else {
							platform = mPlatformsMap.get(items[arg2]);
							SHARE_TYPE = false;
							_Title = edit.getText().toString();
							_ShareContent = edit2.getText().toString();
							// Reset to the goods picture, because a picture share may have
							// replaced LongImage with a merged image URL.
							LongImage = mShareData.getGoodsPicture();

							SuccedShare();
						}
					}
				});
				break;
			case 1:
				gridView = (GridView) arg0.findViewById(R.id.Share2_GridView);
				GridView photoGrid = (GridView) arg0
						.findViewById(R.id.Share2_GridView_photo);
				// Five cells, so positions 0 to 4 map to items[0] through items[4].
				gridView.setAdapter(new GirdViewAdapter(context, 5));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						platform = mPlatformsMap.get(items[arg2]);
						_Title = mShareData.getGoodsName();
						_ShareContent = mShareData.getSummary();

						// A share needs between 1 and 8 ticked pictures; outside that range only a
						// toast is shown and nothing is shared.
						if(lists.size() == 0){
							ShowUtil.toast(context, "至少选择一张图片");
						}else if(lists.size() > 8){
							ShowUtil.toast(context, "最多选择八张图片");
						}else{
							
							SHARE_TYPE = true;

							// The timeline share skips the SDK and sends the images straight to
							// the activity named by the two package fields, after checking that
							// the package is installed.
							if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
								packgeName = "com.tencent.mm";
								packgeDeatailName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
								if (isAppInstalled(packgeName)) {

									// The loading screen covers the wait, and
									// LoadingActivity.finshActivity is closed when the downloads
									// finish or when the poll reports the image is built.
									startActivity(new Intent(WebShare.this,
											LoadingActivity.class));
									// A fresh list for each share, so finish only deletes the
									// gallery entries made by this share.
									_uris = new ArrayList<Uri>();
									setUril();

								} else {
									ShowUtil.toast(context, "请先安装微信");
								}
							} else {
								
								startActivity(new Intent(WebShare.this,
										LoadingActivity.class));
								// Other platforms get one merged image built by the server.
								getIma();
							}
						}						
					}
				});
				// Reset each time page 1 is instantiated, so any positions recorded earlier are
				// dropped.
				lists = new ArrayList<Integer>();
				try {
					// Each entry is cast to String. The position of a thumbnail in this array is
					// the grid position that is later used to index the full picture array.
					JSONArray array = new JSONArray(
							mShareData.getThumbPictures());
					String[] imgRecouse = new String[array.length()];
					for (int i = 0; i < array.length(); i++) {
						imgRecouse[i] = (String) array.get(i);
					}
					photoAdapter = new PhotoAdapter(context, imgRecouse);
					checkNum = 0;
					photoGrid.setAdapter(photoAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						holder = (ViewHolder) arg1.getTag();
						holder.checkBox.toggle();// 用Toggle()
													// 方法，便无需再手动判断当前的CheckBox是否被选择
						// 将CheckBox的选中状况记录下来
						PhotoAdapter.getIsSelected().put(arg2,
								holder.checkBox.isChecked());
						// 调整选定条目
						photoAdapter.notifyDataSetChanged();
						LogUtils.d("图片适配器position", arg2 + "");
						LogUtils.d("图片适配器lists", lists.toString());
						// 用来记录选择了几个
						if (holder.checkBox.isChecked()) {
							lists.add(arg2);
						} else {
							// Integer.valueOf selects remove(Object), so unticking position 3
							// removes the value 3 wherever it sits in the list, not the fourth
							// element.
							lists.remove(Integer.valueOf(arg2));
						}
					}
				});
				break;

			case 2:
				imageView = (ImageView) arg0.findViewById(R.id.erweima);
				// The cache stays on so the save button can take the QR image that is shown as a
				// bitmap.
				imageView.setDrawingCacheEnabled(true);// 保存为位图
				bitmapManager.loadBitmap(mShareData.getShortUrlQrcode(),
						imageView);
				LogUtils.e("ShortUrlQrcode", mShareData.getShortUrlQrcode());
				erweima_btn = (Button) arg0.findViewById(R.id.erweima_btn);
				erweima_change = (CheckBox) arg0
						.findViewById(R.id.erweima_qiehuan_btn);
				if (isManager.equals("1")) {
					erweima_change.setVisibility(View.VISIBLE);
				}
				LogUtils.d("..", "isManager" + isManager);
				erweima_btn.setOnClickListener(WebShare.this);
				erweima_change.setOnCheckedChangeListener(erweimaChangeListener);
				break;
			}
			return listViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	// 判断CheckBox选中状态
	CheckBox.OnCheckedChangeListener erweimaChangeListener = new CheckBox.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				bitmapManager.loadBitmap(
						mShareData.getShortUrlQrcodeForStore(), imageView);
			} else {
				bitmapManager
						.loadBitmap(mShareData.getShortUrlQrcode(), imageView);
			}

		}
	};

	public class myOnClick implements View.OnClickListener {
		int index = 0;

		public myOnClick(int currentIndex) {
			index = currentIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Example: with viewOffset 150 and imgWidth 60, one is 360 and two is 720, the cursor
		 * offsets for pages 1 and 2.
		 */
		int one = viewOffset * 2 + imgWidth;
		int two = one * 2;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// The start x comes from currentView and the end x from the new page; with the example
			// values, moving from page 2 to page 1 animates from 720 to 360.
			switch (arg0) {
			case 0:
				if (currentView == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currentView == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currentView == 0) {
					animation = new TranslateAnimation(viewOffset, one, 0, 0);
				} else if (currentView == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currentView == 0) {
					animation = new TranslateAnimation(viewOffset, two, 0, 0);
				} else if (currentView == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			currentView = arg0;
			// setFillAfter keeps the cursor at the end position once the 200 ms animation stops.
			animation.setFillAfter(true);
			animation.setDuration(200);
			iv_cursor.startAnimation(animation);
		}
	}

	public void setCursorWidth() {
		screenwidth = this.getScreenWidth();
		imgWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_cursor).getWidth();
		// Example: on a 1080-pixel screen with a 60-pixel cursor, (360 - 60) / 2 = 150, which
		// centres the cursor in the first third.
		viewOffset = (screenwidth / 3 - imgWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(viewOffset, 0);
		iv_cursor.setImageMatrix(matrix);
		LogUtils.e("TAG", screenwidth + "");
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		return screenW;
	}

	// 设置分享内容并直接分享到所选平台
	private void SuccedShare() {
		setContentText();
		mController.directShare(context, platform, snsPostListener);
	}

	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private mShare mShareData;
	private SHARE_MEDIA platform;
	private String packgeName;
	/**
	 * The labels double as keys into mPlatformsMap. Index 5 repeats the label at index 4, and page
	 * 0 handles position 5 before any lookup is made.
	 */
	private String[] items = { "新浪微博", "微信", "朋友圈", "QQ", "QQ空间",
			"QQ空间" };
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	private String _TargetUr;
	private String _Title;
	private String _ShareContent;
	private static Bitmap bitmap;
	private static boolean imageSaved;
	private String packgeDeatailName;
	private ArrayList<Uri> _uris;
	/**
	 * Number of downloads still running. Each download adds one and its onPostExecute takes one
	 * off, and the last one to finish posts shareAfterDownloads.
	 */
	private int pendingDownloads;
	private Runnable shareAfterDownloads;
	/**
	 * Image URL used by setContentText: the goods picture for text shares, or the merged picture
	 * URL returned by the server for picture shares.
	 */
	private String LongImage;
	/**
	 * Poll key returned by the merge request and sent back with each poll.
	 */
	private String r_Key;

	private void initPlatformMap() {
		mPlatformsMap.put(items[0], SHARE_MEDIA.SINA);
		mPlatformsMap.put(items[1], SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put(items[2], SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put(items[3], SHARE_MEDIA.QQ);
		mPlatformsMap.put(items[4], SHARE_MEDIA.QZONE);
	}

	/**
	 * The SSO handlers registered here are the ones onActivityResult later looks up by request
	 * code.
	 */
	private void configPlatforms() {
		// 移除弹出层
		mController.getConfig().closeToast();
		// 添加新浪微博的SSO授权支持
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		// 添加QQ、QQ空间的SSO授权支持
		addQQQZonePlatform();

		// 添加微信、微信朋友圈的支持
		addWXPlatform();
	}

	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * All five content objects are rebuilt from the current fields and set on the controller on
	 * every share; directShare then uses the one that matches platform.
	 */
	private void setContentText() {

		UMImage urlImage = new UMImage(this, LongImage);
		_TargetUr = mShareData.getShortUrl();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(_Title);
		qqShareContent.setShareImage(urlImage);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(_ShareContent);
		qzone.setTitle(_Title);
		qzone.setShareImage(urlImage);

		// 微信分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(_Title);
		weixinContent.setTargetUrl(_TargetUr);
		weixinContent.setShareImage(urlImage);

		// 微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(_Title);
		circleMedia.setTargetUrl(_TargetUr);
		circleMedia.setShareImage(urlImage);
		circleMedia.setShareContent(_ShareContent);

		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareImage(urlImage);
		sinaContent.setTitle(_Title);
		sinaContent.setAppWebSite(mShareData.getShortUrl());

		// 按分享类型设置文字内容
		if (!SHARE_TYPE) {
			qqShareContent.setShareContent(_ShareContent);
			weixinContent.setShareContent(_ShareContent);
			sinaContent.setShareContent(_ShareContent);
			qzone.setTargetUrl(_TargetUr);
			qqShareContent.setTargetUrl(_TargetUr);
		} else {
			qqShareContent.setShareContent(" ");
			sinaContent.setShareContent(_ShareContent);
			weixinContent.setShareContent(" ");
		}

		mController.setShareMedia(qqShareContent);
		mController.setShareMedia(qzone);
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(sinaContent);
	}

	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// Only code 200 closes the panel. Code -101 reports missing authorization, and any
			// other code shows nothing and leaves the panel open.
			if (eCode == 200) {
				ShowUtil.toast(context, "分享成功");
				finish();
			} else if (eCode == -101) {
				ShowUtil.toast(context, "分享失败[" + eCode + "] " + "没有授权");
			}
		}
	};

	/**
	 * Writes the bitmap as a JPEG at quality 100 into a folder named "Boohee" under external
	 * storage, using the current millisecond time as the file name, then inserts the file into the
	 * system gallery. The outcome is reported through the static imageSaved, which is reset to
	 * false at the start so the caller can read it right after the call.
	 */
	public static void saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		imageSaved = false;
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"Boohee");
		if (!appDir.exists()) {
			// mkdir creates only one level. If it fails, opening the file throws
			// FileNotFoundException below, which returns with imageSaved still false.
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// 把文件插入到系统图库
		try {
			// insertImage returns null on failure. The temporary file is deleted once insertImage
			// returns, and stays on disk if insertImage throws.
			imageSaved = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null) != null;
			file.delete();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Share_Button:
			finish();
			overridePendingTransition(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
			break;
		case R.id.erweima_btn:
			Bitmap bitmap = imageView.getDrawingCache();
			if (bitmap == null) {
				ShowUtil.toast(context, "保存失败");
			} else {
				saveImageToGallery(context, bitmap);
				ShowUtil.toast(context, imageSaved ? "保存成功" : "保存失败");
				// Turning the cache off discards the stored bitmap, and turning it back on lets
				// the next save render the image again, for example after the QR switch has
				// changed it.
				imageView.setDrawingCacheEnabled(false);
				imageView.setDrawingCacheEnabled(true);
			}
			break;

		default:
			break;
		}
	}

	/** 接收sso授权回调 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 **/
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
	}
	/**
	 * Queues a download for each ticked picture, then one for the QR code. shareAfterDownloads is
	 * assigned after the downloads start, which works because onPostExecute runs on the main
	 * thread only after this method has returned. Example: three ticked pictures bring
	 * pendingDownloads to 4, and the fourth completion posts the share.
	 */
	private void setUril() {
		// 获得分享图片的网址
		String imgUrl = mShareData.getPictures();
		try {
			JSONArray array = new JSONArray(imgUrl);
			for (int i = 0; i < lists.size(); i++) {
				int t = lists.get(i);
				downloadAsyncTask(String.valueOf(array.get(t)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//加入自己的二维码
		downloadAsyncTask(mShareData.getShortUrlQrcode());
		shareAfterDownloads = new Runnable() {
			@Override
			public void run() {
				LoadingActivity.finshActivity.finish();
				shareMultiplePictureToTimeLine(_uris);

			}
		};
	}

	private void downloadAsyncTask(final String path) {
		// Incremented on the main thread before the task starts, so the count cannot reach zero
		// before every download has been queued.
		pendingDownloads++;
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				// Runs on the background thread. A null result still counts as finished but adds
				// no uri.
				return ImageLoader.downloadImage(path);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					
					// Each downloaded bitmap becomes a new gallery entry, and its uri is kept so
					// finish can delete the entry afterwards.
					Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), result, null, null));

					_uris.add(uri);
					LogUtils.d("...", uri+"");
				} else {
					LogUtils.e("...", "在downloadAsyncTask里异步加载图片失败！");
				}
				// Failures also count down, so the share goes out with whichever images succeeded.
				if (--pendingDownloads == 0) {
					new Handler().post(shareAfterDownloads);
				}
			}
		}.execute();
	}
	
	/**
	 * Sends the images with ACTION_SEND_MULTIPLE straight to the activity named by packgeName and
	 * packgeDeatailName. The summary goes as "Kdescription" for WEIXIN_CIRCLE and as EXTRA_TEXT
	 * otherwise.
	 */
	private void shareMultiplePictureToTimeLine(ArrayList<Uri> imageUris) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(packgeName,
				packgeDeatailName);
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("image/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			intent.putExtra("Kdescription", mShareData.getSummary());
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, mShareData.getSummary());
		}
		// Marks that gallery entries were created, so finish deletes them.
		WEICIRCY = true;
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		startActivity(intent);
	}

	private int checkNum = 0;
	private ArrayList<Integer> lists;
	private PopupWindow popupWindow;
	private boolean WEICIRCY = false;

	/**
	 * Asks the server to merge the ticked pictures with the goods name and the picture QR code
	 * into one image. The response gives a poll key and the image URL, and the timer then polls
	 * until the build is done.
	 */
	private void getIma() {
		Server_API api = Server_API.OMS_API_COMMON_MERGESHAREPICTURE;
		mMutableDictionary params = new mMutableDictionary();
		ArrayList<mMutableDictionary> arrimages = new ArrayList<mMutableDictionary>();
		params.SetValues("text", mShareData.getGoodsName());
		params.SetValues("qrcodeurl", mShareData.getShortUrlQrcodeForPicture());
		params.SetValues("texttype", "0");
		// 获得分享图片的网址
		String imgUrl = mShareData.getPictures();
		try {
			LogUtils.e("map",map.size()+"");
			JSONArray array = new JSONArray(imgUrl);
			for (int i = 0; i < lists.size(); i++) {
				mMutableDictionary dictionary = new mMutableDictionary();
				// Grid positions index the full picture array. A position past its end throws
				// JSONException, which is caught here, and arrimages is then left unset.
				dictionary.SetValues("url",array.get(lists.get(i)));
				arrimages.add(dictionary);
			}
			params.SetValues("arrimages", arrimages);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.e("长途", resData.getData().toString());
				JSONObject object = (JSONObject) resData.getData();
				try {
					r_Key = object.getString("PollKey");
					LongImage = object.getString("UrlPic");
					// The timer starts only after r_Key is stored, because each tick sends it.
					timer.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		Util.Send(context, params, api, _callBack);
	}

	/**
	 * Ticks every 3000 ms for up to 60000 ms, sending one poll per tick. onFinish does nothing, so
	 * if no poll reports build state "1" within that time, no share is made.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 3000) {

		@Override
		public void onTick(long millisUntilFinished) {

			startImage();
		}

		@Override
		public void onFinish() {

		}
	};

	private void startImage() {
		mMutableDictionary po = new mMutableDictionary();
		po.SetValues("rkey", r_Key);
		Server_API api = Server_API.OMS_API_COMMON_MERGESHAREPICTUREPOLL;
		Util.Send(context, po, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject data = (JSONObject) resData.getData();
				try {
					// A build state of "1" means the merged picture is ready. The timer is
					// cancelled so that no further polls are sent.
					if (data.getString("BuildState").equals("1")) {
						timer.cancel();
						 LoadingActivity.finshActivity.finish();
						LogUtils.e("LongImage..", LongImage);
						SuccedShare();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 判断应用是否安装
	private boolean isAppInstalled(String packagename) {
		PackageInfo packageInfo;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that case returns false.
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			System.out.println("没有安装");
			return false;
		} else {
			System.out.println("已经安装");
			return true;
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (WEICIRCY) {
			for (int i = 0; i < _uris.size(); i++) {
				getContentResolver().delete(_uris.get(i), null, null);
			}
			return;
		}
		
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// If the action is not ACTION_DOWN there is no break, so control falls through to
			// default and the superclass handles the key.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
				overridePendingTransition(R.anim.umeng_socialize_fade_in,
						R.anim.umeng_socialize_fade_out);
				handled = true;
				break;
			}
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
}
