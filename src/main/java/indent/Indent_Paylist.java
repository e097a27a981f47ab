/*
 * Shows the payment records of one order, whose id arrives as the launching intent's action rather
 * than as an extra. The header shows the order id, the final and paid amounts from float extras,
 * and the outstanding amount derived from them. The list starts empty and is filled when the
 * payment-record request returns. Users of any type except agency also see the ordering person's
 * name. Tapping a row opens Indent_Paylist_Detail with that record.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.PaylistAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.IndentJson;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPayList;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class Indent_Paylist extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView IndentId, _IndentPerson, FeeFinal, FeeWait, FeePaid;
    private LinearLayout PersonLayout;
    private PaylistAdapter adapter;
    private ArrayList<mPayList> mPayLists;
    private TitleView tiv_indent_money_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payrecord_main);
        init();
        // init must come first, since the request callback appends to mPayLists and notifies the
        // adapter that init creates.
        getpay();
    }

    private void init() {
        tiv_indent_money_record = (TitleView)findViewById(R.id.tiv_indent_money_record);
        tiv_indent_money_record.setLeftToBack(this);
        FeeFinal = (TextView) findViewById(R.id.PayList_FeeFinal);
        FeePaid = (TextView) findViewById(R.id.PayList_FeePaid);
        FeeWait = (TextView) findViewById(R.id.PayList_FeeWait);
        IndentId = (TextView) findViewById(R.id.PayList_IndentID);
        _IndentPerson = (TextView) findViewById(R.id.PayList_IndentPerson);
        PersonLayout = (LinearLayout) findViewById(R.id.PayList_PersonLayout);
        // The person row is revealed for every seller type except agency, using the name the
        // caller put under KeyCode.SellerName.
        if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
            PersonLayout.setVisibility(View.VISIBLE);
            _IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
        }
        listView = (ListView) findViewById(R.id.PayList_ListView);
        mPayLists = new ArrayList<mPayList>();
        adapter = new PaylistAdapter(this, mPayLists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void getpay() {
        mMutableDictionary params = new mMutableDictionary();
        // The order id comes from getAction(), so callers must set it as the intent action; the
        // same value is shown in the header below.
        params.SetValues("indentid", getIntent().getAction());
        Server_API api = Server_API.OMS_API_GETPAYRECORD_BYINDENTID;
        Util.Send(this, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("===", resData.getData().toString());
                // Records are appended to the list the adapter wraps, so the adapter must be
                // notified afterwards for rows to appear.
                mPayLists.addAll(IndentJson.getPayLists((JSONArray) resData.getData()));
                adapter.notifyDataSetChanged();
            }
        });
        // Both amounts default to 0 when the caller omitted them, which makes the outstanding
        // amount equal to final minus zero.
        float _final = getIntent().getFloatExtra("FeeFinal",0);
        float _paid = getIntent().getFloatExtra("FeePaid", 0);
        IndentId.setText(getIntent().getAction());
        // The header is filled right away from the extras, whatever the outcome of the request
        // above.
        FeeFinal.setText("￥" + _final);
        FeePaid.setText("￥" + _paid);
        // The outstanding amount is final minus paid, formatted by Translation.format. For
        // example, 100.0 and 30.5 give 69.5, while the other two fields print the raw float, such
        // as "￥100.0".
        FeeWait.setText("￥"+ Translation.format(_final-_paid));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list has no header view, so position indexes mPayLists directly. The record must be
        // Serializable to travel in the bundle.
        bundle.putSerializable("mPayLists", mPayLists.get(position));
        intent.putExtras(bundle);
        intent.setClass(this, Indent_Paylist_Detail.class);
        startActivity(intent);
    }

    /**
     * Builds each row through the adapter, measures it with unspecified size constraints and sums
     * the heights. It returns at once when the list has no adapter.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
    }
}
