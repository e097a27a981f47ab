/*
 * Adds or edits a clerk group. initView reads the launching Intent. It either takes a
 * StoreGroupEntity whose values prefill the three fields, or, when the "entrance" flag is true,
 * takes a code that later decides the activity result. The title bar's right button runs redData,
 * which validates the name and both percentages and posts them with groupid through Util.HttpSend
 * to the group-save API. lin_store_handle_flag runs deleteData, which posts only groupid to the
 * group-delete API. Each request's response callback shows a toast and closes the screen.
 */
package clerk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.entity.StoreGroupEntity;
import com.syteza.oms.pos.view.TitleView;

/**
 * 业务逻辑 添加或编辑店员分组
 */
public class StoreHandleGroupActivity extends Activity implements
		View.OnClickListener {
	private TitleView mTitleView;
	private EditText ed_sh_group_name; // 分组名称
	private EditText ed_sh_group_Replace; // 代客下单提点(%)
	private EditText ed_sh_group_Share; // 分享下单提点(%)
	private String groupname, percentvalet, percentshare;
	private StoreGroupEntity data; // 分组实体类
	/**
	 * Stays "0" unless a StoreGroupEntity arrives in the Intent, and it is the value that both the
	 * save and the delete requests send.
	 */
	private String groupid = "0"; // 分组编号
	private Button lin_store_handle_flag;
	/**
	 * Read from the "entrance" extra and false when the extra is absent; true skips the entity and
	 * hides the delete button.
	 */
	private boolean ISEDIT=false;
/**
 * Only set in the edit branch, so otherwise it stays null and the save callback returns no result.
 */
private String code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_handle_group);
		initView();
	}

	/**
	 * 获取控件与参数
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_store_handle_group); // 头部按钮
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		ed_sh_group_name = (EditText) findViewById(R.id.ed_sh_group_name); // 分组名称
		ed_sh_group_Replace = (EditText) findViewById(R.id.ed_sh_group_Replace); // 代客下单提点(%)
		ed_sh_group_Share = (EditText) findViewById(R.id.ed_sh_group_Share); // 分享下单提点(%)
		lin_store_handle_flag = (Button) findViewById(R.id.lin_store_handle_flag);
		lin_store_handle_flag.setOnClickListener(this);
		ISEDIT=getIntent().getBooleanExtra("entrance", false);//获取新增还是编辑页面
		if(!ISEDIT){// 跳转过来的数据
			data = (StoreGroupEntity) getIntent().getSerializableExtra("StoreGroupData"); // 分组实体
		}else{//管理按钮的跳转过来的
			code=getIntent().getStringExtra("code");
			lin_store_handle_flag.setVisibility(View.GONE);
		}
		// 动态赋值
		if (data != null) {
			groupid = data.getGroupId();
			ed_sh_group_name.setText(data.getGroupName());
			ed_sh_group_Replace.setText(data.getPercentValet());
			ed_sh_group_Share.setText(data.getPercentShare());
			// A group whose clerk count text is anything but "0" loses its delete button; when no
			// entity arrives, the button stays visible unless the edit branch hid it.
			if (!data.getClerkAmount().equals("0")) {
				lin_store_handle_flag.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 点击后回到列表页 将参数赋值
	 */
	private void redData() {
		groupname = ed_sh_group_name.getText().toString().trim();
		percentvalet = ed_sh_group_Replace.getText().toString().trim();
		percentshare = ed_sh_group_Share.getText().toString().trim();
		// All three trimmed fields must be non-empty before the rate check runs; a blank one only
		// shows a toast and sends nothing.
		if (!TextUtils.isEmpty(groupname)&&!TextUtils.isEmpty(percentvalet)&&!TextUtils.isEmpty(percentshare)) {
			// Both rates must be below 100, so "99.9" passes and "100" is rejected. Text that is
			// not a number is rejected the same way.
			if(isRateAllowed(percentvalet)&&isRateAllowed(percentshare)){//判断数值是否大于100
				mMutableDictionary params = new mMutableDictionary();
				params.SetValues("groupid", groupid);
				params.SetValues("groupname", groupname);
				params.SetValues("percentvalet", percentvalet);
				params.SetValues("percentshare", percentshare);
				Server_API api = Server_API.OMS_API_STORE_CLERKGROUPSAVE;
				new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功", false);
						// Putting the constant first keeps a null code from throwing; only the
						// codes "1", "2" and "3" hand RESULT_OK with the launching Intent back to
						// the caller.
						if ("2".equals(code)||"1".equals(code)||"3".equals(code)) {
							setResult(RESULT_OK, getIntent());
						}
						StoreHandleGroupActivity.this.finish();
					}
				});
			}else{
				ToastUtils.showDefaultCenterMsg(this, "请输入正确的数据", false);
			}
			
		}else{
			ToastUtils.showDefaultCenterMsg(this, "内容不能为空", false);
		}
	}

	private static boolean isRateAllowed(String value) {
		try {
			// Float.parseFloat accepts forms such as "99.9" or "1e1" (10.0); a value below 100 is
			// allowed, and a NumberFormatException maps to false.
			return !(Float.parseFloat(value) >= 100);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 删除分组
	 */
	private void deleteData() {
		mMutableDictionary params = new mMutableDictionary();
		// Only groupid is sent, so when no entity was passed the request carries "0".
		params.SetValues("groupid", groupid);
		Server_API api = Server_API.OMS_API_STORE_CLERKGROUPDEL;
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "删除成功", false);
				StoreHandleGroupActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.tv_title_right_button:// 按钮 跳转
			redData();
			break;
		case R.id.lin_store_handle_flag:// 编辑中才有的选项
			deleteData();
			break;
		default:
			break;
		}
	}
}
