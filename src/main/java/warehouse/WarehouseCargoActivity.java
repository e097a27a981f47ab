/*
 * Lets the user pick one goods item, either from a paged server list filtered by a search keyword
 * or by scanning a QR code, and hands the choice back to the calling activity. The chosen item
 * goes back as a serialized WarehouseEntity inside a "bundle" extra on the launching intent. Each
 * change to the search box updates keyword, switches the flag icon between scan and search, and
 * reloads from page 0. Pull-to-refresh and load-more also go through reqData, which shares STARTID
 * and mIsEnd across requests to track paging.
 */
package warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.WarehouseCargoAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.EditTextUtils;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.entity.StoreQrcode;
import com.syteza.oms.pos.entity.WarehouseEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

import scan.ScanViewInOutActivity;

/**
 * 货物扫码或搜索
 *
 */
public class WarehouseCargoActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, MListView.IListViewListener {
	private MListView mListView;
	private WarehouseCargoAdapter adapter;
	/**
	 * Launching intent, reused as the result intent so the chosen item returns on the same object
	 * the caller sent.
	 */
	private Intent intent;
	private ArrayList<WarehouseEntity> data = new ArrayList<WarehouseEntity>();
	/**
	 * Set after each response when a page came back shorter than count; while true, load-more
	 * stops advancing the page index.
	 */
	private boolean mIsEnd;
	/**
	 * Zero-based page index sent as "pageindex".
	 */
	private int STARTID = 0;
	private int count = 10;

	private EditText et_cargo_search;
	private ImageView iv_cargo_flag;
	private ImageView iv_cargo_search_del;
	/**
	 * True while the search box is empty, meaning the flag icon starts the scanner instead of
	 * searching.
	 */
	private boolean seekImage;
	private String keyword = "";
    private TitleView mTitleView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ware_house_cargo);
		initView();
		reqData(true);
	}

	private void initView() {
		mTitleView = findViewById(R.id.tiv_in_whc);
		mTitleView.setLeftToBack(this);
		
		et_cargo_search = (EditText) findViewById(R.id.et_cargo_search);
		iv_cargo_search_del = (ImageView) findViewById(R.id.iv_cargo_search_del);
		iv_cargo_flag = (ImageView) findViewById(R.id.iv_cargo_flag);
		iv_cargo_flag.setOnClickListener(this);
		seekImage = true;
		
		EditTextUtils.bindCleaner(et_cargo_search, iv_cargo_search_del, new MyEditTextChangedListener());

		// The adapter is given the data list itself, so clearing or appending to data and then
		// notifying the adapter updates the rows.
		adapter = new WarehouseCargoAdapter(this, data, R.drawable.default_houses_avatar);

		mListView = (MListView) findViewById(R.id.lsv_warehouse_cargo);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setListViewListener(this);
		intent = getIntent();
	}

	private class MyEditTextChangedListener implements EditTextUtils.EditTextChangedListener {

		@Override
		public void afterTextChanged(Editable s) {
			// An empty box restores the scan icon and reloads the unfiltered list, because keyword
			// becomes empty. Otherwise the search icon is shown. Every text change fires a fresh
			// page-0 request.
			if (TextUtils.isEmpty(s)) {
				iv_cargo_flag.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_camera));
				seekImage = true;
				keyword = et_cargo_search.getText().toString();
				reqData(true);
			} else {
				iv_cargo_flag.setImageDrawable(getResources().getDrawable(R.drawable.iv_search));
				seekImage = false;
				keyword = et_cargo_search.getText().toString();
				reqData(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cargo_flag:
			// In scan mode, the scanner is opened with request code 10089, which onActivityResult
			// checks. NO_HISTORY keeps the scanner off the back stack. In search mode, the current
			// text is searched again.
			if (seekImage) {
				Intent intent = new Intent();
				intent.setClass(this, ScanViewInOutActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(intent, 10089);
			} else {
				keyword = et_cargo_search.getText().toString();
				reqData(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stamped when each request starts and passed to listViewDelays together with the loaded rows.
	 */
	public long lastRequestTime;

	/**
	 * 获取货物数据列表
	 * 
	 * @param isReflash 是否是下拉刷新
	 */
	private void reqData(final boolean isReflash) {
		this.lastRequestTime = System.currentTimeMillis();
		
		// Load-more advances the page unless the end was reached, in which case the same page is
		// requested again. For example, STARTID 2 with mIsEnd false becomes 3. A refresh always
		// restarts at 0.
		if (isReflash == false) {
			STARTID = this.mIsEnd ? STARTID : ++STARTID;
		} else {
			STARTID = 0;
		}

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", String.valueOf(count));
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("keyword", keyword);

		Server_API api = Server_API.OMS_API_GOODS_CLERGET;
		Util util = new Util(WarehouseCargoActivity.this);
		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d(WarehouseActivity.class.getSimpleName(), resData.getData().toString());
				ArrayList<WarehouseEntity> list = new JsonAnalyzing().mGoodsClerkGet((JSONArray) resData.getData());
				// With count 10, a page of 7 items sets mIsEnd true and turns pull-loading off.
				mIsEnd = list.size() < count;
				// A refresh replaces the rows, while a load-more appends to them.
				if (isReflash) {
					data.clear();
				}
				mListView.setPullLoadEnable(!mIsEnd);
				data.addAll(list);
				
				adapter.notifyDataSetChanged();
				
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
						mListView, data, mIsEnd);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored and the rows are offset by one, so row 1 maps to data.get(0).
		if (position == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("WarehouseEntity", data.get(position - 1));
		intent.putExtra("bundle", bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onRefresh() {
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		reqData(false);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful scan builds a WarehouseEntity from the StoreQrcode found under
		// "bundles"/"qrcode", with an empty last field. It is returned the same way as a list
		// pick.
		if (requestCode == 10089 && resultCode == Activity.RESULT_OK) {
			Bundle scanqrcode = data.getBundleExtra("bundles");
			StoreQrcode sdata = (StoreQrcode) scanqrcode.get("qrcode");
			WarehouseEntity entity = new WarehouseEntity(sdata.getGoodsId(), 
					sdata.getGoodsPicture(), sdata.getGoodsStock(), sdata.getGoodsName(), "");
			Bundle bundle = new Bundle();
			bundle.putSerializable("WarehouseEntity", entity);
			intent.putExtra("bundle", bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
