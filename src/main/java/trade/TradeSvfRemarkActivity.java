/*
 * Collects a buyer remark and hands it back to the calling screen. Tapping the text view puts the
 * trimmed input under the "remarkbuyer" extra of this activity's own Intent, sets RESULT_OK and
 * finishes.
 */
package trade;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.view.TitleView;

public class TradeSvfRemarkActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private EditText ed_tvf_remark;
	private TextView tv_tvf_remark;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tvf_remark);
		initView();
	}

	private void initView() {
		// 获取titleView
		mTitleView = (TitleView) findViewById(R.id.tiv_tvf_remark);
		mTitleView.setLeftToBack(this);
		// 获取编辑框
		ed_tvf_remark = (EditText) findViewById(R.id.ed_tvf_remark);
		// 获取文本框
		tv_tvf_remark = (TextView) findViewById(R.id.tv_tvf_remark);
		tv_tvf_remark.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Input that is empty after trimming, such as only spaces, shows a toast and keeps the
		// screen open.
		case R.id.tv_tvf_remark:
			//获取输入的文字
			String content = ed_tvf_remark.getText().toString().trim();
			//判断空
			if(TextUtils.isEmpty(content)){
				//提示请输入内容
				ToastUtils.showDefaultCenterMsg(this, "请输入内容", false);
			}else{
				//将文字放入到Intent,返回到上一界面
				getIntent().putExtra("remarkbuyer", content);
				// The launching Intent is reused as the result, so any extras the caller put in it
				// go back along with the remark.
				setResult(RESULT_OK, getIntent());
				//关闭当前界面
				finish();
			}
			break;

		default:
			break;
		}
	}
}
