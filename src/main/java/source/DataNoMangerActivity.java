/*
 * Shows the user's own sales summary for a chosen period in a list header, above a paged list of
 * sales entries. A title popup offers 7, 30 or 90 days. Each choice stores the period in the
 * static days field and calls reqHeadData, whose response fills the header totals and then reloads
 * the list from page 0 through reqFootData. Pulling down repeats that header-then-list chain,
 * while pulling up asks reqFootData for the next page and appends it. A title arrow rotates half a
 * turn when the popup opens and turns back when it closes.
 */
package source;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.DataEngineAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.StringUtils;
import com.syteza.oms.pos.entity.DataEngineEntity;
import com.syteza.oms.pos.entity.DataEngineHeadEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataNoMangerActivity extends Activity implements View.OnClickListener {

	private LinearLayout lin_data_left_back, lin_data_right_sisters, lin_data_cntent_title;
	private TextView tv_data_cntent_title;
	private PopupWindow window;
	private View popView;
	private ImageView iv_data_cntent_title;
	private Animation operatingAnim;// 动画效果
	private RotateAnimation outPutAnim;// 返回动画效果，即旋转坐标下来的效果

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private DataEngineAdapter adapter;
	private ArrayList<DataEngineEntity> datas = new ArrayList<DataEngineEntity>();
	/**
	 * Static, so the period is shared by every instance of this screen and outlives it; initView
	 * resets it to "7" each time the screen is created.
	 */
	public static String days;

	private String titleName;

	private TextView tv_data_home_select;
	/**
	 * 头的配置
	 */
	private View headView;
	private LinearLayout lin_data_store_head;
	private TextView tv_data_money, tv_data_number, tv_data_person;
	private DataEngineHeadEntity headEntity;
	private TextView tv_dnm_head_money;

	/**
	 * 分页参数
	 */
	private String count = "20";
	/**
	 * Page of list rows last requested: a refreshing reqFootData resets it to 0, and each footer
	 * pull adds one.
	 */
	private int pageindex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only install the title layout after it, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_data_engine_old);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_data_home_new);
		initView();
		initPopWindown();
		// The first load covers seven days, since initView has just set days to "7".
		reqHeadData(days);
	}

	/**
	 * 初始化内容
	 */
	private void initView() {
		lin_data_left_back = (LinearLayout) findViewById(R.id.lin_data_left_back);
		lin_data_right_sisters = (LinearLayout) findViewById(R.id.lin_data_right_sisters);
		// The right-hand title action is hidden and gets no click listener on this screen.
		lin_data_right_sisters.setVisibility(View.GONE);
		lin_data_cntent_title = (LinearLayout) findViewById(R.id.lin_data_cntent_title);
		tv_data_cntent_title = (TextView) findViewById(R.id.tv_data_cntent_title);
		iv_data_cntent_title = (ImageView) findViewById(R.id.iv_data_cntent_title);
		lin_data_left_back.setOnClickListener(this);
		lin_data_cntent_title.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.plv_data_home);
		// BOTH allows pulling from the top (refresh) and from the bottom (next page); the listener
		// below tells the two apart with isHeaderShown and isFooterShown.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();

		titleName = "最近7天数据";
		days = "7";

		tv_data_home_select = (TextView) findViewById(R.id.tv_data_home_select);
		tv_data_home_select.setOnClickListener(this);
		tv_data_home_select.setText("我的销售");

		headView = LayoutInflater.from(this).inflate(R.layout.activity_data_no_mangger_head, null, false);
		lin_data_store_head = (LinearLayout) headView.findViewById(R.id.lin_data_store_head);
		lin_data_store_head.setOnClickListener(this);
		tv_data_money = (TextView) headView.findViewById(R.id.tv_data_money);
		tv_data_number = (TextView) headView.findViewById(R.id.tv_data_number);
		tv_data_person = (TextView) headView.findViewById(R.id.tv_data_person);
		tv_dnm_head_money = (TextView) headView.findViewById(R.id.tv_dnm_head_money);

		// The header is added before setAdapter, which older Android versions require for header
		// views.
		listView.addHeaderView(headView);
		adapter = new DataEngineAdapter(this, datas);
		listView.setAdapter(adapter);

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.isHeaderShown()) {
					// Neither task does work in the background; its onPostExecute sends the
					// request on the UI thread.
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {
					new GetPullData().execute();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_data_home_select:
			intent = new Intent();
			intent.setClass(this, DataNoMangerDetails.class);
			// The detail screen receives the current period and its title text so it shows the
			// same range.
			intent.putExtra("days", days);
			intent.putExtra("titleName", titleName);
			startActivity(intent);
			break;
		case R.id.lin_data_store_head://我的收益
			intent = new Intent();
			intent.setClass(this, IncomeActivity.class);
			intent.putExtra("days", days);
			startActivity(intent);
			break;
		// The popup fills the screen, so a tap on this backdrop closes it without changing the
		// period.
		case R.id.rl_filter_home_popup_view:
			window.dismiss();
			break;
		case R.id.tv_data_pw_qi:
			if (outPutAnim == null) {
				restoreAnim();
			}
			// The arrow turns back here and again in the dismiss listener that window.dismiss
			// triggers, so the return animation restarts.
			iv_data_cntent_title.startAnimation(outPutAnim);
			window.dismiss();
			titleName = "最近7天数据";
			tv_data_cntent_title.setText(titleName);
			days = "7";
			// Reloads the header; its response then reloads the list from page 0 for the new
			// period.
			reqHeadData(days);
			break;
		case R.id.tv_data_pw_sanling:
			if (outPutAnim == null) {
				restoreAnim();
			}
			iv_data_cntent_title.startAnimation(outPutAnim);
			window.dismiss();
			titleName = "最近30天数据";
			tv_data_cntent_title.setText(titleName);
			days = "30";
			reqHeadData(days);
			break;
		case R.id.tv_data_pw_jiuling:
			if (outPutAnim == null) {
				restoreAnim();
			}
			iv_data_cntent_title.startAnimation(outPutAnim);
			window.dismiss();
			titleName = "最近90天数据";
			tv_data_cntent_title.setText(titleName);
			days = "90";
			reqHeadData(days);
			break;
		case R.id.lin_data_left_back:
			finish();
			break;
		case R.id.lin_data_cntent_title:
			if (operatingAnim == null) {
				initAnim();
			}
			iv_data_cntent_title.startAnimation(operatingAnim);
			// Opens the popup under the title, shifted 20 pixels right, while the arrow turns to
			// 180 degrees.
			window.showAsDropDown(v, 20, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the period popup once, and later opens reuse it. A backdrop tap, an outside touch or
	 * a period choice all close it through the dismiss listener, which turns the arrow back.
	 */
	private void initPopWindown() {
		popView = LayoutInflater.from(this).inflate(R.layout.popwindow_data_home, null);
		popView.findViewById(R.id.rl_filter_home_popup_view).setOnClickListener(this);
		window = new PopupWindow();
		window.setFocusable(true);// 允许获取焦点
		window.setOutsideTouchable(true);// 允许触摸窗口以外的区域
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setContentView(popView);
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 背景必须设置,否则点击窗口外部无法使其消失
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (outPutAnim == null) {
					restoreAnim();
				}
				iv_data_cntent_title.startAnimation(outPutAnim);
			}
		});
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);// 设置动画效果
		((TextView) popView.findViewById(R.id.tv_data_pw_qi)).setOnClickListener(this);
		((TextView) popView.findViewById(R.id.tv_data_pw_sanling)).setOnClickListener(this);
		((TextView) popView.findViewById(R.id.tv_data_pw_jiuling)).setOnClickListener(this);
	}

	private void initAnim() {
		// Half turn from 0 to 180 degrees about the arrow's centre in 300 ms; fillAfter keeps the
		// arrow flipped while the popup is open.
		operatingAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		operatingAnim.setFillBefore(true);
	}

	private void restoreAnim() {
		// Continues from 180 to 360 degrees, which matches 0, returning the arrow to rest; created
		// lazily on first use, like operatingAnim.
		outPutAnim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}

	/**
	 * The days parameter hides the static field, so the response forwards the period that was
	 * requested even if the field changes before it arrives.
	 */
	private void reqHeadData(final String days) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("isviewself", "1");
		params.SetValues("days", days);
		Server_API api = Server_API.OMS_API_DATA_STOREGETMAINCHART;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("数据头部", resData.getData().toString());
				headEntity = new JsonAnalyzing().mStoreGetMainChart((JSONObject) resData.getData());
				LogUtils.d("数据头部headEntity", headEntity.toString());
				tv_data_person.setText(headEntity.getMemberCount());
				tv_data_number.setText(headEntity.getTradeCount());
				// Both amounts pass through StringUtils.kilobitTransition before display.
				tv_data_money.setText(StringUtils.kilobitTransition(headEntity.getTotalMoney()));
				tv_dnm_head_money.setText(StringUtils.kilobitTransition(headEntity.getBrokerage()));
				// The list reloads only after the header arrives and always from page 0, so a
				// header pull or a period change resets paging.
				reqFootData(days, true);
			}
		});
	}

	private void reqFootData(String days, boolean isReflash) {
		// A refresh empties the list at once and restarts at page 0. Otherwise the next page is
		// asked for, whatever size the last page had. For example, after pages 0 and 1 of 20 rows,
		// a footer pull requests page 2.
		if (isReflash) {
			datas.clear();
			adapter.notifyDataSetChanged();
			pageindex = 0;
		}else {
			pageindex++;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days", days);
		params.SetValues("count", count);
		params.SetValues("pageindex", String.valueOf(pageindex));
		params.SetValues("isviewself", "1");
		Server_API api = Server_API.OMS_API_DATA_STOREGETMAINLIST;
		new Util(this);
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("数据尾部", resData.getData().toString());
				ArrayList<DataEngineEntity> lists = new JsonAnalyzing().mStoreGetMainList((JSONArray)resData.getData());
				// Rows are only appended; a fresh list depends on the clear done before a
				// refreshing request was sent.
				datas.addAll(lists);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Exists only to call reqHeadData from onPostExecute after a header pull.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			reqHeadData(days);
			// onRefreshComplete runs right after the request is sent, so the pull indicator closes
			// before the response updates the header and list.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Requests the next page of rows; unlike a header pull, the header totals are left as
			// they are.
			reqFootData(days, false);
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
