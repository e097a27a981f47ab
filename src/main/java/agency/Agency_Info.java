/*
 * Shows one agent's name, phone, address and ID number from the mPersonData passed under
 * KeyCode.AgencyInfo. Its three rows open the agent's sale orders, indent list or source screen.
 * Each target receives the seller name and id.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.model.mPersonData;

import indent.IndentMainActivity;

public class Agency_Info extends Activity implements View.OnClickListener {

	private RelativeLayout _SellTrade, _Indent,_Source;
	private TextView name, phone, address, idCard;
	private mPersonData persons;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 内容区
		this.setContentView(R.layout.agency_info);
		// 头区
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		context=this;
		((TextView) findViewById(R.id.titleName)).setText("代理信息");
		init();

	}

	private void init() {
		// Callers are expected to pass this extra; every displayed field and every click target is
		// taken from it.
		persons = (mPersonData) getIntent().getSerializableExtra(
				KeyCode.AgencyInfo);

		name = (TextView) findViewById(R.id.Agency_Info_Name);
		phone = (TextView) findViewById(R.id.Agency_Info_LinkPhone);
		address = (TextView) findViewById(R.id.Agency_Info_Address);
		idCard = (TextView) findViewById(R.id.Agency_Info_IDCard);
		_SellTrade = (RelativeLayout) findViewById(R.id.Agency_Info_SellTrade);
		_Indent = (RelativeLayout) findViewById(R.id.Agency_Info_Indent);
		_Source = (RelativeLayout) findViewById(R.id.Agency_Info_Source);
		// The address parts are joined with no separator, so province, city, county and street run
		// together as one string.
		String string = persons.getProvinceName() + persons.getCityName()
				+ persons.getCountyName() + persons.getAddress();
		name.setText(persons.getSellerName());
		phone.setText(persons.getMobileNo());
		address.setText(string);
		idCard.setText(persons.getIdCardNo());
		_Source.setOnClickListener(this);
		_Indent.setOnClickListener(this);
		_SellTrade.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The common extras are set before the switch so every target gets the seller name and id;
		// the action is also set to the seller id.
		Intent i = new Intent();
		i.setAction(persons.getSellerId());
		i.putExtra(KeyCode.SellerName, persons.getSellerName());
		i.putExtra(KeyCode.FindSellerId, persons.getSellerId());
		switch (v.getId()) {
		case R.id.Agency_Info_SellTrade:
			i.setClass(this, Agency_Info_SellTrade.class);
			// Agency_Info_SellTrade reads this "clerkid" extra and sends it with each order-page
			// request.
			i.putExtra("clerkid", persons.getSellerId());
			break;
		case R.id.Agency_Info_Indent:
			i.setClass(this, IndentMainActivity.class);
			i.putExtra(KeyCode.FindFlag, true);
			break;
		case R.id.Agency_Info_Source:
			i.setClass(this, Agency_Info_Source.class);
			break;
			default:
				break;
		}
		startActivity(i);
	}

}
