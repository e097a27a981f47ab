/*
 * Lets the user ship an order, either by home delivery with a courier or by express with a carrier
 * and a tracking number. onCreate shows the fields of the mTrade from the intent extras, then
 * requests the trade's shipping options. The response fills datas, which is split into the kuaidi
 * carrier names and the yuangong courier names. The boolean flag holds the mode (true is express,
 * false is home delivery) and is shared by stateChange, the picker, submit and redResponse. The
 * wheel picker or a scan sets expressid or courierid, and submit checks them before sending the
 * ship request; on success it sets TradeViewNewActivity.REFRESH_FLAG and finishes.
 */
package trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.entity.StartTradeEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

import scan.ScanDimensionalCode;

import ui.widget.WheelDialog;

/**
 * @ClassName: StartDeliveryActivity.java
 * @Description: 实现发货方式选择功能，包括送货上门和快递配送两种选项
 */
public class StartDeliveryActivity extends Activity implements
		View.OnClickListener {
	private TitleView mTitleView;
	private LinearLayout lin_start_shangmen, lin_start_kuaidi,
			lin_select_fangshi, lin_start_edt, lin_delivery_shaomiao;
	private TextView start_dingdan_number, tv_start_number, tv_start_phone,
			tv_start_shou_person, tv_start_peison, tv_start_address,
			tv_start_or, tv_start_name, tv_start_submit;
	private EditText edit_kuaidi;
	private View v_shangmen, v_kuaidi;
	/**
	 * 标示去扫描二维码返回
	 */
	public static final int REQCODE = 10000;
	private ImageButton ib_rec_qrcode;

	private ArrayList<StartTradeEntity> datas;

	private WheelDialog dialog;

	/**
	 * Express names from datas entries that have an express id and no courier id, in datas order;
	 * sized by kuaidiCount.
	 */
	private String[] kuaidi;

	/**
	 * Courier names from the datas entries that fail the express test, sized by yuangongCount.
	 */
	private String[] yuangong;

	/**
	 * Filled in redData to size the arrays; yuangongCount also decides in getStorePower whether
	 * home delivery is offered.
	 */
	private int yuangongCount = 0;
	private int kuaidiCount = 0;

	/**
	 * true selects express mode and false home delivery; it is the value that decides which id
	 * submit requires.
	 */
	private boolean flag = true;
	/**
	 * An empty string means "not chosen"; expressName is set only from a scan result.
	 */
	private String expressid = "", expressName = "", expressnumber = "",
			courierid = "";
	private mTrade mTrades;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_delivery);
		initView();
		// initDate must run before redData, because redData reads mTrades.getTradeId().
		initDate();
		redData();
	}

	/**
	 * If at least one courier exists, the home-delivery option is shown and selected; otherwise it
	 * is hidden and express mode is forced. Example: yuangongCount 0 gives lin_start_shangmen GONE
	 * and flag true.
	 */
	private void getStorePower() {
		if (yuangongCount > 0) {
			lin_start_shangmen.setVisibility(View.VISIBLE);
			flag = false;
			stateChange(flag);
		} else {
			lin_start_shangmen.setVisibility(View.GONE);
			flag = true;
			stateChange(flag);
		}
	}

	private void initDate() {
		expressName = "";
		// This starting mode holds only until getStorePower runs after the options load.
		flag = false;
		Bundle bundle = getIntent().getExtras();
		mTrades = (mTrade) bundle.getSerializable(KeyCode.MTRADE);

		if (mTrades != null) {
			start_dingdan_number.setText(mTrades.getTradeId());
			tv_start_shou_person.setText(mTrades.getConsigneeName());
			tv_start_phone.setText(mTrades.getConsigneePhone());
			tv_start_number.setText(mTrades.getGoodsAmount());
			tv_start_address.setText(mTrades.getDetailAddress());
			// Receive method "2" is labelled home delivery and "0" express; any other value leaves
			// the label unset.
			if (mTrades.getReceiveMethod().equals("2")) {
				tv_start_peison.setText("送货上门");
			} else if (mTrades.getReceiveMethod().equals("0")) {
				tv_start_peison.setText("快递配送");
			}

		}
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_delivery_start);
		mTitleView.setLeftToBack(this);
		start_dingdan_number = (TextView) findViewById(R.id.start_dingdan_number);
		tv_start_number = (TextView) findViewById(R.id.tv_start_number);
		tv_start_phone = (TextView) findViewById(R.id.tv_start_phone);
		tv_start_shou_person = (TextView) findViewById(R.id.tv_start_shou_person);
		tv_start_peison = (TextView) findViewById(R.id.tv_start_peison);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		lin_start_shangmen = (LinearLayout) findViewById(R.id.lin_start_shangmen);
		lin_start_kuaidi = (LinearLayout) findViewById(R.id.lin_start_kuaidi);
		lin_start_shangmen.setOnClickListener(this);
		lin_start_kuaidi.setOnClickListener(this);
		v_shangmen = findViewById(R.id.v_shangmen);
		v_kuaidi = findViewById(R.id.v_kuaidi);
		ib_rec_qrcode = (ImageButton) findViewById(R.id.ib_rec_qrcode);
		ib_rec_qrcode.setOnClickListener(this);
		tv_start_or = (TextView) findViewById(R.id.tv_start_or);
		tv_start_name = (TextView) findViewById(R.id.tv_start_name);
		lin_start_edt = (LinearLayout) findViewById(R.id.lin_start_edt);
		lin_select_fangshi = (LinearLayout) findViewById(R.id.lin_select_fangshi);
		edit_kuaidi = (EditText) findViewById(R.id.edit_kuaidi);
		lin_select_fangshi.setOnClickListener(this);
		tv_start_submit = (TextView) findViewById(R.id.tv_start_submit);
		tv_start_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching modes goes through stateChange, which also clears the name shown for the
		// previous choice.
		case R.id.lin_start_shangmen:
			flag = false;
			stateChange(flag);
			break;
		case R.id.lin_start_kuaidi:
			flag = true;
			stateChange(flag);
			break;
		// The picker lists carriers in express mode and couriers otherwise; an empty array, or one
		// not yet loaded, shows a toast instead.
		case R.id.lin_select_fangshi:
			if (flag) {
				if (kuaidi != null && kuaidi.length > 0) {
					dialog = new WheelDialog(this,
							"0", kuaidi, null, true,
							new WheelDialog.OnSelectFinished() {

								@Override
								public void onSelectFinished(int valueOne) {
									// valueOne indexes the array shown; the id is then found by
									// matching the name in datas, and when names repeat the last
									// match wins.
									String name = kuaidi[valueOne];
									tv_start_name.setText(name);
									for (int i = 0; i < datas.size(); i++) {
										if (name.equals(datas.get(i)
												.getExpressName())) {
											expressid = datas.get(i)
													.getExpressId();
										}
									}

								}
							});
					dialog.show();
				} else {
					ToastUtils.showDefaultCenterMsg(this, "请先配置快递信息", false);
				}
			} else {
				if (yuangong != null && yuangong.length > 0) {
					dialog = new WheelDialog(this,
							"0", yuangong, null, true,
							new WheelDialog.OnSelectFinished() {

								@Override
								public void onSelectFinished(int valueOne) {
									String name = yuangong[valueOne];
									tv_start_name.setText(name);
									for (int i = 0; i < datas.size(); i++) {
										if (name.equals(datas.get(i)
												.getCourierName())) {
											courierid = datas.get(i)
													.getCourierId();
										}
									}

								}
							});
					dialog.show();
				} else {
					ToastUtils.showDefaultCenterMsg(this, "请先配置送货员", false);
				}
			}
			break;
		case R.id.ib_rec_qrcode:
			Intent intent = new Intent();
			intent.setClass(this, ScanDimensionalCode.class);
			// NO_HISTORY keeps the scanner out of the back stack; its result comes back in
			// onActivityResult under REQCODE.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(intent, REQCODE);
			break;
		case R.id.tv_start_submit:
			expressnumber = edit_kuaidi.getText().toString().trim();
			// A name returned by the scanner must match some entry in datas; if no entry has that
			// express name, the "not enabled" toast is shown and the submit stops.
			if (!expressName.equals("")) {
				String matchedId = "";
				for (int i = 0; i < datas.size(); i++) {
					if (expressName.equals(datas.get(i).getExpressName()))
						matchedId = datas.get(i).getExpressId();
				}
				if (matchedId.equals("")) {
					Toast.makeText(StartDeliveryActivity.this, "未开通此快递方式", 1000)
							.show();
					return;
				}
				// A scanned carrier overrides any express id picked from the wheel.
				expressid = matchedId;
			}

			// The express id is required in express mode and the courier id in home-delivery mode.
			if (flag ? !expressid.equals("") : !courierid.equals("")) {
				// Express mode also needs a tracking number, while home delivery submits with only
				// the courier id. Example: flag true, expressid "12" and an empty expressnumber
				// show the tracking-number toast and send nothing.
				if (flag) {
					if (!expressnumber.equals("")) {
						redResponse();
					} else {
						Toast.makeText(StartDeliveryActivity.this, "请输入快递单号",
								1000).show();
					}
				} else {
					redResponse();
				}
			} else {

				// The same courier prompt shows in either mode when the id that mode needs is
				// empty.
				Toast.makeText(StartDeliveryActivity.this, "请选择送货员", 1000)
						.show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The parameter shadows the field. It resets tv_start_name, but expressid and courierid keep
	 * their earlier values.
	 */
	private void stateChange(boolean flag) {
		if (flag == false) {
			tv_start_or.setText("送货员");
			v_shangmen.setVisibility(View.VISIBLE);
			v_kuaidi.setVisibility(View.INVISIBLE);
			tv_start_name.setText("");
			tv_start_name.setHint("选择送货员");
			lin_start_edt.setVisibility(View.INVISIBLE);
		} else {
			tv_start_or.setText("快递公司");
			v_shangmen.setVisibility(View.INVISIBLE);
			v_kuaidi.setVisibility(View.VISIBLE);
			tv_start_name.setText("");
			tv_start_name.setHint("选择快递公司");
			lin_start_edt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requests the shipping options for this trade; the callback builds both name arrays, then
	 * sets the mode.
	 */
	private void redData() {
		mMutableDictionary paramMap = new mMutableDictionary();
		paramMap.SetValues("tradeid", mTrades.getTradeId());
		Server_API apiType = Server_API.OMS_API_TRADE_START_OPT_LIST;

		Util.SendLoading(this, paramMap, apiType, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String resTag, mServerRequest resData) {
				LogUtils.d("送货配置", resData.getData().toString());
				datas = new JsonAnalyzing()
						.analysisStartTradeFromeJson((JSONObject) resData
								.getData());
				// The first pass only counts, so both arrays can be sized exactly. An entry with
				// both an express id and a courier id is counted in neither.
				for (int i = 0; i < datas.size(); i++) {
					// 快递
					if (!datas.get(i).getExpressId().equals("")
							&& datas.get(i).getExpressId() != null) {
						if (datas.get(i).getCourierId().equals("")
								|| datas.get(i).getCourierId() == null) {
							kuaidiCount = kuaidiCount + 1;
						}
					}
					// 送货员
					else {
						yuangongCount = yuangongCount + 1;
					}
				}
				kuaidi = new String[kuaidiCount];
				yuangong = new String[yuangongCount];
				// p and n are write cursors for kuaidi and yuangong; the second pass uses the same
				// tests, so they end equal to the counts.
				int p = 0, n = 0;
				for (int i = 0; i < datas.size(); i++) {
					// 快递
					if (!datas.get(i).getExpressId().equals("")
							&& datas.get(i).getExpressId() != null) {
						if (datas.get(i).getCourierId().equals("")
								|| datas.get(i).getCourierId() == null) {
							kuaidi[p] = datas.get(i).getExpressName();
							p = p + 1;
						}
					}
					// 送货员
					else {
						yuangong[n] = datas.get(i).getCourierName();
						n = n + 1;
					}
				}
				// Runs only after the arrays are built, so the option's visibility and the
				// starting mode reflect the loaded data.
				getStorePower();
			}
		});
	}

	@SuppressLint("ShowToast")
	private void redResponse() {
		mMutableDictionary paramMap = new mMutableDictionary();

		// Sends receivemethod "0" for express and "2" for home delivery, the same codes initDate
		// maps to labels.
		if (flag) {
			paramMap.SetValues("receivemethod", "0");
			if (expressnumber.equals("") || expressnumber == null) {
				Toast.makeText(getApplicationContext(), "单号不能为空", 2000).show();
				return;
			}
		} else {
			paramMap.SetValues("receivemethod", "2");
		}
		// Both ids and the tracking number are always sent; the one the mode does not use goes
		// with its current value, often empty.
		paramMap.SetValues("tradeid", mTrades.getTradeId());
		paramMap.SetValues("courierid", courierid);
		paramMap.SetValues("expressid", expressid);
		paramMap.SetValues("expressnumber", expressnumber);
		Server_API apiType = Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS;
		Util.SendLoading(this, paramMap, apiType, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String resTag, mServerRequest resData) {
				Toast.makeText(getApplicationContext(), "发货成功", 2000).show();
				// Sets the static REFRESH_FLAG on TradeViewNewActivity before this screen closes.
				TradeViewNewActivity.REFRESH_FLAG = true;
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQCODE) {
			if (RESULT_OK == resultCode) {
				// The scanner returns "code" as the tracking number and "name" as the carrier. A
				// null or literal "null" name is stored as empty, so submit skips the carrier
				// match.
				edit_kuaidi.setText(data.getStringExtra("code"));
				expressName = data.getStringExtra("name");
				if (expressName == null || expressName.equals("null"))
					expressName = "";
				else
					tv_start_name.setText(expressName);
			}
		}
	}

}
