/*
 * Hosts a screen with two tabs that swap fragments in one container, plus a pop-up that picks a 7,
 * 30 or 90 day range. onCreate builds the views, the pop-up and the fragment manager, then selects
 * tab 0. Every click lands in onClick, including clicks inside the pop-up, and onClick then
 * switches tabs, opens the leaderboard screen or calls titleChange to store a new range and reload
 * the fragment that defaultSign marks as showing. The static titleName and days are shared state
 * that the fragment reads and that is passed on to other screens.
 */
package source;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

public class DataHomeManager extends Activity implements View.OnClickListener {

	/** 标题内容左侧菜单点击切换界面部分 **/
	private LinearLayout lin_data_left_back, lin_data_right_sisters,
			lin_data_cntent_title;
	private TextView tv_data_cntent_title;
	/**
	 * Static so that DataIsmangerFragment can read the current label without a reference to this
	 * activity; initView resets it to the 7 day label each time the activity is created.
	 */
	public static String titleName;
	/**
	 * Day count as a string ("7", "30" or "90"), sent both as the days request parameter and as an
	 * Intent extra.
	 */
	public static String days;
	private ImageView iv_data_cntent_title;
	/**
	 * Range selector built once in initPopWindown and reused each time the title is tapped.
	 */
	private PopupWindow window;
	private View popView;
	/** 旋转动画********************* */
	private RotateAnimation outPutAnim;
	/**
	 * Created lazily on the first title tap; it turns the arrow icon from 0 to 180 degrees, and
	 * outPutAnim turns it on from 180 to 360 when the pop-up closes.
	 */
	private Animation operatingAnim;

