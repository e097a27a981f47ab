/*
 * Shows a paged ranking of store goods. The endpoint is picked by the static title flag of
 * DataStoreMarketActivity, and the days value is read from that class too. onCreate wires the
 * title bar, builds a type-picker popup and a sort dialog, then loads page 0. Picking a type in
 * the popup, tapping a sort button in the dialog, or pulling to refresh each reset paging and
 * reload through reqData, while load-more asks for the next page. Every request reads the shared
 * order and type fields, so they must be set before reqData is called.
 */
package source;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.DataStoreMarketDetailsAdapter;
import com.syteza.lahm.Retail.store.adapter.DataStoreMarketDetailsPopWindowAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListView.IListViewListener;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.DataStoreMarketDetailsEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class DataStoreMarketDetailsActivity extends Activity implements IListViewListener, OnClickListener {
	public long lastRequestTime;
	private MListView mListView;
	private View emptyView;
	/**
	 * Type rows received through the "typeData" extra; the popup adapter and the title text set on
	 * a pick both read it by position, so its order decides what each popup row means.
	 */
	private ArrayList<HashMap<String, String>> typeName = new ArrayList<HashMap<String, String>>();
	private ArrayList<DataStoreMarketDetailsEntity> data = new ArrayList<DataStoreMarketDetailsEntity>();
	private DataStoreMarketDetailsAdapter adapter;
	/**
	 * Zero-based page index sent as pageindex; reset to 0 on refresh and advanced by reqData on
	 * load-more.
	 */
	private int STARTID = 0;
	/**
	 * Page size sent to the server, and also the end test: a reply shorter than this marks the
	 * list as finished.
	 */
	private int count = 10;
	/**
	 * Set by each response and read by the next load-more to decide whether the page index
	 * advances.
	 */
	private boolean mIsEnd;
	private RelativeLayout re_data_new_title;
	private ListView lv_data_dsmd;
	private TextView dia_dsmd_xiao_down, dia_dsmd_xiao_up, dia_dsmd_e_down, dia_dsmd_e_up, tv_data_details_cntent_title;
	private LinearLayout lin_data_details_left_back, lin_data_details_cntent_title, lin_data_details_right_sisters;
	private PopupWindow window;
	private DataStoreMarketDetailsPopWindowAdapter popAdapter;
	private View popView;
	/**
	 * Sort code sent as order; the four dialog buttons set it to "0" through "3", and initView
	 * resets it to "0".
	 */
	private String order = "0";
	/**
	 * Type filter sent as type; it starts as a single space, is then taken from the
	 * "titleDefaultType" extra, and later changes with popup picks.
	 */
	private String type = " ";
	private MiddleDialog mDialog;
	private Animation operatingAnim;
	private ImageView iv_data_details_cntent_title;
	private RotateAnimation outPutAnim;
	private String titleDefaultName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// called after it, or the custom title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_datastore_market_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_data_store_market_details);
		initView();
		// initView must run first, because the popup adapter is built over the typeName list that
		// initView fills from the intent.
		initPopWindown();
		initDialog();
		reqData(true);
	}

	private void initView() {
		re_data_new_title = (RelativeLayout) findViewById(R.id.re_data_new_title);
		lin_data_details_left_back = (LinearLayout) findViewById(R.id.lin_data_details_left_back);
		lin_data_details_cntent_title = (LinearLayout) findViewById(R.id.lin_data_details_cntent_title);
		lin_data_details_right_sisters = (LinearLayout) findViewById(R.id.lin_data_details_right_sisters);
		lin_data_details_left_back.setOnClickListener(this);
		lin_data_details_cntent_title.setOnClickListener(this);
		lin_data_details_right_sisters.setOnClickListener(this);
		tv_data_details_cntent_title = (TextView) findViewById(R.id.tv_data_details_cntent_title);
		iv_data_details_cntent_title = (ImageView) findViewById(R.id.iv_data_details_cntent_title);
		mListView = (MListView) findViewById(R.id.lsv_dsm_details);
		adapter = new DataStoreMarketDetailsAdapter(this, data, R.drawable.default_houses_avatar);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_datastore_market_emptyView);
		mListView.setAdapter(adapter);
		mListView.setListViewListener(this);
		// 进来带过来的参数-类型和默认title值
		typeName = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("typeData");
		LogUtils.d("接收的typeName", typeName.toString());
		titleDefaultName = getIntent().getStringExtra("titleDefaultName");
		tv_data_details_cntent_title.setText(titleDefaultName);
		type = getIntent().getStringExtra("titleDefaultType");
		order = "0";
	}

	@Override
	public void onRefresh() {
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		reqData(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each sort button stores its code, closes the dialog and reloads from page 0, so the new
		// order applies to the whole list and not only to later pages.
		case R.id.dia_dsmd_xiao_down:// 按销量排序
			order = "0";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.dia_dsmd_xiao_up:// 按销量排序
			order = "1";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.dia_dsmd_e_down:// 按销售额排序
			order = "2";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.dia_dsmd_e_up:// 按销售额排序
			order = "3";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.rl_filter_popup_view:// popwindow外
			window.dismiss();
			break;
		case R.id.lin_data_details_left_back:// ---返回------------------------------------------------------------
			this.finish();
			break;
		case R.id.lin_data_details_cntent_title:// --头部title选择条件-----------------
			// The rotate animation is built on first use and then reused; it turns the arrow from
			// 0 to 180 degrees and holds that angle until the popup's dismiss listener plays the
			// 180 to 360 turn.
			if (operatingAnim == null) {
				initAnim();
			}
			iv_data_details_cntent_title.startAnimation(operatingAnim);
			// Anchored directly under the tapped title view, with no offset.
			window.showAsDropDown(v, 0, 0);
			break;
		case R.id.lin_data_details_right_sisters:// ---筛选条件------------------------------------------------------------
			mDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化动画0-180
	 */
	private void initAnim() {
		// A pivot of 0.5/0.5 of the view's own size rotates the icon around its centre, and
		// fillAfter keeps the end angle once the 300 ms run ends.
		operatingAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		operatingAnim.setFillBefore(true);
	}

	/**
	 * 恢复动画180-360
	 */
	private void restoreAnim() {
		// Starts at 180, where the first animation left the icon, so the 180 to 360 turn ends at
		// the starting orientation without a jump.
		outPutAnim = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}

	private void initPopWindown() {
		popView = LayoutInflater.from(this).inflate(R.layout.popwindow_data_store_detail, null);
		popView.findViewById(R.id.rl_filter_popup_view).setOnClickListener(this);
		window = new PopupWindow();
		// Focusable plus outside-touchable lets a tap outside the content close the popup. The
		// full-screen size and transparent ColorDrawable(0) background make the surrounding area
		// part of the popup, and a click on rl_filter_popup_view closes it.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setContentView(popView);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// Fires whichever way the popup closes, whether by a pick, the outer area or a touch
		// outside, so the arrow always turns back.
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (outPutAnim == null) {
					restoreAnim();
				}
				iv_data_details_cntent_title.startAnimation(outPutAnim);
			}
		});
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		lv_data_dsmd = (ListView) popView.findViewById(R.id.lv_filter_popup_plate);
		popAdapter = new DataStoreMarketDetailsPopWindowAdapter(this, typeName);
		lv_data_dsmd.setAdapter(popAdapter);
		lv_data_dsmd.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The type sent to the server is the adapter's item id as text; the id "10086" is
				// replaced by a single space, the same value the type field starts with.
				type = String.valueOf(popAdapter.getItemId(position));
				LogUtils.d("typeId 类型是否一向", type);
				if (type.equals("10086"))
					type = " ";
				// The title text comes from the same position in typeName, so the popup adapter's
				// rows must line up with that list.
				titleDefaultName = typeName.get(position).get(KeyCode.TYPENAME);
				tv_data_details_cntent_title.setText(titleDefaultName);
				// Dismissing here also triggers the arrow's return animation before the reload
				// starts.
				window.dismiss();
				reqData(true);
			}
		});
	}

	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_data_store_market_detail, null);
		// All four text views in the dialog route their clicks to this activity's onClick, where
		// their ids select the sort code.
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		dia_dsmd_xiao_down = (TextView) view.findViewById(R.id.dia_dsmd_xiao_down);
		dia_dsmd_xiao_up = (TextView) view.findViewById(R.id.dia_dsmd_xiao_up);
		dia_dsmd_e_down = (TextView) view.findViewById(R.id.dia_dsmd_e_down);
		dia_dsmd_e_up = (TextView) view.findViewById(R.id.dia_dsmd_e_up);
		dia_dsmd_xiao_down.setOnClickListener(this);
		dia_dsmd_xiao_up.setOnClickListener(this);
		dia_dsmd_e_down.setOnClickListener(this);
		dia_dsmd_e_up.setOnClickListener(this);
	}

	private void reqData(boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		// Example: after pages 0 and 1 came back full, a load-more sends pageindex 2. Once a short
		// page has set mIsEnd, the index stays put and the same page is asked for again. A refresh
		// always restarts at 0.
		if (!isReflash)
			STARTID = mIsEnd ? STARTID : ++STARTID;
		else
			STARTID = 0;
		Server_API api = null;
		// Flag 0, and any value other than 1 or 2, use the same endpoint.
		switch (DataStoreMarketActivity.titleFlag) {
		case 0:
			api = Server_API.OMS_API_DATA_STOREGOODSCHANNEL;
			break;
		case 1:
			api = Server_API.OMS_API_DATA_STOREGOODSRECEIVE;
			break;
		case 2:
			api = Server_API.OMS_API_DATA_STOREGOODSGROUPRANKING;
			break;
		default:
			api = Server_API.OMS_API_DATA_STOREGOODSCHANNEL;
			break;
		}
		mMutableDictionary params = new mMutableDictionary();
		// days is read from DataStoreMarketActivity's static field at request time, so it reflects
		// whatever that screen last stored there.
		params.SetValues("days", DataStoreMarketActivity.days);
		params.SetValues("order", order);
		params.SetValues("type", type);
		params.SetValues("count", String.valueOf(count));
		params.SetValues("pageindex", STARTID);
		Util mutil = new Util(this);
		mutil.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("饼图 listView", resData.getData().toString());
				ArrayList<DataStoreMarketDetailsEntity> list = new JsonAnalyzing().mStoreGoodsChannelRanking((JSONArray) resData.getData());
				// Example with count 10: a 7-row reply sets mIsEnd, which then turns off
				// pull-to-load; a 10-row reply keeps it on.
				mIsEnd = list.size() < count;
				// Only a refresh clears old rows; a load-more appends, so the list grows page by
				// page.
				if (isReflash) {
					data.clear();
				}
				mListView.setPullLoadEnable(!mIsEnd);
				data.addAll(list);
				// Receives the request's start time together with the merged rows and the end
				// flag.
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
				// The empty view replaces the list only when no rows remain after merging, so an
				// empty load-more page keeps earlier rows visible.
				if (data.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
