/*
 * Loads order statistics for one agency from the server and shows them as an expandable list, with
 * one group per year and one child row per month. onCreate installs the custom title and calls
 * init. init binds MonthStatAdapter to the tags and mmMonthLists lists and then sends the request.
 * The response callback appends to those same lists, refreshes the adapter and expands the groups.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.MonthStatAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMonthList;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mmMonthList;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 订货统计 */
public class Agency_Info_Source extends Activity {
	private MonthStatAdapter adapter;
	private ExpandableListView listView;

	private ArrayList<mMonthList> mLists;
	private ArrayList<mmMonthList> mmMonthLists;
	private ArrayList<String> tags;
	private View emptyView;
	private Context context;

	private void init() 
	{
		mmMonthLists = new ArrayList<mmMonthList>();
		listView = (ExpandableListView) findViewById(R.id.subListView);
		tags = new ArrayList<String>();
		emptyView = findViewById(R.id.subEmptyView);
		listView.setEmptyView(emptyView);
		adapter = new MonthStatAdapter(tags, mmMonthLists, context);
		listView.setAdapter(adapter);

		mMutableDictionary parameter = new mMutableDictionary();
		// 传递参数, 代理id;
		parameter.SetValues("agencyid",this.getIntent().getAction());
		Server_API aPI = Server_API.OMS_API_Indent_MonthStatByAgencyId;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("==", resData.getData().toString());
				JSONArray js = (JSONArray) resData.getData();
				for (int i = 0; i < js.length(); i++) { // 年份数组长度
					JSONObject jo;
					try {
						// Each element holds a Year string and a MonthList array. A missing key
						// throws JSONException, which skips the rest of that year and moves on to
						// the next element.
						jo = (JSONObject) js.get(i);
						//数组里面元素，年份和年份数组
						mmMonthList mm = new mmMonthList();
						mm.setYear(jo.getString("Year"));
						tags.add(jo.getString("Year"));
						JSONArray array1 = jo.getJSONArray("MonthList");
						// The field is replaced rather than cleared, so each year gets its own
						// month list.
						mLists = new ArrayList<mMonthList>();
						for (int k = 0; k < array1.length(); k++) {// 月份数组长度 
							JSONObject juy = (JSONObject) array1.get(k);
							mMonthList mMonthList = new mMonthList(); //建立月份表;
							mMonthList.setAmount(juy.getString("Amount"));
							mMonthList.setFeeTotal(juy.getString("FeeTotal"));
							mMonthList.setMonth(juy.getString("Month"));//日期;
							mLists.add(mMonthList);//放到子类日期mlists;
						}
						mm.setMonthLists(mLists);
						mmMonthLists.add(mm);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The adapter holds references to tags and mmMonthLists, so this refresh is what
				// makes the appended years appear. For a response with two year objects,
				// getGroupCount gives 2 and both groups are expanded.
				adapter.notifyDataSetChanged();
				int count = adapter.getGroupCount();
				if (count > 0) {
					for (int i = 0; i < count; i++) {  // 展开所有分组;
						listView.expandGroup(i);
					}
				}
			};
		};
		Util.Send(context, parameter, aPI, _callBack);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.listview);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		context=this;
		TextView title = (TextView) findViewById(R.id.titleName);
		title.setText("订货统计");

		init();
	}
}
