/*
 * Shows the delivery status of one purchase order. The order id arrives as the intent action and
 * the order's goods lines as a serialized extra. init fills the header, adds up the ordered and
 * delivered quantities across those lines, and keeps the lines still short of delivery for the
 * unsent-goods screen. getSend then loads the order's shipment records from the server into the
 * list, and tapping a shipment opens its detail screen.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.GoodSendAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.IndentJson;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mGoodsList;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mSendList;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

//进货单点击“送货情况”提取发货单返回的数据
public class Indent_GoodsSend extends Activity implements AdapterView.OnItemClickListener {

	private TitleView mTitleView;

	private TextView IndentID;// 进货单编号
	private TextView TimeSend;// 最近送货时间
	private TextView WaitSend;// 待送货
	private TextView _IndentPerson;// 进货人
	private TextView sendText;// 发货情况

	private GoodSendAdapter adapter;
	private ArrayList<mSendList> sendLists;// 发货单
	private ArrayList<mGoodsList> goodsLists;
	private LinearLayout PersonLayout;
	private ListView listView;
	
	/**
	 * Lines whose ordered amount is greater than the amount sent; init fills it and
	 * EntryUnSendGoodsClick passes it on.
	 */
	private ArrayList<mGoodsList> unSendGoods;// 未发货商品

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_goodssend_main);
		init();
		getSend();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_sms_record);
		mTitleView.setLeftToBack(this);

		IndentID = (TextView) findViewById(R.id.Indent_GoodsSend_IndentId);
		TimeSend = (TextView) findViewById(R.id.Indent_GoodsSend_TimeSend);
		WaitSend = (TextView) findViewById(R.id.Indent_GoodsSend_WaitSend);
		sendText = (TextView) findViewById(R.id.Indent_GoodsSend_Text);
		
		sendLists = new ArrayList<mSendList>();
		adapter = new GoodSendAdapter(this, sendLists);
		listView = (ListView) findViewById(R.id.Indent_GoodsSend_ListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		_IndentPerson = (TextView) findViewById(R.id.Indent_GoodsSend_IndentPerson);
		// 非经纪人时显示进货人
		PersonLayout = (LinearLayout) findViewById(R.id.Indent_GoodsSend_PersonLayout);
		// Only non-agency users are shown who placed the order; for agency users the layout keeps
		// the visibility set in the layout file.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}

		// When the extra is the text "null", the field keeps its default from the layout instead
		// of showing that text.
		if (!getIntent().getStringExtra("TimeSend").equals("null")) {
			TimeSend.setText(getIntent().getStringExtra("TimeSend"));
		}
		IndentID.setText(getIntent().getAction());
		
		// 计算剩余件数
		int send = 0;
		int amount = 0;
		goodsLists = (ArrayList<mGoodsList>) getIntent().getSerializableExtra("mGoodsLists");
		unSendGoods = new ArrayList<mGoodsList>();
		// Adds up both quantities over every line. For lines with amount 5 sent 3 and amount 2
		// sent 2, send is 5 and amount is 7, so WaitSend shows 2件 and only the first line goes
		// into unSendGoods.
		for (int i = 0; i < goodsLists.size(); i++) {
			send = send + Integer.valueOf(goodsLists.get(i).getAmountSend()).intValue();
			amount = amount + Integer.valueOf(goodsLists.get(i).getAmount()).intValue();
			
			if(Integer.valueOf(goodsLists.get(i).getAmount()).intValue()
					- Integer.valueOf(goodsLists.get(i).getAmountSend()).intValue() > 0){
				mGoodsList goodsList = goodsLists.get(i);
				unSendGoods.add(goodsList);
			}
		}
		WaitSend.setText((amount - send) + "件");
	}

	private void getSend() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_GETSENDRECORD_BTINDENTID;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Indent_GoodsSend", resData.getData().toString());
				// Appends the parsed shipments; the status heading is shown only when at least one
				// shipment exists.
				sendLists.addAll(IndentJson.getSendLists((JSONArray) resData.getData()));
				adapter.notifyDataSetChanged();
				if(sendLists.size()!=0){//是否显示发货情况
					sendText.setVisibility(View.VISIBLE);
				}
			}
		};

		Util.Send(this, params, api, _callBack);
	}

	// 跳转到未发货商品页面
	public void EntryUnSendGoodsClick(View v) {
		// Opens the unsent-goods screen with the lines that init collected.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mGoodsLists", unSendGoods);
		intent.putExtras(bundle);
		intent.setClass(this, Indent_GoodsSend_UnSend.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		// Passes the shipment's signed flag as the intent action, with the shipment and order ids
		// as extras; the position is used as is, because this is a plain ListView with no header
		// row.
		intent.setAction(sendLists.get(arg2).getIsSign());
		intent.putExtra("SendId", sendLists.get(arg2).getSendId());
		intent.putExtra("IndentId", sendLists.get(arg2).getIndentId());
		intent.setClass(Indent_GoodsSend.this, Indent_GoodsSend_detail.class);
		startActivity(intent);
	}
}
