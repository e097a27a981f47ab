/*
 * Lets the user pick a promotion for an order and returns it to the calling activity. onCreate
 * sends the order total, read from the launching intent's action, to the promotion endpoint, and
 * the response fills the list and presets the result fields from its first row. Tapping a row
 * overwrites those shared fields. The radio group switches between using a promotion, which shows
 * the list and recomputes reduce, and not using one, which hides the list and zeroes reduce. The
 * title's right button packs either the chosen promotion or fixed no-promotion values into a
 * result intent and finishes.
 */
package trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.TradeLevleAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTradeLevel;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @ClassName: TradeLevelActivity
 * @Description: 优惠券选择
 */
public class TradeLevelActivity extends Activity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener
{

    private TitleView mTitleView;
    private RadioGroup group;
    private ListView listView;
    private TradeLevleAdapter adapter;
    /**
     * -1 means no row has been tapped, and onCheckedChanged then falls back to row 0.
     */
    private int currentId = -1;
    private ArrayList<mTradeLevel> levels;
    /**
     * True only while the "use" radio is checked, and onClick sends the selected promotion only in
     * that state.
     */
    private boolean falg;
    /**
     * 优惠
     */
    private String reduce = "0";
    /**
     * 是否清除运费
     */
    private String IsClearFreight;
    /**
     * 活动名称
     */
    private String PromoName;
    /**
     * 活动id
     */
    private String PromoId;
    /**
     * "1" means reduce holds the level's getReduce value, and any other value means it holds
     * getDiscount.
     */
    private String PromoWay = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradelevel_main);
        mTitleView = (TitleView) findViewById(R.id.tiv_favorable);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonTV.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.level_listview);
        falg = false;
        IsClearFreight = "0";
        initdata();
        group = (RadioGroup) findViewById(R.id.level_RadioGroup);
        group.setOnCheckedChangeListener(this);
    }

    /**
     * @return void
     * @Title: initdata
     * @Description: 按订单总价请求可用的优惠活动
     */
    private void initdata()
    {
        mMutableDictionary mData = new mMutableDictionary();
        Intent intent = getIntent();
        // The order total arrives as the intent's action string and is sent as totalprice.
        mData.SetValues("totalprice", intent.getAction());
        LogUtils.d("优惠", intent.getAction());
        Server_API api = Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORTRADE;
        new Util(getApplicationContext()).HttpSend(mData, api,
                new HttpConnectionCallBack()
                {

                    @Override
                    public void onResponse(
                            String resultCode, mServerRequest resData)
                    {
                        LogUtils.d("Level", resData.getData().toString());
                        // The response data is cast to a JSONArray. The parsed list backs both the
                        // adapter and the field lookups below.
                        levels = TradeDetailAnalyzing.mTradeLevels((JSONArray) resData
                                .getData());
                        adapter = new TradeLevleAdapter(
                                getApplicationContext(), levels);
                        listView.setAdapter(adapter);
                        // The click listener is attached only once levels exists, so a tap cannot
                        // index a null list.
                        listView.setOnItemClickListener(itemClick);
                        // Row 0 is preset so that choosing "use" and confirming without tapping a
                        // row sends the first promotion.
                        if (levels.size() != 0)
                        {
                            if (levels.get(0).getPromoWay().equals("1"))
                            {
                                reduce = levels.get(0).getReduce();
                            } else
                            {
                                reduce = levels.get(0).getDiscount();
                            }
                            // Here PromoWay is copied as it comes, while a row tap stores only "1"
                            // or "0".
                            PromoWay = levels.get(0).getPromoWay();
                            IsClearFreight = levels.get(0).getIsClearFreight();
                            PromoName = levels.get(0).getPromoName();
                            PromoId = levels.get(0).getPromoId();
                        }
                    }

                });
    }

    /**
     * 优惠卷listView点击事件
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id)
        {
            // The adapter highlight is redrawn only when the tapped position changes.
            if (currentId != position)
            {
                adapter.setCurrentId(position);
                adapter.notifyDataSetChanged();
            }
            currentId = position;
            LogUtils.d("", levels.get(position).toString());
            if (levels.get(position).getPromoWay().equals("1"))
            {
                reduce = levels.get(position).getReduce();
                PromoWay = "1";
            } else
            {
                reduce = levels.get(position).getDiscount();
                PromoWay = "0";
            }
            if (levels.size() != 0)
            {
                IsClearFreight = levels.get(position).getIsClearFreight();
                PromoName = levels.get(position).getPromoName();
                PromoId = levels.get(position).getPromoId();
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.level_use:
                falg = true;
                if (levels != null && levels.size() != 0)
                {
                    // Only reduce is recomputed, from the tapped row or row 0. The other fields
                    // keep their last values.
                    mTradeLevel level = levels.get(currentId == -1 ? 0 : currentId);
                    reduce = level.getPromoWay().equals("1") ? level.getReduce() : level.getDiscount();
                }
                listView.setVisibility(View.VISIBLE);
                break;
            case R.id.level_anUse:
                // INVISIBLE hides the list but keeps its layout space.
                reduce = "0";
                falg = false;
                listView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_title_right_button:
                // A promotion is returned only if "use" is checked and the list is non-empty, so
                // opening and confirming at once takes the else branch.
                if (falg && levels != null && levels.size() != 0)
                {
                    Intent intent = new Intent();
                    intent.setAction(reduce);
                    intent.putExtra("PromoWay", this.PromoWay);
                    intent.putExtra("IsClearFreight", this.IsClearFreight);
                    intent.putExtra("PromoName", this.PromoName);
                    intent.putExtra("PromoId", this.PromoId);
                    // Both branches use the same result code. The no-promotion case shows only in
                    // its values: action "0", PromoWay "9" and PromoId "0".
                    this.setResult(KeyCode.rlevel, intent);
                } else
                {
                    Intent intent = new Intent();
                    intent.setAction("0");
                    intent.putExtra("PromoWay", "9");
                    intent.putExtra("IsClearFreight", "0");
                    intent.putExtra("PromoName", "");
                    intent.putExtra("PromoId", "0");
                    this.setResult(KeyCode.rlevel, intent);
                }
                // The log prints the fields, which in the else branch can differ from the values
                // actually sent.
                LogUtils.d("Level", "PromoWay: " + this.PromoWay
                        + "IsClearFreight: " + this.IsClearFreight + "PromoName: "
                        + this.PromoName + "PromoId: " + this.PromoId);
                // setResult has already run, so the result is in place when finish() closes the
                // activity.
                finish();
                break;

            default:
                break;
        }
    }

}
