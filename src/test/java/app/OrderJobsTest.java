package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import home.HomeMainActivity;
import scan.ScanDimensionalCode;
import trade.SelectAdress;
import trade.StartDeliveryActivity;
import trade.TradeDetailActivity;
import trade.TradeLogisticsActivity;
import trade.TradeViewNewActivity;

public class OrderJobsTest extends AppTest {
	private static final String LIST = "trade/storegettradelist", DETAIL = "trade/getbyid", SEND = "trade/storesend";

	/** A trade as the list and the detail reply carry it. */
	private static String trade(String id, String state, String pay, String receive) {
		return "{\"TradeId\":\"" + id + "\",\"TradeState\":\"" + state + "\",\"PaymentMethod\":\"" + pay
				+ "\",\"ReceiveMethod\":\"" + receive + "\",\"FeeTotal\":\"20\",\"FeeFinal\":\"25\",\"FeeFreight\":\"5\","
				+ "\"GoodsAmount\":\"2\",\"MemberId\":\"m1\",\"MemberNickName\":\"\",\"ConsigneeName\":\"李四\","
				+ "\"ConsigneeAddress\":\"科技路1号\",\"ConsigneePhone\":\"13900000000\",\"ProvinceCode\":\"44\","
				+ "\"ProvinceName\":\"广东\",\"CityCode\":\"4403\",\"CityName\":\"深圳\",\"CountyCode\":\"440303\","
				+ "\"CountyName\":\"罗湖\",\"ZipCode\":\"\",\"StoreId\":\"s1\",\"StoreName\":\"一号店\",\"TenantId\":\"t1\","
				+ "\"FeeReduce\":\"0\",\"FeeReduceTitle\":\"\",\"PromoId\":\"\",\"RemarkBuyer\":\"\",\"RemarkSeller\":\"\","
				+ "\"IsAsterisk\":\"0\",\"TimeCreate\":\"2024-05-01 10:00\",\"ParentId\":\"\",\"TradePayNo\":\"\","
				+ "\"DetailAddress\":\"广东深圳罗湖科技路1号\",\"ExpressName\":\"顺丰\",\"ExpressNumber\":\"SF001\","
				+ "\"SellerId\":\"u1\",\"SellerName\":\"张三\",\"SellerType\":\"0\",\"IsException\":\"0\",\"ExceptionType\":\"\","
				+ "\"ExceptionExplain\":\"\",\"ServiceSellerId\":\"\",\"WeixinPayQrCode\":\"\",\"TakeCode\":\"123456\","
				+ "\"GoodsList\":[{\"DetailId\":\"d1\",\"TradeId\":\"" + id + "\",\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\","
				+ "\"GoodsPicture\":\"\",\"PriceFinal\":\"10\",\"Amount\":\"2\",\"IsCombo\":\"0\",\"DetailState\":\"0\"}]}";
	}

