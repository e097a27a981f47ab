/*
 * Displays the buyer's remark for one order, using values passed in intent extras ("IndentId",
 * "RemarkBuyer" and the seller name). initView binds the views first, then initData fills them.
 * The purchaser row is made visible only for non-agency users.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.oms.pos.view.TitleView;

/**
 * 买家备注信息
 * */
public class ReMark extends Activity {
	
	private TitleView mTitleView;
	private TextView RemarkBuyer, indentID;
	private TextView _IndentPerson;
	private LinearLayout PersonLayout;  //采购员
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_remark);
		initView();
		initData();
	}
	
	private void initView() {
		mTitleView = (TitleView)findViewById(R.id.tiv_indent_ReMark);
		mTitleView.setLeftToBack(this);
		
		indentID = (TextView)findViewById(R.id.Remark_IndentID);
		RemarkBuyer = (TextView)findViewById(R.id.Remark_Remark);
		_IndentPerson = (TextView)findViewById(R.id.Remark_IndentPerson);
		PersonLayout = (LinearLayout)findViewById(R.id.Remark_PersonLayout);
	}
	
	private void initData() {  //获取上一页带过来的数据
		// Agency users keep the layout's default visibility for the purchaser row.
		if(Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY){  //如果是经纪人隐藏采购员
			PersonLayout.setVisibility(LinearLayout.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		indentID.setText(getIntent().getStringExtra("IndentId"));
		// A missing extra yields null from getStringExtra.
		RemarkBuyer.setText(getIntent().getStringExtra("RemarkBuyer"));
	}

}
