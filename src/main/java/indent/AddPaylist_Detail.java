/*
 * Payment record screen. The caller passes the order number as the Intent action, and the final
 * and paid amounts, order state and seller name as extras. onCreate fills the fields from these,
 * prefills the outstanding amount and loads the receiving bank accounts. Tapping the picture lets
 * the user pick a proof image, which onActivityResult compresses and stores as Base64 in proofPic.
 * Submitting sends amount, remark and proof, and the screen closes only when the server reports
 * code 0.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.Base64;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 添加付款记录：订货单号在 Intent 的 action 中，显示收款账户，
 * 填写付款金额、备注并上传付款凭证
 */
public class AddPaylist_Detail extends Activity implements View.OnClickListener {
	private Context context;
	private TitleView mTitleView;
	private TextView IndentId, State, FeeFinal, FeePaid, _IndentPerson, BankAccount;
	private LinearLayout PersonLayout;
	private EditText FeePay, RemarkBuyer;
	private ImageView ProofPic;
	private Button submitBt;
	/** 付款凭证（Base64 JPEG），未选择时为空 */
	private String proofPic = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addpaylist_detail);
		context = this;
		init();
		getBankAccount();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_addpaylist);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle("添加付款");
		IndentId = (TextView) findViewById(R.id.AddPaylist_IndentId);
		State = (TextView) findViewById(R.id.AddPaylist_State);
		FeeFinal = (TextView) findViewById(R.id.AddPaylist_FeeFinal);
		FeePaid = (TextView) findViewById(R.id.AddPaylist_FeePaid);
		_IndentPerson = (TextView) findViewById(R.id.AddPaylist_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.AddPaylist_PersonLayout);
		BankAccount = (TextView) findViewById(R.id.AddPaylist_BankAccount);
		FeePay = (EditText) findViewById(R.id.AddPaylist_FeePay);
		RemarkBuyer = (EditText) findViewById(R.id.AddPaylist_RemarkBuyer);
		ProofPic = (ImageView) findViewById(R.id.AddPaylist_ProofPic);
		submitBt = (Button) findViewById(R.id.AddPaylist_Button);
		ProofPic.setOnClickListener(this);
		submitBt.setOnClickListener(this);
		// Only non-agency sellers see who placed the order; for agency sellers the row keeps its
		// layout visibility.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		// Missing fee extras read as 0. Because "￥" + float prints the float's default text, a
		// final of 100 shows ￥100.0; with a paid amount of 30, the pay field is prefilled with 70
		// passed through Translation.format.
		float _final = getIntent().getFloatExtra("FeeFinal", 0);
		float _paid = getIntent().getFloatExtra("FeePaid", 0);
		IndentId.setText(getIntent().getAction());
		Translation.IndentState(getIntent().getStringExtra("IndentState"), State, context);
		FeeFinal.setText("￥" + _final);
		FeePaid.setText("￥" + _paid);
		// 默认填入待付金额
		FeePay.setText(String.valueOf(Translation.format(_final - _paid)));
	}

	// 收款银行账户
	private void getBankAccount() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_Tenant_GetBankAccount;
		Util.Send(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The reply data is read as a JSONArray of accounts. Each account adds two lines,
				// bank name and branch, then holder and number, and trim drops the last newline,
				// so one account shows as exactly two lines.
				JSONArray array = (JSONArray) resData.getData();
				StringBuilder text = new StringBuilder();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					text.append(o.optString("BankName")).append(" ").append(o.optString("BankNameOpen")).append("\n")
							.append(o.optString("BankAccountName")).append(" ").append(o.optString("BankAccountNumber")).append("\n");
				}
				BankAccount.setText(text.toString().trim());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.AddPaylist_ProofPic:
			// Any app offering images can answer; the request code 5002 must match the check in
			// onActivityResult.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 5002);
			break;
		case R.id.AddPaylist_Button:
			// Only an empty or blank amount is rejected here; any other text is sent as typed.
			if (FeePay.getText().toString().trim().equals("")) {
				ShowUtil.toast(context, "请输入付款金额", 1000);
				return;
			}
			payment();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty pick changes nothing, leaving proofPic as it was.
		if (requestCode == 5002 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				ProofPic.setImageBitmap(bitmap);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG at quality 60 shrinks the upload, while the preview still shows the full
				// decoded bitmap.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				proofPic = Base64.encode(baos.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 上传付款凭证
	private void payment() {
		mMutableDictionary params = new mMutableDictionary();
		// The same action string shown at the top identifies the order to the server.
		params.SetValues("indentid", getIntent().getAction());
		params.SetValues("feepay", FeePay.getText().toString().trim());
		// 0 线下支付
		params.SetValues("paymentmethod", "0");
		params.SetValues("remarkbuyer", RemarkBuyer.getText().toString());
		params.SetValues("proofpic", proofPic);
		Server_API api = Server_API.OMS_API_INDENT_PAYMENT;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Any other status code leaves the screen open with the entered values.
				if (resData.getStatus().getCode() == 0) {
					ShowUtil.toast(context, "付款记录已提交", 1000);
					finish();
				}
			}
		});
	}
}
