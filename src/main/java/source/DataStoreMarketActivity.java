/*
 * Shows store statistics as a pie chart in the header of a pull-to-refresh list, with a horizontal
 * tab strip choosing the statistic category and a bottom dialog choosing which metric sizes the
 * slices. onCreate builds the views, dialog and tabs, then calls reqData, which picks an endpoint
 * from titleFlag, sends the day range, and on response replaces the shared data list, redraws the
 * chart through setData and refreshes the list adapter. Tab clicks change titleFlag and reload
 * from the server, while dialog clicks only change changeDialog and redraw from the rows already
 * held. Row clicks open the details screen with the type list that setData last built.
 */
package source;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.DataStoreMarketAdapter;
import com.syteza.lahm.Retail.store.adapter.DisAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.DataStoreMarketEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class DataStoreMarketActivity extends Activity implements View.OnClickListener, OnChartValueSelectedListener,
		AdapterView.OnItemClickListener {

	/**
	 * Static, so it is shared by every instance of this activity; each initView overwrites it from
	 * the intent, and reqData sends it with every request.
	 */
	public static String days;
	private GridView dishtype;
	private PieChart mChart;
	private TitleView mTitleView;
	private PullToRefreshListView mlistView;
	private ListView listView;
	private DisAdapter disadapter;
	private MiddleDialog mDialog;
	private HorizontalScrollView scrollView;
	private DataStoreMarketAdapter adapter;
	private View headView;
	/**
	 * Index of the selected tab, read by reqData to choose the endpoint; reset to 0 in initView.
	 */
	public static int titleFlag;

	private Typeface tf;
	private ArrayList<String> welist = new ArrayList<String>();
	/**
	 * One list backs both the adapter and the chart; reqData replaces its contents on each
	 * response.
	 */
	private ArrayList<DataStoreMarketEntity> data = new ArrayList<DataStoreMarketEntity>();
	private int width;
	private String changeTitle = "订单量";
	private String changeScrollView = "渠道统计";
	/**
	 * Metric selector passed to setData as range: 0 trade count, 1 total money, 2 member count. It
	 * always matches the label in changeTitle.
	 */
	private int changeDialog = 0;
	/**
	 * Rebuilt by setData: a fixed "all" entry first, then one type name/id pair per data row, in
	 * row order.
	 */
	private ArrayList<HashMap<String, String>> typeName = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datastore_market);
		initView();
		initDialog();
		initNavigAtion();
		reqData();

	}

	/**
	 * Must run before initDialog's listeners fire and before reqData, since it creates the adapter
	 * and chart that the response handler uses.
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_data_store_ma);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);

		mTitleView.setTitle(getIntent().getStringExtra("TitleName"));
		days = getIntent().getStringExtra("days");

		titleFlag = 0;
		changeDialog = 0;
		scrollView = (HorizontalScrollView) findViewById(R.id.htsl_data_store_horscrol);
		dishtype = (GridView) findViewById(R.id.gv_data_store_dishtype);
		mlistView = (PullToRefreshListView) findViewById(R.id.lv_data_store_ma);
		listView = mlistView.getRefreshableView();
		// Both pull directions are allowed; onRefresh tells them apart by which loading view is
		// showing.
		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		headView = LayoutInflater.from(this).inflate(R.layout.activity_datastore_market_head, null, false);
		listView.addHeaderView(headView);
		listView.setOnItemClickListener(this);

		// The adapter holds the same list object as the field, so clearing or refilling data plus
		// notifyDataSetChanged is enough to update the rows.
		adapter = new DataStoreMarketAdapter(this, data);
		listView.setAdapter(adapter);

		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down clears the rows before reloading; pulling up reloads without
				// clearing.
				if (mlistView.isHeaderShown()) {
					new GetDataTask().execute();
				} else {
					if (mlistView.isFooterShown()) {
						new GetPullData().execute();
					}
				}

			}

		});
		// The chart lives inside the list header, so it scrolls away with the rows.
		mChart = (PieChart) headView.findViewById(R.id.chart_data_store_market);
		setProperty();

	}

	@Override
	public void onClick(View v) {
		// Each dialog option sets the label, the metric selector and the center text, then redraws
		// from the current rows with no new request. For example, choosing sales amount sets
		// changeDialog to 1, so setData parses getTotalMoney for each row.
		switch (v.getId()) {
		case R.id.tv_title_right_button:
			mDialog.show();
			break;
		case R.id.dia_dsm_xiadan:
			changeTitle = "订单量";
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			changeDialog = 0;
			setData(data.size(), changeDialog);
			mDialog.dismiss();
			break;
		case R.id.dia_dsm_commit_money:
			changeTitle = "销售金额";
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			changeDialog = 1;
			setData(data.size(), changeDialog);
			mDialog.dismiss();
			break;
		case R.id.dia_dsm_can_number:
			changeTitle = "客户数";
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			changeDialog = 2;
			setData(data.size(), changeDialog);
			mDialog.dismiss();
			break;
		}

	}

	// Dialog的初始化
	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_data_store_market, null);
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		view.findViewById(R.id.dia_dsm_xiadan).setOnClickListener(this);
		view.findViewById(R.id.dia_dsm_commit_money).setOnClickListener(this);
		view.findViewById(R.id.dia_dsm_can_number).setOnClickListener(this);
	}

	private void initNavigAtion() {
		welist.add("渠道统计");
		welist.add("物流统计");
		welist.add("商品统计");
		welist.add("流量统计");
		disadapter = new DisAdapter(this, welist);
		dishtype.setAdapter(disadapter);
		initDistance();

	}

	/**
	 * 屏幕的适配做一个公用处理
	 */
	private void initDistance() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		dishtype.setColumnWidth(width / 3);
		dishtype.setStretchMode(GridView.NO_STRETCH);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(welist.size() * width / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dishtype.setLayoutParams(params);
		dishtype.setGravity(Gravity.CENTER);
		dishtype.setNumColumns(welist.size());
		dishtype.setOnItemClickListener(new MyItemClick());

	}

	/**
	 * 顶部点击事件
	 */
	private class MyItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked position becomes titleFlag before reqData runs, so the new request uses
			// that tab's endpoint; position 3 has no case of its own and falls to the default
			// branch in reqData.
			disadapter.setSelection(position);
			changeScrollView = welist.get(position);
			disadapter.notifyDataSetChanged();
			mChart.setCenterText(changeTitle + "\n" + changeScrollView);
			titleFlag = position;
			reqData();

		}
	}

	// 拉取数据
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * No background work is done; onPostExecute runs on the UI thread, where it empties the
		 * rows, requests fresh data and ends the refresh animation.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			data.clear();
			adapter.notifyDataSetChanged();
			reqData();
			mlistView.onRefreshComplete();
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
			reqData();
			mlistView.onRefreshComplete();

			super.onPostExecute(result);
		}

	}

	private void setProperty() {
		tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setNoDataText("");

		mChart.setHoleRadius(58f);
		mChart.setTransparentCircleRadius(61f);
		// 设置环形图中间的文字是否显示
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setCenterText(changeTitle + "\n" + changeScrollView);
		mChart.setCenterTextWordWrapEnabled(false);
		mChart.setDrawSliceText(false);
	}

	/**
	 * count is always data.size() at the call sites. Each value string is parsed with
	 * Float.parseFloat, which throws for text that is not a number. A range outside 0 to 2 adds no
	 * entries, though the labels below are still built.
	 */
	private void setData(int count, int range) {

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		float number = 0f;
		for (int i = 0; i < count; i++) {
			switch (range) {
			case 0:
				number = Float.parseFloat(data.get(i).getTradeCount());
				// The entry's x index i pairs it with the label at the same position in xVals.
				yVals1.add(new Entry(number, i));
				break;
			case 1:
				number = Float.parseFloat(data.get(i).getTotalMoney());
				yVals1.add(new Entry(number, i));
				break;
			case 2:
				number = Float.parseFloat(data.get(i).getMemberCount());
				yVals1.add(new Entry(number, i));
				break;
			default:
				break;
			}

		}
		ArrayList<String> xVals = new ArrayList<String>();
		typeName.clear();
		HashMap<String, String> ones = new HashMap<String, String>();
		// This placeholder keeps typeName one entry longer than data, so row i sits at typeName
		// index i + 1.
		ones.put(KeyCode.TYPENAME, "全   部");
		ones.put(KeyCode.TYPEID, "10086");
		typeName.add(ones);
		for (int i = 0; i < count; i++) {

			xVals.add(data.get(i).getTypeName());
			ones = new HashMap<String, String>();
			ones.put(KeyCode.TYPENAME, data.get(i).getTypeName());
			ones.put(KeyCode.TYPEID, data.get(i).getTypeId());
			typeName.add(ones);

		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		// 设置饼图的颜色
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// The two palettes are joined into one list that the data set uses for its slices.
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		dataSet.setColors(colors);
		// This local shadows the data field for the rest of the method.
		PieData data = new PieData(xVals, dataSet);
		// With percent values enabled in setProperty, each slice shows its share of the total:
		// trade counts 30 and 10 display as 75% and 25%.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(tf);
		mChart.setData(data);
		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
		mChart.invalidate();
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 * Positions 0 and 1 are treated as non-data rows, so a data row at list position p maps to
	 * data index p - 2; position 2 opens the first row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0 && position != 1) {
			LogUtils.d("typeName", typeName.toString());
			LogUtils.d("titleDefaultName", data.get(position - 2).getTypeName());
			Intent intent = new Intent();
			intent.setClass(this, DataStoreMarketDetailsActivity.class);
			// An ArrayList of HashMap of strings is Serializable, so the whole type list can
			// travel as one extra.
			intent.putExtra("typeData", typeName);
			intent.putExtra("titleDefaultName", data.get(position - 2).getTypeName());
			intent.putExtra("titleDefaultType", data.get(position - 2).getTypeId());
			startActivity(intent);
		}
	}

	// 饼图数据
	private void reqData() {
		// Only the day range is sent; the category is chosen by endpoint, not by a parameter.
		mMutableDictionary dict = new mMutableDictionary();
		dict.SetValues("days", days);
		Server_API mdi = null;
		switch (titleFlag) {
		case 0:
			// 渠道接口
			mdi = Server_API.OMS_API_DATA_STORECHANNEL;
			break;
		case 1:
			// 物流接口
			mdi = Server_API.OMS_API_DATA_STORERECEIVE;
			break;
		case 2:
			// 商品接口
			mdi = Server_API.OMS_API_DATA_STOREGOODSGROUP;

			break;
		default:
			mdi = Server_API.OMS_API_DATA_STORECHANNEL;
			break;
		}

		new Util(this);
		Util.Send(this, dict, mdi, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The response payload is cast to JSONArray and parsed into entities; the rows are
				// then replaced and the chart redrawn with whatever metric changeDialog currently
				// selects.
				LogUtils.d("饼图统计", resData.getData().toString());
				ArrayList<DataStoreMarketEntity> datas = new JsonAnalyzing()
						.mStoreChannel((JSONArray) resData.getData());
				LogUtils.d("饼图统计 解析数据", datas.toString());
				data.clear();
				data.addAll(datas);
				setData(data.size(), changeDialog);
				adapter.notifyDataSetChanged();
			}
		});
	}

}
