/*
 * Shows one stock-up order fetched from the server by the id passed in the "orderid" extra, in an
 * ExpandableListView with one always-expanded group and a footer that shows the total item count.
 * onCreate sends the get-by-id request, and its callback maps the numeric state to a label and
 * builds topBundle and list. The callback also sums each item's Amount into totelNumber, then
 * attaches the adapter and footer. When the order's state is shipped, a bottom bar offers a
 * receive button that sends the sign request; on success it sets result 1001 and hides the bar.
 */
package stock;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StockinfoExpandAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class StockinfoActivity extends Activity {
	private ExpandableListView  stockinfoExpandListView;
	private ArrayList<Bundle> list ;
    private TitleView tiv_stockinfo;  
    private String orderId;
    private Bundle topBundle;
    private View   foot;
    private TextView numberTextView;
    private RelativeLayout bottomReceivingRrelative;
    private Button stockReceivingitemBt;
    /**
     * Running total of item amounts, reset to 0 in onCreate and summed in the response callback.
     */
    int totelNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stockinfoview);
		tiv_stockinfo = (TitleView) findViewById(R.id.tiv_stockinfo);
		tiv_stockinfo.setLeftToBack(this);	
		orderId= getIntent().getStringExtra("orderid");
		stockinfoExpandListView = (ExpandableListView) findViewById(R.id.stockinfo_expandListView);
		bottomReceivingRrelative =(RelativeLayout) findViewById(R.id.bottom_receiving_relative);
		stockReceivingitemBt =(Button) findViewById(R.id.stock_receivingitem_Bt);
		totelNumber=0;
			
		//listview的底部视图，显示商品总件数
	    foot = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.activity_stockinfo_footview, null);
		numberTextView = (TextView) foot.findViewById(R.id.stockinfo_number);
      
		//访问服务器   ，获取备货单信息
		Server_API api =Server_API.OMS_API_STORE_STOCK_GETBYID;
		mMutableDictionary param=new mMutableDictionary();
		
		param.SetValues("stockupid", orderId);	
		new Util(getApplicationContext()).HttpSend(param, api, new HttpConnectionCallBack() {
			public void onResponse(String tag, mServerRequest resData) {	
				// Only status code 0 fills the screen; any other code leaves the list without an
				// adapter.
				if (resData.getStatus().getCode()==0)
				{
				JSONObject jsonObject =(JSONObject) resData.getData();
				//创建topBundle   和list数据
				topBundle =new Bundle();
				try {
					//判断是否是已经发货的备货单
					String type = null;
					int stockupstate=0;
					String stateText = jsonObject.getString("StockupState");		
					stockupstate = Integer.valueOf(stateText);
					// Maps the state codes 0 to 4 to display labels; the label is passed to the
					// adapter through topBundle under "type".
					switch (stockupstate) {
					case 0:
						type = "等待审核";
						break;
					case 1:
						type = "等待发货";
						break;
					case 2:
						type = "已经发货";
					 break;
					case 3:
						type = "已经完成";
					 break;
					case 4:
						type = "已经关闭";
					 break;

					default:
						break;
					}
					// Orders that are not shipped let the list fill the layout; shipped orders
					// (state 2) show the bottom bar with the receive button.
					if (!type.equals("已经发货")) {
						stockinfoExpandListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT));
					} else {
                          //这时候是已经发货的状态
						bottomReceivingRrelative.setVisibility(View.VISIBLE);
						
					}
					topBundle.putString("type",type );				
					topBundle.putString("orderNumber", orderId);
					
					list =new ArrayList<Bundle>();
					JSONArray array =  jsonObject.getJSONArray("GoodsList");
					for (int i = 0; i < array.length(); i++) {
						Bundle bundle =new Bundle();
						bundle.putString("picUrlStr",array.getJSONObject(i).getString("GoodsPicture"));
						bundle.putString("title",array.getJSONObject(i).getString("GoodsName"));
						bundle.putString("fee", array.getJSONObject(i).getString("FeeUnit"));
						bundle.putString("amount",array.getJSONObject(i).getString("Amount"));
						// Each Amount is parsed as an int and added, e.g. amounts "2" and "3" give
						// 5, so the footer reads 共5件商品.
						totelNumber =totelNumber+Integer.valueOf(bundle.getString("amount"));
						list.add(bundle);
					}
							numberTextView.setText("共"+String.valueOf(totelNumber)+"件商品");	
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				//创建适配器对象
				
				stockinfoExpandListView.setAdapter(new StockinfoExpandAdapter(getApplicationContext(),list,topBundle));
				//给listview添加一个底部视图
				stockinfoExpandListView.addFooterView(foot);
				//点击分组的拦截
				stockinfoExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {	
					@Override
					public boolean onGroupClick(ExpandableListView parent, View v,
							int groupPosition, long id) {
						return true;
					}
				});
				//去掉分组指示箭头
				stockinfoExpandListView.setGroupIndicator(null);
				//默认展开分组
				stockinfoExpandListView.expandGroup(0);
			  }		
			}
		});
		
		//备货单收货请求
		stockReceivingitemBt.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						//发送请求
						mMutableDictionary param=new mMutableDictionary();	
						param.SetValues("stockupid", orderId);
						Server_API httpUrl = Server_API.OMS_API_STORE_STOCK_SIGN;
						// Sends the sign request for the same order id shown on this screen.
						new Util(getApplicationContext()).HttpSend(param, httpUrl, new HttpConnectionCallBack() {
							public void onResponse(String tag,mServerRequest resData) {
								if(resData.getStatus().getCode() == 0){
							    ShowUtil.toast(getApplicationContext(), "备货单收货成功", 1000);
							    // Result code 1001 goes back to the activity that started this one
							    // when it finishes; the list then fills the layout and the receive
							    // bar is hidden so it cannot be pressed again.
							    setResult(1001);
							    stockinfoExpandListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.FILL_PARENT));
							    bottomReceivingRrelative.setVisibility(View.INVISIBLE);
							 
								}
								
							}

	
						}); 
					 }			
				});

	
		
		
	}
}
