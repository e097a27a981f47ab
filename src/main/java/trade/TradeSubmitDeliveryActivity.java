/*
 * Runs the order confirmation screen for home-delivery trades. It reads the cart groups passed in
 * the launching Intent, asks the server for per-product promotional prices and swaps them into the
 * items. It then builds a footer with the item count, subtotal, freight and amount to pay. The
 * user can pick a member, a promotion, an address, a remark and an appointment time; each comes
 * back through onActivityResult or a dialog callback. Submitting posts a new trade, locks the
 * footer rows and turns the confirm button into a payment popup that launches WeChat, cash or POS
 * screens or a cash-on-delivery dialog. Payment results reveal a pickup bar for items with receive
 * method "1"; createTrades, TakeCode and the city picker popup exist only after the trade has been
 * created.
 */
package trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.TradeSubmitAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.LoadingActivity;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mCreateTrade;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mGoodLeveL;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPopStockData;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mSubmit;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.view.TitleView;

import home.TabActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

/**
 * @Description 确认订单
 */

public class TradeSubmitDeliveryActivity extends Activity implements OnDismissListener, OnClickListener {

    private TradeSubmitAdapter adapter;
    /**
     * Footer views found in init(). They stay null until the promotion request has answered and
     * replace() has run, so nothing may touch them earlier.
     */
    private TextView name, phone, address, totalprice, countyname, cityname, provincename, memberCrad, name_Tag, aMout, levelText, freight, truePrice, tv_tvf_remark, tv_tvf_remark_time;
    private boolean flag_stock = false;
    private boolean flag_store = false;

    private ImageButton levelBtn, memberBtn, aMendBtn, submit_level_beizhu, submit_level_time;
    private CityPicker cityPicker;
    private View foot;
    private WindowManager.LayoutParams lp;
    private PopupWindow popWindow;
    /**
     * Group headers from the "Group" extra, handed to the adapter together with bases.
     */
    ArrayList<String> tag;
    private ExpandableListView listView;
    private Button submit;
    private ArrayList<mDataBase> array;
    /**
     * Cart items grouped as in the "Child" extra. replace() rewrites each group with promoted
     * prices, and totals, the goods list sent to the server, the pickup listing and cart cleanup
     * all walk this list.
     */
    ArrayList<mSubmit> bases;
    /**
     * Trades parsed from the create-trade response. Every use reads only index 0, and the list
     * stays null until submit succeeds.
     */
    private ArrayList<mCreateTrade> createTrades;
    /**
     * Discount amount subtracted from totalp when a promotion is chosen; 0 when there is none.
     */
    private Float levelPrice;
    private PopupWindow window;
    /**
     * Becomes true once the trade is created. From then on the confirm button opens the payment
     * popup instead of submitting, and back navigation returns to TabActivity.
     */
    private boolean exitFlag;
    /**
     * Holds "0" until a member is picked (result code 1). It decides which address screen opens
     * and is sent with the trade.
     */
    private String memberid;
    /**
     * Pickup code of the first created trade, shown by the take-code dialogs.
     */
    private String TakeCode;
    private Intent intents;
    private LinearLayout confirmLayout, stockLayout, addressLayout;
    private RelativeLayout layoutMember, layoutLevle, layoutAmend, submit_LayoutLevel_beizhu, submit_LayoutLevel_time;
    private String citycode, provincecode, countycode;
    private TitleView mTitleView;
    private PopupWindow stockWindow;
    private Button stockButton, submit_newlahm;
    private TimeSelectDialog timeSelectDialog;
    private MiddleDialog mDialog, mPpSubmitDialog;
    /**
     * Both stay null until the time dialog or the remark screen supplies a value; submit sends
     * whatever is present.
     */
    private String appointmenttime;
    private String remarkbuyer;
    /**
     * Freight shown and charged: the largest per-item freight among non-pickup items, or 0 once a
     * promotion clears freight.
     */
    private Float freights;
    /**
     * Goods subtotal rounded to two decimals. It is also passed as the Intent action to the
     * promotion screen.
     */
    private Float totalp;
    /**
     * Payable amount after a promotion, before the final two-decimal rounding.
     */
    private BigDecimal bLevel;
    private Context context;


    /**
     * Rows for the pickup popup, rebuilt by judgeStock.
     */
    private ArrayList<mPopStockData> popList;
    private String ReceiveMethod;
    /**
     * Promotional prices from the server, matched to cart items by PID in findPrice.
     */
    private ArrayList<mGoodLeveL> gl;
    private ArrayList<String> goodLeveL;

    /**
     * Sent as promoid with the trade; "0" means no promotion.
     */
    private String PromoId;
    //判断店长会是其他身份
    private String IsManager = "null";
    /**
     * Fields of the cash-on-delivery dialog. They are prefilled from the footer when that payment
     * is chosen and remain editable; their tags carry the region codes.
     */
    private EditText address_detail, address_name, address_phone;
    private TextView address_provincename, address_cityname, address_country;

    /**
     * Trimmed copies of the dialog fields, taken on confirmation and sent by commitCashOnArrival.
     */
    private String consigneename, consigneeaddress, consigneephone;

