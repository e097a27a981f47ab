/*
 * Lists goods rows passed in by the launching screen under the "mGoodsLists" extra, using the
 * shared list layout and a title bar whose left control goes back.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.GoodSendDetailAdapter;
import com.syteza.lahm.Retail.store.model.mGoodsList;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

public class Indent_GoodsSend_UnSend extends Activity {

	private TitleView mTitleView;
	private ArrayList<mGoodsList> goodsLists;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		init();


	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setLeftToBack(this);
		// The extra is cast without a check, so the caller must put a serializable ArrayList of
		// mGoodsList under exactly this key.
		goodsLists = (ArrayList<mGoodsList>) getIntent().getSerializableExtra("mGoodsLists");
		listView = (ListView) findViewById(R.id._ListView);
		// Whenever the adapter reports zero rows, the list shows this placeholder view instead of
		// a blank area.
		listView.setEmptyView(findViewById(R.id._emptyView));
		listView.setAdapter(new GoodSendDetailAdapter(this, goodsLists));

	}

}
