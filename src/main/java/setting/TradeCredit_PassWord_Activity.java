/*
 * Runs a six-digit trade password screen driven by a numeric state in flag, read from preferences
 * at start: 0 sets a first password with a confirmation entry, 1 checks the old password before a
 * new one, and 3 to 5 reset it with an SMS code. A hidden EditText feeds a TextWatcher whose
 * onTextChanged draws one dot per digit and whose afterTextChanged acts on each full six-digit
 * entry for the current state. Server calls go through Util.Send, and their callbacks move flag on
 * or finish the activity. The forget and back buttons switch paths, saving flag in backFlag.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

public class TradeCredit_PassWord_Activity extends Activity implements View.OnClickListener{

	private TitleView mTitleView;
	private Context context;
	private InputMethodManager imm;

	private ImageView yuan,yuan2,yuan3,yuan4,yuan5,yuan6;
	private EditText text;
	private TextView phone,tp_textview;
	private LinearLayout layout,pswLayout;
	private Button sendBtn,forgetBtn,backBtn;

	/**
	 * flag is the entry state read by afterTextChanged; backFlag holds it while the SMS path is
	 * open; recTime is the resend countdown in seconds, set back to 60 when it ends.
	 */
	private int flag,backFlag,recTime = 60;
	private boolean setNew;// 首次设置：进入时 flag 为 0
	/**
	 * oldpassword holds whichever six digits a step took first: the old password, the first new
	 * entry, or the SMS code; vcode keeps the code once it is verified.
	 */
	private String vcode,mobileno,oldpassword,newpassword;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tradecredit_tradepassword_main);
		context = this;
		initView();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 

	}

	private void initView(){


		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_PassWord);
		mTitleView.setLeftToBack(this);

		// A missing preference gives -1, which no case in afterTextChanged matches; a non-numeric
		// stored value makes Integer.valueOf throw.
		flag = Integer.valueOf(SharedPrefsUtil.getValue(context,KeyCode.IsSetTradePassword,"-1"));  //0:设置新密码  1:根据旧密码修改   
		setNew = flag == 0;
		mobileno = SharedPrefsUtil.getValue(context,KeyCode.UserName,"");

		yuan = (ImageView) findViewById(R.id.tp_yuan);
		yuan2 = (ImageView) findViewById(R.id.tp_yuan2);
		yuan3 = (ImageView) findViewById(R.id.tp_yuan3);
		yuan4 = (ImageView) findViewById(R.id.tp_yuan4);
		yuan5 = (ImageView) findViewById(R.id.tp_yuan5);
		yuan6 = (ImageView) findViewById(R.id.tp_yuan6);

		text = (EditText) findViewById(R.id.tp_edittext);
		tp_textview = (TextView) findViewById(R.id.tp_textview);
		phone = (TextView) findViewById(R.id.tp_PhoneNumber);
		layout = (LinearLayout) findViewById(R.id.tp_layout);
		pswLayout = (LinearLayout) findViewById(R.id.tp_changePsw);
		sendBtn = (Button) findViewById(R.id.tp_sendBtn);
		forgetBtn = (Button) findViewById(R.id.tp_forgetPsw);
		backBtn = (Button) findViewById(R.id.tp_back);



		// Masks characters 3 to 8 with six asterisks, so ABCDEFGHIJK shows as ABC******JK;
		// mobileno needs at least nine characters or substring throws, and replace swaps every
		// occurrence of that slice.
		String mString = mobileno.replace(mobileno.substring(3, 9),"******");
		phone.setText(mString+"(输入手机验证码)");

		layout.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		forgetBtn.setOnClickListener(this);

		if (flag == 0) {
			tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
		} 

		// The watcher is attached only after every dot view and flag are set, since it reads them
		// on each edit.
		text.addTextChangedListener(watcher);

	}

	private void SetTradePassword(){
		// For a first-time password the old password is sent as an empty string; otherwise
		// oldpassword holds the entry already sent to CheckTradePassword.
		mMutableDictionary params = new mMutableDictionary();
		if (setNew) {
			params.SetValues("oldpassword", "");
		}else{
			params.SetValues("oldpassword", oldpassword);
		}
		params.SetValues("newpassword", newpassword);

		Server_API api = Server_API.OMS_API_TENANT_SetTradePassword;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				TradeCredit_PassWord_Activity.this.finish();
				ShowUtil.toast(context, "设置成功", 1000);
				if (setNew) {
					// Marking the password as set makes the next visit start in state 1, the
					// old-password path.
					SharedPrefsUtil.putValue(context,KeyCode.IsSetTradePassword,"1");
				}
			}

		}; 
		Util.Send(context, params, api, _callBack);

	}

	//验证旧密码
	private void CheckTradePassword(){
		// Sends the digits entered in state 1; when the reply arrives, state 2 takes the new
		// password, which SetTradePassword then sends together with this old one.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("password", oldpassword);

		Server_API api = Server_API.OMS_API_COMFIRM_ORIGINALPASSWORD;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				flag = 2;
				tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
			}

		}; 
		Util.Send(context, params, api, _callBack);
	}

	//获取验证码
	private void GetMobileVerificationCode(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("mobileno", mobileno);
		params.SetValues("typecode", "seller_setpwd");

		Server_API api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The countdown starts only once the server has answered the code request, not
				// when the button is pressed.
				timer();
			}

		}; 
		Util.Send(context, params, api, _callBack);
	}

	//验证手机验证码
	private void CheckTradePasswordSecurityCode(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("mobileno", mobileno);
		// In state 3 oldpassword holds the SMS code, so it goes out as vcode.
		params.SetValues("vcode", oldpassword);

		Server_API api = Server_API.OMS_API_COMFIRM_CheckTradePasswordSecurityCode;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				flag = 4;
				pswLayout.setVisibility(View.INVISIBLE);
				tp_textview.setVisibility(View.VISIBLE);
				tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
				// The code is copied to vcode because oldpassword is reused for the first new
				// entry in state 4.
				vcode = oldpassword;
			}

		}; 
		Util.Send(context, params, api, _callBack);

	}

	//重置支付密码
	private void ResetTradePasswordByMobile(){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("mobileno", mobileno);
		// Sends the confirmed entry from state 5 together with the code saved in vcode.
		params.SetValues("password", newpassword);
		params.SetValues("vcode", vcode);

		Server_API api = Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				TradeCredit_PassWord_Activity.this.finish();
				ShowUtil.toast(context, "设置成功", 1000);

			}

		}; 
		Util.Send(context, params, api, _callBack);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tp_layout:
			text.setFocusable(true);
			// Tapping the dot row toggles the soft keyboard so the hidden field can be typed into.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			break;
		case R.id.tp_sendBtn  :
			ShowUtil.toast(context, "已发送, 请稍后", 1000);
			GetMobileVerificationCode();
			// Hiding back while a code is requested keeps the screen on the SMS path.
			backBtn.setVisibility(View.GONE);
			break;
		case R.id.tp_forgetPsw :
			// Saves the current state so tp_back can return to it.
			backFlag = flag;
			flag = 3;
			// Clearing while flag is already 3 makes the watcher run with length 0, which hides
			// all dots and matches no full entry.
			text.setText("");
			tp_textview.setVisibility(View.GONE);
			pswLayout.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			forgetBtn.setVisibility(View.GONE);
			imm.showSoftInput(text, InputMethodManager.HIDE_NOT_ALWAYS);
			
			break;
		case R.id.tp_back :
			// Clearing the field resets the dots, and flag returns to the state before the SMS
			// code was asked for.
			flag = backFlag;
			text.setText("");
			tp_textview.setVisibility(View.VISIBLE);
			pswLayout.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			forgetBtn.setVisibility(View.VISIBLE);
			imm.showSoftInput(text, InputMethodManager.HIDE_NOT_ALWAYS);
			
			break;

		default:
			break;
		}

	}


	TextWatcher watcher = new TextWatcher() {
		// Snapshot of the text from onTextChanged, read by afterTextChanged to test for six
		// digits.
		private CharSequence temp;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
			// At length k dot k is shown and every dot above it hidden; dots below keep what
			// earlier lengths set, and lengths above six change nothing.
			switch (s.length()) {

			case 0:
				yuan.setVisibility(View.INVISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 1:
				yuan.setVisibility(View.VISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 2:
				yuan2.setVisibility(View.VISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 3:
				yuan3.setVisibility(View.VISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 4:
				yuan4.setVisibility(View.VISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 5:
				yuan5.setVisibility(View.VISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 6:
				yuan6.setVisibility(View.VISIBLE);
				break;


			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}
		@Override
		public void afterTextChanged(Editable s) {

			switch (flag) {
			case 0:  //设置支付密码获取第一次密码 
				if (temp.length() == 6){
					oldpassword = text.getText().toString();
					// flag moves to 2 before the clear, so the nested watcher call for the empty
					// field runs state 2 and puts up the confirmation prompt.
					flag = 2;
					text.setText("");
				} 
				break;
			case 1:   //根据旧密码修改信息  获取旧密码
				if (temp.length() == 6){
					oldpassword = text.getText().toString();
					text.setText("");
					CheckTradePassword();   //验证旧密码
				} 
				break;
			case 2:   //根据旧密码修改信息  获取新密码
				// From state 0 this entry confirms the first one; from state 1 the old password was
				// already verified and no confirmation entry is asked for.
				if (setNew) {
					tp_textview.setText("重新确认交易密码，和刚才一样的6位数字");
				}
				if (temp.length() == 6){
					newpassword = temp.toString();                    //取出新密码  验证一致性
					// Only the first-time path demands both entries match; a mismatch clears the
					// field and stays in state 2, so only the confirmation is retyped.
					if (setNew && !oldpassword.equals(newpassword)) {
						text.setText("");
						ShowUtil.toast(context, "与第一次输入的密码不一样,请重新输入", 1000);
					}
					else {
						SetTradePassword();
					}
				}

				break;
			case 3:   //忘记原密码  获取手机验证码
				if (temp.length() == 6){
					oldpassword = text.getText().toString();
					text.setText("");
					CheckTradePasswordSecurityCode();   //验证手机验证码
				} 

				break;
				
			case 4:   //忘记原密码  获取第一次新密码
				if (temp.length() == 6){
					oldpassword = text.getText().toString();
					text.setText("");
					// State 5 compares the next entry with this one, held in oldpassword.
					flag = 5;
					tp_textview.setText("重新确认交易密码，和刚才一样的6位数字");
				}

				break;
			case 5:   //忘记原密码  获取第二次新密码  比较两次密码是否一致
				if (temp.length() == 6){
					newpassword = text.getText().toString();
					// A mismatch stays in state 5, so only the confirmation is retyped, not the
					// first new entry.
					if (!newpassword.equals(oldpassword)) {
						text.setText("");
						ShowUtil.toast(context, "与第一次输入的密码不一样,请重新输入", 1000);
					}else{
						text.setText("");
						ResetTradePasswordByMobile();
					}
				} 

				break;
			}
		}
	};


	private void timer() {
		// Ticks every 1000 ms from now on a Timer thread and posts each tick to the UI thread; the
		// first tick shows 59 seconds, and the button stays disabled until recTime reaches 0.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recTime--;
						sendBtn.setText("剩下" + recTime + "秒");
						sendBtn.setEnabled(false);
						if (recTime == 0) {
							sendBtn.setText("发送");
							sendBtn.setEnabled(true);
							// cancel() resolves to the enclosing TimerTask, since Runnable has no
							// such method, so the ticks stop before recTime is reset.
							cancel();
							recTime = 60;
						}
					}
				});
			}
		}, 0, 1000);
	}


}