	/** The order list, opened from Home's "rec_trade" tile, showing the given trades. */
	private TradeViewNewActivity orderList(String... trades) throws Exception {
		backend.reply("store/today", ok("{}"));
		backend.reply(LIST, ok("[" + String.join(",", trades) + "]"));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_trade).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(TradeViewNewActivity.class.getName(), open.getComponent().getClassName());
		TradeViewNewActivity list = Robolectric.buildActivity(TradeViewNewActivity.class, open).setup().get();
		until(() -> rows(list).getCount() == trades.length && backend.requests().size() >= 2);
		return list;
	}

	private static ListView listView(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.indent_ListView)).getRefreshableView();
	}

	/** The order rows (the list wraps the adapter with its pull header and footer). */
	private static Adapter rows(Activity a) {
		return ((HeaderViewListAdapter) listView(a).getAdapter()).getWrappedAdapter();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The order detail opened from the list row's "detail" button, loaded from the stand-in. */
	private TradeDetailActivity detail(String tradeJson) throws Exception {
		String id = new JSONObject(tradeJson).getString("TradeId");
		TradeViewNewActivity list = orderList(tradeJson);
		rows(list).getView(0, null, listView(list)).findViewById(R.id.item_indent_detailBtn).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(id, open.getAction());
		backend.reply(DETAIL, ok(tradeJson));
		TradeDetailActivity d = Robolectric.buildActivity(TradeDetailActivity.class, open).setup().get();
		until(() -> backend.last(DETAIL) != null && text(d.getWindow().getDecorView(), R.id.trade_detail_state).length() > 0);
		return d;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void listSearchAndFilterOrders() throws Exception {
		TradeViewNewActivity list = orderList(trade("T1", "0", "1", "0"), trade("T2", "1", "6", "2"));
		View row = rows(list).getView(1, null, listView(list));
		assertEquals("订单号: T2", text(row, R.id.item_indent_TradeId));
		assertEquals("矿泉水", text(row, R.id.item_indent_GoodsName));
		assertEquals("共有 2 件商品", text(row, R.id.item_indent_Amount));
		assertEquals("", backend.last(LIST).params.getString("state"));

		GridView tabs = (GridView) list.findViewById(R.id.dishtype);
		assertEquals(7, tabs.getAdapter().getCount());
		shadowOf(tabs).performItemClick(2); // 待发货
		until(() -> "1".equals(backend.last(LIST).params.optString("state")));

		((EditText) list.findViewById(R.id.et_search)).setText("T2");
		list.findViewById(R.id.iv_search).performClick();
		until(() -> "T2".equals(backend.last(LIST).params.optString("findkey")));

		list.findViewById(R.id.iv_title_right_button).performClick(); // filter dialog
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_id_payment_delivery).getRootView();
		dialog.findViewById(R.id.tv_id_payment_delivery).performClick();
		dialog.findViewById(R.id.tv_indent_dialog_confirm).performClick();
		until(() -> "6".equals(backend.last(LIST).params.optString("paymentmethod")));
		assertEquals("货到付款", ((TitleView) list.findViewById(R.id.tiv_indent)).mTitleTV.getText().toString());
		assertEquals(6, tabs.getAdapter().getCount()); // the cash-on-delivery tab set
	}

	@Test
	public void viewOrderDetail() throws Exception {
		TradeViewNewActivity list = orderList(trade("T1", "2", "1", "0"));
		shadowOf(listView(list)).performItemClick(listView(list).getHeaderViewsCount());
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(TradeDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("T1", open.getAction());

		backend.reply(DETAIL, ok(trade("T1", "2", "1", "0")));
		TradeDetailActivity d = Robolectric.buildActivity(TradeDetailActivity.class, open).setup().get();
		ExpandableListView goods = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		until(() -> goods.getExpandableListAdapter() != null);
		assertEquals("T1", backend.last(DETAIL).params.getString("tradeid"));
		View head = goods.getRootView();
		assertEquals("等待买家签收", text(head, R.id.trade_detail_state));
		assertEquals("李四", text(head, R.id.trade_detail_name));
		assertEquals("收货地址: 广东深圳罗湖科技路1号", text(head, R.id.trade_detail_address));
		assertEquals("订单号码: T1", text(head, R.id.tradeDetail_TradeNum));
		assertEquals("￥25", text(head, R.id.Trade_Detail_truePrice));
		assertEquals(1, goods.getExpandableListAdapter().getGroupCount());
		assertEquals(1, goods.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void closeOrder() throws Exception {
		TradeDetailActivity d = detail(trade("T1", "0", "1", "0"));
		d.findViewById(R.id.tradeDetail_close).performClick();
		PopupWindow reasons = popup();
		assertTrue(reasons.isShowing());
		backend.reply("trade/closetrade", ok("{}"));
		backend.reply(DETAIL, ok(trade("T1", "4", "1", "0")));
		reasons.getContentView().findViewById(R.id.wv_close).performClick();
		until(() -> "交易已关闭".equals(toast()) && "已关闭订单".equals(text(d.getWindow().getDecorView(), R.id.trade_detail_state)));
		JSONObject sent = backend.last("trade/closetrade").params;
		assertEquals("T1", sent.getString("tradeid"));
		assertEquals(1, sent.getInt("closereason"));
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout).getVisibility());
	}

	@Test
	public void verifyPickupCode() throws Exception {
		TradeDetailActivity d = detail(trade("T1", "1", "1", "1"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.tradeDetail_layout2).getVisibility());
		d.findViewById(R.id.tradeDetail_stock).performClick();
		View pop = popup().getContentView();
		((EditText) pop.findViewById(R.id.pickup_EditText)).setText("A1B2C3");
		assertTrue(pop.findViewById(R.id.pickup_Certain).isEnabled());
		backend.reply(SEND, ok("{}"));
		pop.findViewById(R.id.pickup_Certain).performClick();
		until(() -> "提货操作完成".equals(toast()));
		JSONObject sent = backend.last(SEND).params;
		assertEquals("A1B2C3", sent.getString("takecode"));
		assertEquals("1", sent.getString("receivemethod"));
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout2).getVisibility());
	}

	@Test
	public void shipOrder() throws Exception {
		signIn("1");
		TradeViewNewActivity list = orderList(trade("T9", "1", "1", "2"));
		View ship = rows(list).getView(0, null, listView(list)).findViewById(R.id.item_indent_logisics);
		assertEquals("发货", ((TextView) ship).getText().toString());
		ship.performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(StartDeliveryActivity.class.getName(), open.getComponent().getClassName());

		backend.reply("tenant/getexpressandcourierlistbytrade", ok("{\"ExpressList\":[{\"ExpressId\":\"e1\",\"ExpressName\":\"顺丰\"}],"
				+ "\"CourierList\":[{\"CourierId\":\"c7\",\"CourierName\":\"王五\"}]}"));
		StartDeliveryActivity s = Robolectric.buildActivity(StartDeliveryActivity.class, open).setup().get();
		until(() -> "送货员".equals(text(s.getWindow().getDecorView(), R.id.tv_start_or)));
		assertEquals("T9", text(s.getWindow().getDecorView(), R.id.start_dingdan_number));

		// Express: the tracking number comes from the barcode scanner, the company from the wheel.
		s.findViewById(R.id.lin_start_kuaidi).performClick();
		s.findViewById(R.id.ib_rec_qrcode).performClick();
		Intent scan = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(ScanDimensionalCode.class.getName(), scan.getComponent().getClassName());
		ScanDimensionalCode scanner = Robolectric.buildActivity(ScanDimensionalCode.class, scan).setup().get();
		ScanJobsTest.showCode(scanner, BarcodeFormat.CODE_128, "SF123456789");
		assertTrue(scanner.isFinishing());
		shadowOf(s).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		s.findViewById(R.id.lin_select_fangshi).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_loan_accomplish).performClick();
		assertEquals("顺丰", text(s.getWindow().getDecorView(), R.id.tv_start_name));
		backend.reply(SEND, ok("{}"));
		s.findViewById(R.id.tv_start_submit).performClick();
		until(() -> "发货成功".equals(toast()));
		JSONObject sent = backend.last(SEND).params;
		assertEquals("0", sent.getString("receivemethod"));
		assertEquals("e1", sent.getString("expressid"));
		assertEquals("SF123456789", sent.getString("expressnumber"));
		assertTrue(s.isFinishing());
		assertTrue(TradeViewNewActivity.REFRESH_FLAG);
	}

	@Test
	public void trackLogistics() throws Exception {
		TradeViewNewActivity list = orderList(trade("T3", "2", "1", "0"));
		View button = rows(list).getView(0, null, listView(list)).findViewById(R.id.item_indent_logisics);
		assertEquals("查看物流", ((TextView) button).getText().toString());
		button.performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(TradeLogisticsActivity.class.getName(), open.getComponent().getClassName());

		backend.reply(DETAIL, ok(trade("T3", "2", "1", "0")));
		backend.reply("trade/getlogisticsrecord", ok("[{\"Content\":\"已揽收\",\"Time\":\"05-01 12:00\"},"
				+ "{\"Content\":\"派送中\",\"Time\":\"05-02 09:00\"}]"));
		TradeLogisticsActivity t = Robolectric.buildActivity(TradeLogisticsActivity.class, open).setup().get();
		ListView track = (ListView) t.getWindow().getDecorView().findViewById(R.id.foot_ListView);
		until(() -> track.getAdapter().getCount() == 2 && text(t.getWindow().getDecorView(), R.id.Logistics_name).length() > 0);
		assertEquals("T3", backend.last("trade/getlogisticsrecord").params.getString("tradeid"));
		assertEquals("顺丰", text(t.getWindow().getDecorView(), R.id.Logistics_name));
		assertEquals("SF001", text(t.getWindow().getDecorView(), R.id.Logistics_Tradenum));
		assertEquals("共 2件商品", text(t.getWindow().getDecorView(), R.id.foot_amout));
		assertEquals("派送中", text(track.getAdapter().getView(1, null, track), R.id.logistics_item_content));
	}

	@Test
	public void changeDeliveryAddress() throws Exception {
		TradeDetailActivity d = detail(trade("T4", "0", "1", "0"));
		d.getWindow().getDecorView().findViewById(R.id.trade_detail_personLayout).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(SelectAdress.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals("m1", pick.intent.getAction());

		backend.reply("member/getaddressList", ok("[{\"Consignee\":\"赵六\",\"Phone\":\"13700000000\",\"ProvinceCode\":\"44\","
				+ "\"ProvinceName\":\"广东\",\"CityCode\":\"4401\",\"CityName\":\"广州\",\"CountyCode\":\"440106\","
				+ "\"CountyName\":\"天河\",\"Address\":\"体育西路2号\",\"ZipCode\":\"510000\"}]"));
		SelectAdress s = Robolectric.buildActivity(SelectAdress.class, pick.intent).setup().get();
		ListView addresses = (ListView) s.findViewById(R.id.amend_listview);
		until(() -> addresses.getAdapter().getCount() == 1);
		shadowOf(addresses).performItemClick(0);
		assertTrue(s.isFinishing());

		backend.reply("trade/updatetradeaddress", ok("{}"));
		shadowOf(d).receiveResult(pick.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		until(() -> "修改配送地址成功".equals(toast()));
		JSONObject address = backend.last("trade/updatetradeaddress").params.getJSONObject("address");
		assertEquals("T4", backend.last("trade/updatetradeaddress").params.getString("tradeid"));
		assertEquals("赵六", address.getString("consignee"));
		assertEquals("4401", address.getString("citycode"));
		assertEquals("体育西路2号", address.getString("address"));
	}

	@Test
	public void confirmCodOrBookOnAccount() throws Exception {
		signIn("1");
		// COD: the payment popup's "cash on delivery" option, confirmed with the trade's consignee.
		TradeDetailActivity d = detail(trade("T5", "0", "1", "2"));
		d.findViewById(R.id.tradeDetail_sunmit).performClick();
		View pay = popup().getContentView();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.SubmitPopCod).getVisibility());
		((RadioGroup) pay.findViewById(R.id.SubmitPopRadiogroup)).check(R.id.SubmitPopCod);
		View cod = ShadowDialog.getLatestDialog().findViewById(R.id.tv_data_home_select);
		assertEquals("李四", ((TextView) cod.getRootView().findViewById(R.id.address_name)).getText().toString());
		backend.reply("trade/storepaymentbycod", ok("{}"));
		cod.performClick();
		until(() -> "货到付款订单确认完成!".equals(toast()));
		JSONObject sent = backend.last("trade/storepaymentbycod").params;
		assertEquals("6", sent.getString("paymentmethod"));
		assertEquals("440303", sent.getString("countycode"));
		assertEquals("u1", sent.getString("servicesellerid"));

		// On account: a completed COD trade delivered by the store is booked by the manager.
		TradeDetailActivity booked = detail(trade("T6", "3", "6", "2"));
		assertEquals(View.VISIBLE, booked.findViewById(R.id.tradeDetail_layout3).getVisibility());
		booked.findViewById(R.id.tradeDetail_stock_ismanager).performClick();
		View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_confire);
		assertEquals("确认将25元入账?", ((TextView) confirm.getRootView().findViewById(R.id.tv_gathering_money)).getText().toString());
		backend.reply("trade/storecodclearing", ok("{}"));
		confirm.performClick();
		until(() -> "入账完成!".equals(toast()));
		assertEquals("T6", backend.last("trade/storecodclearing").params.getString("tradeid"));
		assertEquals(View.GONE, booked.findViewById(R.id.tradeDetail_layout3).getVisibility());
	}

	@Test
	public void orderInputsAreChecked() throws Exception {
		signIn("1");
		TradeViewNewActivity list = orderList(trade("T9", "1", "1", "2"));
		list.findViewById(R.id.iv_search).performClick();
		assertEquals("搜索内容不能为空", toast());

		rows(list).getView(0, null, listView(list)).findViewById(R.id.item_indent_logisics).performClick();
		backend.reply("tenant/getexpressandcourierlistbytrade", ok("{\"ExpressList\":[{\"ExpressId\":\"e1\",\"ExpressName\":\"顺丰\"}]}"));
		StartDeliveryActivity s = Robolectric.buildActivity(StartDeliveryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		until(() -> "快递公司".equals(text(s.getWindow().getDecorView(), R.id.tv_start_or)));
		assertEquals(View.GONE, s.findViewById(R.id.lin_start_shangmen).getVisibility()); // no courier configured
		s.findViewById(R.id.tv_start_submit).performClick();
		assertEquals("请选择送货员", toast());
		s.findViewById(R.id.lin_select_fangshi).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_loan_accomplish).performClick();
		s.findViewById(R.id.tv_start_submit).performClick();
		assertEquals("请输入快递单号", toast());
		assertEquals(null, backend.last(SEND));
	}
}
