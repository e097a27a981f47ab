/*
 * Shows the tracking history of one shipment. onCreate installs a custom window title and adds a
 * list header showing the courier name and number from the intent extras. It then calls initdata,
 * which sends the order id and send id to the logistics API. The response callback parses the
 * returned JSONArray into mLogistics items and attaches an adapter to the list.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.LogisticsAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mLogistics;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 物流跟踪
 * */
public class LogisticsRecord extends Activity {
	
	private ListView listView;
	private TextView name, number;
	private ArrayList<mLogistics> lists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, and
		// setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_listview_);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("物流跟踪");
		listView = (ListView)findViewById(R.id._ListView);
		
		View head = getLayoutInflater().inflate(R.layout.indent_goodssend_logistics_record, null);
		name = (TextView)head.findViewById(R.id.GoodsSend_logistics_ExpressName);
		number = (TextView)head.findViewById(R.id.GoodsSend_logistics_ExpressNumber);
		// The header is added before any adapter is set, because the adapter only arrives later,
		// in the response callback.
		listView.addHeaderView(head);

		name.setText(getIntent().getStringExtra("ExpressName"));  //快递名字
		number.setText(getIntent().getStringExtra("ExpressNumber"));  //快递单号
		
		initdata();  //获取物流跟踪信息
	}
	
	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		// The request keys are lowercase, while the intent extras are read as "Indentid" and
		// "Sendid".
		params.SetValues("indentid", getIntent().getStringExtra("Indentid"));
		params.SetValues("sendid", getIntent().getStringExtra("Sendid"));
		Server_API api = Server_API.OMS_API_INDENT_GetLogisticsRecord;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// If getData is not a JSONArray, this cast throws ClassCastException.
				lists = TradeDetailAnalyzing.mLogistics((JSONArray)resData.getData());
				// Each response replaces the adapter, and lists keeps the latest parsed result.
				listView.setAdapter(new LogisticsAdapter(LogisticsRecord.this, lists));
			}
		};
		Util.Send(this, params, api, _callBack);
	}

}
