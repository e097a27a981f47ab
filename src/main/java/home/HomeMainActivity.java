/*
 * Drives the store home screen. init reads the store name and manager flag from preferences, picks
 * the manager or clerk stats layout, builds a two-page header pager, wires the tiles, and loads
 * unread badge counts from the local tips table on a background thread. initdata asks the server
 * for today's figures and writes them into both layouts; pull-to-refresh calls it again. ref then
 * hides the clerk entry for non-managers. onClick routes each tile to its screen and zeroes a
 * badge's stored count when it is opened. changeTips lets other code update the badges through
 * static fields.
 */
package home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clerk.StoreClerkActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.db.mTips;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mToday;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ViewPagerInViewPager;
import com.syteza.oms.pos.view.BadgeView;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import scan.ScanViewMainActivity;

import setting.Setting_TradeCredit_Activity;

import source.DataHomeManager;
import source.DataNoMangerActivity;

import stock.StocklistActivity;

import trade.TradeViewNewActivity;

import warehouse.WarehouseActivity;

import wares.WaresActivity;

public class HomeMainActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private RelativeLayout qrcode_clicks;
	private RelativeLayout trade, goods, homeList;
	private LinearLayout source, clerk;
	private LinearLayout lin_home_clerk;
	/**
	 * Holds the most recent parsed stats; each server response replaces it.
	 */
	private mToday mTodays;
	private TextView TotalCountDay, TotalPriceDay, TotalCustomerCountDay,
			TotalCountMonth;
	private TextView home_TotalCountDay_no, home_TotalCountMonth_no,
			home_TotalCustomerCountDay_no;
	private TextView home_TotalPriceDay_no;
	private LinearLayout home_pager_ismanager;
	private LinearLayout home_pager_no_ismanager;
	private Context context;
	private Button tradeNum;
	private ImageView clerkImage, homeListImage;
	private TextView clerkText, homeListText;
	private SwipeRefreshLayout refreshLayout;
	private TitleView mTitleView;
	private LinearLayout rec_warehouse;
	private ArrayList<Uri> _lists;
	/**
	 * 判断是否为店长
	 */
	private String isManager;
    private LinearLayout home_item_limit;
	/**
	 * These are static so changeTips can reach them without an instance. They point at the badges
	 * of the last activity whose init ran, so changeTips needs init to have run at least once.
	 */
	private static BadgeView badgeTrade, badgeHome;
	private DBhelper db;
	/**
	 * selection and selectionArgs are shared by the background SearchTips query and the updateDB
	 * calls in onClick, so reads and resets hit the same tips row.
	 */
	private String selection;
	private String[] selectionArgs;
	private mTips tips;
	private Handler handler;
	private Button homeNum;
	private Util u = null;
	private ImageView imageView1, imageView2;
	private ViewPagerInViewPager pager;
	private List<View> listViews = new ArrayList<View>();
	private View viewPagerHead1, viewPagerHead2;
	private LinearLayout viewGroup;
	private TextView tv_home_pager_visitor, tv_home_pager_pv;
	/**
	 * Used both by the share dialog and by onActivityResult to complete Umeng SSO logins.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private HomeShapeDialog shapeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommended);
		// init must run first: initdata uses u and the TextViews, and ref uses isManager and the
		// clerk views that init sets.
		init();
		initdata();
		ref();
	}

	/**
	 * 非店长时隐藏店员入口
	 * */

	public void ref() {

		// isManager defaults to "-1" when nothing is stored, and "-1" is not "0", so the clerk
		// entry stays visible even though init has already chosen the non-manager layout.
		if (isManager.equals("0")) {
			clerk.setClickable(false);
			clerk.setEnabled(false);
			clerkImage.setVisibility(View.INVISIBLE);
			clerkText.setVisibility(View.INVISIBLE);
			lin_home_clerk.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Every call restyles the badge, but it is only shown when tip > 0. For example, tip 3 shows
	 * "3", while tip 0 leaves the badge in whatever state it was in.
	 */
	private void Tips(BadgeView b, int tip) {
		b.setBadgePosition(2);
		b.setTextColor(Color.WHITE);
		b.setBadgeBackgroundColor(Color.RED);
		if (tip > 0) {
			b.setText(tip + "");
			b.show();
		}
	}

	private void initdata() {

		// The request carries no parameters; the endpoint alone selects today's store figures.
		mMutableDictionary send = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_STORE_TODAY_OLD;
		u.HttpSend(send, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				LogUtils.d("HOME_", resData.getData().toString());
				mTodays = JsonAnalyzing
						.mTodaysOld((JSONObject) resData.getData());
				// Each figure is written to both the manager page view and its clerk-template
				// twin, so whichever layout init made visible shows the same numbers.
				TotalPriceDay.setText(mTodays.getTotalPriceDay());
				home_TotalPriceDay_no.setText(mTodays.getTotalPriceDay());
				TotalCountDay.setText(mTodays.getTotalCountDay());
				home_TotalCountDay_no.setText(mTodays.getTotalCountDay());
				TotalCustomerCountDay.setText(mTodays
						.getTotalCustomerCountDay());
				home_TotalCustomerCountDay_no.setText(mTodays
						.getTotalCustomerCountDay());
				TotalCountMonth.setText(mTodays.getTotalCountMonth());
				home_TotalCountMonth_no.setText(mTodays.getTotalCountMonth());
				tv_home_pager_visitor.setText(mTodays.getTodayVisitor());
				tv_home_pager_pv.setText(mTodays.getTodayPv());
				// Stops the spinner that a pull-to-refresh started; on the first load this has no
				// visible effect.
				refreshLayout.setRefreshing(false);
			}
		});

	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_home);
		// "主页" is the fallback title when no store name is saved.
		String mValue = SharedPrefsUtil.getValue(this, KeyCode.StoreName,
				"主页");
		mTitleView.setTitle(mValue);
		mTitleView.mRightButtonTV.setOnClickListener(new MyOnClickListener());
		u = new Util(this);
		context = this;

		// Only a stored "1" selects the manager layout; "0", "-1" or a missing value all show the
		// clerk layout.
		isManager = SharedPrefsUtil.getValue(context,KeyCode.IsManager, "-1");
		home_pager_ismanager = (LinearLayout) findViewById(R.id.home_pager_ismanager);
		home_pager_no_ismanager = (LinearLayout) findViewById(R.id.home_pager_no_ismanager);
		if (isManager.equals("1")) {
			home_pager_ismanager.setVisibility(View.VISIBLE);
			home_pager_no_ismanager.setVisibility(View.GONE);
		} else {
			home_pager_ismanager.setVisibility(View.GONE);
			home_pager_no_ismanager.setVisibility(View.VISIBLE);
		}
		/**
		 * 店员模板
		 * */
		home_TotalPriceDay_no = (TextView) findViewById(R.id.home_TotalPriceDay_no);
		home_TotalCustomerCountDay_no = (TextView) findViewById(R.id.home_TotalCustomerCountDay_no);
		home_TotalCountDay_no = (TextView) findViewById(R.id.home_TotalCountDay_no);
		home_TotalCountMonth_no = (TextView) findViewById(R.id.home_TotalCountMonth_no);
		pager = (ViewPagerInViewPager) findViewById(R.id.pageinpage);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);

		// Both pages are inflated once and kept in listViews; the adapter adds and removes these
		// same instances rather than recreating them.
		viewPagerHead1 = LayoutInflater.from(this).inflate(
				R.layout.activity_home_page_muban_one, null, false);
		listViews.add(viewPagerHead1);
		viewPagerHead2 = LayoutInflater.from(this).inflate(
				R.layout.activity_home_page_muban_two, null, false);
		listViews.add(viewPagerHead2);
		pager.setAdapter(new MyPageAdapter(listViews));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(this);
		qrcode_clicks = (RelativeLayout) findViewById(R.id.rec_qrcode_clicks);
		// These views are looked up inside the page views rather than the activity, because the
		// pages are not in the activity hierarchy until the pager attaches them.
		TotalPriceDay = (TextView) viewPagerHead1
				.findViewById(R.id.home_TotalPriceDay);
		TotalCountDay = (TextView) viewPagerHead1
				.findViewById(R.id.home_TotalCountDay);
		TotalCustomerCountDay = (TextView) viewPagerHead1
				.findViewById(R.id.home_TotalCustomerCountDay);
		TotalCountMonth = (TextView) viewPagerHead1
				.findViewById(R.id.home_TotalCountMonth);
		tv_home_pager_visitor = (TextView) viewPagerHead2
				.findViewById(R.id.tv_home_pager_visitor);
		tv_home_pager_pv = (TextView) viewPagerHead2
				.findViewById(R.id.tv_home_pager_pv);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);

		trade = (RelativeLayout) findViewById(R.id.rec_trade);
		goods = (RelativeLayout) findViewById(R.id.rec_goods);
		source = (LinearLayout) findViewById(R.id.rec_source);
		homeList = (RelativeLayout) findViewById(R.id.rec_homeList);
		clerk = (LinearLayout) findViewById(R.id.rec_clerk);

		clerkImage = (ImageView) findViewById(R.id.rec_clerk_image);
		lin_home_clerk = (LinearLayout) findViewById(R.id.lin_home_clerk);
		clerkText = (TextView) findViewById(R.id.rec_clerk_text);
		homeListImage = (ImageView) findViewById(R.id.rec_homeList_image);
		homeListText = (TextView) findViewById(R.id.rec_homeList_text);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		refreshLayout.setColorScheme(R.color.refersh3Color,
				R.color.refersh3Color2, R.color.refersh3Color3,
				R.color.refersh3Color4);
		tradeNum = (Button) findViewById(R.id.rec_trade_num);
		homeNum = (Button) findViewById(R.id.rec_home_num);
		
		home_item_limit = (LinearLayout) findViewById(R.id.home_item_limit);
		home_item_limit.setOnClickListener(this);
		
