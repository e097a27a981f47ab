/*
 * Lists the user's purchase orders from the server, ten per page, with pull-down refresh and
 * pull-up load-more, and opens a detail screen for a tapped order. currentPage holds the last page
 * requested: refresh resets it to 0 and clears the list, load-more increases it, and a response
 * with an empty page decreases it again, so the next load-more asks for the same page. Every
 * response is appended to the one list the adapter shares.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.IndentAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.IndentJson;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mIndent;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/*进货单列表*/
public class IndentMainActivity extends Activity {
	private Context context;
	private PullToRefreshListView refreshListView;// 主ListView
	private ArrayList<mIndent> arrayList;//数据源
	private IndentAdapter adapter;
	private ListView listView;
	private View emptyView;//空界面
	private TextView empText;
	/**
	 * Zero-based index of the last page requested; the callback in initdata can move it back by
	 * one.
	 */
	private int currentPage=0;//当前页码
	//titlebar
	private TitleView tiv_Indent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview2);
		context=this;
		init();
		initdata("0");

	}
	//实例化
	private void init(){
		tiv_Indent=(TitleView)findViewById(R.id.tiv_Indent);
		tiv_Indent.setLeftToBack(this);
		
		refreshListView=(PullToRefreshListView)findViewById(R.id.common_listView2);
		listView=refreshListView.getRefreshableView();
		arrayList=new ArrayList<mIndent>();
		
		adapter = new IndentAdapter(context, arrayList);
		
		emptyView=findViewById(R.id.common_emptyView2);
		empText=(TextView)findViewById(R.id.common_emptyText2);
		
		empText.setText("没有订货单数据");
		
		// BOTH turns on the pull-down header and the pull-up footer; onRefresh tells them apart
		// below.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
										long arg3) {
				Intent intent =new Intent();
				// The position is reduced by one because the refreshable list's header row takes
				// position 0; the order id is passed as the intent action.
				intent.setAction(arrayList.get(arg2-1).getIndentId());
				intent.setClass(IndentMainActivity.this, IndentDetail.class);
				startActivity(intent);
			}
		});
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.isHeaderShown()) {
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {
					new GetPullData().execute();
				}
				
			}
			
		});
	}
	
	//初始化数据
	private void initdata(String page) {
		// Requests one page of orders, newest first; the callback appends to arrayList, so callers
		// clear it first when they want a fresh list.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("order", "new");
		// Seller filter: an id passed in by the caller takes priority; otherwise non-agency users
		// send "0" and agency users send their own id.
		if (getIntent().getBooleanExtra(KeyCode.FindFlag, false)) {
			params.SetValues("findsellerid", getIntent().getStringExtra(KeyCode.FindSellerId));
		} else {
			if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
				params.SetValues("findsellerid", "0");
			} else {
				params.SetValues("findsellerid", Base.LocalUser.getUId());
			}
		}
		Server_API api = Server_API.OMS_API_INDENT_GET;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("IndentMainActivity", resData.getData().toString());
				// An empty page steps the page number back. For example, after pages 0 and 1 have
				// loaded, a pull-up that requests page 2 and gets nothing leaves currentPage at 1.
				if(IndentJson.indents((JSONArray)resData.getData()).size()==0){
					currentPage=currentPage-1;
					LogUtils.d("==>", currentPage+"");
				}
				IndentMainActivity.this.arrayList.addAll(IndentJson.indents((JSONArray)resData.getData()));
				adapter.notifyDataSetChanged();
			}
		};
		Util.SendLoading(context, params, api, _callBack);
	}
	
	//下拉刷新
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * The background step does nothing; the task only moves the work into onPostExecute, which
		 * runs on the UI thread.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			return null;

		}

		@Override
		protected void onPostExecute(String[] result) {
			// Clears the list and notifies before requesting page 0, so the old rows disappear at
			// once; the new page arrives later through the callback.
			arrayList.clear();
			adapter.notifyDataSetChanged();
			currentPage=0;
			initdata("0");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	//加载更多
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;

		}

		@Override
		protected void onPostExecute(String[] result) {
			// Requests the next page; its rows are appended after the existing ones when the
			// response arrives.
			currentPage=currentPage+1;
			initdata(String.valueOf(currentPage));
			LogUtils.e("Page", currentPage+"");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	
}
