/*
 * Shows the logistics screen for one trade, using the trade id carried as the Intent action in two
 * server requests. initGood fetches the trade detail. It fills the header from the first entry,
 * sums item counts and prices into the footer, and builds grouped rows for the expandable list.
 * initdata fetches tracking entries into the list held inside that footer. Both response callbacks
 * write into views and fields set up in onCreate, so those lookups come first.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.LogisticsAdapter;
import com.syteza.lahm.Retail.store.adapter.TradeDetailAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mGoodList;
import com.syteza.lahm.Retail.store.model.mLogistics;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTradeDetail_;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.GoodsSubListEntity;
import com.syteza.oms.pos.view.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeLogisticsActivity extends Activity{

	private TitleView mTitleView;
	private ExpandableListView listView;
	private ListView ls;
    private TextView name;
    private TextView tradeNum;
    private TextView tag_num;
    private LogisticsAdapter adapter;
    /**
     * Backing list of LogisticsAdapter; initdata clears and refills it in place, so the adapter
     * keeps the same list and only needs a change notice.
     */
    private ArrayList<mLogistics> arrayList;
    private TextView amout;
    private TextView price;
    private Context context;
    /**
     * Group of non-combo items from the first trade detail; a fresh list replaces it on each trade
     * detail response.
     */
    private ArrayList<GoodsSubListEntity> dataChild; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradelogistics_main);
		
		
		context = getApplicationContext();
		
		mTitleView = (TitleView) findViewById(R.id.tiv_wuliu_xiangq);
		mTitleView.setLeftToBack(this);
		name = (TextView)findViewById(R.id.Logistics_name);
		tradeNum = (TextView)findViewById(R.id.Logistics_Tradenum);
		tag_num = (TextView)findViewById(R.id.Logistics_Tradenum2);
		listView = (ExpandableListView)findViewById(R.id.Logistics_listview);
	    // The footer holds the tracking list and the totals, and it is attached to the expandable
	    // list here, before the trade detail callback sets any adapter on it.
	    View footView = LayoutInflater.from(context).inflate(R.layout.foot_tradedelogistics , null);
	    ls = (ListView)footView.findViewById(R.id.foot_ListView);
	    price = (TextView)footView.findViewById(R.id.foot_totalprice);
	    amout = (TextView)footView.findViewById(R.id.foot_amout);
	    listView.addFooterView(footView);
	    initGood();
	    // arrayList and adapter must exist before initdata, whose callback clears, refills and
	    // notifies them.
	    arrayList = new ArrayList<mLogistics>();
	    adapter = new LogisticsAdapter(context, arrayList);
	    ls.setAdapter(adapter);
		initdata();
	}
	
	private void initGood() {
		Intent intent = getIntent();
        LogUtils.e("Intent",intent.getAction());
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid",intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_BYTRADEID;
				
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("TAG", resData.getData().toString());
				// The parsed list is read at index 0 for the header and the grouped rows, while
				// the totals loop covers every entry.
				ArrayList<mTradeDetail_> arrayLists = TradeDetailAnalyzing.mTradeDetail_((JSONObject)resData.getData());
				
				//update UIS
				if(arrayLists.get(0).getReceiveMethod().equals("2")){
					// Receive method "2" gets a fixed label with the courier name; any other value
					// shows the express name and number.
					name.setText("送货员");
					tradeNum.setText(arrayLists.get(0).getCourierName());
				}else{
					name.setText(arrayLists.get(0).getExpressName());
					tradeNum.setText(arrayLists.get(0).getExpressNumber());
				}
				if(arrayLists.size()!=0)
					tradeNum.setVisibility(View.VISIBLE);
				
				// Totals span every entry's goods: amounts "2" at fee "1.5" and "1" at fee "3"
				// give total 3 and totalp 2*1.5 + 1*3 = 6.0. Amounts are parsed as int and fees as
				// float, so a non-numeric string throws NumberFormatException.
				int total = 0;
				float totalp = 0;
				float prices;
				for(int i=0;i<arrayLists.size();i++){
					ArrayList<mGoodList> array = arrayLists.get(i).getGoodsLists();
					for(int j=0;j<array.size();j++){
						total+=Integer.valueOf(array.get(j).getAmount());
						prices = Float.valueOf(array.get(j).getFeeUnit());
						totalp+=Integer.valueOf(array.get(j).getAmount())*
								prices;
					}
				}
				// Rounds the float sum to two decimals half up, so 3.456 becomes 3.46; the result
				// is a float again, so 6 still prints as 6.0.
				BigDecimal b = new BigDecimal(totalp);
				totalp = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				amout.setText("共 "+total+"件商品");
				price.setText("合计: "+totalp);
				//setData
				ArrayList<String> tags = new ArrayList<String>();
				// tags gets one receive method per trade detail entry and goes to
				// TradeDetailAdapter along with the groups.
				for(int i=0;i<arrayLists.size();i++){
					tags.add(arrayLists.get(i).getReceiveMethod());
				}
				ArrayList<ArrayList<GoodsSubListEntity>> dataGroup= new ArrayList<ArrayList<GoodsSubListEntity>>();
				// flag keeps an empty plain-item group out of dataGroup; when that group is added,
				// it always sits at index 0 ahead of the combo groups.
				boolean flag=false;
				dataChild = new ArrayList<GoodsSubListEntity>();
			    for(int i = 0; i < arrayLists.get(0).getGoodsLists().size(); i++){
			    	if(arrayLists.get(0).getGoodsLists().get(i).getIsCombo().equals("0")){
			    	flag=true;
					GoodsSubListEntity entity = new GoodsSubListEntity();
					entity.setAmount(arrayLists.get(0).getGoodsLists().get(i).getAmount());
					entity.setGoodsId(arrayLists.get(0).getGoodsLists().get(i).getGoodsId());
					entity.setSubGoodsId(arrayLists.get(0).getGoodsLists().get(i).getTradeId()); 
					entity.setPriceFinal(arrayLists.get(0).getGoodsLists().get(i).getFeeUnit());
					entity.setGoodsPicture(arrayLists.get(0).getGoodsLists().get(i).getGoodsPicture());
					entity.setGoodsName(arrayLists.get(0).getGoodsLists().get(i).getGoodsName());
					entity.setIsCombo("0");
					dataChild.add(entity);
			    	}
				}
			    if(flag)
			    dataGroup.add(dataChild);
			    // Each item with isCombo "1" becomes its own group built from its sub-entities, in
			    // list order; items whose isCombo is neither "0" nor "1" land in no group.
			    for(int i = 0; i < arrayLists.get(0).getGoodsLists().size(); i++){
			    if(arrayLists.get(0).getGoodsLists().get(i).getIsCombo().equals("1")){
			    	ArrayList<GoodsSubListEntity> comboChild= new ArrayList<GoodsSubListEntity>();
			    	for(int j=0;j < arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().size();j++){
			    	GoodsSubListEntity entity = new GoodsSubListEntity();
			    	entity.setAmount(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getAmount());
			    	entity.setGoodsId(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getGoodsId());
					entity.setSubGoodsId(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getSubGoodsId()); 
					entity.setPriceFinal(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getPriceFinal());
					entity.setGoodsPicture(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getGoodsPicture());
					entity.setGoodsName(arrayLists.get(0).getGoodsLists().get(i).getMyGoodsSubListEntity().get(j).getGoodsName());
					entity.setIsCombo("1");
					comboChild.add(entity);
			    	}
					dataGroup.add(comboChild);
			    }
			    }
			    
				// This local adapter is built per response and is separate from the adapter field,
				// which serves the tracking list.
				TradeDetailAdapter adapter= new TradeDetailAdapter(context, dataGroup, tags);
				listView.setAdapter(adapter);
				int groupCount = adapter.getGroupCount();
				// Every group is expanded once the adapter is set, so all rows show without taps.
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
			}
		});
	}

	private void initdata() {
		//获取物流信息
		Intent intent = getIntent();
        LogUtils.e("Intent",intent.getAction());
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid",intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_EXPRESS_BYTRADEID;
				
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Logistics", resData.getData().toString());
				//获取物流信息成功
				//clear 		
				arrayList.clear();
				arrayList.addAll(TradeDetailAnalyzing.mLogistics((JSONArray)resData.getData()));
				//更新界面
				
				int size = arrayList.size();
				// The tracking list's height is set to 250 px per entry: 3 entries give 750, and
				// none gives 0.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
		                  LinearLayout.LayoutParams.WRAP_CONTENT, 250*size); 
				ls.setLayoutParams(param); 
				adapter.notifyDataSetChanged();
			}
		});
	}


}
