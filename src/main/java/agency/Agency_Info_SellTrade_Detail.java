/*
 * Shows one sale trade passed in through the launching intent: its trade id, time, payment and
 * receive method, buyer, final fee, seller remark and state fill an inflated header view, and its
 * goods lines fill the list below it through AgencyGoodListAdapter. onCreate sets the layout and
 * context, then init does all the wiring once.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.AgencyGoodListAdapter;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.model.mGoodList;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

/** 收入汇总明细(为售货出库单的具体信息,为订单信息的重用) */
public class Agency_Info_SellTrade_Detail extends Activity {
	
	private TitleView mTitleView;
	private TextView _TradeId, _Time, _Payment, _Receive, _state, _PayPerson, _FeeFinal, _Remark;
	private ListView listView;	// 显示数据的列表控件; mTrades.getArrayList得到商品明细的数据列表;
	private AgencyGoodListAdapter adapter;
	private ArrayList<mGoodList> goodLists; // 订单中的商品明细list;
	private Context context;
	private mTrade mTrades;

	/** 页面初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		context = this;
		init();
	
	}

	/** 对页面控件的初始化 通过方法setText显示数据*/
	private void init() 
	{
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle("收入明细");
		mTitleView.setLeftToBack(this);
		View head = getLayoutInflater().inflate(R.layout.agency_incoredetail,
				null);
		listView = (ListView) findViewById(R.id._ListView);
		// The trade must be in the intent under KeyCode.AgencyInfo, and the adapter is built on
		// that trade's own goods list, so the rows show exactly that list.
		mTrades = (mTrade) getIntent().getSerializableExtra(KeyCode.AgencyInfo);
		goodLists = mTrades.getArrayList();
		adapter = new AgencyGoodListAdapter(context, goodLists);
		
		_TradeId = (TextView) head.findViewById(R.id.Agency_Incore_TradeId);
		_Time = (TextView) head.findViewById(R.id.Agency_Incore_Time);
		_Payment = (TextView) head.findViewById(R.id.Agency_Incore_PayMent);
		_Receive = (TextView) head.findViewById(R.id.Agency_Incore_SendGoods);
		_state = (TextView) head.findViewById(R.id.Agency_Incore_TradeState);
		_PayPerson = (TextView) head.findViewById(R.id.Agency_Incore_PayPerson);
		_FeeFinal = (TextView) head.findViewById(R.id.Agency_Incore_TradeCash);
		_Remark = (TextView) head.findViewById(R.id.Agency_Incore_Remark);

		_TradeId.setText(mTrades.getTradeId());
		_Time.setText(mTrades.getCreateTime());
		_Payment.setText(Translation.formatPayMethod(mTrades.getPaymentMethod()));
		_Receive.setText(Translation.formatReceiveMethod(mTrades.getReceiveMethod()));
		_PayPerson.setText(mTrades.getMemberNickName());

		_FeeFinal.setText(mTrades.getFeeFinal());
		
		_Remark.setText(mTrades.getRemarkSeller());
		// Unlike the other fields, the state text is not set here with setText: the TextView and
		// context are handed to Translation instead.
		Translation.formatTradeState(mTrades.getTradeState(), _state,context);

		// The header is added before setAdapter because older ListView versions refuse a header
		// added after an adapter is set. It then scrolls as the first row above the goods.
		listView.addHeaderView(head);
		listView.setAdapter(adapter);
	}
}