//		是否开启店铺额度
		if(SharedPrefsUtil.getValue( this, KeyCode.IsEnableCashLimit, "0" ).equals( "0" ))
		{

			home_item_limit.setVisibility( View.INVISIBLE );
		}
		else
		{

			home_item_limit.setVisibility( View.VISIBLE );
		}
//		店长是显示设置按钮
		if(SharedPrefsUtil.getValue(this, KeyCode.IsManager, "0" ).equals( "1" ))
		{

			home_item_limit.setVisibility( View.VISIBLE );
		}
		
		rec_warehouse = (LinearLayout) findViewById(R.id.rec_warehouse);
		rec_warehouse.setOnClickListener(this);
		trade.setOnClickListener(this);
		goods.setOnClickListener(this);
		source.setOnClickListener(this);
		homeList.setOnClickListener(this);
		clerk.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(listener);

		qrcode_clicks.setOnClickListener(this);

		_lists = new ArrayList<Uri>();
		badgeTrade = new BadgeView( context, tradeNum );
		badgeHome = new BadgeView( context, homeNum );
		db = new DBhelper( context );

		// This produces "<tenant> = ? and <store> = ? and <uid> = ? and <sellerType> = ? " using
		// DBhelper's column names. Its four placeholders bind in order to the four selectionArgs
		// values.
		selection = ( new StringBuilder() ).append( DBhelper.KEY_TenantId )
				.append( " = ? and " ).append( DBhelper.KEY_StoreId )
				.append( " = ? and " ).append( DBhelper.KEY_Uid )
				.append( " = ? and " ).append( DBhelper.KEY_SellerType )
				.append( " = ? " ).toString();

		// The seller type is matched by its enum ordinal as a string, e.g. ordinal 1 becomes "1".
		selectionArgs = new String[] { Base.LocalUser.getTenantid(),
				Base.LocalUser.getStoreId(), Base.LocalUser.getUId(),
				String.valueOf( Base.LocalUser.getType().ordinal() ) };

		// Database reads run on this background looper; handleMessage runs on the main looper, so
		// Tips touches views on the main thread. The thread is never quit.
		@SuppressWarnings("resource")
		HandlerThread handlerThread = new HandlerThread( "MyHandlerThread" );
		handlerThread.start();
		Looper looper = handlerThread.getLooper();
		handler = new Handler( Looper.getMainLooper() ) {

			@Override
			public void handleMessage( Message msg ) { // callback handler

				switch( msg.what )
				{

				case 0:
					Tips( badgeTrade, msg.arg1 );
					break;

				case 1:
					Tips( badgeHome, msg.arg1 );
					break;

				default:
				}
			}
		};

		// The query runs on the background looper so the database read stays off the main thread;
		// results reach the views only through handler.
		new Handler( looper ).post( new Runnable() {

			@Override
			public void run() {

				mTips tips = db
						.SearchTips( DBhelper.KEY_TABNAME_TIPS, selection,
								selectionArgs );

				// With no tips row for this user, no message is sent and both badges stay hidden.
				if( tips != null )
				{

					// At most one badge is set here, and new indents take precedence. For example,
					// indent 2 and trade 5 show only the home badge with "2"; the trade badge is
					// shown only when the indent count is 0 or less.
					int hasnews = tips.getNewIndent();

					if( hasnews > 0 )
					{

						Message m = new Message();

						m.what = 1;

						m.arg1 = tips.getNewIndent();

						handler.sendMessage( m );
					}
					else if( tips.getNewTrade() > 0 )
					{

						Message m = new Message();

						m.what = 0;

						m.arg1 = tips.getNewTrade();

						handler.sendMessage( m );
					}
				}
			}
		} );

	}

	/**
	 * This is initialised as a field, before onCreate runs, so it already exists when init
	 * registers it on refreshLayout.
	 */
	SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			initdata();
		}
	};

	@Override
	public void onClick( View v ) {

		// startActivity runs after the switch for every clicked id, so each case only has to
		// configure this intent.
		Intent intent = new Intent();

		switch( v.getId() )
		{

		case R.id.rec_trade:

			intent.setClass( this, TradeViewNewActivity.class );

			// The stored count is reset to 0 so the next SearchTips will not show the badge again;
			// the reset happens only when the badge is visible.
			if( badgeTrade.isShown() )
			{

				ContentValues values = new ContentValues();

				values.put( DBhelper.KEY_NewTrade, 0 );

				db.updateDB( DBhelper.KEY_TABNAME_TIPS, values, selection,
						selectionArgs );

				badgeTrade.hide();
			}
			MobclickAgent.onEvent( this, UmengNumberCount.mainTrade );
			break;

		case R.id.rec_goods:
			intent.setClass( this, WaresActivity.class );
			MobclickAgent.onEvent( this, UmengNumberCount.mainProduct );
			break;

		case R.id.rec_source:
			// A stored "0", or no stored value, opens the non-manager data screen; any other value
			// opens DataHomeManager.
			if (SharedPrefsUtil.getValue(this,KeyCode.IsManager, "0").equals("0")) {
				intent.setClass(this, DataNoMangerActivity.class);
			} else {
				intent.setClass(this, DataHomeManager.class);
			}
			MobclickAgent.onEvent( this, UmengNumberCount.mainSource );
			break;

		case R.id.rec_qrcode_clicks:
			intent.setClass( this, ScanViewMainActivity.class );
			// NO_HISTORY keeps the scan screen out of the back stack once the user leaves it.
			intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
			MobclickAgent.onEvent( this, UmengNumberCount.mainScan );
			break;

		case R.id.rec_homeList:
			if( badgeHome.isShown() )
			{

				ContentValues values = new ContentValues();

				values.put( DBhelper.KEY_NewIndent, 0 );

				db.updateDB( DBhelper.KEY_TABNAME_TIPS, values, selection,
						selectionArgs );

				badgeHome.hide();
			}

			intent.setClass( this, StocklistActivity.class );
			MobclickAgent.onEvent( this, UmengNumberCount.mainStock );
			break;

		case R.id.rec_warehouse:
			intent.setClass( this, WarehouseActivity.class );
			MobclickAgent.onEvent( this, UmengNumberCount.mainWarehouse );
			break;

		case R.id.rec_clerk:

			intent.setClass( this, StoreClerkActivity.class );

			MobclickAgent.onEvent( this, UmengNumberCount.mainClerk );
			break;
		/*限制额度*/
		case R.id.home_item_limit:
			
			intent.setClass(this,Setting_TradeCredit_Activity.class);
			MobclickAgent.onEvent(this,UmengNumberCount.mainCredit);
			break;   
		default:
			break;
		}
		startActivity( intent );
	}

	/**
	 * Type 0 updates the trade badge, and types 1 and 2 both update the home badge; other types
	 * are ignored. The badge is shown before its text is set, and the text is replaced even if the
	 * badge is already visible.
	 */
	public static void changeTips( int type, String tip ) {

		switch( type )
		{

		case 0:
			if( !badgeTrade.isShown() )
				badgeTrade.show();
			badgeTrade.setText( tip );

			break;

		case 1:
		case 2:
			if( !badgeHome.isShown() )
				badgeHome.show();
			badgeHome.setText( tip );

			break;
		}
	}

	@Override
	public void onPageScrollStateChanged( int arg0 ) {
		// State 1 is dragging and 0 is idle. Refresh is disabled while the user drags the header
		// sideways so the swipe is not taken as a pull-to-refresh. Settling (2) leaves the current
		// setting unchanged.
		if (arg0 == 1) {
			refreshLayout.setEnabled(false);
		} else if (arg0 == 0) {
			refreshLayout.setEnabled(true);
		}

	}

	@Override
	public void onPageScrolled( int arg0, float arg1, int arg2 ) {
	}

	@Override
	public void onPageSelected( int arg0 ) {
		// Page 0 highlights imageView1; any other page, which here can only be page 1, highlights
		// imageView2.
		if( arg0 == 0 )
		{
			imageView1.setImageDrawable( getResources().getDrawable(
					R.drawable.page_indicator_focused ) );
			imageView2.setImageDrawable( getResources().getDrawable(
					R.drawable.page_indicator_unfocused ) );
		}
		else
		{
			imageView1.setImageDrawable( getResources().getDrawable(
					R.drawable.page_indicator_unfocused ) );
			imageView2.setImageDrawable( getResources().getDrawable(
					R.drawable.page_indicator_focused ) );

		}
	}

	/**
	 * Serves the fixed list of prebuilt views, and each page's key object is the view itself.
	 */
	private class MyPageAdapter extends PagerAdapter {
		private List<View> list;

		private MyPageAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// The pager always has two pages, matching the two views added in init.
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			// Returning the view as the key is what lets isViewFromObject match pages by identity.
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View container, Object obj) {
			return container == obj;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own across saves.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Umeng SSO handler registered for this request code, if there is
		// one; other results are left alone.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_right_button:
				// The dialog is created on the first tap and reused for every later tap.
				if (shapeDialog == null) {
					shapeDialog = new HomeShapeDialog(HomeMainActivity.this,
							mController);
				}
				shapeDialog.show();
				MobclickAgent.onEvent(HomeMainActivity.this, UmengNumberCount.mainSpread);
				break;

			}
		}

	}

}
