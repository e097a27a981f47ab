/*
 * Collects the applicant's name, phone, region and address, and submits an agent application for
 * the tenant passed in the intent. At start it fills the phone from the saved user name, and the
 * other fields from the clerk profile looked up by the stored SellerId. The region can also be
 * chosen in a popup picker. Both the profile and the picker write names as view text and codes as
 * view tags on the three region views. Submit checks the fields, sends each text and tag, sets
 * result 0 and closes; cancel sets result 1.
 */
package stores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONObject;

public class AddressActivity extends Activity implements View.OnClickListener
{

	private LinearLayout layout;
	private Button cancel, submit;
	private TextView provinces, citys, countrys;
	private EditText name, phone, detail, idCrad;
	private Context context;
	private CityPicker cityPicker;
	private PopupWindow window;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView. setFeatureInt then installs the
		// title layout for feature 7.
		requestWindowFeature(7);
		setContentView(R.layout.store_address);
		getWindow().setFeatureInt(7, R.layout.title_applyforad);
		// Preset so that leaving by back or any other route returns 90, not 0 (submitted) or 1
		// (cancelled).
		setResult(90);
		init();
		initPopWindow();
	}

	private void init()
	{

		context = this;
		name = (EditText) findViewById(R.id.StoreAddress_name);
		phone = (EditText) findViewById(R.id.StoreAddress_phone);
		provinces = (TextView) findViewById(R.id.StoreAddress_provincename);
		citys = (TextView) findViewById(R.id.StoreAddress_cityname);
		countrys = (TextView) findViewById(R.id.StoreAddress_country);
		detail = (EditText) findViewById(R.id.StoreAddress_detail);
		idCrad = (EditText) findViewById(R.id.StoreAddress_code);
		layout = (LinearLayout) findViewById(R.id.StoreAddressLayout);
		submit = (Button) findViewById(R.id.StoreAddress_apply);
		cancel = (Button) findViewById(R.id.StoreAddress_Cancel);
		phone.setText(SharedPrefsUtil.getValue(context, KeyCode.UserName, ""));
		initdata();

		cancel.setOnClickListener(this);
		layout.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	// 网络获取数据
	private void initdata()
	{
		final Server_API API = Server_API.OMS_API_CLERK_GET_BYID;
		mMutableDictionary parm = new mMutableDictionary();
		// The request falls back to "0" when no SellerId is stored, but LocalUser's uid falls back
		// to "".
		String SellerId = SharedPrefsUtil.getValue(context, KeyCode.SellerId, "0");
		parm.SetValues("sellerid", SellerId);
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context, KeyCode.SellerId, ""));
		Util.HttpSend2(parm, API, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				if (resData.getStatus().getCode() == 0)
				{
					JSONObject oJ = (JSONObject) resData.getData();
					LogUtils.d("AddressActivity", resData.getData().toString());
					// Fields are filled only when the profile has SellerName; absent fields
					// are left empty.
					if (oJ.has("SellerName"))
					{
						try
						{
							name.setText(oJ.optString("SellerName"));
							detail.setText(oJ.optString("Address"));
							idCrad.setText(oJ.optString("IdCardNo"));
							provinces.setText(oJ.optString("ProvinceName"));
							citys.setText(oJ.optString("CityName"));
							countrys.setText(oJ.optString("CountyName"));
							provinces.setTag(oJ.optString("ProvinceCode"));
							citys.setTag(oJ.optString("CityCode"));
							countrys.setTag(oJ.optString("CountyCode"));
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	private void initSubmitData()
	{
		if (name.getText().toString().equals(""))
		{
			ShowUtil.toast(context, "姓名不能为空");
		} else if (phone.getText().toString().equals(""))
		{
			ShowUtil.toast(context, "联系电话不能为空");
		} else if (provinces.getText().toString().equals(""))
		{
			// Only the province text is checked; the code tags are set along with it, by the
			// profile or by the picker.
			ShowUtil.toast(context, "请选择地区");
		} else if (detail.getText().toString().equals(""))
		{
			ShowUtil.toast(context, "请填写详细地址");
		} else
		{
			Intent intent = getIntent();
			final Server_API API = Server_API.OMS_API_TENANT_AGENT_APPLY;
			mMutableDictionary parm = new mMutableDictionary();
			// Each region goes as a pair: the code from the view's tag and the name from its text.
			parm.SetValues("address", detail.getText().toString());
			parm.SetValues("applytenantid", intent.getStringExtra("applytenantid"));
			parm.SetValues("citycode", citys.getTag().toString());
			parm.SetValues("cityname", citys.getText().toString());
			parm.SetValues("countycode", countrys.getTag().toString());
			parm.SetValues("countyname", countrys.getText().toString());
			parm.SetValues("idcardno", idCrad.getText().toString());
			parm.SetValues("provincecode", provinces.getTag().toString());
			parm.SetValues("provincename", provinces.getText().toString());
			parm.SetValues("sellername", name.getText().toString());
			// The action is the QT value that AddStoreAtivity placed on the intent.
			parm.SetValues("url", getIntent().getAction());
			LogUtils.d("==>", getIntent().getAction() + "    " + intent.getStringExtra("applytenantid"));
			Util.SendLoading(AddressActivity.this, parm, API, new HttpConnectionCallBack()
			{
				@Override
				public void onResponse(String tag, mServerRequest resData)
				{
					LogUtils.d("AddressActivity", "申请代理成功");
					// Runs for any response. A result of 0 makes AddStoreAtivity show its
					// submitted toast and close itself.
					AddressActivity.this.setResult(0);
					finish();
				}
			});
		}
	}

	private void initPopWindow()
	{
		View v = LayoutInflater.from(this).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);

		// The popup is built once in onCreate and reused for every tap. Being focusable and
		// outside-touchable, it can also be closed by touching outside it.
		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);

		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener()
		{

			// Each call copies the current province, city and county names and codes into the
			// views, so the last choice stays after the popup closes.
			@Override
			public void selected(boolean selected)
			{
				ScrollerNumberPicker cityPicker1 = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
				ScrollerNumberPicker provincePicker1 = (ScrollerNumberPicker) cityPicker
						.findViewById(R.id.province);
				ScrollerNumberPicker councyPicker1 = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
				provinces.setText(provincePicker1.getSelectedText());
				provinces.setTag(provincePicker1.getSelectedCode());
				citys.setTag(cityPicker1.getSelectedCode());
				citys.setText(cityPicker1.getSelectedText());
				countrys.setText(councyPicker1.getSelectedText());
				countrys.setTag(councyPicker1.getSelectedCode());
			}
		});
		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Undoes the 0.4 dimming set in onClick, whether the popup closed from its button
				// or from an outside touch.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.StoreAddressLayout:
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			// Dims the screen, then anchors the popup below the tapped layout.
			window.showAsDropDown(v);
			break;
		case R.id.StoreAddress_apply:
			initSubmitData();
			break;
		case R.id.StoreAddress_Cancel:
			setResult(1);
			finish();
			break;
		// Only closes the popup. The picker listener has already written the chosen region into
		// the views.
		case R.id.citypicker_Button:
			window.dismiss();
			break;
		default:
			break;
		}
	}

}
