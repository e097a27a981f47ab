package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.view.TitleView;

import android.widget.ExpandableListView;

import org.json.JSONObject;

import home.HomeMainActivity;
import stock.StockChoiceAddressActivity;
import stock.StockSubmitActivity;
import stock.StockViewMainActivity;
import stock.StockinfoActivity;
import stock.StocklistActivity;
import trade.MemberNewAddress;
import warehouse.InWarehouseActivity;
import warehouse.OutWarehouseActivity;
import warehouse.WarehouseActivity;
import warehouse.WarehouseCargoActivity;
import warehouse.WarehouseRecordActivity;
import warehouse.WarehouseRecordDetailActivity;
import wares.WaresActivity;

public class StockJobsTest extends AppTest {
	private static final String GOODS = "[{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPicture\":\"\",\"GoodsPrice\":\"2.5\","
			+ "\"GoodsPriceOriginal\":\"3\",\"GoodsStock\":\"50\",\"TenantId\":\"t1\",\"OutsideBuyUrl\":\"\",\"QuotaQuantity\":\"0\","
			+ "\"Freight\":\"0\",\"IsUnder\":\"0\",\"IsAbolish\":\"0\",\"StoreStock\":\"5\",\"GoodsUrl\":\"http://x/g1\",\"IsCombo\":\"0\"}]";
	private static final String PRODUCT = "{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPrice\":\"2.5\",\"GoodsStock\":\"50\","
			+ "\"StoreStock\":\"5\",\"PriceStock\":\"2\",\"PriceAssist\":\"2.2\"}";

	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Goods list row: stock-up button adds "3" to the local Stock table; it then shows in StockViewMainActivity. */
	private Activity addStockUp(String amount) throws Exception {
		backend.reply("goods/get", ok(GOODS));
		backend.reply("goods/getbyid", ok(PRODUCT));
		WaresActivity wares = Robolectric.buildActivity(WaresActivity.class).setup().get();
		ListView goods = ((com.handmark.pulltorefresh.library.PullToRefreshListView) wares.findViewById(R.id.GoodsListView)).getRefreshableView();
		until(() -> goods.getAdapter().getCount() > 1);
		View r = ((android.widget.HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getView(0, null, goods);
		r.findViewById(R.id.GoodsStockUp).performClick();
		Dialog pop = ShadowDialog.getLatestDialog();
		assertEquals("加备货单", text(pop.getWindow().getDecorView(), R.id.sWarePopCertain));
		((EditText) pop.findViewById(R.id.sWarePopNum_)).setText(amount);
		pop.findViewById(R.id.sWarePopCertain).performClick();
		assertEquals("添加备货单完成", toast());
		wares.findViewById(R.id.GoodsQrcodeLayout).performClick();
		return wares;
	}

	@Test
	public void buildStockUpList() throws Exception {
		signIn("0");
		Activity wares = addStockUp("3");
		// title popup "订货" -> the stock-up list
		popup().findViewById(R.id.WavePopIndent_Layout).performClick();
		Intent next = shadowOf(wares).getNextStartedActivity();
		StockViewMainActivity stock = Robolectric.buildActivity(StockViewMainActivity.class, next).setup().get();
		ListView list = (ListView) stock.findViewById(R.id.stock_listview);
		assertEquals(1, list.getAdapter().getCount());
		View r = row(list, 0);
		assertEquals("矿泉水", text(r, R.id.itemShopCart_title));
		assertEquals("3", text(r, R.id.itemShopCart_Num).replaceAll("\\D", ""));
		// a row opens the edit popup: one more, change; then delete
		shadowOf(list).performItemClick(0);
		until(() -> popup().findViewById(R.id.stock_change_bt) != null);
		assertEquals("g1", backend.last("goods/getbyid").params.getString("goodsid"));
		popup().findViewById(R.id.WarePopBtnA).performClick();
		popup().findViewById(R.id.stock_change_bt).performClick();
		assertEquals("备货单项目更新完成", toast());
		assertEquals("4", text(row(list, 0), R.id.itemShopCart_Num).replaceAll("\\D", ""));
		View first = popup();
		shadowOf(list).performItemClick(0);
		until(() -> popup() != first);
		popup().findViewById(R.id.stock_cancel_bt).performClick();
		assertEquals("备货单项目删除完成", toast());
		assertEquals(View.INVISIBLE, list.getVisibility());
	}

	@Test
	public void submitStockUpOrder() throws Exception {
		signIn("0");
		addStockUp("3");
		StockViewMainActivity stock = Robolectric.buildActivity(StockViewMainActivity.class).setup().get();
		stock.findViewById(R.id.submit_bt).performClick();
		Activity submit = Robolectric.buildActivity(StockSubmitActivity.class, shadowOf(stock).getNextStartedActivity()).setup().get();
		submit.findViewById(R.id.stock_submitBt).performClick();
		assertEquals("配送地址不能为空", toast());
		// address: none yet, add one in MemberNewAddress "z2", then pick it
		backend.reply("store/getaddresslist", ok("[]"));
		submit.findViewById(R.id.address_relative).performClick();
		Intent toChoice = shadowOf(submit).getNextStartedActivity();
		Activity choice = Robolectric.buildActivity(StockChoiceAddressActivity.class, toChoice).setup().get();
		until(() -> backend.last("store/getaddresslist") != null);
		choice.findViewById(R.id.stock_choice_addbt).performClick();
		Intent toNew = shadowOf(choice).getNextStartedActivity();
		assertEquals("z2", toNew.getAction());
		Activity add = Robolectric.buildActivity(MemberNewAddress.class, toNew).setup().get();
		shadowOf(add).setCurrentFocus(add.findViewById(R.id.address_name)); // the user taps the field to type
		((EditText) add.findViewById(R.id.address_name)).setText("李四");
		((EditText) add.findViewById(R.id.address_phone)).setText("13900000000");
		add.findViewById(R.id.addressLayout).performClick();
		popup().findViewById(R.id.citypicker_Button).performClick();
		((EditText) add.findViewById(R.id.address_detail)).setText("长安街1号");
		backend.reply("store/addaddress", ok("{}"));
		backend.reply("store/getaddresslist", ok("[{\"Consignee\":\"李四\",\"Phone\":\"13900000000\",\"ProvinceName\":\"北京\","
				+ "\"CityName\":\"北京\",\"CountyName\":\"东城区\",\"Address\":\"长安街1号\",\"ZipCode\":\"100000\"}]"));
		((TitleView) add.findViewById(R.id.tiv_lahm)).mRightButtonTV.performClick();
		until(add::isFinishing);
		assertEquals("110101", backend.last("store/addaddress").params.getString("countycode"));
		assertEquals("长安街1号", backend.last("store/addaddress").params.getString("address"));
		shadowOf(choice).receiveResult(toNew, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals("添加地址成功", toast());
		ListView addresses = (ListView) choice.findViewById(R.id.choice_adress_listview);
		until(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
		shadowOf(addresses).performItemClick(0);
		assertTrue(choice.isFinishing());
		shadowOf(submit).receiveResult(toChoice, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		// submit
		backend.reply("stockup/createstockup", ok("{}"));
		submit.findViewById(R.id.stock_submitBt).performClick();
		until(() -> "备货单提交完成".equals(toast()));
		JSONObject sent = backend.last("stockup/createstockup").params;
		assertEquals("g1", sent.getJSONArray("goodslist").getJSONObject(0).getString("goodsid"));
		assertEquals("3", sent.getJSONArray("goodslist").getJSONObject(0).getString("amount"));
		assertEquals("李四", sent.getJSONObject("address").getString("consignee"));
		assertEquals("长安街1号", sent.getJSONObject("address").getString("address"));
		assertEquals(7.5, sent.getDouble("totalprice"), 0.001);
		assertTrue(submit.isFinishing() && stock.isFinishing());
		assertEquals(WaresActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void trackStockUpOrdersAndSign() throws Exception {
		signIn("0");
		backend.reply("store/today", ok("{}"));
		backend.reply("stockup/get", ok("[{\"StockupId\":\"S100\",\"StockupState\":\"2\",\"TimeCreate\":\"2024-05-01\","
				+ "\"GoodsList\":[{\"GoodsPicture\":\"\",\"GoodsName\":\"矿泉水\",\"Amount\":\"3\"},{\"GoodsPicture\":\"\",\"GoodsName\":\"面包\",\"Amount\":\"2\"}]}]"));
		backend.reply("stockup/getbyid", ok("{\"StockupState\":\"2\",\"GoodsList\":[{\"GoodsPicture\":\"\",\"GoodsName\":\"矿泉水\","
				+ "\"FeeUnit\":\"2\",\"Amount\":\"3\"},{\"GoodsPicture\":\"\",\"GoodsName\":\"面包\",\"FeeUnit\":\"5\",\"Amount\":\"2\"}]}"));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_homeList).performClick();
		Activity orders = Robolectric.buildActivity(StocklistActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.stocklist_listv)).getRefreshableView();
		until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		View r = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("S100", text(r, R.id.ordernumber_tv));
		assertEquals("共有5件商品", text(r, R.id.itemnumber_tv));
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent toInfo = shadowOf(orders).getNextStartedActivity();
		assertEquals("S100", toInfo.getStringExtra("orderid"));
		Activity info = Robolectric.buildActivity(StockinfoActivity.class, toInfo).setup().get();
		until(() -> backend.last("stockup/getbyid") != null && ((ExpandableListView) info.findViewById(R.id.stockinfo_expandListView)).getAdapter() != null);
		assertEquals("S100", backend.last("stockup/getbyid").params.getString("stockupid"));
		assertEquals(View.VISIBLE, info.findViewById(R.id.bottom_receiving_relative).getVisibility());
		backend.reply("stockup/storesign", ok("{}"));
		info.findViewById(R.id.stock_receivingitem_Bt).performClick();
		until(() -> "备货单收货成功".equals(toast()));
		assertEquals("S100", backend.last("stockup/storesign").params.getString("stockupid"));
		assertEquals(1001, shadowOf(info).getResultCode());
		assertEquals(View.INVISIBLE, info.findViewById(R.id.bottom_receiving_relative).getVisibility());
	}

	private static final String CLERK_GOODS = "[{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPicture\":\"\",\"StoreStock\":\"1200\",\"Barcode\":\"690123\"},"
			+ "{\"GoodsId\":\"g2\",\"GoodsName\":\"面包\",\"GoodsPicture\":\"\",\"StoreStock\":\"8\",\"Barcode\":\"690456\"}]";
	private static final String TYPES = "{\"InTypeList\":[{\"TypeId\":\"1\",\"TypeName\":\"采购入库\"}],"
			+ "\"OutTypeList\":[{\"TypeId\":\"5\",\"TypeName\":\"报损出库\"}]}";

	/** Home's "rec_warehouse" tile opens the inventory list. */
	private Activity warehouse() throws Exception {
		backend.reply("store/today", ok("{}"));
		backend.reply("goods/clerkget", ok(CLERK_GOODS));
		backend.reply("goods/getstockactiontypelist", ok(TYPES));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_warehouse).performClick();
		Activity wh = Robolectric.buildActivity(WarehouseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) wh.findViewById(R.id.lsv_warehouse);
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		return wh;
	}

	/** Picks the first goods row in WarehouseCargoActivity and hands the result back to the form. */
	private void pickGoods(Activity form, int tile) throws Exception {
		form.findViewById(tile).performClick();
		Intent toCargo = shadowOf(form).getNextStartedActivity();
		Activity cargo = Robolectric.buildActivity(WarehouseCargoActivity.class, toCargo).setup().get();
		ListView goods = (ListView) cargo.findViewById(R.id.lsv_warehouse_cargo);
		until(() -> goods.getAdapter().getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount() == 2);
		shadowOf(goods).performItemClick(goods.getHeaderViewsCount());
		assertTrue(cargo.isFinishing());
		shadowOf(form).receiveResult(toCargo, shadowOf(cargo).getResultCode(), shadowOf(cargo).getResultIntent());
	}

	/** Opens a WheelDialog from the tile and confirms its first entry. */
	private static void wheelFirst(Activity form, int tile) {
		form.findViewById(tile).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_loan_accomplish).performClick();
	}

	@Test
	public void viewInventory() throws Exception {
		signIn("1");
		Activity wh = warehouse();
		ListView list = (ListView) wh.findViewById(R.id.lsv_warehouse);
		View r = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("矿泉水", text(r, R.id.tv_wh_name));
		assertEquals("条码:690123", text(r, R.id.tv_wh_code));
		assertTrue(text(r, R.id.tv_wh_number).replace(",", "").contains("1200"));
		assertEquals("0", backend.last("goods/clerkget").params.getString("pageindex"));
	}

	@Test
	public void stockIn() throws Exception {
		signIn("1");
		backend.reply("goods/getsupplierlist", ok("[{\"SupplierId\":\"sp1\",\"SupplierName\":\"华北供货\"}]"));
		Activity wh = warehouse();
		wh.findViewById(R.id.dia_enter).performClick();
		Activity in = Robolectric.buildActivity(InWarehouseActivity.class, shadowOf(wh).getNextStartedActivity()).setup().get();
		until(() -> backend.last("goods/getsupplierlist") != null && backend.last("goods/getstockactiontypelist") != null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		in.findViewById(R.id.tv_in_wh_commit).performClick();
		assertEquals("请选择入库商品", toast());
		pickGoods(in, R.id.rll_in_wh_commodity);
		assertEquals("矿泉水", text(in.getWindow().getDecorView(), R.id.tv_in_wh_goodsname));
		wheelFirst(in, R.id.rll_in_wh_type);
		assertEquals("采购入库", text(in.getWindow().getDecorView(), R.id.tv_in_wh_type));
		((EditText) in.findViewById(R.id.et_in_wh_number)).setText("20");
		in.findViewById(R.id.tv_in_wh_commit).performClick();
		assertEquals("请选择供应商", toast());
		wheelFirst(in, R.id.rll_in_wh_shang);
		backend.reply("goods/stockin", ok("{}"));
		in.findViewById(R.id.tv_in_wh_commit).performClick();
		until(() -> "入库成功!".equals(toast()));
		JSONObject sent = backend.last("goods/stockin").params;
		assertEquals("g1", sent.getString("goodsid"));
		assertEquals("20", sent.getString("amount"));
		assertEquals("1", sent.getString("typeid"));
		assertEquals("sp1", sent.getString("supplierid"));
		assertTrue(in.isFinishing());
	}

	@Test
	public void stockOut() throws Exception {
		signIn("1");
		Activity wh = warehouse();
		wh.findViewById(R.id.dia_come).performClick();
		Activity out = Robolectric.buildActivity(OutWarehouseActivity.class, shadowOf(wh).getNextStartedActivity()).setup().get();
		until(() -> backend.last("goods/getstockactiontypelist") != null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pickGoods(out, R.id.rll_out_wh_commodity);
		wheelFirst(out, R.id.rll_out_wh_type);
		assertEquals("报损出库", text(out.getWindow().getDecorView(), R.id.tv_out_wh_type));
		((EditText) out.findViewById(R.id.et_out_wh_number)).setText("0");
		out.findViewById(R.id.tv_out_wh_commit).performClick();
		assertEquals("请输入出库数量", toast());
		((EditText) out.findViewById(R.id.et_out_wh_number)).setText("2");
		backend.reply("goods/stockout", ok("{}"));
		out.findViewById(R.id.tv_out_wh_commit).performClick();
		until(() -> "出库成功!".equals(toast()));
		JSONObject sent = backend.last("goods/stockout").params;
		assertEquals("g1", sent.getString("goodsid"));
		assertEquals("2", sent.getString("amount"));
		assertEquals("5", sent.getString("typeid"));
		assertTrue(out.isFinishing());
	}

	@Test
	public void goodsInOutHistory() throws Exception {
		signIn("1");
		backend.reply("goods/getInoutstocklistbygoodsid", ok("[{\"Id\":\"r1\",\"Amount\":\"20\",\"TypeName\":\"采购入库\",\"Action\":\"0\","
				+ "\"TypeId\":\"1\",\"CreateTime\":\"2024-05-01 10:00\",\"OperationName\":\"张三\",\"OperId\":\"u1\"}]"));
		backend.reply("goods/getstockoperatedetailbyid", ok("{\"Barcode\":\"690123\",\"Amount\":\"20\",\"OperName\":\"张三\",\"TypeId\":\"1\","
				+ "\"Action\":\"0\",\"CreateTime\":\"2024-05-01 10:00\",\"TypeName\":\"采购入库\",\"SupplierName\":\"华北供货\",\"GoodsName\":\"矿泉水\"}"));
		Activity wh = warehouse();
		ListView list = (ListView) wh.findViewById(R.id.lsv_warehouse);
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent toRecord = shadowOf(wh).getNextStartedActivity();
		assertEquals("g1", toRecord.getStringExtra("goodsid"));
		Activity rec = Robolectric.buildActivity(WarehouseRecordActivity.class, toRecord).setup().get();
		ListView records = (ListView) rec.findViewById(R.id.lsv_warehouse_record);
		until(() -> records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount() == 1);
		assertEquals("g1", backend.last("goods/getInoutstocklistbygoodsid").params.getString("goodsid"));
		View r = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
		assertEquals("入库", text(r, R.id.tv_whr_name));
		assertEquals("20", text(r, R.id.tv_whr_number));
		// filter: title button -> "in"
		((TitleView) rec.findViewById(R.id.tiv_warehouse_record)).mRightButtonTV.performClick();
		popup().findViewById(R.id.tv_whr_dialog_in).performClick();
		until(() -> "in".equals(backend.last("goods/getInoutstocklistbygoodsid").params.optString("action")));
		shadowOf(records).performItemClick(records.getHeaderViewsCount());
		Activity detail = Robolectric.buildActivity(WarehouseRecordDetailActivity.class, shadowOf(rec).getNextStartedActivity()).setup().get();
		until(() -> "矿泉水".equals(text(detail.getWindow().getDecorView(), R.id.tv_whrd_name)));
		JSONObject sent = backend.last("goods/getstockoperatedetailbyid").params;
		assertEquals("r1", sent.getString("id"));
		assertEquals("0", sent.getString("action"));
		assertEquals("入库", text(detail.getWindow().getDecorView(), R.id.tv_whrd_operation));
		assertEquals("华北供货", text(detail.getWindow().getDecorView(), R.id.tv_whrd_source));
	}
}
