/*
 * Shows the current store, tenant and seller's stock-up list, read from the local DBhelper table.
 * Tapping a row fetches that product from the server and opens a bottom popup, where its quantity
 * can be changed or the row deleted in the database. onCreate loads rows into bases and copies
 * them into the Bundles in list that back the StocklistviewAdapter. The item-click callback fills
 * the goods fields, selectGoodsId, curNumber and tempCurNumber before it calls initpop, which
 * reads them. After a change, a delete, or a return from the submit screen, refreshListView
 * queries the table again and rebuilds the same list.
 */
package stock;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StocklistviewAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StockViewMainActivity extends Activity {
	/**
	 * Holds the most recently created instance in a static field so code elsewhere can reach this
	 * activity; every onCreate overwrites it.
	 */
	public static Activity finshsActivity;
	private DBhelper db;
	/**
	 * Rows from the local table for the current store, tenant and seller; the submit button checks
	 * its size when clicked, so it reflects the latest refresh.
	 */
	private ArrayList<mDataBase> bases;
	private Context context;
	private String storeid;
	private String tenantid;
	private String Uid;
	private View emptyView;
	private StocklistviewAdapter stocklistviewAdapter;
	private TitleView tiv_Indent_ing;
	private ListView stockListView;
	private Button submitBt;
	/**
	 * One Bundle per row with keys picUrlStr, title, price, number and pid; the adapter is built
	 * on this list, and refreshListView clears and refills the same object.
	 */
	private ArrayList<Bundle> list;
	private RelativeLayout bottom_relative;
	private PopupWindow window;
     /**
      * Filled from the product response in the item-click callback before initpop runs, and shown
      * in the popup.
      */
     private  String goodsName,goodsPrice,goodsStock,storeStock;
     private holdView h ;
     /**
      * GoodsId from the server response; the change and delete handlers use it as the PID value
      * when matching the row to update or delete.
      */
     private String selectGoodsId;
     /**
      * curNumber is the tapped row's stored quantity, and tempCurNumber is the popup's working
      * copy; the plus and minus buttons change only tempCurNumber, and the change button copies it
      * to curNumber and writes it.
      */
     private String curNumber,tempCurNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_main);
		StockViewMainActivity.finshsActivity=this;
		context =this;
		//初始化控件
		tiv_Indent_ing =(TitleView) findViewById(R.id.tiv_Indent_ing);
		tiv_Indent_ing.setLeftToBack(this);
		tiv_Indent_ing.setTitle("备货单");
		stockListView =(ListView) findViewById(R.id.stock_listview);
		submitBt =(Button) findViewById(R.id.submit_bt);
		list = new ArrayList<Bundle>();
		h=new holdView();
		
	
		
		
		emptyView = findViewById(R.id.RelativeLayout1);
		stockListView.setEmptyView(emptyView);
		bottom_relative =(RelativeLayout) findViewById(R.id.bottom_relative);
		
		//跳转到备货单列表
		tiv_Indent_ing.mRightButtonIV.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View arg0) {
		        StockViewMainActivity.this.startActivity(new Intent(getApplicationContext(), StocklistActivity.class));
		    }
		});
		//获取本地数据库的数据
	     db = new DBhelper(this);
		 // Store and tenant fall back to "-1" and the seller to an empty string when nothing is
		 // stored; these three values filter every query, update and delete here.
		 storeid=SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "-1");
		 tenantid=SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "-1");
		 Uid =SharedPrefsUtil.getValue(context,KeyCode.SellerId, "");
		 // The three placeholders bind in order to storeid, tenantid and Uid; refreshListView
		 // rebuilds the same filter.
		 String selection = " StoreId  =  ? and TenantId = ?  and  SellerId  =  ? ";
	     String[]  selectionArgs ={storeid,tenantid,Uid};
		 bases = db.serachDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
		
		
		// 判断本地是否有数据
		if(bases.size()!=0)
		{
			stockListView.setVisibility(View.VISIBLE);
			
			// Rows are copied in query order, so a position in the list view maps to the same
			// index in list and bases, which the click handler relies on through
			// list.get(position).
			for (int i = 0; i < bases.size(); i++) {
				Bundle bundle=new Bundle();
				bundle.putString("picUrlStr", bases.get(i).ProImage);
				bundle.putString("title", bases.get(i).ProName);
				bundle.putString("price", bases.get(i).Price);
				bundle.putString("number",bases.get(i).Total);	
				bundle.putString("pid", bases.get(i).PID);	
				list.add(bundle);
				
			}
			LogUtils.d("备货单  ---list数据", list.toString());
		    stocklistviewAdapter =new StocklistviewAdapter(getApplicationContext(), list, false);
		   
		    //使用自定义的基本适配器
		    stockListView.setAdapter(stocklistviewAdapter);
	
		    stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                               View view, final int position, long id) {
                                // Asks the server for the product whose id is the tapped row's
                                // pid; the response arrives later in onResponse.
                                Server_API Url = Server_API.OMS_API_PRODUCT_BYPID;
                                mMutableDictionary Pamt = new mMutableDictionary();
                                Pamt.SetValues("goodsid", list.get(position).getString("pid"));
                                Util.SendLoading(context,Pamt, Url, new HttpConnectionCallBack() {
                                    @Override
                                    public void onResponse(String tag, mServerRequest resData) {
                                        // Only status code 0 opens the popup; any other code
                                        // leaves the screen unchanged.
                                        if (resData.getStatus().getCode() == 0) {
                                            JSONObject jsonObject = (JSONObject) resData.getData();
                                            try {
                                                goodsName=jsonObject.getString("GoodsName");
                                                goodsPrice=jsonObject.getString("GoodsPrice");
                                                goodsStock=jsonObject.getString("GoodsStock");
                                                storeStock=jsonObject.getString("StoreStock");
                                                selectGoodsId=jsonObject.getString("GoodsId");
                                                // The quantity comes from the local row, not the
                                                // server, and the working copy starts equal to it,
                                                // e.g. a stored "3" shows 3 in the popup.
                                                curNumber=list.get(position).getString("number");
                                                tempCurNumber=curNumber;
                                                // A new PopupWindow is built on every tap, replacing
                                                // window, and initpop reads the fields assigned just
                                                // above, so it must run after them.
                                                initpop();
                                                window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                    }
                                }

                                });
                        }
                });
		    
	}
	else
		{
		// With no rows, the bottom bar and the list are hidden and the empty view set on the list
		// shows instead.
		bottom_relative.setVisibility(View.GONE);
		stockListView.setVisibility(View.INVISIBLE);
		}
		
		//备货单提交
		 submitBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (bases.size()==0)
				{
					ShowUtil.toast(context, "备货单是空的，不能提交", 1000);
				}
				else { 
					// Opens the submit screen with request code 1000; onActivityResult refreshes
					// regardless of the codes it gets back.
					startActivityForResult(new Intent(getApplicationContext(), StockSubmitActivity.class), 1000);
				}
				
			 }
		
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result refreshes the list from the database, picking up rows the submit
		// screen may have changed.
		super.onActivityResult(requestCode, resultCode, data);
		
		refreshListView();
		
		
	}
	
	
	/**
	 * Builds the quantity popup from ware_popwindow, dims the activity until the popup is
	 * dismissed, fills in the product fields, and wires the plus, minus, change and delete
	 * buttons. goodsName, goodsPrice, goodsStock, storeStock and tempCurNumber must already be
	 * set.
	 */
	private void initpop() {

		View v = LayoutInflater.from(this).inflate(R.layout.ware_popwindow,	null);
		window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);

		// 调整背景透明度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to 40% opacity while the popup is open.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		// 弹窗关闭时的处理
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// 调整背景透明度
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});

		// 价格权限
		h.PriceStock=(TextView) v.findViewById(R.id.WarePopPriceAssist);
		h.PriceAssist_layout=(RelativeLayout) v.findViewById(R.id.WarePopPriceAssist_layout);
		// The price-assist row is shown only when the logged-in user's type is the agency seller
		// type.
		if (!(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AGENCY) )
		{
			h.PriceAssist_layout.setVisibility(View.GONE);
		}

		//店铺和仓库的选择
		h. layout_Store=(RelativeLayout)   v.findViewById(R.id.WarePopStore_layout);
		// The store and warehouse selection, delivery radio group and delivery-way label are
		// hidden here, because this popup only edits a quantity.
		h. layout_Store.setVisibility(View.GONE);
		
		h. add = (Button) v.findViewById(R.id.WarePopBtnA);
		h.del = (Button) v.findViewById(R.id.WarePopBtnB);
		h.num = (TextView) v.findViewById(R.id.WarePopNum_);
		h.num.setText(tempCurNumber);
	    h.certain=(Button) v.findViewById(R.id.WarePopCertain);
		h.certain.setVisibility(View.GONE);
		
		//备货单项目的修改和删除
		 Button changeBt = (Button) v.findViewById(R.id.stock_change_bt);
		 // The change and delete buttons are made visible only in this screen's use of the shared
		 // popup layout.
		 changeBt.setVisibility(View.VISIBLE);
		 Button cancelBt =(Button) v.findViewById(R.id.stock_cancel_bt);
		  cancelBt.setVisibility(View.VISIBLE);
		  h.certain = (Button) v.findViewById(R.id.WarePopCertain);
			h.price = (TextView) v.findViewById(R.id.WarePopPrice);
			h.price.setText("售价：￥"+goodsPrice);
			h.freight = (TextView) v.findViewById(R.id.WarePopfriegt);
			h.freight.setVisibility(View.VISIBLE);
			h.storeStock = (TextView) v.findViewById(R.id.WarePopStore_);
			h.storeStock.setText(storeStock);
			h.goodsStock = (TextView) v.findViewById(R.id.WarePopHouse_);
			h.goodsStock.setText(goodsStock);
			h.name = (TextView) v.findViewById(R.id.WarePopName);
			h.name.setText(goodsName);
			h.waies = (TextView) v.findViewById(R.id.WarePopWaies);
			h.button1 = (RadioButton) v.findViewById(R.id.WarePopRadio1);
			h.button2 = (RadioButton) v.findViewById(R.id.WarePopRadio2);
			h.group = (RadioGroup) v.findViewById(R.id.WarePopGroup);
			h.group.setVisibility(View.GONE);
			h.waies.setVisibility(View.GONE);
		
		h. add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Parses the working quantity as an int and adds one, e.g. "3" becomes "4"; the
				// database is untouched until the change button is pressed.
				tempCurNumber = String.valueOf(Integer.valueOf(tempCurNumber) + 1);
				h.num.setText(tempCurNumber);
			
			}
		});

		h.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A value of 1 is the floor: pressing minus at 1 shows a toast instead, while "2"
				// becomes "1".
				if (Integer.valueOf(tempCurNumber)!=1) {
				
					tempCurNumber = String.valueOf(Integer.valueOf(tempCurNumber) - 1);
					h.num.setText(tempCurNumber);
					
				} else {
					ShowUtil.toast(context, "低于最小选择值", 1000);
				}						
			}
		});
		
		//备货单项目的更改
		changeBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				// Commits the working quantity and writes it to the Total column of the one row
				// matching store, tenant, PID and seller.
				curNumber=tempCurNumber;
				values.put("Total",curNumber);
				String selection = " StoreId  =  ? and TenantId = ? and PID = ?  and SellerId  =  ? ";
			    String[]  selectionArgs ={storeid,tenantid,selectGoodsId,Uid};
				db.updateDB(DBhelper.KEY_TABNAME, values, selection, selectionArgs);
				// Dismissing first restores the window opacity, then the list is reloaded so the
				// row shows the new Total.
				window.dismiss();
				refreshListView();
				ShowUtil.toast(context, "备货单项目更新完成", 1000);
			 }
		
		});
		
		//备货单项目的删除
		cancelBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String selection = " StoreId  =  ? and TenantId = ? and PID = ?  and SellerId  =  ? ";
			    String[]  selectionArgs ={storeid,tenantid,selectGoodsId,Uid};
				// Removes the row matching store, tenant, PID and seller, then reloads; if that
				// was the last row, the empty state is shown.
				db.deleteDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
				window.dismiss();
				refreshListView();
				ShowUtil.toast(context, "备货单项目删除完成", 1000);
			 }
		
		});
	}
	//刷新listView的数据
	private void refreshListView()
	{
		// Both lists are emptied before the query, and list is the object the adapter was given,
		// so it is refilled in place.
		bases.clear();
		list.clear();
		String storeid;
		String tenantid;			
		
		// Reads the preferences again into locals that shadow the fields, so a changed store or
		// tenant is picked up on refresh.
		storeid=SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "-1");
		tenantid=SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "-1");
		
		String selection = " StoreId  =  ? and TenantId = ?  and SellerId  =  ? ";
	    String[]  selectionArgs ={storeid,tenantid,SharedPrefsUtil.getValue(context,KeyCode.SellerId, "")};
		
		bases = db.serachDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
		
		if(bases.size()!=0)
		{
			stockListView.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < bases.size(); i++) {
				Bundle bundle=new Bundle();
				bundle.putString("picUrlStr", bases.get(i).ProImage);
				bundle.putString("title", bases.get(i).ProName);
				bundle.putString("price", bases.get(i).Price);
				bundle.putString("number", bases.get(i).Total);
				bundle.putString("pid", bases.get(i).PID);
				list.add(bundle);	
				LogUtils.d("........", bases.get(i).Total);
			}
			// Passes the refilled list to the adapter and notifies it, so the visible rows match
			// the table.
			stocklistviewAdapter.setStocks(list);
			stocklistviewAdapter.notifyDataSetChanged();	
		}
		else{
			bottom_relative.setVisibility(View.GONE);
			stockListView.setVisibility(View.INVISIBLE);
			
		}
	}
	
	/**
	 * Holds the popup's views; the single instance created in onCreate is reused, and initpop
	 * reassigns its fields from each new popup view.
	 */
	private class holdView {
		 TextView PriceStock,name,price,num,goodsStock,storeStock,waies,freight;	 
		 Button add, del,certain;
		 RadioButton button1,button2;
		 RadioGroup group;
		 RelativeLayout layout_Store,PriceAssist_layout;
	}
}