	/** 引擎和客户fragment切换传教部分 */
	private FragmentManager fragmentManager;
	private RelativeLayout rl_data_title_store, rl_data_title_my;
	private View view_data_title_my_flag, view_data_title_store_flag;
	private TextView tv_data_home_view, tv_data_title_my;
	/**
	 * Each fragment is created the first time its tab is selected and afterwards is only hidden or
	 * shown, so its views and data survive tab switches.
	 */
	private DataIsmangerFragment dataIsmangerFragment;
	private DataNoMangerFragment dataNoMangerFragment;
	/** true 引擎  false 客户 ************ */
	private boolean defaultSign = true;
	/** 客户页是否已经显示过 */
	private boolean flag = false;
	/**
	 * The custom title feature must be requested before setContentView and set with setFeatureInt
	 * after it, or the title layout is not applied.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_data_home_manager);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_data_home_new);
		initView();
		initPopWindown();
		// fragmentManager must be set before setTabSelection(0), which begins a transaction on it,
		// and initView must run first because setTabSelection touches its views.
		fragmentManager = getFragmentManager();
		setTabSelection(0);
		flag = false;
	}

	private void initView() {
		lin_data_left_back = (LinearLayout) findViewById(R.id.lin_data_left_back);
		lin_data_right_sisters = (LinearLayout) findViewById(R.id.lin_data_right_sisters);
		lin_data_cntent_title = (LinearLayout) findViewById(R.id.lin_data_cntent_title);
		tv_data_cntent_title = (TextView) findViewById(R.id.tv_data_cntent_title);
		iv_data_cntent_title = (ImageView) findViewById(R.id.iv_data_cntent_title);
		lin_data_left_back.setOnClickListener(this);
		lin_data_right_sisters.setOnClickListener(this);
		lin_data_cntent_title.setOnClickListener(this);
		titleName = "最近7天数据";
		days = "7";
		rl_data_title_store = (RelativeLayout) findViewById(R.id.rl_data_title_store);
		rl_data_title_my = (RelativeLayout) findViewById(R.id.rl_data_title_my);
		rl_data_title_store.setOnClickListener(this);
		rl_data_title_my.setOnClickListener(this);
		tv_data_home_view = (TextView) findViewById(R.id.tv_data_home_view);
		tv_data_title_my = (TextView) findViewById(R.id.tv_data_title_my);
		view_data_title_store_flag = findViewById(R.id.view_data_title_store_flag);
		view_data_title_my_flag = findViewById(R.id.view_data_title_my_flag);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_data_title_store:
			setTabSelection(0);
			// onCreate has already created this fragment through setTabSelection(0), so each tap
			// on this tab reloads it with the current range.
			if (dataIsmangerFragment!=null) {
				dataIsmangerFragment.loadData(days);
			}
			break;
		case R.id.rl_data_title_my:
			setTabSelection(1);
			// flag is false on the first tap, when setTabSelection(1) has just created the
			// fragment, so reqHeadData runs only from the second tap on; after that flag stays
			// true.
			if (flag) {
				if (dataNoMangerFragment!=null) {
					dataNoMangerFragment.reqHeadData(getApplicationContext());
				}
			}
			flag = true;
			break;
		case R.id.lin_data_left_back:
			finish();
			break;
		case R.id.lin_data_right_sisters:
			Intent intent = new Intent();
			intent.setClass(this, DataLeaderboardActivity.class);
			intent.putExtra("TitleName", titleName);
			intent.putExtra("days", days);
			startActivity(intent);
			break;
		case R.id.lin_data_cntent_title:
			// The arrow turns, and the pop-up opens below the tapped view, shifted 20 pixels
			// right; the reverse turn comes from the dismiss listener set in initPopWindown.
			if (operatingAnim == null) {
				initAnim();
			}
			iv_data_cntent_title.startAnimation(operatingAnim);
			window.showAsDropDown(v, 20, 0);
			break;
		// popView 点击界面消失同时恢复动画*************************************
		case R.id.rl_filter_home_popup_view:
			window.dismiss();
			break;
		case R.id.tv_data_pw_qi:
			// Each option passes the label for the title together with the day count that requests
			// send.
			titleChange("最近7天数据", "7");
			break;
		case R.id.tv_data_pw_sanling:
			titleChange("最近30天数据", "30");
			break;
		case R.id.tv_data_pw_jiuling:
			titleChange("最近90天数据", "90");
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示引擎，1表示客户。
	 */
	private void setTabSelection(int index) {
		// Sets the tab indicator first, then hides both fragments in the same transaction before
		// adding or showing the chosen one, so only one is visible after commit; an index other
		// than 0 or 1 leaves both hidden and still commits.
		clearSelection(index);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			// The leaderboard entry on the right of the title bar is offered only on tab 0.
			lin_data_right_sisters.setVisibility(View.VISIBLE);
			if (dataIsmangerFragment == null) {
				dataIsmangerFragment = new DataIsmangerFragment();
				transaction.add(R.id.content_fragment, dataIsmangerFragment);
			} else {
				transaction.show(dataIsmangerFragment);
			}
			// defaultSign tells titleChange which fragment to reload when the range changes.
			defaultSign = true;
			break;
		case 1:
			lin_data_right_sisters.setVisibility(View.GONE);
			if (dataNoMangerFragment == null) {
				dataNoMangerFragment = new DataNoMangerFragment();
				transaction.add(R.id.content_fragment, dataNoMangerFragment);
			} else {
				transaction.show(dataNoMangerFragment);
			}
			defaultSign = false;
			break;
		}
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务。
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (dataIsmangerFragment != null) {
			transaction.hide(dataIsmangerFragment);
		}
		if (dataNoMangerFragment != null) {
			transaction.hide(dataNoMangerFragment);
		}
	}

	/**
	 * 根据下标设置标题的选中状态。背景颜色
	 */
	private void clearSelection(int index) {
		// The chosen tab gets the visible flag bar and the highlight text colour, and the other
		// tab gets the muted colour; any other index changes nothing.
		switch (index) {
		case 0:
			view_data_title_store_flag.setBackgroundColor(getResources()
					.getColor(R.color.title_data_view_flag));
			view_data_title_store_flag.setVisibility(View.VISIBLE);
			view_data_title_my_flag.setVisibility(View.GONE);
			tv_data_home_view.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			tv_data_title_my.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			break;
		case 1:
			view_data_title_my_flag.setBackgroundColor(getResources().getColor(
					R.color.title_data_view_flag));
			view_data_title_my_flag.setVisibility(View.VISIBLE);
			view_data_title_store_flag.setVisibility(View.GONE);
			tv_data_title_my.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			tv_data_home_view.setTextColor(getResources().getColor(
					R.color.trade_view_title_un));
			break;
		}
	}

	/** 设置动画* */
	private void initAnim() {
		// Pivots on the icon's centre (0.5 of its own width and height) over 300 ms at constant
		// speed; setFillAfter keeps the icon at 180 degrees after the animation ends, so the arrow
		// stays flipped while the pop-up is open.
		operatingAnim = new RotateAnimation(0f, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		operatingAnim.setDuration(300);
		final LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		operatingAnim.setFillBefore(true);
	}

	// 恢复动画
	private void restoreAnim() {
		// Goes on from 180 to 360 degrees, so the icon ends in the same position it started from.
		outPutAnim = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		outPutAnim.setDuration(300);
		final LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}
	/** 初始化筛选弹窗 */
	private void initPopWindown() {
		// Inflated without a parent; the pop-up sizes it through the MATCH_PARENT width and height
		// set below.
		popView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_data_home, null);
		// The backdrop and the three options all send their clicks to this activity's onClick,
		// which is why onClick handles ids from the pop-up layout.
		popView.findViewById(R.id.rl_filter_home_popup_view)
				.setOnClickListener(this);
		window = new PopupWindow();
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		window.setContentView(popView);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// Every dismissal passes through this listener and plays the reverse turn, whether it
		// comes from the backdrop click, from titleChange or from the system.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (outPutAnim == null) {
					restoreAnim();
				}
				iv_data_cntent_title.startAnimation(outPutAnim);
			}
		});
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		((TextView) popView.findViewById(R.id.tv_data_pw_qi))
				.setOnClickListener(this);
		((TextView) popView.findViewById(R.id.tv_data_pw_sanling))
				.setOnClickListener(this);
		((TextView) popView.findViewById(R.id.tv_data_pw_jiuling))
				.setOnClickListener(this);
	}
	/** 切换筛选天数，关闭筛选界面并刷新数据 */
	private void titleChange(String titleChar, String day) {
		// Stores the new label and range in the shared static fields before the reload, so the
		// fragment and the leaderboard Intent read the new values; window.dismiss also runs the
		// dismiss listener.
		if (outPutAnim == null) {
			restoreAnim();
		}
		iv_data_cntent_title.startAnimation(outPutAnim);
		window.dismiss();
		titleName = titleChar;
		tv_data_cntent_title.setText(titleName);
		days = day;
		if (defaultSign) {
			dataIsmangerFragment.loadData(day);
		} else {
			dataNoMangerFragment.reqHeadData(getApplicationContext());
		}
	}
}
