/*
 * Shows the operation history of one order. initView must run before initData, because initData
 * writes into the header views that initView inflates. The order id comes from the Intent's action
 * string, not from an extra. It is both displayed and sent as the request parameter. The parsed
 * log entries are mLogistics items, so they reuse the same LogisticsAdapter as the tracking
 * screen.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.LogisticsAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.IndentJson;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mLogistics;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 订单操作信息
 * */
public class OperateLog extends Activity {
	
	private ListView listView;
	private TitleView mTitleView;
	private TextView _IndentPerson, IndentId;
	
	private LinearLayout PersonLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		initView();
		initData();
	}
	
	private void initView() {
		mTitleView = (TitleView)findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle("操作日志");
		mTitleView.setLeftToBack(this);
		
		View head = getLayoutInflater().inflate(R.layout.operatelog, null);
		_IndentPerson = (TextView)head.findViewById(R.id.OperateLog_IndentPerson);
		PersonLayout = (LinearLayout)head.findViewById(R.id.OperateLog_PersonLayout);
		IndentId = (TextView)head.findViewById(R.id.OperateLog_ID);
		
		listView = (ListView)findViewById(R.id._ListView);
		// The header is attached before the adapter, which the network callback sets later.
		listView.addHeaderView(head);
		
	}
	
	private void initData() {
		// This only switches the purchaser row to VISIBLE; for agency users the layout default
		// stays.
		if(Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY){  //如果是经纪人隐藏采购员
			PersonLayout.setVisibility(LinearLayout.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		// The action string carries the order id and is read again at the request step below.
		IndentId.setText(getIntent().getAction());  // 订单号
		
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_INDENT_GetOperateLog;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// IndentJson.GetOperateLog turns the JSONArray into a list of mLogistics items for
				// display.
				ArrayList<mLogistics> lists = IndentJson.GetOperateLog((JSONArray)resData.getData());
				listView.setAdapter(new LogisticsAdapter(OperateLog.this, lists));
			}
		};
		Util.Send(this, params, api, _callBack);
	}

}
