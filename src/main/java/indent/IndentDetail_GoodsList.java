/*
 * Lists the goods of one order that IndentDetail passes in as the serializable "mIndent" extra.
 * initView sets the title, inflates a header row, relabels its two fields for the order number and
 * the total item count, and attaches it to the list. initdata then fills the header and sets a
 * GoodSendDetailAdapter over the order's goods list.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.GoodSendDetailAdapter;
import com.syteza.lahm.Retail.store.model.mIndent;
import com.syteza.oms.pos.view.TitleView;

public class IndentDetail_GoodsList extends Activity {

	private ListView listView;
	private TextView headTitle, headTitle2, indentId, amount;

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		// initView must run first, so the header is already attached when initdata sets the
		// adapter.
		initView();
		initdata();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle(R.string.commodity_list);
		mTitleView.setLeftToBack(this);
		listView = (ListView) findViewById(R.id._ListView);
		// head初始化
		View head = this.getLayoutInflater().inflate(
				R.layout.indent_goodssend_logistics_record, null);
		headTitle = (TextView) head.findViewById(R.id._Head_Title);
		headTitle2 = (TextView) head.findViewById(R.id._Head_Title2);
		indentId = (TextView) head.findViewById(R.id.GoodsSend_logistics_ExpressName);
		amount = (TextView) head.findViewById(R.id.GoodsSend_logistics_ExpressNumber);
		headTitle.setText("订货单号");
		headTitle2.setText("商品总数");
		listView.addHeaderView(head);
		

	}

	private void initdata() {
		// The extra must be present; if it is missing, indent is null and the next line throws
		// NullPointerException.
		mIndent indent = (mIndent) getIntent().getSerializableExtra("mIndent");
		indentId.setText(indent.getIndentId());
		amount.setText(indent.getGoodsAmount()+"件");
		listView.setAdapter(new GoodSendDetailAdapter(this,indent.getmGoodsLists()));
	}
}
