/*
 * Renders trades as order cards, each showing the trade id, a state label, the first goods'
 * picture and name, the final fee rounded to two decimals, the total item count, the creation time
 * and a seller badge. It also derives the role of one action button from the trade state, the
 * receive method and a manager setting read from shared preferences. That button opens the
 * delivery or logistics screen, and the detail button opens the detail screen. Cash-on-delivery
 * orders (payment method "6") get an extra notice strip.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.model.mGoodList;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.GoodsSubListEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

import trade.StartDeliveryActivity;
import trade.TradeDetailActivity;
import trade.TradeLogisticsActivity;

public class TradeAdapter extends BaseAdapter {
	Context context;
	private ArrayList<mTrade> mTrades;
	/**
	 * Read once when the adapter is built, defaulting to "-1". Only "1" allows the ship action.
	 */
	private String isManager;
	/**
	 * Shared by all rows: each getView overwrites it before use, and the listeners built in that
	 * call copy the value at bind time.
	 */
	private String flag = " ";
	private LayoutInflater inflater;
	public TradeAdapter(Context context, ArrayList<mTrade> data) {
		super();
		this.context = context;
		this.mTrades = data;
		inflater = LayoutInflater.from(context);
		isManager = SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1");
	}

	@Override
	public int getCount() {
		return mTrades.size();
	}

	@Override
	public Object getItem(int position) {
		return mTrades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.item_indent, null);
			h.tradeId = (TextView) convertView
					.findViewById(R.id.item_indent_TradeId);
			h.state = (TextView) convertView
					.findViewById(R.id.item_indent_state);
			h.icon = (ImageView) convertView
					.findViewById(R.id.item_indent_icon);
			h.goodsName = (TextView) convertView
					.findViewById(R.id.item_indent_GoodsName);
			h.detailId = (Button) convertView
					.findViewById(R.id.item_indent_DetailId);
			h.feeUnit = (TextView) convertView
					.findViewById(R.id.item_indent_FeeUnit);
			h.aMount = (TextView) convertView
					.findViewById(R.id.item_indent_Amount);
			h.createTime = (TextView) convertView
					.findViewById(R.id.item_indent_CreateTime);
			h.logisics = (Button) convertView
					.findViewById(R.id.item_indent_logisics);
			h.detail = (Button) convertView
					.findViewById(R.id.item_indent_detailBtn);
			h.type = (TextView) convertView.findViewById(R.id.item_indent_type);
			h.lin_indent_delivery = (LinearLayout)convertView.findViewById(R.id.lin_indent_delivery);
			h.lin_indent_pay_delivery =(LinearLayout)convertView.findViewById(R.id.lin_indent_pay_delivery);
			h.tv_indent_pay_delivery = (TextView)convertView.findViewById(R.id.tv_indent_pay_delivery);
			

			// Each recycled row owns its own BitmapManager, which loads that row's goods picture.
			h.bitmapManager = new BitmapManager();
			convertView.setTag(h);
			LogUtils.d("---", mTrades.size() + "*");
		} else {
			h = (holderView) convertView.getTag();
		}
		// Counts items. A combo goods entry ("1") contributes the sum of its sub-entries' amounts,
		// and any other entry contributes its own amount. For example, a combo with subs 2 and 3
		// plus a plain entry of 1 gives 6. Amounts must be integer strings, or Integer.valueOf
		// throws.
		int num = 0;
		for (int i = 0; i < mTrades.get(position).getArrayList().size(); i++) {
			if (mTrades.get(position).getArrayList().get(i).getIsCombo()
					.equals("1")) {

				for (int j = 0; j < mTrades.get(position).getArrayList().get(i)
						.getMyGoodsSubListEntity().size(); j++) {
					num += Integer.valueOf(mTrades.get(position).getArrayList()
							.get(i).getMyGoodsSubListEntity().get(j).getAmount());

				}
			} else {
				num += Integer.valueOf(mTrades.get(position).getArrayList().get(i).getAmount());
			}

		}
		h.tradeId.setText("订单号: " + mTrades.get(position).getTradeId());
		// The order of checks matters. State "3" with payment "6" is tested before state "1" with
		// receive method "1", and any other trade passes its raw state code to Translation.
		if(mTrades.get(position).getTradeState().equals("3") && mTrades.get(position).getPaymentMethod().equals("6") ){
			Translation.formatTradeState("10086", h.state, context);
		}else
		if(mTrades.get(position).getTradeState().equals("1") && mTrades.get(position).getReceiveMethod().equals("1") ){
			Translation.formatTradeState("10087", h.state, context);
		}
		else{
			Translation.formatTradeState(mTrades.get(position).getTradeState(), h.state ,context);
	
		}
		
		
		
		// Requires at least one goods entry, since the picture and name come from index 0.
		h.bitmapManager.loadBitmap(mTrades.get(position).getArrayList()
				.get(0).getGoodsPicture(), h.icon);
		h.goodsName.setText(mTrades.get(position).getArrayList().get(0)
				.getGoodsName());
		Float price =Float.valueOf( mTrades.get(position).getFeeFinal());
		// Rounds half-up to two places via BigDecimal and converts back to float. For example,
		// "9.999" becomes 10.0 and is shown as "￥10.0", because the float text drops trailing
		// zeros.
		price =new BigDecimal(price.floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		h.feeUnit.setText("￥"+price);
		h.aMount.setText("共有 " + num + " 件商品");
		h.createTime.setText(mTrades.get(position).getCreateTime());

		// The seller badge is set only when the logged-in user is a tenant.
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT) {

			String type = mTrades.get(position).getSellerType();
			// Seller type must be a numeric string. 0 shows "店" on pink unless the seller id is
			// "0", which hides the badge. 1 shows "代" on green. Any other value hides it.
			switch (Integer.valueOf(type)) {
			case 0:
				if (mTrades.get(position).getSellerId().equals("0")) {
					h.type.setVisibility(View.GONE);
				} else {
					h.type.setVisibility(View.VISIBLE);
					h.type.setText("店");
					h.type.setBackgroundResource(R.drawable.yuan_pink);
				}
				break;
			case 1:
				h.type.setVisibility(View.VISIBLE);
				h.type.setText("代");
				h.type.setBackgroundResource(R.drawable.yuan_green);

				break;

			default:
				h.type.setVisibility(View.GONE);
				break;
			}
		}
		String getTradeState = mTrades.get(position).getTradeState();
		String getReceiveMethod = mTrades.get(position).getReceiveMethod();
		//按钮状态：0为发货，1为查看物流，2为删除订单
		if (getTradeState.equals("1") && !getReceiveMethod.equals("1") && !getReceiveMethod.equals("0") && isManager.equals("1")) {
			flag = "0";
		}
		else if(getTradeState.equals("0") || getTradeState.equals("1") || getReceiveMethod.equals("1") || getTradeState.equals("4")){
			flag = "";
		}
		else {
			flag = "1";
		}
		
		
		 
		 buttonState(flag,h.logisics);
		 

		// New listeners are built on every bind, so a recycled row acts on the trade and flag it
		// currently shows.
		h.logisics.setOnClickListener(new MyClickListener(mTrades.get(position),flag));
		h.detail.setOnClickListener(new MyClickListener(mTrades.get(position),flag));
		
		LogUtils.d("订单适配器", mTrades.get(position).getPaymentMethod());
		LogUtils.d("订单适配器", getReceiveMethod);
		/* 区分是否为货到付款单 */
		h.lin_indent_pay_delivery.setVisibility(mTrades.get(position).getPaymentMethod().equals("6")?View.VISIBLE: View.GONE);
		if(mTrades.get(position).getPaymentMethod().equals("6")&& mTrades.get(position).getReceiveMethod().equals("0")){
			h.tv_indent_pay_delivery.setText("由总仓发货和入账");
		}else{
			h.tv_indent_pay_delivery.setText("货到付款，记得收钱噢");
		}
		// The delivery layout is visible only for receive method "2".
		h.lin_indent_delivery.setVisibility(getReceiveMethod.equals("2")?View.VISIBLE: View.GONE);
		return convertView;
	}

	private class holderView {
		BitmapManager bitmapManager;
		TextView tradeId;
		TextView state;
		ImageView icon;
		TextView goodsName;
		Button detailId;
		TextView feeUnit;
		TextView aMount;
		TextView createTime;
		Button logisics;
		Button detail;
		TextView type;
		LinearLayout lin_indent_delivery;
		LinearLayout lin_indent_pay_delivery;// 到付
		TextView tv_indent_pay_delivery;// 类别文字


	}

	/**
	 * Holds the trade and button flag captured at bind time and picks the target screen from the
	 * clicked view's id.
	 */
	private class MyClickListener implements View.OnClickListener {

		private mTrade mTradesData;
		private String flagsEnt = " ";

		public MyClickListener(mTrade mTrades,String flag) {
			super();
			mTradesData = mTrades;
			flagsEnt = flag;

		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.item_indent_logisics:
				Log.d("点击", "按钮"+flagsEnt+"sss");
				// Flag "0" opens the delivery screen with the whole trade serialized into the
				// bundle under KeyCode.MTRADE. Any other flag opens logistics, passing only the
				// trade id.
				if (flagsEnt.equals("0")) {
					Log.d("点击发货", "按钮");
					intent.setClass(context, StartDeliveryActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(KeyCode.MTRADE, mTradesData);
					intent.putExtras(bundle);
				} else {

					// The trade id travels as the intent action rather than as an extra.
					intent.setAction(mTradesData.getTradeId());
					intent.setClass(context, TradeLogisticsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				break;
			case R.id.item_indent_detailBtn:

				intent.setAction(mTradesData.getTradeId());
				intent.setClass(context, TradeDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
				

			default:
				break;
			}
			context.startActivity(intent);
		}
	}
	
	/**
	 * Maps a flag to a button label. Any other value, including "", makes the button INVISIBLE, so
	 * it still keeps its space in the row.
	 */
	private void buttonState(String flag , TextView test){
		 
		 test.setVisibility(View.VISIBLE);
		 if(flag.equals("0")){
			 test.setText("发货");
		 }else if(flag.equals("1")){
			 test.setText("查看物流");
		 }else if(flag.equals("2")){
			 test.setText("删除订单");
		 }else{
			 test.setVisibility(View.INVISIBLE);
		 }
	}

}
