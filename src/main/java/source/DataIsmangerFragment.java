/*
 * Shows a header with three totals and a line chart above a paged list, all filled from two server
 * requests. reqHeadData fetches the header for a day range; on its response it fills the totals
 * and chart, then calls reqFootData to reload the list from page 0. A pull-down runs reqHeadData
 * again, and a pull-up asks reqFootData for the next page of ten. A broadcast carrying a chart
 * point's index and value updates the description line. The range comes from the hosting
 * activity's static days and from loadData.
 */
package source;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xxmassdeveloper.mpchartexample.custom.MyMarkerView;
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
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.entity.DataEngineEntity;
import com.syteza.oms.pos.entity.DataEngineHeadEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataIsmangerFragment extends Fragment implements View.OnClickListener,
		OnChartValueSelectedListener {

	/** 引擎部分，页面标题部分 ****************************** */
	private TextView tv_data_home_select;
	/** listView view */
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private LinearLayout lin_data_engine_flag;
	private View headView;
	private MyReceiver myReceiver;

	/** 引擎部分，页面head部分 ****************************** */
	private DataEngineHeadEntity headEntity;
	private LineChart mChart;
	private LinearLayout lin_data_home_head_xian;
	private TextView tv_data_money, tv_data_number, tv_data_person,
			tv_data_home_head_miaosu;
	private DataEngineAdapter adapter;
	/**
	 * The adapter was built on this list, which is cleared and appended to in place and never
	 * replaced, so notifyDataSetChanged keeps the adapter and the list in step.
	 */
	private ArrayList<DataEngineEntity> datas = new ArrayList<DataEngineEntity>();
	private String titleName;
	/**
	 * Page size sent as count; pageindex is 0-based and counts pages of this size.
	 */
	private String count = "10";
	private int pageindex = 0;
	/**
	 * The initial "7" is overwritten in initView from DataHomeManager.days before the first
	 * request.
	 */
	private String days = "7";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ismanger = inflater.inflate(R.layout.activity_data_engine_old,
				null, false);
		// initView must run before reqHeadData because the response handler writes into the header
		// views and the chart that initView looks up.
		initView(ismanger);
		reqHeadData(days);
		return ismanger;
	}

	private void initView(View ismanger) {
		tv_data_home_select = (TextView) ismanger
				.findViewById(R.id.tv_data_home_select);
		tv_data_home_select.setOnClickListener(this);
		refreshListView = (PullToRefreshListView) ismanger
				.findViewById(R.id.plv_data_home);
		// BOTH turns on pull-down and pull-up; the listener below tells them apart by which
		// loading view is showing.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = (ListView) refreshListView.getRefreshableView();
		lin_data_engine_flag = (LinearLayout) ismanger
				.findViewById(R.id.lin_data_engine_flag);

		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_data_engine_old_head, null, false);
		lin_data_home_head_xian = (LinearLayout) headView
				.findViewById(R.id.lin_data_home_head_xian);
		lin_data_home_head_xian.setVisibility(View.VISIBLE);
		tv_data_money = (TextView) headView.findViewById(R.id.tv_data_money);
		tv_data_number = (TextView) headView.findViewById(R.id.tv_data_number);
		tv_data_person = (TextView) headView.findViewById(R.id.tv_data_person);
		tv_data_home_head_miaosu = (TextView) headView
				.findViewById(R.id.tv_data_home_head_miaosu);
		// addHeaderView is called before setAdapter because older Android versions throw if a
		// header is added after the adapter is set.
		listView.addHeaderView(headView);
		adapter = new DataEngineAdapter(getActivity(), datas);
		listView.setAdapter(adapter);

		titleName = "最近7天数据";
		// Takes the range currently picked in the hosting activity rather than this field's
		// default.
		days = DataHomeManager.days;

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉 刷新时执行
				if (refreshListView.isHeaderShown()) {
					new GetDataTask().execute();
				}

				// 上拉 加载时执行
				else if (refreshListView.isFooterShown()) {
					new GetPullData().execute();
				}
			}

		});
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.syteza.store.sourceMyMarkerView");
		// Registered on the activity here and unregistered in onDestroy, so each initView call
		// needs exactly one matching onDestroy.
		getActivity().registerReceiver(myReceiver, filter);
		mChart = (LineChart) headView.findViewById(R.id.chart_data_home);
		setLineChartCharacter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_data_home_select:
			// flag false opens DataStoreMarketActivity, passing the activity's shared label and
			// this fragment's days.
			startActivityLba(false, DataHomeManager.titleName);
			break;
		}
	}

	private void setLineChartCharacter() {
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDrawGridBackground(false);
		// no description text
		mChart.setDescription("");
		mChart.setNoDataText("暂无数据");
		mChart.setHighlightEnabled(true);
		// enable touch gestures
		mChart.setTouchEnabled(true);
		// enable dragging, disable scaling
		mChart.setDragEnabled(true);
		// The chart can be dragged but not zoomed.
		mChart.setScaleEnabled(false);
		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(false);
		MyMarkerView mv = new MyMarkerView(getActivity(),
				R.layout.custom_marker_view);
		// set the marker to the chart
		mChart.setMarkerView(mv);
		mChart.setHighlightEnabled(true);
		XAxis xl = mChart.getXAxis();
		xl.setAvoidFirstLastClipping(true);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawLimitLinesBehindData(true);
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setInverted(false);
		// Both y-axes are hidden, so only the x-axis along the bottom is drawn.
		leftAxis.setEnabled(false);
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
	}

	/**
	 * count must not exceed the size of getChartY, and its strings must parse as floats, or get or
	 * parseFloat throws. Only the first and last x slots get labels, the start and end dates: for
	 * count 4 the labels are start, "", "", end, and for count 1 only the start date is added.
	 */
	private void setData(int count) {
		// 默认动画
		mChart.animateY(1500);
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				xVals.add(headEntity.getDateStart());
			} else if (i == count - 1) {
				xVals.add(headEntity.getDateEnd());
			} else {
				xVals.add("");
			}
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < count; i++) {
			float val = Float.parseFloat(headEntity.getChartY().get(i));
			// Entry takes the value first and the x index second, so point i sits at slot i.
			yVals.add(new Entry(val, i));
		}
		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setLineWidth(1.5f);
		set1.setCircleSize(4f);
		set1.setCircleColor(Color.RED);
		set1.setColor(Color.RED);
		set1.disableDashedLine();
		LineData data = new LineData(xVals, set1);
		data.setValueTextColor(Color.RED);
		// A value text size of 0 keeps point values from showing even though drawValues is on.
		data.setValueTextSize(0);
		data.setDrawValues(true);
		data.setHighlightEnabled(true);
		mChart.setData(data);
		// get the legend (only possible after setting data)
		Legend l = mChart.getLegend();
		// modify the legend ...
		l.setForm(Legend.LegendForm.LINE);
		l.setEnabled(false);
		mChart.invalidate();
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		Log.i("VAL SELECTED",
				"Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
						+ ", DataSet index: " + dataSetIndex);
	}

	@Override
	public void onNothingSelected() {

	}

	private void startActivityLba(boolean flag, String titleName) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), flag ? DataLeaderboardActivity.class
				: DataStoreMarketActivity.class);
		intent.putExtra("TitleName", titleName);
		intent.putExtra("days", days);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(myReceiver);
	}

	/**
	 * Sends days with isviewself "0"; the callback fills the totals and the chart and only then
	 * starts the list reload for the same day, so the list follows the header's range.
	 */
	public void reqHeadData(final String day) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days", day);
		params.SetValues("isviewself", "0");
		Server_API api = Server_API.OMS_API_DATA_STOREGETMAINCHART;
		new Util(getActivity());
		Util.SendLoading(getActivity(), params, api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("数据头部", resData.getData().toString());
						headEntity = new JsonAnalyzing().mStoreGetMainChart((JSONObject) resData.getData());
						LogUtils.d("数据头部headEntity", headEntity.toString());
						tv_data_person.setText(StringUtils
								.kilobitTransition(headEntity.getMemberCount()));
						tv_data_number.setText(StringUtils
								.kilobitTransition(headEntity.getTradeCount()));
						tv_data_money.setText(StringUtils
								.kilobitTransition(headEntity.getTotalMoney()));
						// The chart gets as many points as getChartX has labels.
						setData(headEntity.getChartX().size());
						reqFootData(day, true);
					}
				});
	}

	/** 刷新 引擎 数据尾部 */
	private void reqFootData(String day, final boolean isReflash) {
		// A refresh clears datas and notifies the adapter before sending page 0; a load-more
		// advances pageindex before the request is sent, so pages go 0, 1, 2 as the user pulls up.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days", day);
		params.SetValues("count", count);
		if (isReflash) {
			datas.clear();
			adapter.notifyDataSetChanged();
			pageindex = 0;
		} else {
			pageindex++;
		}
		params.SetValues("pageindex", String.valueOf(pageindex));
		params.SetValues("isviewself", "0");
		Server_API api = Server_API.OMS_API_DATA_STOREGETMAINLIST;
		new Util(getActivity());
		Util.Send(getActivity(), params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("数据尾部", resData.getData().toString());
				ArrayList<DataEngineEntity> lists = new JsonAnalyzing()
						.mStoreGetMainList((JSONArray) resData.getData());
				// New rows go after the rows already in datas, in the order the server returned
				// them.
				datas.addAll(lists);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Stores the range so later pull-downs and pull-ups use it, then reloads the header, which in
	 * turn reloads the list.
	 */
	public void loadData(String day) {
		this.days = day;
		reqHeadData(days);
	}

	/** 刷新数据 **/
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * Does nothing; the task only defers the work to onPostExecute, which runs later on the
		 * main thread.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			reqHeadData(days);
			// The refresh indicator is closed as soon as the request is issued, not when its
			// response arrives.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/** 上拉加载数据 **/
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Asks for the next page with the range currently stored in days.
			reqFootData(days, false);
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles the chart point broadcast: a missing or negative xIndex shows an error toast;
	 * otherwise the description line shows the x label at that index from the latest header, then
	 * a revenue label and the received Y text.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.syteza.store.sourceMyMarkerView")) {
				String yMiao = intent.getStringExtra("Y");
				// -1 is the default when the Intent carries no xIndex, and it falls into the error
				// branch.
				int xIndex = intent.getIntExtra("xIndex", -1);
				if (xIndex < 0) {
					ToastUtils.showDefaultCenterMsg(getActivity(),
							"数据异常,请刷新后重试", false);
				} else {
					LogUtils.d("接收lahm", headEntity.getChartX().get(xIndex));
					tv_data_home_head_miaosu.setText(headEntity.getChartX()
							.get(xIndex) + "营收" + yMiao);
				}
			}
		}
	}
}
