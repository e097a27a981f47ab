/*
 * Shows the current user's own sales summary as a list header over a paged list of records, both
 * filtered by DataHomeManager.days. reqHeadData fetches the summary, fills the four header figures
 * and then chains reqFootData(true) to reload page 0 of the list, so the list loads only after a
 * summary reply. Pull-down reruns that chain, and pull-up requests the next page and appends it.
 * Tapping the summary header opens IncomeActivity, and tapping the select label opens
 * DataNoMangerDetails; both are given the shared days value.
 */
package source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

public class DataNoMangerFragment extends Fragment implements OnClickListener{
	private View headView;
	private LinearLayout lin_data_store_head;
	private TextView tv_data_money,tv_data_number,tv_data_person,tv_dnm_head_money;
	private TextView tv_data_home_select;//我的销售
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<DataEngineEntity> datas = new ArrayList<DataEngineEntity>();
	private DataEngineAdapter adapter;
	/**
	 * Page size, sent as a string with every list request.
	 */
	private String count ="10";
	/**
	 * Reset to 0 on refresh and raised by one on each pull-up; nothing here stops it at a last
	 * page.
	 */
	private int pageindex = 0;
	private String days = "7";
	private DataEngineHeadEntity headEntity;//头部数据模型
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View noManger  =inflater.inflate(R.layout.activity_data_engine_old, null, false);
		initView(noManger);
		// Starts the header-then-list chain; no list request is made until the header reply
		// arrives.
		reqHeadData(getActivity());
		return noManger;
	}
	
	/**
	 * 初始化试图
	 * @param view
	 */
	private void initView(View view){
		
		tv_data_home_select = (TextView) view.findViewById(R.id.tv_data_home_select);
		tv_data_home_select.setText("我的销售");
		tv_data_home_select.setOnClickListener(this);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.plv_data_home);
		// BOTH enables pull-down refresh and pull-up loading; the listener below tells them apart
		// by which end is shown.
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_data_no_mangger_head, null, false);
		
		tv_data_money = (TextView) headView.findViewById(R.id.tv_data_money);
		tv_data_number = (TextView) headView.findViewById(R.id.tv_data_number);
		tv_data_person = (TextView) headView.findViewById(R.id.tv_data_person);
		tv_dnm_head_money = (TextView) headView.findViewById(R.id.tv_dnm_head_money);
		lin_data_store_head = (LinearLayout) headView.findViewById(R.id.lin_data_store_head);
		lin_data_store_head.setOnClickListener(this);
		// The header is added before setAdapter, the order that older ListView versions require
		// for header views.
		listView.addHeaderView(headView);
		adapter = new DataEngineAdapter(getActivity(),datas);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.isHeaderShown()) {
					// A pull from the top reloads both the summary and page 0 of the list.
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {
					new GetPullData().execute();
				}
			}
		});
		
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_data_home_select://跳转详情
			Intent intent = new Intent();
			intent.setClass(getActivity(), DataNoMangerDetails.class);
			// days and titleName come from static fields on DataHomeManager, so the details screen
			// gets whatever values were last stored there.
			intent.putExtra("days", DataHomeManager.days);
			intent.putExtra("titleName", DataHomeManager.titleName);
			getActivity().startActivity(intent);
			break;
		case R.id.lin_data_store_head://跳转收入明细
			Intent intents = new Intent();
			intents.setClass(getActivity(), IncomeActivity.class);
			intents.putExtra("days", DataHomeManager.days);
			getActivity().startActivity(intents);
			break;
		default:
			break;
		}
	}
	/**
	 * 请求头部数据（我的销售）默认请求自己的
	 */
	public void reqHeadData(final Context context){
		
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days", DataHomeManager.days);
		//是否查看自己
		params.SetValues("isviewself", "1");
		// 办理
		Server_API api = Server_API.OMS_API_DATA_STOREGETMAINCHART;
		
		// 发送请求(第一个参数，填自己的Activity)
		new Util(context).Send(context, params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							LogUtils.d("数据头部", resData.getData().toString());
							// The summary reply is cast to a JSONObject, unlike the list reply,
							// which is a JSONArray.
							headEntity = new JsonAnalyzing().mStoreGetMainChart((JSONObject) resData.getData());
							LogUtils.d("数据头部headEntity", headEntity.toString());
							
						tv_data_person.setText(StringUtils.kilobitTransition(headEntity.getMemberCount()));
						tv_data_number.setText(StringUtils.kilobitTransition(headEntity.getTradeCount()));
						tv_data_money.setText(StringUtils.kilobitTransition(headEntity.getTotalMoney()));
						tv_dnm_head_money.setText(StringUtils.kilobitTransition(headEntity.getBrokerage()));
							
							// The list is requested here, so it is reloaded only after the summary
							// figures have been filled in.
							reqFootData(true, context);//脚部分数据
					}
		});
			
	}
	
	/**
	 * 我的销售尾部分数据
	 * @param isReflash
	 */
	private void reqFootData(final boolean isReflash,final Context context){
		
			// A refresh empties the list and redraws it before sending, so the list stays blank
			// until page 0 arrives.
			if (isReflash) {
			    datas.clear();
			    adapter.notifyDataSetChanged();
			    pageindex = 0; 
			}else {
				// Pull-ups step the page from 0 to 1, then to 2, and so on.
				pageindex++;
				LogUtils.d("pageindex里面", String.valueOf(pageindex));
			}
			mMutableDictionary params = new mMutableDictionary();
			
			params.SetValues("days", DataHomeManager.days);
			//默认请求数量
			params.SetValues("count", count);
			LogUtils.d("pageindex", String.valueOf(pageindex));
			// 页码，上拉加载时加一
			params.SetValues("pageindex", String.valueOf(pageindex));
			params.SetValues("isviewself", "1");
			// 办理
			Server_API api = Server_API.OMS_API_DATA_STOREGETMAINLIST;
	
			// 3.发送请求
			new Util(context).Send(context, params, api,
						new HttpConnectionCallBack() {
							@Override
							public void onResponse(String tag, mServerRequest resData) {
								LogUtils.d("数据尾部", resData.getData().toString());
								// 解析数据
									ArrayList<DataEngineEntity> lists = new JsonAnalyzing().mStoreGetMainList((JSONArray) resData.getData());
									// Replies are always appended; clearing happens only before a
									// refresh request is sent.
									datas.addAll(lists);
									adapter.notifyDataSetChanged();
						}
		});
			
	}
	
	/**
	 * 下拉刷新
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// No background work is done; the task only moves the request into onPostExecute on
			// the main thread.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			
			
			reqHeadData(getActivity());
			// Ends the refresh spinner as soon as the request is sent, not when its reply arrives.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
	/**
	 * 上拉加载
	 *
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Advances pageindex and appends the next page once it arrives.
			reqFootData(false, getActivity());
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
