/*
 * Drives the stock-up and warehouse screens end to end. Goods are added to a local stock-up list
 * from the goods page, edited, deleted, and submitted with a newly created delivery address.
 * Stock-up orders are listed and signed for, and inventory is viewed, booked in and out, and
 * traced in its history. Each step builds the next activity from the intent the previous one
 * started and hands results back with receiveResult, since Robolectric does not deliver them by
 * itself. Backend replies are set per path before a screen asks for them, and checks read the
 * params of the last request sent to a path.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
	/**
	 * One goods row whose GoodsPrice 2.5 is the unit price behind the submitted total, 3 × 2.5 =
	 * 7.5.
	 */
	static final String GOODS = "[{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPicture\":\"\",\"GoodsPrice\":\"2.5\","
			+ "\"GoodsPriceOriginal\":\"3\",\"GoodsStock\":\"50\",\"TenantId\":\"t1\",\"OutsideBuyUrl\":\"\",\"QuotaQuantity\":\"0\","
			+ "\"Freight\":\"0\",\"IsUnder\":\"0\",\"IsAbolish\":\"0\",\"StoreStock\":\"5\",\"GoodsUrl\":\"http://x/g1\",\"IsCombo\":\"0\"}]";
	/**
	 * Detail reply for goods/getbyid, which is requested when a stock-up row is opened for
	 * editing.
	 */
	static final String PRODUCT = "{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPrice\":\"2.5\",\"GoodsStock\":\"50\","
			+ "\"StoreStock\":\"5\",\"PriceStock\":\"2\",\"PriceAssist\":\"2.2\"}";

	/**
	 * Offsets by the header count so pos 0 is the first data row; passing null makes the adapter
	 * inflate a fresh row view.
	 */
	static View row(ListView list, int pos) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + pos, null, list);
	}

	/**
	 * Pops the next started intent, fails unless it targets cls, then builds that activity with
	 * it; the intent is consumed, so the order of calls matters.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Call only after a request to path was sent, since last can return null, as the address-list
	 * wait shows.
	 */
	private JSONObject sent(String path) {
		return backend.last(path).params;
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Counts data rows only: an adapter count of 3 with one header and one footer gives 1, and no
	 * adapter yet counts as 0.
	 */
	static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Goods row's stock-up button: the popup adds the amount to the local table (Stock, or Indent for a dealer). */
	static WaresActivity stockUp(AppTest t, String amount, String label, String done) throws Exception {
		t.backend.reply("goods/get", ok(GOODS));
		t.backend.reply("goods/getbyid", ok(PRODUCT));
		WaresActivity wares = Robolectric.buildActivity(WaresActivity.class).setup().get();
		ListView goods = ((PullToRefreshListView) wares.findViewById(R.id.GoodsListView)).getRefreshableView();
		// Waits for the goods reply to fill the list; the row view is then taken from the wrapped
		// adapter at position 0, which already skips headers.
		t.until(() -> rows(goods) == 1);
		((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getView(0, null, goods).findViewById(R.id.GoodsStockUp).performClick();
		Dialog pop = ShadowDialog.getLatestDialog();
		// The confirm label tells which flow the popup is in, such as "加备货单" for a stock-up.
		assertEquals(label, text(pop.getWindow().getDecorView(), R.id.sWarePopCertain));
		((EditText) pop.findViewById(R.id.sWarePopNum_)).setText(amount);
		pop.findViewById(R.id.sWarePopCertain).performClick();
		// The done toast is read without waiting, right after the tap.
		assertEquals(done, toast());
		return wares;
	}

	private Activity addStockUp(String amount) throws Exception {
		return stockUp(this, amount, "加备货单", "添加备货单完成");
	}

	@Test
	public void buildStockUpList() throws Exception {
		signIn("0");
		Activity wares = addStockUp("3");
		wares.findViewById(R.id.GoodsQrcodeLayout).performClick();
		// title popup "订货" -> the stock-up list
		popup().findViewById(R.id.WavePopIndent_Layout).performClick();
		Intent next = shadowOf(wares).getNextStartedActivity();
		StockViewMainActivity stock = Robolectric.buildActivity(StockViewMainActivity.class, next).setup().get();
		ListView list = (ListView) stock.findViewById(R.id.stock_listview);
		// This list has no header, so the raw count is the one stocked goods.
		assertEquals(1, list.getAdapter().getCount());
		View r = row(list, 0);
		assertEquals("矿泉水", text(r, R.id.itemShopCart_title));
		// Non-digits are stripped so only the amount 3 is compared.
		assertEquals("3", text(r, R.id.itemShopCart_Num).replaceAll("\\D", ""));
		// a row opens the edit popup: one more, change; then delete
		shadowOf(list).performItemClick(0);
		// The edit popup appears once the goods detail arrives; that request carries the row's
		// goods id.
		until(() -> popup().findViewById(R.id.stock_change_bt) != null);
		assertEquals("g1", sent("goods/getbyid").getString("goodsid"));
		// WarePopBtnA raises the amount by one, so after the change the row reads 4 instead of 3.
		popup().findViewById(R.id.WarePopBtnA).performClick();
		popup().findViewById(R.id.stock_change_bt).performClick();
		assertEquals("备货单项目更新完成", toast());
		assertEquals("4", text(row(list, 0), R.id.itemShopCart_Num).replaceAll("\\D", ""));
		// Kept so the wait below can tell the new edit popup from the old one.
		View first = popup();
		shadowOf(list).performItemClick(0);
		until(() -> popup() != first);
		popup().findViewById(R.id.stock_cancel_bt).performClick();
		assertEquals("备货单项目删除完成", toast());
		// Deleting the only row hides the list.
		assertEquals(View.INVISIBLE, list.getVisibility());
		stock.findViewById(R.id.submit_bt).performClick();
		// Submitting an empty list is refused with a toast.
		assertEquals("备货单是空的，不能提交", toast());
	}

	@Test
	public void submitStockUpOrder() throws Exception {
		signIn("0");
		addStockUp("3");
		// Built without an intent; the goods added above are read back from the local table.
		StockViewMainActivity stock = Robolectric.buildActivity(StockViewMainActivity.class).setup().get();
		stock.findViewById(R.id.submit_bt).performClick();
		Activity submit = next(stock, StockSubmitActivity.class);
		submit.findViewById(R.id.stock_submitBt).performClick();
		// Submitting without an address is refused first.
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
		type(add, R.id.address_name, "李四");
		type(add, R.id.address_phone, "13900000000");
		add.findViewById(R.id.addressLayout).performClick();
		// Confirming the city picker unchanged supplies the county code checked after saving.
		popup().findViewById(R.id.citypicker_Button).performClick();
		type(add, R.id.address_detail, "长安街1号");
		backend.reply("store/addaddress", ok("{}"));
		// Set before saving so the reload after the add returns the new address.
		backend.reply("store/getaddresslist", ok("[{\"Consignee\":\"李四\",\"Phone\":\"13900000000\",\"ProvinceName\":\"北京\","
				+ "\"CityName\":\"北京\",\"CountyName\":\"东城区\",\"Address\":\"长安街1号\",\"ZipCode\":\"100000\"}]"));
		((TitleView) add.findViewById(R.id.tiv_lahm)).mRightButtonTV.performClick();
		until(add::isFinishing);
		assertEquals("110101", sent("store/addaddress").getString("countycode"));
		// Hands MemberNewAddress's result to the choice screen, which then toasts and reloads its
		// list.
		shadowOf(choice).receiveResult(toNew, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals("添加地址成功", toast());
		ListView addresses = (ListView) choice.findViewById(R.id.choice_adress_listview);
		until(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
		shadowOf(addresses).performItemClick(0);
		// Picking a row ends the choice screen; its result then goes to the submit screen.
		assertTrue(choice.isFinishing());
		shadowOf(submit).receiveResult(toChoice, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		// submit
		backend.reply("stockup/createstockup", ok("{}"));
		submit.findViewById(R.id.stock_submitBt).performClick();
		until(() -> "备货单提交完成".equals(toast()));
		JSONObject sent = sent("stockup/createstockup");
		assertEquals("g1", sent.getJSONArray("goodslist").getJSONObject(0).getString("goodsid"));
		assertEquals("3", sent.getJSONArray("goodslist").getJSONObject(0).getString("amount"));
		assertEquals("长安街1号", sent.getJSONObject("address").getString("address"));
		// 3 units at 2.5 each gives 7.5.
		assertEquals(7.5, sent.getDouble("totalprice"), 0.001);
		// Both the submit and the list screens close, and the goods page is started.
		assertTrue(submit.isFinishing() && stock.isFinishing());
		assertEquals(WaresActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void trackStockUpOrdersAndSign() throws Exception {
		signIn("0");
		// Home asks for today's data when it opens; an empty object is enough here.
		backend.reply("store/today", ok("{}"));
		backend.reply("stockup/get", ok("[{\"StockupId\":\"S100\",\"StockupState\":\"2\",\"TimeCreate\":\"2024-05-01\","
				+ "\"GoodsList\":[{\"GoodsPicture\":\"\",\"GoodsName\":\"矿泉水\",\"Amount\":\"3\"}]}]"));
		backend.reply("stockup/getbyid", ok("{\"StockupState\":\"2\",\"GoodsList\":[{\"GoodsPicture\":\"\",\"GoodsName\":\"矿泉水\","
				+ "\"FeeUnit\":\"2\",\"Amount\":\"3\"}]}"));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_homeList).performClick();
		Activity orders = next(home, StocklistActivity.class);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.stocklist_listv)).getRefreshableView();
		until(() -> rows(list) > 0);
		View r = row(list, 0);
		assertEquals("S100", text(r, R.id.ordernumber_tv));
		// The count comes from the Amount of the order's goods, 3.
		assertEquals("共有3件商品", text(r, R.id.itemnumber_tv));
		// The position includes the header, so this clicks the first data row.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent toInfo = shadowOf(orders).getNextStartedActivity();
		Activity info = Robolectric.buildActivity(StockinfoActivity.class, toInfo).setup().get();
		until(() -> backend.last("stockup/getbyid") != null && ((ExpandableListView) info.findViewById(R.id.stockinfo_expandListView)).getAdapter() != null);
		assertEquals("S100", sent("stockup/getbyid").getString("stockupid"));
		// StockupState "2" shows the receiving bar.
		assertEquals(View.VISIBLE, info.findViewById(R.id.bottom_receiving_relative).getVisibility());
		backend.reply("stockup/storesign", ok("{}"));
		info.findViewById(R.id.stock_receivingitem_Bt).performClick();
		until(() -> "备货单收货成功".equals(toast()));
		assertEquals("S100", sent("stockup/storesign").getString("stockupid"));
		// After signing, 1001 is set as the result code and the bar is hidden.
		assertEquals(1001, shadowOf(info).getResultCode());
		assertEquals(View.INVISIBLE, info.findViewById(R.id.bottom_receiving_relative).getVisibility());
	}

	/**
	 * One clerk goods row with StoreStock 1200 and a barcode, shown by the inventory list.
	 */
	private static final String CLERK_GOODS = "[{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPicture\":\"\",\"StoreStock\":\"1200\",\"Barcode\":\"690123\"}]";
	/**
	 * wheelFirst picks the first entry of each list: type "1" for stock in and "5" for stock out.
	 */
	private static final String TYPES = "{\"InTypeList\":[{\"TypeId\":\"1\",\"TypeName\":\"采购入库\"}],"
			+ "\"OutTypeList\":[{\"TypeId\":\"5\",\"TypeName\":\"报损出库\"}]}";

	/** Home's "rec_warehouse" tile opens the inventory list. */
	private Activity warehouse() throws Exception {
		backend.reply("store/today", ok("{}"));
		backend.reply("goods/clerkget", ok(CLERK_GOODS));
		backend.reply("goods/getstockactiontypelist", ok(TYPES));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_warehouse).performClick();
		Activity wh = next(home, WarehouseActivity.class);
		ListView list = (ListView) wh.findViewById(R.id.lsv_warehouse);
		// Ready once the clerk goods reply gives one row.
		until(() -> rows(list) == 1);
		return wh;
	}

	/** Picks the first goods row in WarehouseCargoActivity and hands the result back to the form. */
	private void pickGoods(Activity form, int tile) throws Exception {
		form.findViewById(tile).performClick();
		Intent toCargo = shadowOf(form).getNextStartedActivity();
		Activity cargo = Robolectric.buildActivity(WarehouseCargoActivity.class, toCargo).setup().get();
		ListView goods = (ListView) cargo.findViewById(R.id.lsv_warehouse_cargo);
		until(() -> rows(goods) == 1);
		// Clicking the first data row makes the cargo screen finish with the chosen goods as its
		// result.
		shadowOf(goods).performItemClick(goods.getHeaderViewsCount());
		assertTrue(cargo.isFinishing());
		shadowOf(form).receiveResult(toCargo, shadowOf(cargo).getResultCode(), shadowOf(cargo).getResultIntent());
	}

	/** Opens a WheelDialog from the tile and confirms its first entry. */
	private void wheelFirst(Activity form, int tile) throws Exception {
		// The dialog before the tap, so that a newly opened one can be told apart.
		Dialog before = ShadowDialog.getLatestDialog();
		// the choices arrive with the type/supplier replies; until then a tap only toasts
		until(() -> {
			form.findViewById(tile).performClick();
			// Retried until a new dialog opens.
			return ShadowDialog.getLatestDialog() != before;
		});
		// Confirms without scrolling, so the first entry is chosen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_loan_accomplish).performClick();
	}

	@Test
	public void viewInventory() throws Exception {
		signIn("1");
		Activity wh = warehouse();
		ListView list = (ListView) wh.findViewById(R.id.lsv_warehouse);
		View r = row(list, 0);
		assertEquals("矿泉水", text(r, R.id.tv_wh_name));
		assertEquals("条码:690123", text(r, R.id.tv_wh_code));
		// Commas are removed because the amount may be shown with digit grouping, such as 1,200.
		assertTrue(text(r, R.id.tv_wh_number).replace(",", "").contains("1200"));
	}

	@Test
	public void stockIn() throws Exception {
		signIn("1");
		// Set before the warehouse opens so the supplier list is ready for the stock-in form.
		backend.reply("goods/getsupplierlist", ok("[{\"SupplierId\":\"sp1\",\"SupplierName\":\"华北供货\"}]"));
		Activity wh = warehouse();
		wh.findViewById(R.id.dia_enter).performClick();
		Activity in = next(wh, InWarehouseActivity.class);
		in.findViewById(R.id.tv_in_wh_commit).performClick();
		// Each missing field is refused in turn: first the goods, then, once goods, type and
		// amount are set, the supplier.
		assertEquals("请选择入库商品", toast());
		pickGoods(in, R.id.rll_in_wh_commodity);
		assertEquals("矿泉水", text(in, R.id.tv_in_wh_goodsname));
		wheelFirst(in, R.id.rll_in_wh_type);
		assertEquals("采购入库", text(in, R.id.tv_in_wh_type));
		type(in, R.id.et_in_wh_number, "20");
		in.findViewById(R.id.tv_in_wh_commit).performClick();
		assertEquals("请选择供应商", toast());
		wheelFirst(in, R.id.rll_in_wh_shang);
		backend.reply("goods/stockin", ok("{}"));
		in.findViewById(R.id.tv_in_wh_commit).performClick();
		until(() -> "入库成功!".equals(toast()));
		JSONObject sent = sent("goods/stockin");
		assertEquals("g1", sent.getString("goodsid"));
		assertEquals("20", sent.getString("amount"));
		// Type and supplier are the first wheel entries, "1" and "sp1".
		assertEquals("1", sent.getString("typeid"));
		assertEquals("sp1", sent.getString("supplierid"));
		assertTrue(in.isFinishing());
	}

	@Test
	public void stockOut() throws Exception {
		signIn("1");
		Activity wh = warehouse();
		wh.findViewById(R.id.dia_come).performClick();
		Activity out = next(wh, OutWarehouseActivity.class);
		pickGoods(out, R.id.rll_out_wh_commodity);
		wheelFirst(out, R.id.rll_out_wh_type);
		assertEquals("报损出库", text(out, R.id.tv_out_wh_type));
		// A zero amount counts as no amount.
		type(out, R.id.et_out_wh_number, "0");
		out.findViewById(R.id.tv_out_wh_commit).performClick();
		assertEquals("请输入出库数量", toast());
		type(out, R.id.et_out_wh_number, "2");
		backend.reply("goods/stockout", ok("{}"));
		out.findViewById(R.id.tv_out_wh_commit).performClick();
		until(() -> "出库成功!".equals(toast()));
		JSONObject sent = sent("goods/stockout");
		assertEquals("g1", sent.getString("goodsid"));
		assertEquals("2", sent.getString("amount"));
		// No supplier is asked for here, and the type is the first out type, "5".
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
		// Opens the record list for the only goods row.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent toRecord = shadowOf(wh).getNextStartedActivity();
		Activity rec = Robolectric.buildActivity(WarehouseRecordActivity.class, toRecord).setup().get();
		ListView records = (ListView) rec.findViewById(R.id.lsv_warehouse_record);
		until(() -> rows(records) == 1);
		assertEquals("g1", sent("goods/getInoutstocklistbygoodsid").getString("goodsid"));
		View r = row(records, 0);
		// Action "0" is shown as "入库" (in).
		assertEquals("入库", text(r, R.id.tv_whr_name));
		assertEquals("20", text(r, R.id.tv_whr_number));
		// filter: title button -> "in"
		// (the "in" filter needs the type list; until it has arrived a tap only toasts)
		until(() -> {
			((TitleView) rec.findViewById(R.id.tiv_warehouse_record)).mRightButtonTV.performClick();
			// Picking "in" shows the filter bar once the type list is there.
			popup().findViewById(R.id.tv_whr_dialog_in).performClick();
			return rec.findViewById(R.id.hsv_warehouse_record).getVisibility() == View.VISIBLE;
		});
		// The filter fetches the records again with action "in".
		until(() -> "in".equals(sent("goods/getInoutstocklistbygoodsid").optString("action")));
		shadowOf(records).performItemClick(records.getHeaderViewsCount());
		Activity detail = next(rec, WarehouseRecordDetailActivity.class);
		until(() -> "矿泉水".equals(text(detail, R.id.tv_whrd_name)));
		JSONObject sent = sent("goods/getstockoperatedetailbyid");
		// The detail request uses the record's Id and Action.
		assertEquals("r1", sent.getString("id"));
		assertEquals("0", sent.getString("action"));
		assertEquals("入库", text(detail, R.id.tv_whrd_operation));
		// The supplier name appears as the source.
		assertEquals("华北供货", text(detail, R.id.tv_whrd_source));
	}
}
