/*
 * Shows one shipment of an order: a header with send id, order id, item count, carrier, tracking
 * number and send time, above a list of the shipped goods. onCreate installs a custom title bar,
 * then init builds the views and an adapter over an empty list. initdata then requests the
 * shipment by the "IndentId" and "SendId" extras, and its callback fills both the header and the
 * list. For stored seller type "1" opened with action "0", a button posts a receipt confirmation
 * for the shown ids. Tapping the logistics row opens LogisticsRecord once the shipment has loaded.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.GoodSendDetailAdapter;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.IndentJson;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mGoodsList;
import com.syteza.lahm.Retail.store.model.mGoodsSend;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class Indent_GoodsSend_detail extends Activity {
    private TextView SendId, IndentId, GoodsAmount, ExpressName, ExpressNumber,
            TimeSend;
    private LinearLayout ExpressLayout;
    private ListView listView;
    private GoodSendDetailAdapter adapter;
    private ArrayList<mGoodsList> arrayList, goodsLists;
    private View headView;
    private mGoodsSend mSends;
    private Context context;
    private Button button;
    private RelativeLayout GoodsSend_Detail_Logistics, ButtonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, and setFeatureInt must run after
        // it; with any other order the custom title layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.indent_goodssend_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_stock_choiceaddress);
        context = this;

        // titleName lives in the custom title layout set just above, so this lookup only works
        // after setFeatureInt.
        TextView titile_name = (TextView) findViewById(R.id.titleName);
        titile_name.setText("发货单");

        // init must run first, because the response callback in initdata writes into the
        // TextViews, list and adapter created there.
        init();
        initdata();
    }

    private void init() {
        // The header is inflated without a parent, so its children are looked up on headView; the
        // button row and list belong to the activity layout.
        headView = getLayoutInflater()
                .inflate(R.layout.indent_goodsend_head, null);
        SendId = (TextView) headView.findViewById(R.id.GoodsSend_Detail_SendId);
        IndentId = (TextView) headView
                .findViewById(R.id.GoodsSend_Detail_IndentId);
        GoodsAmount = (TextView) headView
                .findViewById(R.id.GoodsSend_Detail_GoodsAmount);
        ExpressName = (TextView) headView
                .findViewById(R.id.GoodsSend_Detail_ExpressName);
        ExpressNumber = (TextView) headView
                .findViewById(R.id.GoodsSend_Detail_ExpressNumber);
        TimeSend = (TextView) headView
                .findViewById(R.id.GoodsSend_Detail_TimeSend);
        GoodsSend_Detail_Logistics = (RelativeLayout) headView
                .findViewById(R.id.GoodsSend_Detail_Logistics);
        ExpressLayout = (LinearLayout) headView.findViewById(R.id.GoodsSend_Detail_ExpressLayout);
        ButtonLayout = (RelativeLayout) findViewById(R.id.GoodsSend_Detail_ButtonLayout);
        button = (Button) findViewById(R.id.GoodsSend_Detail_Button);
        listView = (ListView) findViewById(R.id.GoodsSend_Detail_ListView);
        // The header is added before setAdapter, an order older platform versions require.
        listView.addHeaderView(headView);
        arrayList = new ArrayList<mGoodsList>();

        // The adapter wraps arrayList itself, and the callback later appends into that same object
        // before notifying. Assigning a new list to the field would leave the adapter showing the
        // old one.
        adapter = new GoodSendDetailAdapter(context, arrayList);
        listView.setAdapter(adapter);
        // The button row is revealed only when the stored seller type is "1" and the launching
        // intent's action is "0"; in every other case it keeps the visibility the layout declares.
        if (SharedPrefsUtil.getValue(context, KeyCode.SellerType, "").equals("1")) {
            if (getIntent().getAction().equals("0")) {
                ButtonLayout.setVisibility(View.VISIBLE);
            }
        }
        GoodsSend_Detail_Logistics.setOnClickListener(clickListener);
        button.setOnClickListener(listener);
    }

    private void initdata() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("indentid", getIntent().getStringExtra("IndentId"));
        params.SetValues("sendid", getIntent().getStringExtra("SendId"));
        Server_API api = Server_API.OMS_API_INDENT_GetSendById;
        HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("Indent_GoodsSend_detail", resData.getData()
                        .toString());
                // Setting mSends also enables clickListener, which ignores taps until this
                // assignment has happened.
                mSends = IndentJson.goodsSend((JSONObject) resData.getData());
                SendId.setText(mSends.getSendId());
                IndentId.setText(mSends.getIndentId());
                // The count is shown with a unit suffix; for example, 3 becomes "3件".
                GoodsAmount.setText(mSends.getGoodsAmount() + "件");
                ExpressName.setText(mSends.getExpressName());
                ExpressNumber.setText(mSends.getExpressNumber());
                TimeSend.setText(mSends.getTimeSend());
                // Goods are appended to the list the adapter wraps; notifyDataSetChanged below
                // makes them appear.
                arrayList.addAll(mSends.getGoodsLists());
                // The carrier block is shown only for a non-empty carrier name; an empty name
                // leaves the block as the layout declares it.
                if (!mSends.getExpressName().equals("")) {
                    ExpressLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        };
        Util.Send(context, params, api, _callBack);
    }

    /**
     * Posts a receipt confirmation. The ids are read back from the header TextViews, which the
     * shipment response filled in.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mMutableDictionary params = new mMutableDictionary();
            params.SetValues("indentid", IndentId.getText().toString());
            params.SetValues("sendid", SendId.getText().toString());
            Server_API api = Server_API.OMS_API_INDENT_SendSign;
            HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

                @Override
                public void onResponse(String tag, mServerRequest resData) {
                    ShowUtil.toast(context, "确认签收");
                    // After a successful response the button row is hidden, so receipt cannot be
                    // confirmed twice from this screen.
                    ButtonLayout.setVisibility(View.GONE);

                }
            };
            Util.Send(context, params, api, _callBack);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The shipment request has not answered yet, so there are no ids to pass on.
            if (mSends == null) {
                return;
            }
            Intent intent = new Intent(Indent_GoodsSend_detail.this,
                    LogisticsRecord.class);
            // The extra keys here are "Sendid" and "Indentid", which differ in letter case from
            // the "SendId" and "IndentId" extras this screen itself reads.
            intent.putExtra("Sendid", mSends.getSendId());
            intent.putExtra("Indentid", mSends.getIndentId());
            intent.putExtra("ExpressName", mSends.getExpressName());
            intent.putExtra("ExpressNumber", mSends.getExpressNumber());
            startActivity(intent);
        }
    };
}
