/*
 * Shows the paged stock in/out records of one goods item, whose id arrives in the "goodsid" extra.
 * A title-bar popup filters the records by all, in or out, and a horizontal grid picks a sub-type
 * within the chosen direction. onCreate requests the in and out type lists and loads the first
 * page of unfiltered records. The in and out filters can only be chosen once those type lists have
 * arrived; until then a toast is shown. The action, intype and outtype fields hold the current
 * filter, and every refresh, load-more and grid tap passes them to reqData so paging keeps the
 * filter.
 */
package warehouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.WareHouseDisAdapter;
import com.syteza.lahm.Retail.store.adapter.WarehouseRecordAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.entity.TypeListEntity;
import com.syteza.oms.pos.entity.WarehouseRecordEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 仓库中每个物品的出入库记录
 *
 */
public class WarehouseRecordActivity extends Activity implements AdapterView.OnItemClickListener,
		MListView.IListViewListener, View.OnClickListener {
	private MListView mListView;
	private WarehouseRecordAdapter adapter;
	/**
	 * Rebuilt each time the sub-type strip is shown for in or out. The grid click handler reads
	 * its selection and item ids.
	 */
	private WareHouseDisAdapter disadapter;

	/**
	 * Paging state works as in the cargo screen: mIsEnd stops page advance, STARTID is the page
	 * index, and count is the page size.
	 */
	private boolean mIsEnd;
	private int STARTID = 0;
	private int count = 10;
	private String goodsid;
	private View emptyView;
    public long lastRequestTime;
    /**
     * The filter value is "", "in" or "out". Empty intype and outtype mean no sub-type filter.
     */
    private String action;
    private String intype;
    private String outtype;
    /**
     * Screen width in pixels, set in initDistance and reused by the grid click handler to compute
     * scroll offsets.
     */
    private int width;
	private PopupWindow window;
	private HorizontalScrollView scrollView;
	private GridView dishtype;
	/**
	 * Both type lists are replaced when the reqType response arrives, and their size gates the in
	 * and out filter choices.
	 */
	private ArrayList<TypeListEntity> InTypeList = new ArrayList<TypeListEntity>();
	private ArrayList<TypeListEntity> OutTypeList = new ArrayList<TypeListEntity>();
	private ArrayList<WarehouseRecordEntity> data = new ArrayList<>();
    private Util util;
    private TitleView mTitleView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warehouse_record);

		initView();
		reqType();
		initDialog();
		// Empty action and types request all records of the goods item.
		reqData(true, "", "", "");
	}

	private void initView() {
        util = new Util(WarehouseRecordActivity.this);
		mTitleView = findViewById(R.id.tiv_warehouse_record);
		mTitleView.setLeftToBack(this);
		// The right title button opens the filter popup through the tv_title_right_button case in
		// onClick.
		mTitleView.mRightButtonTV.setOnClickListener(this);
		
		mListView = (MListView) findViewById(R.id.lsv_warehouse_record);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_warehouse_record_emptyView);
		mListView.setOnItemClickListener(this);
		mListView.setListViewListener(this);

		scrollView = (HorizontalScrollView)findViewById(R.id.hsv_warehouse_record);
		// The sub-type strip stays hidden until an in or out filter is chosen.
		scrollView.setVisibility(View.GONE);
		dishtype = (GridView)findViewById(R.id.whr_dishtype);

		goodsid = getIntent().getStringExtra("goodsid");
		action = "";
		intype = "";
		outtype = "";
		
		adapter = new WarehouseRecordAdapter(this, data);
		mListView.setAdapter(adapter);
	}

	private void reqType() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_GOODS_TYPELIST;
		util.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The same JSONObject response is parsed twice, once into in-types and once into
				// out-types.
				LogUtils.d("TYPELIST`````",resData.getData().toString());
				InTypeList = new JsonAnalyzing().mGoodsInTypeList((JSONObject) resData.getData());
				LogUtils.d("InTypeList`````",InTypeList.toString());
				OutTypeList = new JsonAnalyzing().mGoodsOutTypeList((JSONObject) resData.getData());
				LogUtils.d("OutTypeList`````",OutTypeList.toString());
			}
		});
	}

	/**
	 * The filter parameters shadow the fields of the same names, and callers pass the fields in.
	 * Paging follows the same page-index rules as the cargo screen.
	 */
	private void reqData(final boolean isReflash, String action, String intype, String outtype) {
        this.lastRequestTime = System.currentTimeMillis();

        if (isReflash == false) {
            STARTID = this.mIsEnd ? STARTID : ++STARTID;
        } else {
            STARTID = 0;
        }

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", String.valueOf(count));
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("goodsid", goodsid);
		params.SetValues("action", action);
		params.SetValues("intype", intype);
		params.SetValues("outtype", outtype);

		Server_API api = Server_API.OMS_API_GOODS_GETLISTBYGOODSID;
		Util.SendLoading(WarehouseRecordActivity.this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("出入库记录",resData.getData().toString());
                // The rows are cleared before the new page is parsed, so a refresh shows only the
                // fresh page.
                if (isReflash) {
                    data.clear();
                }
                ArrayList<WarehouseRecordEntity> list = new JsonAnalyzing().mGoodsGetStockTypeList((JSONArray) resData.getData());
                mIsEnd = list.size() < count;
                mListView.setPullLoadEnable(!mIsEnd);
				data.addAll(list);
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
						mListView, data, mIsEnd);
                // The placeholder is toggled after every response, so a filter with no records
                // shows the empty view instead of the list.
                if (data.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored and the rows are offset by one when reading data.
		if (position == 0) {
		} else {
			Intent intent = new Intent();
			intent.setClass(WarehouseRecordActivity.this, WarehouseRecordDetailActivity.class);
			intent.putExtra("goodsid", goodsid);
			intent.putExtra("Id", data.get(position - 1).getId());
			intent.putExtra("action", data.get(position - 1).getAction());
			startActivity(intent);
		}
	}
	
    @Override
    public void onRefresh() {
    	reqData(true, action, intype, outtype);
    }
    
    @Override
    public void onLoadMore() {
    	reqData(false, action, intype, outtype);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the popup's title area only closes the popup.
			case R.id.lin_whr_dialog_title: {
				window.dismiss();
				break;
			}
			// "All" clears every filter, hides the sub-type strip and reloads from page 0.
			case R.id.tv_whr_dialog_all: {
				mTitleView.setTitle("出入库记录");
				scrollView.setVisibility(View.GONE);
				window.dismiss();
				action = "";
				intype = "";
				outtype = "";
				reqData(true, action, intype, outtype);
				break;
			}
			case R.id.tv_whr_dialog_in: {
				mTitleView.setTitle("入库记录");
				// This filter applies only if the type list has loaded. Otherwise a toast is
				// shown, and the popup and current filter stay as they are.
				if (InTypeList.size() > 0) {
					scrollView.setVisibility(View.VISIBLE);
					initInNavigation(true, InTypeList.size());
					window.dismiss();
					action = "in";
					intype = "";
					outtype = "";
					reqData(true, action, intype, outtype);
				} else {
					android.widget.Toast.makeText(this, "亲,网络不给力,请稍后重试", 1500).show();
				}
				break;
			}
			case R.id.tv_whr_dialog_out: {
				mTitleView.setTitle("出库记录");
				if (OutTypeList.size() > 0) {
					scrollView.setVisibility(View.VISIBLE);
					initInNavigation(false, OutTypeList.size());
					window.dismiss();
					action = "out";
					intype = "";
					outtype = "";
					reqData(true, action, intype, outtype);
				} else {
					android.widget.Toast.makeText(this, "亲,网络不给力,请稍后重试", 1500).show();
				}
				break;
			}
			case R.id.tv_title_right_button: {
				window.showAsDropDown(mTitleView, 0, 0);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * The popup is full screen with a transparent background, focusable and outside-touchable.
	 * This activity handles the clicks on its four views.
	 */
	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_warehouse_record, null);

		window = new PopupWindow();
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		window.setContentView(view);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		view.findViewById(R.id.tv_whr_dialog_all).setOnClickListener(this);
		view.findViewById(R.id.tv_whr_dialog_in).setOnClickListener(this);
		view.findViewById(R.id.tv_whr_dialog_out).setOnClickListener(this);
		view.findViewById(R.id.lin_whr_dialog_title).setOnClickListener(this);
	}

	/**
	 * The position argument is the number of types in the chosen list, not a row index.
	 */
	private void initInNavigation(boolean isInType, int position){
		if (isInType == true) {
			disadapter = new WareHouseDisAdapter(this, InTypeList);
		} else {
			disadapter = new WareHouseDisAdapter(this, OutTypeList);
		}
		dishtype.setAdapter(disadapter);
		initDistance(isInType, position);
	}

	/**
	 * Up to 3 types share the screen width; for example, width 1080 with 3 types gives 360-pixel
	 * columns and a 1080-wide grid. Four or more use quarter-width columns and a grid 4 columns
	 * wide per screen width; for example, 6 types give 270-pixel columns and a 1620-wide grid that
	 * scrolls inside the HorizontalScrollView. NO_STRETCH keeps these widths fixed, and the column
	 * count equals the type count, giving one row.
	 */
	private void initDistance(boolean isInType, int position){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		if (position < 4) {
			dishtype.setColumnWidth(width / (int)(position));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((width * (int)(position)) / (int)(position)),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dishtype.setLayoutParams(params);
		}else{
			dishtype.setColumnWidth(width / (int)(4));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((width * (int)(position)) / (int)(4)),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dishtype.setLayoutParams(params);
		}
		dishtype.setStretchMode(GridView.NO_STRETCH);
		dishtype.setGravity(Gravity.CENTER);
		dishtype.setNumColumns((int)(position));
		dishtype.setOnItemClickListener(new mYItemClick((int)(position), isInType));
	}

	/**
	 * Holds the type count and direction captured when the strip was built, so each tap knows
	 * which filter field to set.
	 */
	private class mYItemClick implements AdapterView.OnItemClickListener {

		private int size;
		private boolean isInType;
		public mYItemClick(int size, boolean isInType) {
			this.size = size;
			this.isInType = isInType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			disadapter.setSelection(position);
			// With more than 4 types, the strip scrolls so the tapped cell's left neighbour sits
			// at the left edge. For example, width 1080 and position 3 scroll to 540. post defers
			// the scroll to the view's message queue.
			if (size > 4) {
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollTo((width / 4) * (position -1), 0);
					}

				});
			}
			disadapter.notifyDataSetChanged();
			action = isInType ? "in" : "out";
			if (isInType == true) {
				outtype = "";
				// An item id of 10000 in the in list is sent as an empty intype, the same as no
				// sub-type filter. The opposite type field is always cleared.
				intype = String.valueOf(disadapter.getItemId(position)).equals("10000") ? "" : String.valueOf(disadapter.getItemId(position));
			} else {
				intype = "";
				// For the out list, the id 10001 likewise maps to an empty outtype.
				outtype = String.valueOf(disadapter.getItemId(position)).equals("10001") ? "" : String.valueOf(disadapter.getItemId(position));
			}
			// Each sub-type tap reloads from page 0 with the new filter.
			reqData(true, action, intype, outtype);
		}
	}
}
