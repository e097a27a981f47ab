/*
 * Shows one order's details and routes the user to related screens. onCreate binds the views in
 * init, then initdata asks the server for the order whose id arrives as the launching intent's
 * action. The response callback stores the order in mindent, fills the text fields and decides
 * which bottom buttons stay visible. onClick builds an intent carrying that stored order as a
 * serializable extra plus the seller name, then starts the screen that matches the clicked row or
 * button. The close button first asks for confirmation, then sends a close request and finishes
 * this screen when the reply arrives.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.IndentJson;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mIndent;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.MyDialog;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;

public class IndentDetail extends Activity implements View.OnClickListener {

	private Context context;

	private TitleView mTitleView;

	// mIndent
	private mIndent mindent;

	// 可点击的按钮
	private Button _closeIndent, _certainGoods, _addPayRecord;

	// LinearLayout
	private LinearLayout bottomLayout, PersonLayout;

	// RelativeLayout
	private RelativeLayout payListLayout, goodSendLayout, goodsListLayout,
			reMarkLayout, invoiceLayout, operateLogLayout;

	// TextView
	private TextView IndentDetail_ID, IndentDetail_TimeCreate,
			IndentDetail_TimeDelivery, IndentDetail_State, IndentDetail_FeePaid,
			IndentDetail_FeeDiscount, IndentDetail_FeeFinal,
			IndentDetail_ConsigneeAddress, IndentDetail_ConsigneePhone,
			IndentDetail_ConsigneeName, _IndentPerson;

	// ScrollView
	private ScrollView IndentDetail_ScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_detail);
		context = this;
		init();
		initdata();
	}

	private void init() {
		// TITLE
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_detail);
		mTitleView.setLeftToBack(this);
		// 可点击的Layout
		payListLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_PayList);
		goodSendLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_GoodsSend);
		goodsListLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_GoodsList);
		reMarkLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_ReMark);
		// 订单详情填充
		IndentDetail_ID = (TextView) findViewById(R.id.IndentDetail_ID);
		IndentDetail_TimeCreate = (TextView) findViewById(R.id.IndentDetail_TimeCreate);
		IndentDetail_TimeDelivery = (TextView) findViewById(R.id.IndentDetail_TimeDelivery);
		IndentDetail_State = (TextView) findViewById(R.id.IndentDetail_State);
		IndentDetail_FeePaid = (TextView) findViewById(R.id.IndentDetail_FeePaid);
		IndentDetail_FeeDiscount = (TextView) findViewById(R.id.IndentDetail_FeeDiscount);
		IndentDetail_FeeFinal = (TextView) findViewById(R.id.IndentDetail_FeeFinal);
		IndentDetail_ConsigneeAddress = (TextView) findViewById(R.id.IndentDetail_ConsigneeAddress);
		IndentDetail_ConsigneePhone = (TextView) findViewById(R.id.IndentDetail_ConsigneePhone);
		IndentDetail_ConsigneeName = (TextView) findViewById(R.id.IndentDetail_ConsigneeName);
		_IndentPerson = (TextView) findViewById(R.id.IndentDetail_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.IndentDetail_IndentPerson_Layout);
		// The indent-person row is made visible only for users whose type is not
		// SELLER_TYPE_AGENCY; for other users it keeps the visibility given by the layout.
		if (Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_AGENCY) {
			
			PersonLayout.setVisibility(View.VISIBLE);
		}
		// 发票和操作日志Layout
		invoiceLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_Invoice);
		operateLogLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_OperateLog);
		// Bottom
		bottomLayout = (LinearLayout) findViewById(R.id.IndentDetail_Layout_Bottom);
		_closeIndent = (Button) findViewById(R.id.IndentDetail_Button_close);
		_certainGoods = (Button) findViewById(R.id.IndentDetail_Button_ok);
		_addPayRecord = (Button) findViewById(R.id.IndentDetail_Button_pay);
		// 监听实现
		_closeIndent.setOnClickListener(this);
		_certainGoods.setOnClickListener(this);
		_addPayRecord.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		operateLogLayout.setOnClickListener(this);
		payListLayout.setOnClickListener(this);
		goodSendLayout.setOnClickListener(this);
		goodsListLayout.setOnClickListener(this);
		reMarkLayout.setOnClickListener(this);

	}

	private void initdata() {

		mMutableDictionary params = new mMutableDictionary();
		// The order id is read from the launching intent's action string, the same channel onClick
		// uses to pass the id on to other screens.
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_INDENT_GET_BYID;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("IndentDetail", resData.getData().toString());
				// The parsed order replaces mindent and becomes the source for every field filled
				// below and for all extras passed in onClick.
				mindent = IndentJson.indentsByID((JSONObject) resData
						.getData());
				IndentDetail_ID.setText(mindent.getIndentId());
				IndentDetail_TimeCreate.setText(mindent.getTimeCreate());
				IndentDetail_TimeDelivery.setText(mindent.getTimeDelivery());
				// The paid amount shown is the discount plus the final fee passed through
				// Translation.format, not the order's FeePaid value; a discount of 5 and a final
				// fee of 95 display the formatted sum of 100 after the currency sign.
				IndentDetail_FeePaid.setText("￥"
						+ Translation.format(mindent.getFeeDiscount()
								+ mindent.getFeeFinal()));
				IndentDetail_FeeDiscount.setText("￥"
						+ mindent.getFeeDiscount());
				IndentDetail_FeeFinal.setText("￥" + mindent.getFeeFinal());
				IndentDetail_ConsigneeAddress.setText(mindent
						.getProvinceName()
						+ " "
						+ mindent.getCityName()
						+ " "
						+ mindent.getCountyName()
						+ " "
						+ mindent.getConsigneeAddress());
				IndentDetail_ConsigneePhone.setText(mindent
						.getConsigneePhone());
				IndentDetail_ConsigneeName.setText(mindent.getConsigneeName());
				Translation.IndentState(mindent.getIndentState(),
						IndentDetail_State,context);
				// Integer.valueOf throws NumberFormatException if the state string is not a whole
				// number, so a non-numeric state stops the callback before the seller name and
				// button visibility are set.
				int state = Integer.valueOf(mindent.getIndentState());
				_IndentPerson.setText(mindent.getSellerName());
				// The bar is shown first and then trimmed. Close survives only for state 0. Pay
				// survives only while the formatted FeeFinal minus FeePaid is above 0, so a final
				// fee of 100 with 100 paid hides it. State 4 hides the whole bar, and state 3
				// hides only the confirm-goods button.
				bottomLayout.setVisibility(View.VISIBLE);
				if (state != 0) {
					_closeIndent.setVisibility(View.GONE);
				}
				if (Translation.format(mindent.getFeeFinal()
						- mindent.getFeePaid()) <= 0) {
					_addPayRecord.setVisibility(View.GONE);
				}
				if (mindent.getIndentState().equals("4")) {
					bottomLayout.setVisibility(View.GONE);

				} else if (mindent.getIndentState().equals("3")) {
					_certainGoods.setVisibility(View.GONE);
				}

			}

		};

		// The request is asynchronous, so the fields stay empty and mindent stays null until the
		// callback above fires.
		Util.SendLoading(context, params, api, _callBack);
		
		
		
	}

	@Override
	public void onClick(View v) {
		// mindent is set only in the load callback, so a click before the response arrives
		// is ignored.
		if (mindent == null) {
			return;
		}
		// One intent and bundle serve every branch; each branch gets the full order under
		// "mIndent" plus the seller name, and adds its own extras below.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mIndent", mindent);
		intent.putExtra(KeyCode.SellerName, mindent.getSellerName());
		intent.putExtras(bundle);
		switch (v.getId()) {
		case R.id.IndentDetail_Layout_PayList:
			// 跳转到付款流水页面
			intent.setAction(mindent.getIndentId());
			intent.putExtra("FeePaid", mindent.getFeePaid());
			intent.putExtra("FeeFinal", mindent.getFeeFinal());
			intent.setClass(this, Indent_Paylist.class);
			this.startActivity(intent);
			break;
		// This branch and the IndentDetail_Button_ok branch build the same intent and open the
		// same goods-send screen.
		case R.id.IndentDetail_Layout_GoodsSend:

			intent.setAction(mindent.getIndentId());
			intent.putExtra("TimeSend", mindent.getTimeSend());
			// putExtras copies the bundle's entries at the moment it is called, so after the goods
			// list is added the bundle must be put again for the list to reach the intent.
			bundle.putSerializable("mGoodsLists", mindent.getmGoodsLists());
			intent.putExtras(bundle);
			intent.setClass(this, Indent_GoodsSend.class);
			this.startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_GoodsList:
			// 跳转到商品清单
			intent.setClass(this, IndentDetail_GoodsList.class);
			this.startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_ReMark:
			intent.setClass(this, ReMark.class);
			intent.putExtra("IndentId", mindent.getIndentId());
			intent.putExtra("RemarkBuyer", mindent.getRemarkBuyer());
			this.startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_Invoice:
			intent.setClass(this, Invoice.class);
			this.startActivity(intent);
			break;
		case R.id.IndentDetail_Layout_OperateLog:
			intent.setAction(mindent.getIndentId());
			intent.setClass(this, OperateLog.class);
			this.startActivity(intent);
			break;
		case R.id.IndentDetail_Button_close:
			MyDialog dialog = new MyDialog(context, "是否关闭这条订单",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// closeIndent runs only when the confirmation dialog's listener fires,
							// never directly from the button.
							closeIndent();
						}
					});
			dialog.show();
			

			break;
		case R.id.IndentDetail_Button_pay:
			intent.setAction(mindent.getIndentId());
			intent.putExtra("FeePaid", mindent.getFeePaid());
			intent.putExtra("FeeFinal", mindent.getFeeFinal());
			intent.putExtra("IndentState", mindent.getIndentState());
			intent.setClass(this, AddPaylist_Detail.class);
			this.startActivity(intent);
			break;
		case R.id.IndentDetail_Button_ok:
			intent.setAction(mindent.getIndentId());
			intent.putExtra("TimeSend", mindent.getTimeSend());
			bundle.putSerializable("mGoodsLists", mindent.getmGoodsLists());
			intent.putExtras(bundle);
			intent.setClass(this, Indent_GoodsSend.class);
			this.startActivity(intent);
			break;

		}

	}


	private void closeIndent() {
		// mindent is non-null here because the close button reaches this method only after
		// onClick's null check.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", mindent.getIndentId());
		Server_API api = Server_API.OMS_API_INDENT_CLOSE;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest requst) {
				// When the reply arrives, the bottom bar is hidden, a toast confirms the close and
				// the activity finishes.
				bottomLayout.setVisibility(View.GONE);
				ShowUtil.toast(context, "关闭成功", 1000);
				finish();
			}

		};

		Util.Send(context, params, api, _callBack);
	}

}
