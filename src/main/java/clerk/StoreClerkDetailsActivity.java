/*
 * Shows one store clerk's details and lets the manager recharge the clerk's cash limit, turn cash
 * off, change the clerk's group, open sales and trade records, or unbind the clerk. The clerk
 * arrives as a serialized StoreClerkEntity in the launching intent; its ids fill the fields that
 * every later request sends. Server calls run asynchronously, and their callbacks refresh the
 * views. The switch and the two dialogs share the INIT_JURISDICTION, handleEntrance and IS_RELIENE
 * flags, which tell a user's tap apart from the code's own resets of the switch. The group list is
 * fetched again each time the screen starts.
 */
package clerk;

import agency.Agency_Info_SellTrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.lahm.widget.switchbutton.SwitchButton;
import com.syteza.oms.pos.entity.StoreClerkEntity;
import com.syteza.oms.pos.entity.StoreDetailInfo;
import com.syteza.oms.pos.entity.StoreGroupEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import setting.TradeCredit_Use_List_Activity;

import ui.widget.WheelDialog;

/**
 * 店员详细信息
 *
 */
public class StoreClerkDetailsActivity extends Activity implements SwitchButton.OnChangedListener, View.OnClickListener {

	private TitleView mTitleView;// 返回键
	private SwitchButton swb_store_clerk;// 开关控件
	private RelativeLayout rl_store_clerk_detail_money, rl_scd_sell, rl_scd_deal;// 给店员充值，销售，交易记录
	private LinearLayout lin_ismanager_flag,lin_scd_group;// 设置为店长标示
	private MiddleDialog mDialog, mDelDialog;// 充值界面
	/**
	 * Starts as "0" but initView replaces it with the group id from the intent entity, and a wheel
	 * selection replaces it again.
	 */
	private String groupid = "0";//分组id
	private TextView tv_scd_address,tv_scd_yu_e, tv_scd_name, tv_scd_phone, tv_scd_status, tv_scd_time,tv_scd_group;// 真实姓名,地址,电话，充值余额，身份证，时间
	/**
	 * Filled by reqGroupData; value holds the same groups' names in the same order.
	 */
	private ArrayList<StoreGroupEntity> list;//分组数组
	/**
	 * Holds an empty object until reqDetailData's response replaces it, so its getters are only
	 * meaningful after that callback.
	 */
	private StoreDetailInfo data = new StoreDetailInfo();// 店员详细信息
	private StoreClerkEntity entity;
	private String clerkid ,money ;// 店员id,充值金额
	private Button changePwdBt;//解除绑定
	private EditText ed_dialog_scd;// 充值金额
	private TextView tv_dialog_scdc;// 删除金额
	/**
	 * Stays null until the first group list response arrives; while it is null or empty, the group
	 * row opens group management instead of the wheel.
	 */
	private String[] value;// 分组名称
	private WheelDialog dialog;// 分组滚动
	/**
	 * Set to true just before each programmatic setChecked so that OnChanged skips opening a
	 * dialog for that change; OnChanged clears it on every call.
	 */
	private boolean INIT_JURISDICTION = false;// 判断是充值返回还是主页面返回
	/**
	 * 1 means the recharge dialog was opened by switching on, 2 means the close dialog was opened
	 * by switching off; cancel handlers use it to decide which way to put the switch back.
	 */
	private int handleEntrance = 0;// 判断是充值窗口的返回还是修改时主页面的返回

	/**
	 * Sent as isenablecash by topUpLimit: "1" for a recharge, "0" for disabling cash or unbinding.
	 */
	private String isenablecash="0";//是否允许充值