    /**
     * Maps a receive-method code to its label: "0" is express delivery, "1" is store pickup and
     * "2" is home delivery. Any other integer gives an empty string, and text that is not an
     * integer makes Integer.valueOf throw NumberFormatException.
     */
    public static String formatReceiveMethod(String index) {
        int i = Integer.valueOf(index);
        String string = "";
        switch (i) {
            case 0:
                string = "快递配送";
                break;
            case 1:
                string = "门店自提";
                break;
            case 2:
                string = "送货上门";
                break;

            default:
                break;
        }
        return string;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradesubmit_delivery);
        context = getApplicationContext();
        exitFlag = false;
        // initGoods must run first because it fills bases and starts the asynchronous promotion
        // request. The list and footer are built later, when that request answers, so no footer
        // view exists yet in this method.
        initGoods();
        // Defaults hold until a promotion result (code 2) replaces them.
        levelPrice = 0F;//设定一个默认值
        PromoId = "0";//默认不使用优惠
        mTitleView = (TitleView) findViewById(R.id.tiv_Indent_ing_car_commit);
        mTitleView.setLeftToBack(this);
        // The manager value later controls whether the take-code button is shown in judgeStock.
        IsManager = SharedPrefsUtil.getValue(this, KeyCode.IsManager, "null");
        stockLayout = (LinearLayout) findViewById(R.id.submit_layout2);
        stockButton = (Button) findViewById(R.id.submit_stock);
        submit_newlahm = (Button) findViewById(R.id.submit_newlahm);
        stockButton.setOnClickListener(clickListener);
        submit_newlahm.setOnClickListener(clickListener);
        submit = (Button) findViewById(R.id.submit_confirm);
        confirmLayout = (LinearLayout) findViewById(R.id.submit_ConfirmLayout);
        submit.setOnClickListener(clickListener);
        initPopWindow();
        initPpSubmitDialog();
        // Keeps the window attributes object so the city picker popup can dim the screen, and its
        // dismiss listener can restore it, through the same instance.
        lp = getWindow().getAttributes();
    }

    /**
     * @Description 商品级优惠
     */
    private void initLevel() {
        // Builds one goodsid/amount entry per item across all groups, the same shape that submit
        // sends.
        ArrayList<mMutableDictionary> goodsList = new ArrayList<>();
        for (int i = 0; i < bases.size(); i++) {
            ArrayList<mDataBase> array = bases.get(i).getArrayList();
            for (int j = 0; j < array.size(); j++) {
                mMutableDictionary goodsObj = new mMutableDictionary();
                goodsObj.SetValues("goodsid", bases.get(i).getArrayList().get(j).getPID());
                goodsObj.SetValues("amount", bases.get(i).getArrayList().get(j).getTotal());
                goodsList.add(goodsObj);
            }
        }
        goodLeveL = new ArrayList<>();
        gl = new ArrayList<>();
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("goodslist", goodsList);
        Server_API api = Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS;
        // The loading screen opened here is closed in replace(), which runs for both a parsed and
        // a failed response.
        startActivity(new Intent(this, LoadingActivity.class));
        new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("商品级优惠", resData.getData().toString());
                // Each element supplies GoodsId and PriceFinal. Products absent from the array
                // keep their cart price.
                JSONArray array = (JSONArray) resData.getData();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oJ = (JSONObject) array.get(i);
                        mGoodLeveL g = new mGoodLeveL();
                        g.setPid(oJ.getString("GoodsId"));
                        g.setPrice(oJ.getString("PriceFinal"));
                        gl.add(g);
                        ReceiveMethod = "2";
                    }
                    // Hands off to handler, so replace() runs on the main thread that created the
                    // handler and not inside the network callback.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Even when parsing fails the list is still built, using whatever promotion
                    // prices were collected before the failure.
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Only message 0 is handled; it builds the screen once promotion prices are known.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                replace();
            }

        }
    };

    /**
     * Rebuilds each group from fresh mDataBase copies instead of editing the originals. It then
     * builds the footer and totals, attaches the adapter and expands every group.
     */
    private void replace() {
        for (int i = 0; i < bases.size(); i++) {
            mSubmit mSubmit = new mSubmit();
            ArrayList<mDataBase> list = new ArrayList<>();
            list.addAll(bases.get(i).getArrayList());
            for (int j = 0; j < list.size(); j++) {
                mDataBase dataBase = new mDataBase();
                dataBase.setPID(list.get(j).getPID());
                dataBase.setProImage(list.get(j).getProImage());
                // Each item's price is replaced by the promoted final price the server returned
                // for its PID, or keeps its cart price if none came back. Totals computed in
                // init() use these prices.
                String promoPrice = findPrice(list.get(j).getPID());
                dataBase.setPrice(promoPrice != null ? promoPrice : list.get(j).getPrice());
                dataBase.setProName(list.get(j).getProName());
                dataBase.setReceiveMethod(list.get(j).getReceiveMethod());
                dataBase.setTotal(list.get(j).getTotal());
                dataBase.setFreight(list.get(j).getFreight());
                list.set(j, dataBase);
            }
            mSubmit.setArrayList(list);
            bases.set(i, mSubmit);

        }
        // init() must come before the adapter setup because it inflates foot, which is added as
        // the list footer just below.
        init();
        adapter = new TradeSubmitAdapter(this, bases, tag);
        listView = (ExpandableListView) findViewById(R.id.submit_listview);
        foot.setPadding(0, 0, 0, 5);
        listView.addFooterView(foot);
        listView.setAdapter(adapter);
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
        // Closes the loading screen opened in initLevel through LoadingActivity's static
        // reference.
        LoadingActivity.finshActivity.finish();
    }

    /**
     * Linear search of gl by PID. It returns the first matching price, or null when the server
     * sent none for that product.
     */
    public String findPrice(String id) {
        for (int i = 0; i < gl.size(); i++) {
            if (id.equals(gl.get(i).getPid())) {
                return gl.get(i).getPrice();
            }

        }
        return null;
    }

    /**
     * @Description 支付方式弹出框
     */
    private void initPopWindow() {
        // Payment choice popup shown at the bottom of the screen. The visibility of each option
        // comes from store switches in shared preferences.
        View popView = LayoutInflater.from(context).inflate(R.layout.submit_popwindow, null);
        window = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimBottom);
        window.setOnDismissListener(this);
        RadioGroup group = (RadioGroup) popView.findViewById(R.id.SubmitPopRadiogroup);
        RadioButton AliPay = (RadioButton) popView.findViewById(R.id.SubmitPopAliPay);
        RadioButton Cash = (RadioButton) popView.findViewById(R.id.SubmitPopCash);
        RadioButton Cod = (RadioButton) popView.findViewById(R.id.SubmitPopCod);
        RadioButton PosCard = (RadioButton) popView.findViewById(R.id.SubmitPopPosCard);
        RadioButton SinaWeibo = (RadioButton) popView.findViewById(R.id.SubmitPopSinaWeibo);
        RadioButton UnionPay = (RadioButton) popView.findViewById(R.id.SubmitPopUnionPay);
        RadioButton weChat = (RadioButton) popView.findViewById(R.id.SubmitPopWeichat);
        RadioButton Cancel = (RadioButton) popView.findViewById(R.id.SubmitPopCancel);
        hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableAliPay, "-1"), AliPay);
        //判断门店现金开关 ， 现金限额开关， 是否为店长进行相应的操作
        if (SharedPrefsUtil.getValue(context, KeyCode.IsEnableCash, "-1").equals("1")) {
            // For example, IsEnableCash "1", IsEnableCashLimit "0" and IsManager "1" show cash,
            // while IsEnableCash "0" hides it whatever the other two values are.
            if (SharedPrefsUtil.getValue(context, KeyCode.IsEnableCashLimit, "-1").equals("1") || SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1").equals("1")) {
                Cash.setVisibility(View.VISIBLE);
            } else {
                Cash.setVisibility(View.GONE);
            }
        } else {
            Cash.setVisibility(View.GONE);
        }

        hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCod, "-1"), Cod);
        hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableSinaWeibo, "-1"), SinaWeibo);
        hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableStorePos, "-1"), PosCard);
        hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableUnionPay, "-1"), UnionPay);
        hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableWeChat, "-1"), weChat);
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Selection handling lives in onCheckPayListen.
        group.setOnCheckedChangeListener(new onCheckPayListen());
    }

    /**
     * Cash-on-delivery dialog shown at the bottom. Its address row opens the city picker and its
     * confirm text validates and submits; both go through this activity's onClick.
     */
    private void initPpSubmitDialog() {
        View view = View.inflate(this, R.layout.dialog_popcod, null);
        mPpSubmitDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
        address_detail = (EditText) view.findViewById(R.id.address_detail);
        address_name = (EditText) view.findViewById(R.id.address_name);
        address_phone = (EditText) view.findViewById(R.id.address_phone);
        address_provincename = (TextView) view.findViewById(R.id.address_provincename);
        address_cityname = (TextView) view.findViewById(R.id.address_cityname);
        address_country = (TextView) view.findViewById(R.id.address_country);
        addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
        addressLayout.setOnClickListener(this);
        TextView tv_data_home_select = (TextView) view.findViewById(R.id.tv_data_home_select);
        tv_data_home_select.setOnClickListener(this);
    }

    /**
     * @Description 根据返回的数据, 决定是否隐藏按钮
     */
    private void hidden(String s, RadioButton radioButton) {
        // Any value other than exactly "1", including the "-1" default used for a missing
        // preference, hides the option.
        if (!s.equals("1")) {
            radioButton.setVisibility(View.GONE);
        } else {
            radioButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the footer, wires its rows and computes the totals it displays.
     */
    private void init() {
        foot = LayoutInflater.from(context).inflate(R.layout.activity_tradesubmit_delivery_foot, null);
        totalprice = (TextView) foot.findViewById(R.id.submit_totalprice);
        name = (TextView) foot.findViewById(R.id.submit_name);
        name_Tag = (TextView) foot.findViewById(R.id.submit_name_tag);
        address = (TextView) foot.findViewById(R.id.submit_address);
        freight = (TextView) foot.findViewById(R.id.submit_face);
        truePrice = (TextView) foot.findViewById(R.id.submit_truePrice);
        phone = (TextView) foot.findViewById(R.id.submit_phone);
        aMout = (TextView) foot.findViewById(R.id.submit_amout);
        memberCrad = (TextView) foot.findViewById(R.id.submit_memberCard);
        levelText = (TextView) foot.findViewById(R.id.submit_level2);
        countyname = (TextView) foot.findViewById(R.id.submit_countyname);
        cityname = (TextView) foot.findViewById(R.id.submit_cityname);
        provincename = (TextView) foot.findViewById(R.id.submit_province);
        levelBtn = (ImageButton) foot.findViewById(R.id.submit_level);
        memberBtn = (ImageButton) foot.findViewById(R.id.submit_member);
        aMendBtn = (ImageButton) foot.findViewById(R.id.submit_amend);
        submit_level_beizhu = (ImageButton) foot.findViewById(R.id.submit_level_beizhu);
        submit_level_time = (ImageButton) foot.findViewById(R.id.submit_level_time);
        layoutMember = (RelativeLayout) foot.findViewById(R.id.submit_LayoutMember);
        layoutLevle = (RelativeLayout) foot.findViewById(R.id.submit_LayoutLevel);
        submit_LayoutLevel_beizhu = (RelativeLayout) foot.findViewById(R.id.submit_LayoutLevel_beizhu);
        submit_LayoutLevel_time = (RelativeLayout) foot.findViewById(R.id.submit_LayoutLevel_time);
        submit_LayoutLevel_beizhu.setOnClickListener(clickListener);
        submit_LayoutLevel_time.setOnClickListener(clickListener);
        tv_tvf_remark = (TextView) foot.findViewById(R.id.tv_tvf_remark);
        tv_tvf_remark_time = (TextView) foot.findViewById(R.id.tv_tvf_remark_time);
        layoutAmend = (RelativeLayout) foot.findViewById(R.id.submit_LayoutAmend);
        // Counts units, not lines: quantities are summed across all groups.
        int total = 0; // total number
        freights = 0F;
        totalp = 0F;
        for (int i = 0; i < bases.size(); i++) {
            ArrayList<mDataBase> array = bases.get(i).getArrayList();
            for (int j = 0; j < array.size(); j++) {
                total += Integer.valueOf(bases.get(i).getArrayList().get(j).getTotal());
                float price = Float.valueOf(bases.get(i).getArrayList().get(j).getPrice());
                // The subtotal accumulates price times quantity in float, so it can carry binary
                // rounding error until it is rounded below.
                totalp += (price * Integer.valueOf(bases.get(i).getArrayList().get(j).getTotal()));
                LogUtils.d("totalp", "" + totalp);
                float f = 0F;
                // Items with receive method "1" add no freight. For the others freight is not
                // summed; the largest value wins. Two delivered items with freight 8 and 10 give
                // 10, not 18.
                if (array.get(j).getReceiveMethod().equals("1")) {
                    f = 0F;
                } else {
                    f = Float.valueOf(bases.get(i).getArrayList().get(j).getFreight());// freight
                }
                f = f > freights ? f : freights;
                freights = f;
            }
        }
        // The unrounded freight and subtotal are kept for onActivityResult, which rebuilds the
        // payable amount from them when a promotion clears freight or is removed.
        oFreightsFee = freights;
        oTotalpPay = totalp;
        BigDecimal b = new BigDecimal(totalp);
        // Rounds half up to two decimals. For example, three units at 3.333 sum to about 9.999 and
        // become 10.0.
        totalp = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        aMout.setText("共 " + total + " 件商品");
        totalprice.setText("合计: ￥" + totalp);
        freight.setText("￥" + totalp + " + ￥" + freights + "运费");
        // Amount to pay is the rounded subtotal plus freight, rounded again, so 10.0 plus 8.0
        // shows 18.0. This text is later sent as totalprice and passed to the cash and POS
        // screens.
        BigDecimal b2 = new BigDecimal(totalp + freights);
        float realPrice = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        truePrice.setText("" + realPrice);
        levelBtn.setOnClickListener(clickListener);
        memberBtn.setOnClickListener(clickListener);
        aMendBtn.setOnClickListener(clickListener);
        layoutMember.setOnClickListener(clickListener);
        layoutLevle.setOnClickListener(clickListener);
        layoutAmend.setOnClickListener(clickListener);

    }

    /**
     * Set by init() and read by the promotion branch of onActivityResult.
     */
    private float oFreightsFee;
    private float oTotalpPay;

    /**
     * Called after the trade is created so that member, promotion, address, remark and time can no
     * longer change. The icons are hidden and the rows made unclickable.
     */
    private void lockClick() {
        levelBtn.setVisibility(View.INVISIBLE);
        memberBtn.setVisibility(View.INVISIBLE);
        aMendBtn.setVisibility(View.INVISIBLE);
        submit_level_beizhu.setVisibility(View.INVISIBLE);
        submit_level_time.setVisibility(View.INVISIBLE);
        layoutMember.setClickable(false);
        layoutLevle.setClickable(false);
        layoutAmend.setClickable(false);
        submit_LayoutLevel_beizhu.setClickable(false);
        submit_LayoutLevel_time.setClickable(false);

    }

    /**
     * @Description 读取传入的商品列表
     */
    private void initGoods() {
        // Expects the extras "Child" (a list of mSubmit) and "Group" (a list of String). Without
        // extras, getExtras returns null and the reads below throw.
        bases = new ArrayList<>();
        memberid = "0";
        intents = getIntent();
        Bundle bundle = intents.getExtras();
        bases = (ArrayList<mSubmit>) bundle.getSerializable("Child");
        tag = (ArrayList<String>) bundle.getSerializable("Group");
        // Starts the asynchronous promotion lookup; the list appears only when it answers.
        initLevel();
        // The callback shows the readable time in the footer and keeps the formatted time for
        // submit. The footer view it writes exists by then, because the time row is part of that
        // footer.
        timeSelectDialog = new TimeSelectDialog(this, new TimeSelectDialog.OnSelectEnd() {

            @Override
            public void OnSelectEnd(String showTime, String formatTime) {
                tv_tvf_remark_time.setText(showTime);
                appointmenttime = formatTime;
            }
        });
    }

    /**
     * Runs after each finished payment. It hides the confirm bar and, for every item with receive
     * method "1", shows the pickup bar and adds a row to popList; the take-code button appears
     * only for managers. If no item qualifies, the pickup bar is not made visible here.
     */
    private void judgeStock() {
        confirmLayout.setVisibility(View.GONE);
        popList = new ArrayList<>();
        for (int i = 0; i < bases.size(); i++) {
            ArrayList<mDataBase> mBases = bases.get(i).getArrayList();
            for (int j = 0; j < mBases.size(); j++) {
                if (mBases.get(j).getReceiveMethod().equals("1")) {
                    if (IsManager.equals("1")) {
                        submit_newlahm.setVisibility(View.VISIBLE);
                    } else {
                        submit_newlahm.setVisibility(View.GONE);
                    }
                    stockLayout.setVisibility(View.VISIBLE);
                    mPopStockData data = new mPopStockData();
                    data.setIcon(mBases.get(j).getProImage());
                    data.setName(mBases.get(j).getProName());
                    data.setNum(mBases.get(j).getTotal());
                    popList.add(data);
                } else {
                    LogUtils.d("judgeStock", "没有备货");
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initStockWindow() {
        // Popup listing the pickup rows collected by judgeStock, so popList must have been filled
        // first. The screen is dimmed now and restored in onDismiss.
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_trade_stocksubmit, null);
        stockWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        stockWindow.setBackgroundDrawable(new ColorDrawable(0));
        stockWindow.setOutsideTouchable(true);
        stockWindow.setFocusable(true);
        stockWindow.setAnimationStyle(R.style.PopupAnimation);
        //背景的透明化
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        stockWindow.setOnDismissListener(this);
        ListView stockView = (ListView) popView.findViewById(R.id.PopStock_listview);
        Button cancel = (Button) popView.findViewById(R.id.PopStock_close);
        Button submitStock = (Button) popView.findViewById(R.id.PopStock_sunmit);
        cancel.setOnClickListener(clickListener);
        submitStock.setOnClickListener(clickListener);
        stockView.setAdapter(new PopStockListAdapter(context, popList));

    }

    /**
     * @Description 提货
     */
    private void initStock() {
        // Releases the goods of the first created trade with receive method "1", checktakecode "0"
        // and empty courier and express fields.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("checktakecode", "0");
        params.SetValues("receivemethod", "1");
        params.SetValues("tradeid", createTrades.get(0).getTradeId());
        params.SetValues("courierid", "");
        params.SetValues("expressid", "");
        params.SetValues("expressnumber", "");
        Server_API api = Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS;
        // On response the popup closes, the pickup bar is hidden and a completion toast is shown.
        new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                stockWindow.dismiss();
                stockLayout.setVisibility(View.GONE);
                ShowUtil.toast(context, "提货操作完成", 1000);
            }
        });
    }

    /**
     * @Description 从购物车中删除已提交的商品
     */

    private void cleanShoppingCar() {
        // Deletes each submitted PID from the local cart table, limited to the current user's
        // store and tenant. After each deletion it sends broadcasts through one reused Intent.
        DBhelper sr = new DBhelper(context);
        String where = " StoreId  =  ? and TenantId = ? and PID = ?";
        Intent shoppingIntent = new Intent();
        shoppingIntent.setAction("ShoppingCart");
        for (int i = 0; i < bases.size(); i++) {
            System.out.println(bases.get(0).getArrayList().get(0).getPID() + "*");
            ArrayList<mDataBase> arrayList = bases.get(i).getArrayList();
            for (int j = 0; j < arrayList.size(); j++) {
                String[] whereValue = {Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
                        arrayList.get(j).getPID()};
                sr.deleteDB(DBhelper.KEY_TABNAME2, where, whereValue);
                LogUtils.d("PID", arrayList.get(j).getPID());
                sendBroadcast(shoppingIntent);
                shoppingIntent.setAction("MessageCart");
                sendBroadcast(shoppingIntent);
            }
        }

    }

    /**
     * @Description 返回结果处理
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode: 1 is member, 2 is promotion, 3 is address,
        // and 4 to 6 are finished payments. The remark screen is matched by requestCode 1105 with
        // RESULT_OK, which is -1 and so never collides with these codes.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1://member
                memberCrad.setText(data.getStringExtra(KeyCode.MemberPhone));
                name_Tag.setText("收货人: ");
                name.setText(data.getStringExtra(KeyCode.MemberName));
                phone.setText(data.getStringExtra(KeyCode.AdressPhone));
                address.setText(data.getStringExtra(KeyCode.MemberAddress));
                countyname.setText(data.getStringExtra(KeyCode.MemberCountyName));
                cityname.setText(data.getStringExtra(KeyCode.MemberCityName));
                provincename.setText(data.getStringExtra(KeyCode.MemberProvinceName));
                // A chosen member also supplies the consignee and region. The region codes go into
                // view tags, which submit reads.
                memberid = data.getStringExtra(KeyCode.MemberID);
                address.setTag(data.getStringExtra(KeyCode.MemberZip));
                countyname.setTag(data.getStringExtra(KeyCode.MemberCountyCode));
                cityname.setTag(data.getStringExtra(KeyCode.MemberCityCode));
                provincename.setTag(data.getStringExtra(KeyCode.MemberProvinceCode));
                break;
            case 2://level
                // The promotion screen returns its value as the Intent action. An empty value or
                // the text "null" leaves the totals untouched.
                if (!data.getAction().equals("") && !data.getAction().equals("null")) {
                    // PromoWay "1" is an amount off: payable is totalp minus the value plus
                    // freight, floored at the freight. With totalp 35, value 40 and freight 8 the
                    // result is 8.
                    if (data.getStringExtra("PromoWay").equals("1")) {
                        levelPrice = Float.valueOf(data.getAction());//数据转化
                        if (totalp - levelPrice >= 0) {
                            bLevel = new BigDecimal(totalp - levelPrice + oFreightsFee);
                        } else {
                            bLevel = new BigDecimal(0 + oFreightsFee);
                        }
                    } else if (data.getStringExtra("PromoWay").equals("0")) {
                        // PromoWay "0" treats the value as tenths paid. A value of 8.5 gives s =
                        // 0.15, so totalp 100 yields a discount of 15 and pays 85 plus freight.
                        Float s = 1 - Float.valueOf(data.getAction()) / 10F;
                        levelPrice = totalp * s;
                        bLevel = new BigDecimal(totalp - levelPrice + oFreightsFee);
                    } else if (data.getStringExtra("PromoWay").equals("9")) {
                        // PromoWay "9" drops the discount and uses the unrounded subtotal plus the
                        // original freight.
                        levelPrice = 0F;
                        bLevel = new BigDecimal(oTotalpPay + oFreightsFee);
                        bLevel.setScale(2, 0);
                    } else {
                        // Any other way charges the current subtotal plus current freight;
                        // levelPrice keeps its previous value.
                        bLevel = new BigDecimal(totalp + freights);
                    }
                    // IsClearFreight "1" zeroes freight and recomputes from totalp minus
                    // levelPrice, floored at 0. Otherwise freight is restored to the original, so
                    // an earlier clear does not persist when another promotion is picked.
                    if (data.getStringExtra("IsClearFreight").equals("1")) {
                        freights = 0F;
                        bLevel = new BigDecimal(totalp - levelPrice + freights);
                        if (totalp - levelPrice >= 0) {
                            bLevel = new BigDecimal(totalp - levelPrice + freights);
                        } else {
                            bLevel = new BigDecimal(0 + freights);
                        }
                    } else {
                        freights = oFreightsFee;
                    }
                    //四舍五入
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setMaximumFractionDigits(2);
                    String d = levelPrice.toString();
                    String fb = nf.format(Double.valueOf(d));
                    float p = bLevel.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    freight.setText("￥ " + totalp + " + ￥ " + freights + "运费 -  " + fb + " 优惠");
                    truePrice.setText(p + "");
                    levelText.setText("选择优惠: " + data.getStringExtra("PromoName"));

                    // Kept for submit, which sends it as promoid.
                    PromoId = data.getStringExtra("PromoId");

                }
                break;
            case 3:
                // An address result fills the same footer fields as a member result, again keeping
                // the codes in the view tags.
                name_Tag.setText("收货人: ");
                name.setText(data.getStringExtra(KeyCode.AdressName));
                phone.setText(data.getStringExtra(KeyCode.AdressPhone));
                address.setText(data.getStringExtra(KeyCode.AdressDetail));
                address.setTag(data.getStringExtra(KeyCode.AdressCode));
                provincename.setText(data.getStringExtra(KeyCode.AdressProvince));
                provincename.setTag(data.getStringExtra(KeyCode.AdressProvinceCode));
                cityname.setText(data.getStringExtra(KeyCode.AdressCity));
                cityname.setTag(data.getStringExtra(KeyCode.AdressCityCode));
                countyname.setText(data.getStringExtra(KeyCode.AdressCouny));
                countyname.setTag(data.getStringExtra(KeyCode.AdressCounyCode));
                break;
            case 4://weichat
                // Payment results 4, 5 and 6 each check for pickup items and close the payment
                // popup. The WeChat and POS toasts are delayed by 1500 ms and 1000 ms.
                judgeStock();
                window.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowUtil.toast(context, "收款完成", 2000);
                    }
                }, 1500);
                break;
            case 5://Cash
                judgeStock();
                window.dismiss();
                ShowUtil.toast(context, "预存款支付完成", 2000);
                break;
            case 6://PosCard
                judgeStock();
                window.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowUtil.toast(context, "POS刷卡完成", 2000);
                    }
                }, 1000);
                break;

            default:
                break;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1105:

                    // The remark is kept for submit and shown in the footer.
                    remarkbuyer = data.getStringExtra("remarkbuyer");
                    tv_tvf_remark.setText(remarkbuyer);
                    break;

            }
        }
    }

    private void initDialog() {
        // Shows the take code inside a sentence built from two string resources. TakeCode must
        // already have been set by submit.
        View view = View.inflate(this, R.layout.mydialog_takecode, null);
        mDialog = new MiddleDialog(this, view);
        LogUtils.d("提货码", TakeCode);
        TextView text = (TextView) view.findViewById(R.id.takecode_string);
        text.setText(getResources().getString(R.string.takecode_miaosu1) + TakeCode
                + getResources().getString(R.string.takecode_miaosu2));
        view.findViewById(R.id.takecode_sumbit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.show();

    }

    private void initMyDialog() {
        // Shows the take code on its own; it is opened from the manager-only button that
        // judgeStock reveals. Each call builds a new dialog into mDialog.
        View view = View.inflate(this, R.layout.mydialog_select_takecode, null);
        mDialog = new MiddleDialog(this, view);
        TextView text = (TextView) view.findViewById(R.id.takecode_string);
        text.setText("提货码:" + TakeCode);
        view.findViewById(R.id.takecode_sumbit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.show();

    }

    /**
     * @Description 按钮点监听事件, 判断跳转
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {
            // One listener for the confirm, pickup and take-code buttons and for the footer rows.
            // Each child screen opened here answers through onActivityResult.
            Intent intentSkip = new Intent();
            switch (v.getId()) {
                case R.id.submit_confirm:
                    // Before a trade exists the button submits. Afterwards it reopens the payment
                    // popup with the screen dimmed.
                    if (exitFlag) {
                        //监听器背景透明
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        window.showAtLocation(v, Gravity.BOTTOM, 0, 5);
                    } else {
                        submit(v);// submit new order
                    }
                    break;
                case R.id.submit_newlahm:
                    initMyDialog();
                    break;
                case R.id.submit_stock://备货
                    initStockWindow();
                    stockWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.submit_LayoutMember:
                    intentSkip.setClass(context, MemberActivity.class);//memberActivity class
                    startActivityForResult(intentSkip, KeyCode.rMember);// go to the next activity
                    break;
                case R.id.submit_LayoutLevel:
                    // The subtotal travels as the Intent action, the same channel the promotion
                    // screen uses for its reply.
                    intentSkip.setAction(totalp.toString());//绑定数据
                    intentSkip.setClass(context, TradeLevelActivity.class);
                    startActivityForResult(intentSkip, KeyCode.rlevel);
                    break;
                case R.id.submit_LayoutLevel_beizhu://备注
                    Intent bzIntent = new Intent(context, TradeSvfRemarkActivity.class);
                    startActivityForResult(bzIntent, 1105);
                    break;
                case R.id.submit_LayoutLevel_time://预约时间
                    timeSelectDialog.show();
                    break;
                case R.id.submit_LayoutAmend:
                    LogUtils.d("memberid", memberid);
                    // Without a member, the current footer address (its texts and tag codes) goes
                    // to the new-address screen. With a member, SelectAdress opens with memberid
                    // as the Intent action.
                    if (memberid.equals("0")) {
                        provincecode = provincename.getTag() != null ? provincename.getTag().toString() : "";
                        countycode = countyname.getTag() != null ? countyname.getTag().toString() : "";
                        citycode = cityname.getTag() != null ? cityname.getTag().toString() : "";
                        intentSkip.putExtra(KeyCode.AdressProvinceCode, provincecode);
                        intentSkip.putExtra(KeyCode.AdressCityCode, citycode);
                        intentSkip.putExtra(KeyCode.AdressCounyCode, countycode);
                        String names = name.getText().toString();
                        intentSkip.putExtra(KeyCode.AdressName, names);
                        intentSkip.putExtra(KeyCode.AdressPhone, phone.getText().toString());
                        intentSkip.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
                        intentSkip.putExtra(KeyCode.AdressCity, cityname.getText().toString());
                        intentSkip.putExtra(KeyCode.AdressCouny, countyname.getText().toString());
                        intentSkip.putExtra(KeyCode.AdressDetail, address.getText().toString());

                        intentSkip.putExtra(KeyCode.MemberID, memberid);
                        intentSkip.setAction(KeyCode.MemberID);
                        intentSkip.setClass(context, MemberNewAddress.class);
                    } else {
                        intentSkip.setAction(memberid);
                        intentSkip.setClass(context, SelectAdress.class);
                    }
                    startActivityForResult(intentSkip, KeyCode.rAddress);

                    break;
                case R.id.PopStock_close:
                    stockWindow.dismiss();
                    break;
                case R.id.PopStock_sunmit:
                    initStock();// 提货
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param v
     * @Description submit new order
     */

    private void submit(View v) {
        // Captured as final for use inside the response callback.
        final View submitView = v;
        mMutableDictionary params = new mMutableDictionary();
        mMutableDictionary _address = new mMutableDictionary();
        // Region codes come from view tags set by member or address results; an unset tag sends an
        // empty string. These fields are reused later by the cash-on-delivery branch.
        provincecode = provincename.getTag() != null ? provincename.getTag().toString() : "";
        countycode = countyname.getTag() != null ? countyname.getTag().toString() : "";
        citycode = cityname.getTag() != null ? cityname.getTag().toString() : "";
        LogUtils.d("订提 countycode", countycode);
        //get address
        _address.SetValues("phone", phone.getText().toString());
        _address.SetValues("consignee", name.getText().toString());
        _address.SetValues("provincecode", provincecode);
        _address.SetValues("address", address.getText().toString());
        _address.SetValues("cityname", cityname.getText().toString());
        _address.SetValues("citycode", citycode);
        _address.SetValues("countycode", countycode);
        _address.SetValues("countyname", countyname.getText().toString());
        _address.SetValues("provincename", provincename.getText().toString());
        _address.SetValues("addressid", "0");
        params.SetValues("address", _address);
        //商品数量
        ArrayList<mMutableDictionary> goodsList = new ArrayList<>();
        for (int i = 0; i < bases.size(); i++) {
            ArrayList<mDataBase> array = bases.get(i).getArrayList();
            for (int j = 0; j < array.size(); j++) {
                mMutableDictionary goodsObj = new mMutableDictionary();
                goodsObj.SetValues("goodsid", bases.get(i).getArrayList().get(j).getPID());
                goodsObj.SetValues("amount", bases.get(i).getArrayList().get(j).getTotal());
                goodsList.add(goodsObj);
            }
        }
        params.SetValues("goodslist", goodsList);
        params.SetValues("promoid", PromoId);
        // totalprice is the displayed payable text, so it already includes freight and any
        // promotion.
        params.SetValues("totalprice", truePrice.getText().toString());
        params.SetValues("memberid", memberid);
        params.SetValues("receivemethod", "2");//送货上门

        // Both remarkbuyer and appointmenttime are null if never set.
        params.SetValues("remarkbuyer", remarkbuyer);
        //to ensure ready on time
        params.SetValues("appointmenttime", appointmenttime);
        LogUtils.d("实际支付", truePrice.getText().toString() + "-" + PromoId);
        Server_API api = Server_API.OMS_API_TRADE_POST_NEW;// 创建交易
        // On response the payment popup is shown, the first trade's take code is read, the footer
        // rows are locked, exitFlag is set and the city picker used by the cash-on-delivery dialog
        // is built.
        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
            public void onResponse(String tag, mServerRequest resData) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                window.showAtLocation(submitView, Gravity.BOTTOM, 0, 5);
                createTrades = TradeDetailAnalyzing.mCreateTrades((JSONArray) resData.getData());
                TakeCode = createTrades.get(0).getTakeCode();
                submit.setText("订单收款");//check out
                submit.setBackgroundResource(R.drawable.buttongreen);
                lockClick();//防多次提交
                exitFlag = true;
                Intent t = getIntent();
                // Only launches whose Intent action is "guangbo" remove the submitted items from
                // the local cart.
                if (t.getAction().equals("guangbo")) {//to distinguish order
                    cleanShoppingCar();
                }
                initpop();
            }
        });
    }

    /**
     * @param v
     * @Description 返回键
     */
    public void SubmitCick(View v) {
        // Back from the title area. Once a trade exists it returns to TabActivity with CLEAR_TOP;
        // otherwise it simply finishes.
        if (exitFlag) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, TabActivity.class);
            startActivity(intent);
            finish();
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same behaviour for the hardware back key, ignoring repeats. True is returned for every
        // key, so no key event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (exitFlag) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, TabActivity.class);
                startActivity(intent);
                finish();
            } else {
                this.finish();
            }
        }
        return true;
    }

    @Override
    public void onDismiss() {
        // Shared dismiss handler for the payment and pickup popups; it restores full window
        // opacity after the 0.4 dim.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Handles payment choices. Every branch that reads createTrades runs only after submit
     * succeeded, because the popup is first shown then. Request codes 4, 5 and 6 match the result
     * codes onActivityResult treats as finished payments.
     */
    class onCheckPayListen implements OnCheckedChangeListener {
        //RadioButton 选择事件
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Intent intent = new Intent();
            switch (checkedId) {
                case R.id.SubmitPopWeichat://wechat 支付方式
                    // WeChat receives the pay URL as the action, plus the QR code and trade id.
                    intent.setAction(createTrades.get(0).getWeixinPayUrl());
                    intent.putExtra("WeixinPayQrCode", createTrades.get(0).getWeixinPayQrCode());
                    intent.putExtra("tradeNum", createTrades.get(0).getTradeId());
                    intent.setClass(TradeSubmitDeliveryActivity.this, WeChatActivity.class);
                    startActivityForResult(intent, 4);
                    window.dismiss();
                    break;
                case R.id.SubmitPopCash:// 现金
                    intent.putExtra("Price", truePrice.getText().toString());
                    intent.putExtra("TradeId", createTrades.get(0).getTradeId());
                    intent.putExtra("isparent", createTrades.get(0).getParentId());
                    intent.setClass(TradeSubmitDeliveryActivity.this, CalculatorActivity.class);
                    startActivityForResult(intent, 5);
                    window.dismiss();
                    break;
                case R.id.SubmitPopPosCard:// 刷卡
                    intent.putExtra("Price", truePrice.getText().toString());
                    intent.putExtra("TradeId", createTrades.get(0).getTradeId());
                    intent.putExtra("isparent", createTrades.get(0).getParentId());
                    intent.setClass(TradeSubmitDeliveryActivity.this, POSMachineActivity.class);
                    startActivityForResult(intent, 6);
                    window.dismiss();
                    break;
                case R.id.SubmitPopCod:// 货到付款
                    // Cash on delivery prefills the dialog from the footer and copies the region
                    // codes computed in submit into the tags that commitCashOnArrival sends.
                    address_name.setText(name.getText().toString());
                    address_phone.setText(phone.getText().toString());
                    address_detail.setText(address.getText().toString());
                    address_provincename.setText(provincename.getText().toString());//省
                    address_provincename.setTag(provincecode);
                    address_cityname.setText(cityname.getText().toString());//市
                    address_cityname.setTag(citycode);
                    address_country.setText(countyname.getText().toString());//县
                    address_country.setTag(countycode);
                    if (mPpSubmitDialog != null) {
                        mPpSubmitDialog.show();
                    } else {
                        initPpSubmitDialog();
                        mPpSubmitDialog.show();
                    }
                    window.dismiss();
                    break;
                case R.id.SubmitPopCancel:// 取消
                    window.dismiss();
                    break;

                default:
                    break;
            }
            // clearCheck lets the same option be picked again. It fires this listener once more
            // with -1, which this guard and the default case ignore.
            if (checkedId != -1) {
                group.clearCheck();
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Listener for the cash-on-delivery dialog and the city picker popup.
        switch (v.getId()) {
            case R.id.tv_data_home_select:
                consigneename = address_name.getText().toString().trim();
                consigneeaddress = address_detail.getText().toString().trim();
                consigneephone = address_phone.getText().toString().trim();
                // The name, phone and address must be non-blank after trimming; of the region
                // fields, only the province text is checked.
                if (TextUtils.isEmpty(consigneename) || TextUtils.isEmpty(consigneephone)
                        || TextUtils.isEmpty(consigneeaddress) || TextUtils.isEmpty(address_provincename.getText().toString().trim())) {
                    ToastUtils.showDefaultCenterMsg(this, "请填写正确的信息!", false);
                    return;
                } else {
                    mPpSubmitDialog.dismiss();
                    commitCashOnArrival();
                }
                break;
            case R.id.citypicker_Button:
                popWindow.dismiss();
                break;
            case R.id.addressLayout:
                // Hides the keyboard before showing the picker. popWindow and cityPicker come from
                // initpop, which runs after submit succeeds, and this dialog can only be opened
                // after that.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // Each selection writes the names to the dialog texts and the codes to their tags,
                // replacing the codes copied from the footer.
                cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {

                    @Override
                    public void selected(boolean selected) {
                        ScrollerNumberPicker city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
                        ScrollerNumberPicker province = (ScrollerNumberPicker) cityPicker.findViewById(R.id.province);
                        ScrollerNumberPicker couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
                        address_provincename.setText(province.getSelectedText());
                        address_provincename.setTag(province.getSelectedCode());
                        address_cityname.setText(city.getSelectedText());
                        address_cityname.setTag(city.getSelectedCode());
                        address_country.setText(couny.getSelectedText());
                        address_country.setTag(couny.getSelectedCode());
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 初始化弹出框
     */
    @SuppressLint("InflateParams")
    private void initpop() {
        // Builds the city picker popup. Its button routes to onClick, and its dismiss listener
        // restores the opacity through the lp saved in onCreate.
        View v = LayoutInflater.from(this).inflate(R.layout.city, null, false);
        cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);


        Button button = (Button) v.findViewById(R.id.citypicker_Button);
        button.setOnClickListener(this);

        //处理popWindow 显示内容
        popWindow = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        //取消的时候消失
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * @Description 货到付款
     */
    public void commitCashOnArrival() {
        // Records cash on delivery (payment method "6") for the first trade, with the current user
        // as service seller and the consignee details from the dialog. The region codes come from
        // tags filled by the cash-on-delivery branch before the dialog opens, and the picker may
        // replace them.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("tradeid", createTrades.get(0).getTradeId());
        params.SetValues("paymentmethod", "6");
        params.SetValues("servicesellerid", Base.LocalUser.getUId());
        params.SetValues("consigneename", consigneename);
        params.SetValues("consigneeaddress", consigneeaddress);
        params.SetValues("consigneephone", consigneephone);
        params.SetValues("provincecode", address_provincename.getTag().toString());
        params.SetValues("citycode", address_cityname.getTag().toString());
        params.SetValues("countycode", address_country.getTag().toString());
        LogUtils.d("货到付款provincecode", address_provincename.getTag().toString());
        LogUtils.d("货付citycode", address_cityname.getTag().toString());
        LogUtils.d("货付countycode", address_country.getTag().toString());
        LogUtils.d("货付name", consigneename);
        LogUtils.d("货付phone", consigneephone);
        LogUtils.d("货付address", consigneeaddress);

        Server_API api = Server_API.OMS_API_TRADE_CASHPAY_POPCOD_SUCCESS;
        new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
            // On response a toast confirms and the confirm bar is hidden. Unlike the other payment
            // results, no pickup check follows.
            public void onResponse(String tag, mServerRequest resData) {
                ToastUtils.showDefaultCenterMsg(context, "货到付款订单确认完成!", false);
                confirmLayout.setVisibility(View.GONE);
            }
        });
    }
}
