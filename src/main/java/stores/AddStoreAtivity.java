/*
 * Shows one store's logo and name, and lets the user open its web page or go on to apply as its
 * agent. The store's details come from the intent extras when "flag" is true, and otherwise from a
 * server lookup by the "QT" extra. Either way, applytenantid is filled in for the apply button.
 * The result code from the apply screen decides whether this screen closes.
 */
package stores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStoreAtivity extends Activity implements View.OnClickListener
{

	private ImageView icon, jiantou;
	private TextView name;
	private RelativeLayout layout;
	private Button apply;
	private Context context;
	private BitmapManager bitmapManager;
	private Intent intent;
	/**
	 * Stays null until the extras or the lookup response fill it in. The apply button passes
	 * whatever value it holds at that moment.
	 */
	private String applytenantid;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addstore_main);
		context = this;
		init();
		// With flag set, the display comes from the StoreLogo, ShopName and TenantId extras, and
		// no request is sent.
		if (getIntent().getBooleanExtra("flag", false))
		{
			bitmapManager.loadBitmap(getIntent().getStringExtra("StoreLogo"), icon);
			name.setText(getIntent().getStringExtra("ShopName"));
			applytenantid = getIntent().getStringExtra("TenantId");
		} else
		{
			initdata();
		}
	}

	// =============网络获取数据==============
	private void initdata()
	{
		intent = getIntent();
		mMutableDictionary parm = new mMutableDictionary();
		parm.SetValues("url", intent.getStringExtra("QT"));
		LogUtils.d("QT", intent.getStringExtra("QT"));
		Server_API API = Server_API.OMS_API_TENANT_GET_BYQRCODE;
		// The response gives the name as TenantName, not ShopName. The status code is not read
		// here.
		Util.SendLoading(context, parm, API, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				LogUtils.d("Address", resData.getData().toString());
				JSONObject oJ = (JSONObject) resData.getData();
				try
				{
					bitmapManager.loadBitmap(oJ.getString("StoreLogo"), icon);
					name.setText(oJ.getString("TenantName"));
					applytenantid = oJ.getString("TenantId");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void init()
	{
		icon = (ImageView) findViewById(R.id.ADicon);
		jiantou = (ImageView) findViewById(R.id.ADRight);
		name = (TextView) findViewById(R.id.ADname);
		layout = (RelativeLayout) findViewById(R.id.ADlayout);
		apply = (Button) findViewById(R.id.ADapply);
		bitmapManager = new BitmapManager();
		layout.setOnClickListener(this);
		jiantou.setOnClickListener(this);
		apply.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent();
		// Every outgoing intent carries the QT extra as its action. AddressActivity reads that
		// action back and sends it as "url".
		i.setAction(getIntent().getStringExtra("QT"));
		switch (v.getId())
		{
		case R.id.ADlayout:
			i.setClass(AddStoreAtivity.this, StoreWebActivity.class);
			startActivity(i);
			break;
		case R.id.ADRight:
			i.setClass(AddStoreAtivity.this, StoreWebActivity.class);
			startActivity(i);
			break;
		case R.id.ADapply:
			i.putExtra("applytenantid", applytenantid);
			LogUtils.d("AddStoreAtivity", applytenantid);
			i.setClass(AddStoreAtivity.this, AddressActivity.class);
			startActivityForResult(i, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// AddressActivity sets 0 after a submission and 1 on cancel. Its starting result of 90,
		// and any other code, leave this screen open.
		switch (resultCode)
		{
		case 0:
			ShowUtil.toast(getApplicationContext(), "申请代理信息已提交", 1000);
			// The 1200 ms delay lets the toast be seen before the screen closes.
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					finish();
				}

			}, 1200);
			break;
		case 1:
			AddStoreAtivity.this.finish();
			break;
		}
	}
}
