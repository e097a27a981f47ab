/*
 * Invites a person by mobile number into a chosen clerk group. On creation reqData loads the
 * groups into list and into the parallel name array value. Tapping the group row opens a
 * WheelDialog over those names. When no groups are loaded, the tap opens StoreHandleGroupActivity
 * for a result instead, and a RESULT_OK reloads the groups with auto-selection. Send posts the
 * trimmed number with the current groupid.
 */
package agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import clerk.AddClerkActivity;
import clerk.StoreHandleGroupActivity;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.entity.StoreGroupEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

import ui.widget.WheelDialog;

public class Agency_AddAgency_ByPhone extends Activity implements
		View.OnClickListener {
	private Button _Send, _Back;
	private EditText _phoneNumber;
	private TitleView mTitleView;
	private LinearLayout lin_agency_add_phone_group;
	private TextView tv_agency_add_phone_group;
	/**
	 * Group names in the same order as list; the wheel returns an index into this array.
	 */
	private String[] value;
	private WheelDialog dialog;
	private ArrayList<StoreGroupEntity> list;
	/**
	 * Sent unchanged when no group has been picked; set by a wheel pick or by auto-selection of a
	 * sole group.
	 */
	private String groupid="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_add_phone);
		init();
		reqData(false);
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_add_phone);
		mTitleView.setLeftToBack(this);
		_Send = (Button) findViewById(R.id.Agency_Phone_Send);
		_Back = (Button) findViewById(R.id.Agency_Phone_Back);
		_phoneNumber = (EditText) findViewById(R.id.Agency_Phone_Phone);
		_Send.setOnClickListener(this);
		_Back.setOnClickListener(this);

		lin_agency_add_phone_group = (LinearLayout) findViewById(R.id.lin_agency_add_phone_group);
		lin_agency_add_phone_group.setOnClickListener(this);
		tv_agency_add_phone_group = (TextView) findViewById(R.id.tv_agency_add_phone_group);

	}

	/**
	 * A blank or whitespace-only number only shows a centered toast; otherwise the trimmed number
	 * and groupid are sent, and on response the number field and group label are cleared.
	 */
	private void AgencyInvite() {
		if (TextUtils.isEmpty(_phoneNumber.getText().toString().trim())) {
			ToastUtils.showDefaultCenterMsg(this, "请输入手机号码", false);
		} else {
			mMutableDictionary o = new mMutableDictionary();
			o.SetValues("mobile", _phoneNumber.getText().toString().trim());
			o.SetValues("groupid", groupid);
			Server_API api = Server_API.OMS_API_STORE_CLERKINVITE;
			Util.Send(Agency_AddAgency_ByPhone.this, o, api,
					new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag, mServerRequest resData) {

							ShowUtil.toast(Agency_AddAgency_ByPhone.this, "发送成功", 1000);
							_phoneNumber.setText("");
							tv_agency_add_phone_group.setText("");
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		Intent intents;
		switch (v.getId()) {
		case R.id.lin_agency_add_phone_group:
			// A null value means the group list has not loaded yet; that case and an empty list
			// both lead to group creation instead of the picker.
			if(value!=null&&value.length>0) {
				dialog = new WheelDialog(this, "0", value, null, true, new WheelDialog.OnSelectFinished() {
					@Override
					public void onSelectFinished(int valueOne) {
						tv_agency_add_phone_group.setText(value[valueOne]);
						// The picked name is matched back to its id by name, so if two groups
						// share a name the later one's id is used.
						for (int i = 0; i < list.size(); i++) {
							if (value[valueOne].equals(list.get(i).getGroupName())) {
								groupid = list.get(i).getGroupId();
							}
						}
					}
				});
				dialog.show();
			}else{
				// 没有分组时先去创建分组
				intents= new Intent();
				intents.setClass(this.getApplicationContext(),
						StoreHandleGroupActivity.class);
				intents.putExtra("entrance", true);
				intents.putExtra("code","3");
				startActivityForResult(intents, 11026);
			}
			break;
		case R.id.Agency_Phone_Send:
			AgencyInvite();
			break;
		case R.id.Agency_Phone_Back:
			// Returns to AddClerkActivity and closes this screen rather than going back in the
			// stack.
			startActivity(new Intent(Agency_AddAgency_ByPhone.this,
					AddClerkActivity.class));
			finish();
			break;
			default:break;
		}
	}

	/**
	 * Rebuilds list and value from the group-list response. With autoSelect and exactly one group,
	 * that group is selected at once; for example, after the first group is created the user need
	 * not open the picker.
	 */
	private void reqData(final boolean autoSelect) {
		mMutableDictionary o = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_STORE_CLERKGROUPLIST;
		new Util(this);
		Util.SendLoading(this, o, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("获取分组信息", resData.getData().toString());
				JsonAnalyzing analyzing = new JsonAnalyzing();
				list = analyzing.mStoreClerkGroupList((JSONArray) resData.getData());
				value = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					value[i] = list.get(i).getGroupName();
				}
				if (autoSelect && list.size() == 1) {
					groupid = list.get(0).getGroupId();
					tv_agency_add_phone_group.setText(list.get(0).getGroupName());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK reloads the groups with auto-selection; other result
		// codes leave the current list as it is.
		if (resultCode == Activity.RESULT_OK) {
			reqData(true);
		}
	}
}
