/*
 * Order confirmation screen. init reads the locally saved order lines from the Intent and lists
 * them, and getRealPrice asks the server for the discounted total. The invoice row opens
 * Indent_Submit_Invoice, whose result sets invoiceType and invoiceData. createIndent then sends
 * the goods, remark and invoice fields; on success it deletes this seller's local order rows,
 * returns RESULT_OK and closes.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StocklistviewAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 * 提交订货单：IndentMain 传入本地订货单(KeyCode.IndentSubmitList)，
 * 获取优惠后金额，选择发票，创建订单后删除本地订货单
 */
public class Indent_Submit extends Activity implements View.OnClickListener {
	private Context context;
	private TitleView mTitleView;
	private ListView listView;
	private TextView FeeFinal, InvoiceType;
	private EditText RemarkBuyer;
	private Button submitBt;
	private ArrayList<mDataBase> bases;
	private ArrayList<Bundle> list;
	private DBhelper db;
	/** 发票类型：Indent_Submit_Invoice 的结果码，0无发票 1普通发票 2增值税发票 */
	private int invoiceType = 0;
	private Intent invoiceData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_submit);
		context = this;
		init();
		getRealPrice();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_submit);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle("确认订货单");
		// The caller must supply this extra, since bases is used here without a null check. It is
		// the single source for both the shown rows and every request's goods.
		bases = (ArrayList<mDataBase>) getIntent().getSerializableExtra(KeyCode.IndentSubmitList);
		list = new ArrayList<Bundle>();
		for (int i = 0; i < bases.size(); i++) {
			// Each line is copied into a Bundle of image, name, price, quantity and id for the
			// list adapter.
			Bundle bundle = new Bundle();
			bundle.putString("picUrlStr", bases.get(i).ProImage);
			bundle.putString("title", bases.get(i).ProName);
			bundle.putString("price", bases.get(i).Price);
			bundle.putString("number", bases.get(i).Total);
			bundle.putString("pid", bases.get(i).PID);
			list.add(bundle);
		}
		listView = (ListView) findViewById(R.id.Indent_Submit_ListView);
		listView.setAdapter(new StocklistviewAdapter(getApplicationContext(), list, true));
		FeeFinal = (TextView) findViewById(R.id.Indent_Submit_FeeFinal);
		InvoiceType = (TextView) findViewById(R.id.Indent_Submit_InvoiceType);
		RemarkBuyer = (EditText) findViewById(R.id.Indent_Submit_RemarkBuyer);
		submitBt = (Button) findViewById(R.id.Indent_Submit_Button);
		findViewById(R.id.Indent_Submit_InvoiceLayout).setOnClickListener(this);
		submitBt.setOnClickListener(this);
		db = new DBhelper(context);
	}

	/** 商品列表参数：goodsid + amount */
	private ArrayList<mMutableDictionary> goodsList() {
		// Rebuilt from bases on each call, so the price query and the created order send the same
		// goods and amounts; for example, two lines give two entries of goodsid and amount.
		ArrayList<mMutableDictionary> goodList = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < bases.size(); i++) {
			mMutableDictionary model = new mMutableDictionary();
			model.SetValues("goodsid", bases.get(i).PID);
			model.SetValues("amount", bases.get(i).Total);
			goodList.add(model);
		}
		return goodList;
	}

	// 获取优惠后的金额
	private void getRealPrice() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodslist", goodsList());
		Server_API api = Server_API.OMS_API_INDENT_GetRealPriceByGoodsList;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// On any non-zero code, the total text keeps its layout value.
				if (resData.getStatus().getCode() == 0) {
					JSONObject object = (JSONObject) resData.getData();
					FeeFinal.setText("￥" + object.optString("FeeFinal"));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Indent_Submit_InvoiceLayout:
			// Request code 1000 is the one onActivityResult checks.
			startActivityForResult(new Intent(this, Indent_Submit_Invoice.class), 1000);
			break;
		case R.id.Indent_Submit_Button:
			createIndent();
			break;
		}
	}

	/**
	 * Indent_Submit_Invoice returns the invoice type as the result code; a back press returns no
	 * data and keeps the current choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// invoiceType and invoiceData are set together, so whenever invoiceType is above 0,
		// invoiceData is non-null, which createIndent relies on. A result of 1 shows the plain
		// invoice label, and any code other than 1 or 2 shows no invoice.
		if (requestCode == 1000 && data != null) {
			invoiceType = resultCode;
			invoiceData = data;
			if (invoiceType == 2) {
				InvoiceType.setText("增值税发票");
			} else if (invoiceType == 1) {
				InvoiceType.setText("普通发票");
			} else {
				InvoiceType.setText("无发票");
			}
		}
	}

	// 创建订单
	private void createIndent() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodslist", goodsList());
		params.SetValues("remarkbuyer", RemarkBuyer.getText().toString());
		params.SetValues("invoicetype", String.valueOf(invoiceType));
		// Types 1 and 2 both send title and content, and only type 2 also sends bank name, account
		// and tax number; for type 0, only invoicetype "0" is sent.
		if (invoiceType > 0) {
			params.SetValues("invoicetitle", invoiceData.getStringExtra(KeyCode.InvoiceTitle));
			params.SetValues("invoicecontent", invoiceData.getStringExtra(KeyCode.InvoiceContent));
		}
		if (invoiceType == 2) {
			params.SetValues("bankname", invoiceData.getStringExtra(KeyCode.InvoiceBankName));
			params.SetValues("bankaccount", invoiceData.getStringExtra(KeyCode.InvoiceBankAccount));
			params.SetValues("ratepayingno", invoiceData.getStringExtra(KeyCode.InvoiceRatepayingNo));
		}
		Server_API api = Server_API.OMS_API_INDENT_CreateIndentt;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// On failure the local rows stay, so the same order can be submitted again.
				if (resData.getStatus().getCode() == 0) {
					// 提交成功后删除本地订货单（与 IndentMain 相同的条件）
					String selection = " StoreId  =  ? and TenantId = ?  and SellerId  =  ? ";
					String[] selectionArgs = new String[] { Base.LocalUser.getStoreId(),
							Base.LocalUser.getTenantid(), Base.LocalUser.getUId() };
					// Deletes every row in this table for the current store, tenant and seller,
					// not only the submitted lines.
					db.deleteDB(DBhelper.KEY_TABNAME3, selection, selectionArgs);
					ShowUtil.toast(context, "订货单提交成功", 1000);
					// RESULT_OK lets the starting screen tell success from a back press, which
					// leaves the default cancelled result.
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
