/*
 * Edits the seller's profile. It loads the seller record for the stored SellerId, fills the name,
 * address and ID-card fields, and puts the province, city and county names in their TextViews as
 * text with their codes stored as view tags. The area picker popup is built only after a
 * successful load. When the loaded record already has a province, the picker is preset to the
 * stored codes the first time it opens, until the user picks a new area. Saving checks the
 * required fields, sends the update, caches the new SellerName, returns SETTING_INFO to the caller
 * and closes the screen.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import areaPicker.Cityinfo;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

public class Setting_ModifyTheData_activity extends Activity implements
		View.OnClickListener {
	private TitleView mTitleView;
	private ScrollerNumberPicker province, city, couny;
	private EditText name, detail, idCrad;
	private LinearLayout SettingSelectArea;
	private Context context;
	private TextView provinces, citys, countrys;
	private Button saveButton;
	private PopupWindow window;
	/**
	 * True while the picker should be preset from the loaded codes. It is set when the loaded
	 * province name is non-empty and cleared as soon as the user selects in the picker.
	 */
	private boolean cFlag;
	private Handler handler;
	private CityPicker cityPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifythedata_main);
		context = this;
		cFlag = false;
		handler = new Handler();
		init();
		initdata();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_update);
		mTitleView.setLeftToBack(this);
		SettingSelectArea = (LinearLayout) findViewById(R.id.SettingSelectArea);
		saveButton = (Button) findViewById(R.id.SettingSave);
		name = (EditText) findViewById(R.id.data_name);
		detail = (EditText) findViewById(R.id.data_detaileAdress);
		idCrad = (EditText) findViewById(R.id.data_idCard);
		provinces = (TextView) findViewById(R.id.data_provinces);
		citys = (TextView) findViewById(R.id.data_citys);
		countrys = (TextView) findViewById(R.id.data_countrys);
		SettingSelectArea.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	private void initdata() {
		Server_API api = Server_API.OMS_API_CLERK_GET_BYID;
		// 更改资料
		mMutableDictionary params = new mMutableDictionary();
		String sellerID = SharedPrefsUtil.getValue(context, KeyCode.SellerId,
				"");
		// The seller id comes from shared preferences and is an empty string if none is stored.
		params.SetValues("sellerid", sellerID);
		Util.HttpSend2(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Only status code 0 fills the form; any other status leaves the fields empty and
				// window null, so the area row does nothing.
				if (resData.getStatus().getCode() == 0) {
					JSONObject jsonObject = (JSONObject) resData.getData();
					LogUtils.d("Setting_ModifyTheData_activity",
							resData.getData().toString());
					// getString throws on a missing key, which jumps to the catch. Fields set
					// before that key keep their values, but initPopWindow is skipped and the
					// picker never becomes available.
					try {
						name.setText(jsonObject.getString("SellerName"));
						detail.setText(jsonObject.getString("Address"));
						idCrad.setText(jsonObject.getString("IdCardNo"));
						provinces.setText(jsonObject.getString("ProvinceName"));
						citys.setText(jsonObject.getString("CityName"));
						countrys.setText(jsonObject.getString("CountyName"));
						provinces.setTag(jsonObject.getString("ProvinceCode"));
						citys.setTag(jsonObject.getString("CityCode"));
						countrys.setTag(jsonObject.getString("CountyCode"));
						// The popup is built after the tags are set, because defaultCity reads the
						// province and city codes from those tags.
						initPopWindow();
						if (!provinces.getText().toString().equals("")) {
							cFlag = true;
							defaultCity();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void initSubmitData() {
		// The checks run in order: name, then province, then detailed address. The first empty one
		// shows its toast and nothing is sent; the ID card is never checked and may be submitted
		// empty.
		if (name.getText().toString().equals("")) {
			ShowUtil.toast(context, "姓名不能为空", 2000);
		} else {
			if (provinces.getText().toString().equals("")) {
				ShowUtil.toast(context, "请选择地区", 2000);
			} else {
				if (detail.getText().toString().equals("")) {
					ShowUtil.toast(context, "请填写详细地址", 2000);
				} else {
					mMutableDictionary params = new mMutableDictionary();
					params.SetValues("sellername", name.getText().toString());
					params.SetValues("idcardno", idCrad.getText().toString());
					params.SetValues("provincename", provinces.getText()
							.toString());
					// Codes are read from the view tags, which are filled either by the load in
					// initdata or by a picker selection.
					params.SetValues("provincecode", provinces.getTag()
							.toString());
					params.SetValues("citycode", citys.getTag().toString());
					params.SetValues("cityname", citys.getText().toString());
					params.SetValues("countycode", countrys.getTag()
							.toString());
					params.SetValues("countyname", countrys.getText()
							.toString());
					params.SetValues("address", detail.getText().toString());
					Server_API api = Server_API.OMS_API_TENANT_UPDATE_INFO;
					Util.SendLoading(context, params, api,
							new HttpConnectionCallBack() {
								@Override
								public void onResponse(String tag,
										mServerRequest resData) {
									LogUtils.d("Setting_ModifyTheData_activity",
											"修改资料成功");
									Intent intent = new Intent();
									intent.setAction("11");
									// Updates the cached seller name so SettingMainActivity shows
									// the new value the next time its init reads preferences.
									SharedPrefsUtil.putValue(
											getApplicationContext(),
											KeyCode.SellerName, name.getText()
													.toString());
									// Returns SETTING_INFO as the result code, which is the same
									// value the settings screen used as its request code.
									Setting_ModifyTheData_activity.this
											.setResult(
													SettingMainActivity.SETTING_INFO,
													intent);
									Setting_ModifyTheData_activity.this.finish();
									ShowUtil.toast(context, "修改资料完成", 1000);
								}
							});
				}
			}
		}
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {			
			initPopWindow();
		}
	};

	/**
	 * Inflates the city picker layout, caches the three column pickers, and wraps them in a new
	 * PopupWindow. Each call replaces the previous window.
	 */
	private void initPopWindow() {
		View v = LayoutInflater.from(context).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);
		city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
		province = (ScrollerNumberPicker) cityPicker
				.findViewById(R.id.province);
		couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A transparent background lets setOutsideTouchable and setFocusable dismiss the window on
		// outside taps.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full window opacity after onClick dimmed it to 0.4 when the picker was
				// opened.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
			@Override
			public void selected(boolean selected) {
				// Copies the picker's current text and code for each level into the matching
				// TextView, then clears cFlag so the stored county code no longer overrides the
				// picker.
				handler.removeCallbacks(runnable);
				provinces.setText(province.getSelectedText());
				provinces.setTag(province.getSelectedCode());
				citys.setTag(city.getSelectedCode());
				citys.setText(city.getSelectedText());
				countrys.setText(couny.getSelectedText());
				countrys.setTag(couny.getSelectedCode());
				cFlag = false;
			}
		});
	}

	// 默认城市(国家)
	private void defaultCity() {
		// Presets the province column from the stored code and loads that province's cities. It
		// then selects the city whose code equals the stored city code; both are compared as ints,
		// so "0101" and "101" match.
		province.setDefaults(provinces.getTag().toString());
		ArrayList<Cityinfo> select_cityinfos = cityPicker
				.getSelectCity(provinces.getTag().toString());
		city.setDatas(select_cityinfos);
		int citycode = Integer.valueOf(citys.getTag().toString());
		for (Cityinfo ci : select_cityinfos) {
			int ciCode = Integer.valueOf(ci.getCode().toString());
			if (ciCode == citycode) {
				city.setDefault(ci.getCity_select());
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SettingSave:
			initSubmitData();
			break;
		case R.id.SettingSelectArea:
			// Stays null until initdata has loaded the record successfully, so tapping the area
			// row before then does nothing.
			if (window == null) {
				break;
			}
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			window.showAsDropDown(v);
			// The county column is filled only when the picker opens, using the city code tag. If
			// no county code equals the stored one, the column keeps its default selection.
			if (cFlag) {
				ArrayList<Cityinfo> select_cityinfoss = cityPicker
						.getSelectCountry(citys.getTag().toString());
				couny.setDatas(select_cityinfoss);
				int countryCode = Integer.valueOf(countrys.getTag().toString());
				for (Cityinfo ci : select_cityinfoss) {
					int ciCode = Integer.valueOf(ci.getCode());
					if (ciCode == countryCode) {
						couny.setDefault(ci.getCity_select());
						break;
					}
				}
			}
			break;
		case R.id.citypicker_Button:
			// Dismissing the popup triggers its OnDismissListener, which restores the window
			// alpha.
			window.dismiss();
			break;
		}

	}
}