	/**
	 * Once true, the next topUpLimit response starts dimissionData instead of refreshing the
	 * details.
	 */
	private boolean IS_RELIENE = false;// 默认解除绑定恢复为fasle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_clerk_details);
		// initView must run before reqDetailData because it sets clerkid from the intent, and the
		// detail request sends that id.
		initView();
		reqDetailData();//店员信息
		initDialog();
		initMyDelDialog();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_store_clerk);
		mTitleView.setLeftToBack(this);
		swb_store_clerk = (SwitchButton) findViewById(R.id.swb_store_clerk);
		swb_store_clerk.setChecked(false);// 开关默认关
		swb_store_clerk.setOnChangedListener(this);// 监听接口
		INIT_JURISDICTION = false;
		handleEntrance = 0;
		IS_RELIENE = false;
		rl_store_clerk_detail_money = (RelativeLayout) findViewById(R.id.rl_store_clerk_detail_money);
		rl_store_clerk_detail_money.setOnClickListener(this);// 给店员充值
		lin_ismanager_flag = (LinearLayout) findViewById(R.id.lin_ismanager_flag);
		
		rl_scd_sell = (RelativeLayout) findViewById(R.id.rl_scd_sell);//销售明细
		rl_scd_deal = (RelativeLayout) findViewById(R.id.rl_scd_deal);//交易记录
		rl_scd_sell.setOnClickListener(this);
		rl_scd_deal.setOnClickListener(this);
		
		tv_scd_name = (TextView) findViewById(R.id.tv_scd_name);
		tv_scd_phone = (TextView) findViewById(R.id.tv_scd_phone);
		tv_scd_address = (TextView) findViewById(R.id.tv_scd_address);
		tv_scd_status = (TextView) findViewById(R.id.tv_scd_status);
		tv_scd_time = (TextView) findViewById(R.id.tv_scd_time);
		tv_scd_group = (TextView) findViewById(R.id.tv_scd_group);
		tv_scd_yu_e = (TextView) findViewById(R.id.tv_scd_yu_e);// 可用额度
		
		lin_scd_group = (LinearLayout) findViewById(R.id.lin_scd_group);
		lin_scd_group.setOnClickListener(this);
		changePwdBt = (Button) findViewById(R.id.changePwdBt);
		changePwdBt.setOnClickListener(this);

		// The activity needs the "StoreClerkEntity" extra; initView dereferences it straight away.
		entity = (StoreClerkEntity) getIntent().getSerializableExtra("StoreClerkEntity");
		LogUtils.d("接收的数据", entity.toString());
		//默认值
		groupid = entity.getGroupId();
		clerkid = entity.getSellerId();
		tv_scd_group.setText(entity.getGroupName());
		// isManager "1" marks a manager, who gets a suffix on the name and no unbind button.
		if(entity.getIsManager().equals("1")){//店长
			tv_scd_name.setText(entity.getSellerName()+"(店长)");
			changePwdBt.setVisibility(View.GONE);//隐藏解绑按钮
		}else{
			tv_scd_name.setText(entity.getSellerName());
		}
		
		tv_scd_phone.setText(entity.getMobileNo());
		tv_scd_status.setText(entity.getIdCardNo());
		tv_scd_time.setText(entity.getCreateTime());
	}

	/**
	 * 开关方法回调接口
	 */
	@Override
	public void OnChanged(SwitchButton switchButton, boolean checkState) {
		LogUtils.d("改变", "flag");
		// When the flag was raised by code, no dialog opens and the change is only absorbed;
		// otherwise the new state picks the dialog.
		if (!INIT_JURISDICTION) {// 不是进入页面时改变执行
			if (checkState) {// 充值
				handleEntrance = 1;
				mDialog.show();
			} else {// 取消充值
				handleEntrance = 2;
				mDelDialog.show();
			}
		}
		INIT_JURISDICTION = false;
	}

	/**
	 * 充值框
	 */
	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_store_clerk_detail, null);
		mDialog = new MiddleDialog(this, view);
		ed_dialog_scd = (EditText) view.findViewById(R.id.ed_dialog_scd);
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
	}

	/**
	 * 取消用户充值的确认框
	 */
	private void initMyDelDialog() {
		View view = View.inflate(this, R.layout.dialog_store_clerk_detail_close, null);
		mDelDialog = new MiddleDialog(this, view);
		tv_dialog_scdc = (TextView) view.findViewById(R.id.tv_dialog_scdc);
		view.findViewById(R.id.tv_delete_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_delete_confire).setOnClickListener(this);
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changePwdBt://解除绑定
			dimissionDialog();
			
			break;
		case R.id.lin_scd_group://分组
			// Before the group list loads, or when the store has no groups, this branch goes to
			// group management with request code 11021, and onActivityResult reloads the groups.
			if(value!=null&&value.length>0){//有数据创建资源框和组
				dialog = new WheelDialog(StoreClerkDetailsActivity.this, "0", value, null, true,
						new WheelDialog.OnSelectFinished() {
							@Override
							public void onSelectFinished(int valueOne) {
								tv_scd_group.setText(value[valueOne]);
								// Maps the chosen name back to its id; if two groups share a name,
								// the last match in list wins.
								for(int i=0;i<list.size();i++){//获得对应的分组ID
									if(value[valueOne].equals(list.get(i).getGroupName())){
										groupid = list.get(i).getGroupId();
									}
								}
								// The new group is sent to the server right after the selection,
								// with no extra confirmation.
								updateGroup();
							}
						});
				dialog.show();
			}else{//无数据时跳转分组管理
				Intent intents = new Intent();
				intents.setClass(getApplicationContext(), StoreHandleGroupActivity.class);
				intents.putExtra("entrance", true);
				intents.putExtra("code", "2");
				startActivityForResult(intents, 11021);
			}
			break;
		case R.id.rl_store_clerk_detail_money://充值
			// Opening the recharge dialog from the row leaves handleEntrance unchanged; only the
			// switch sets it.
			isenablecash = "0";
			mDialog.show();
			break;
		case R.id.rl_scd_sell://销售明细
			Intent intent = new Intent();
			intent.setClass(this, Agency_Info_SellTrade.class);
			intent.putExtra(KeyCode.SellerName, entity.getSellerName());
			intent.putExtra("clerkid", clerkid);// 传值用于划分
			startActivity(intent);
			break;
		case R.id.rl_scd_deal://交易记录
			Intent intent1 = new Intent();
			intent1.setClass(this, TradeCredit_Use_List_Activity.class);
			intent1.putExtra("clerkid", clerkid);
			// Uses IsManager from the server details in data rather than the intent entity.
			intent1.putExtra("IsManager", data.getIsManager());
			startActivity(intent1);
			break;
		case R.id.tv_call_cancle://取消充值
			mDialog.dismiss();// 关闭窗口
			if (handleEntrance == 1) {// 取消时判断是否启用开关，不
				INIT_JURISDICTION = true;
				// Turns the switch back off, with the flag raised so OnChanged does not reopen the
				// close dialog.
				swb_store_clerk.setChecked(false);
			}
			break;
		case R.id.tv_call_confire://充值
			mDialog.dismiss();
			// Because this is set to "1" just before the check below, that whole-amount check
			// always runs for a recharge.
			isenablecash = "1";
			if(TextUtils.isEmpty(ed_dialog_scd.getText().toString().trim())){
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "充值金额必须大于0",
						false);
				if (handleEntrance == 1) {// 取消时判断是否启用开关，不
					INIT_JURISDICTION = true;
					swb_store_clerk.setChecked(false);
				}
				break;
			}
			money = ed_dialog_scd.getText().toString().trim();
			if(isenablecash.equals("1")){
				// Integer.parseInt throws on a decimal like "12.5" or on values above
				// Integer.MAX_VALUE; such input counts as invalid, so only whole amounts pass this check.
				int amount;
				try {
					amount = Integer.parseInt(money);
				} catch (NumberFormatException e) {
					amount = 0;
				}
				if(amount <= 0){
					ToastUtils.showDefaultCenterMsg(getApplicationContext(), "充值金额必须大于0",
							false);
					if (handleEntrance == 1) {// 取消时判断是否启用开关，不
						INIT_JURISDICTION = true;
						swb_store_clerk.setChecked(false);
					}
					break;
				}
			}
			// The amount must not exceed the manager's own limit; for example, money "50" against
			// limit "30.5" compares 50.0 > 30.5, shows the toast and stops the request.
			if (Float.parseFloat(money) > Float.parseFloat(data.getManagerCashLimit())) {//充值额大于自己额度
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "充值金额不能超过" + data.getManagerCashLimit(),
						false);
				if (handleEntrance == 1) {// 取消时判断是否启用开关，不
					INIT_JURISDICTION = true;
					swb_store_clerk.setChecked(false);
				}
				break;
			}
			// Reaches the server only after all three checks pass: not empty, a positive whole
			// number, and within the manager's limit.
			topUpLimit(money);
			break;
		case R.id.tv_delete_cancle://取消删除
			mDelDialog.dismiss();
			if (handleEntrance == 2) {// 取消时判断是否启用开关，不
				INIT_JURISDICTION = true;
				// Cancelling the close dialog switches back on, since switching off is what opened
				// it.
				swb_store_clerk.setChecked(true);
			}
			break;
		case R.id.tv_delete_confire://确定删除
			mDelDialog.dismiss();
			isenablecash = "0";
			// Disabling cash is sent as a recharge call with isenablecash "0" and money "0".
			money = "0";
			topUpLimit(money);
			break;

		default:
			break;
		}
	}

	/**
		 * 获取分组列表
		 */
	private void reqGroupData(final boolean cllk) {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_STORE_CLERKGROUPLIST;
		new Util(this).Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("店员详细信息",resData.getData().toString());
				list = new JsonAnalyzing().mStoreClerkGroupList((JSONArray)resData.getData());
				value = new String[list.size()];
				for(int i=0;i<list.size();i++){
					value[i]=list.get(i).getGroupName();
				}
				//默认值设置
				if(cllk&&list.size()==1){
					groupid = list.get(0).getGroupId();
					tv_scd_group.setText(list.get(0).getGroupName());
				}
			}
		});
	}
	
	/**
	 * 获取店员详细信息
	 */
	private void reqDetailData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("clerkid", clerkid);
		Server_API api = Server_API.OMS_API_STORE_GETCLERKBYID;
		new Util(this).SendLoading(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("获取店员详细信息", resData.getData().toString());
				data = new JsonAnalyzing().mGetClerkById((JSONObject)resData.getData());
				tv_scd_address.setText(data.getProvinceName() + " " + data.getCityName() + " " + data.getCountyName()
						+ " " + data.getAddress());// 地址
				tv_scd_yu_e.setText(data.getCashLimit());
				ed_dialog_scd.setHint("不能超过了" + data.getManagerCashLimit());
				// For a manager, the flag row is hidden, the recharge row is made unclickable and
				// the switch is left alone.
				lin_ismanager_flag.setVisibility(data.getIsManager().equals("1") ? View.GONE : View.VISIBLE);
				rl_store_clerk_detail_money.setClickable(!data.getIsManager().equals("1") ? true : false);
				if(!data.getIsManager().equals("1")){
					// Raised so the switch reflecting the server state does not open a dialog;
					// e.g. isEnableCash "1" checks it silently.
					INIT_JURISDICTION = true;
					swb_store_clerk.setChecked(data.getIsEnableCash().equals("0") ? false : true);
				}
			}
		});

	}

	/**
	 * 修改店员所属分组Id
	 */
	private void updateGroup() {
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("clerkid", clerkid);
			params.SetValues("groupid", groupid);
			Server_API api = Server_API.OMS_API_STORE_UPDATECLERKINGROUP;
			new Util(this).SendLoading(this, params, api, new HttpConnectionCallBack() {

		@Override
		public void onResponse(String tag, mServerRequest resData) {
			ToastUtils.showDefaultCenterMsg(getApplicationContext(), "修改成功",
					false);
		}
	});
	}
	
	/**
	 * 修改店员充值额度
	 */
	private void topUpLimit(String money) {
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("clerkid", clerkid);
			params.SetValues("isenablecash", isenablecash);
			params.SetValues("money", money);
			Server_API api = Server_API.OMS_API_STORE_UPDATECLERKCASHLIMIT;
			new Util(this).SendLoading(this, params, api, new HttpConnectionCallBack() {
		
		@Override
		public void onResponse(String tag, mServerRequest resData) {
			if (!IS_RELIENE) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功", false);
				reqDetailData();// 完成后更新界面值
			} else {// 解除绑定时，点击确认后关闭
				dimissionData();
			}
			// After every response the switch is forced off without a dialog; on the normal path,
			// the reqDetailData response then sets it to the server's state.
			INIT_JURISDICTION = true;
			swb_store_clerk.setChecked(false);
		}
	});
	}

	/**
	 * 解除绑定时，提示框
	 */
	private void dimissionDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("解除绑定之后,该店员剩余的预存款即退还到您的账户上\n您确认要解除店员么")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						isenablecash="0";
						money = "0";
						IS_RELIENE = true;
						topUpLimit(money);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.show();
	}
	
	/**
	 * 删除解约店员
	 */
	private void dimissionData() {
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("applysellerid", clerkid);
			Server_API api = Server_API.OMS_API_CLECK_BIND_DIMISSION;
			new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
		
		@Override
		public void onResponse(String tag, mServerRequest resData) {
			if (resData.getStatus().getCode() == 0) {
				Toast.makeText(StoreClerkDetailsActivity.this.getApplicationContext(), "离职成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				LogUtils.d("LoginJson", resData.getData().toString());
			}
		}
	});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each start, including returns from the records screens, so the wheel always uses
		// a fresh group list.
		reqGroupData(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with RESULT_OK reloads the groups with preselection allowed; the request code
		// is not checked.
		if (resultCode == RESULT_OK) {
			reqGroupData(true);
		}
	}

}
