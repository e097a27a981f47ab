/*
 * Robolectric tests for agency purchase orders (indents). They cover building an order from
 * stocked goods and submitting it with an invoice, viewing and closing an agent's order, recording
 * a payment, and following shipments through to signing for them. The helpers for rows, popups,
 * typing and opening the next screen are shared statically from StockJobsTest, and the base class
 * supplies sign-in, the backend and the waits. Each test formats an order from the INDENT template
 * with its own state. The detail screen reached through detail() is the hub from which every
 * sub-screen is opened.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.StockJobsTest.next;
import static app.StockJobsTest.popup;
import static app.StockJobsTest.row;
import static app.StockJobsTest.rows;
import static app.StockJobsTest.text;
import static app.StockJobsTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.model.mClientLocalData;
import com.syteza.lahm.Retail.store.model.mPersonData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import agency.Agency_Info;
import indent.AddPaylist_Detail;
import indent.IndentDetail;
import indent.IndentDetail_GoodsList;
import indent.IndentMain;
import indent.IndentMainActivity;
import indent.Indent_GoodsSend;
import indent.Indent_GoodsSend_detail;
import indent.Indent_Paylist;
import indent.Indent_Paylist_Detail;
import indent.Indent_Submit;
import indent.Indent_Submit_Invoice;
import indent.Invoice;
import indent.LogisticsRecord;
import indent.OperateLog;
import indent.ReMark;
import wares.WaresActivity;

public class IndentJobsTest extends AppTest {
	/**
	 * %s is the IndentState. FeeFinal 100 with FeePaid 40 leaves 60 to pay, and Amount 5 with
	 * AmountSend 3 leaves 2 still to send; both results are checked below.
	 */
	private static final String INDENT = "{\"IndentId\":\"D100\",\"IndentState\":\"%s\",\"SellerName\":\"王五\",\"TimeCreate\":\"2024-05-01\","
			+ "\"TimeSend\":\"2024-05-02\",\"ConsigneeName\":\"王五\","
			+ "\"GoodsAmount\":\"5\","
			+ "\"RemarkBuyer\":\"尽快\",\"InvoiceType\":\"1\",\"InvoiceTitle\":\"好品商贸\",\"InvoiceContent\":\"饮料\",\"FeeFinal\":100,\"FeePaid\":40,"
			+ "\"FeeDiscount\":0,\"GoodsList\":[{\"IndentId\":\"D100\",\"GoodsName\":\"矿泉水\","
			+ "\"Amount\":\"5\",\"AmountSend\":\"3\"}]}";

	/** Signs in as a store dealer (SellerType "1"), the role whose goods stock-up fills the Indent table. */
	private void signInDealer() {
		signIn("1");
		Context c = RuntimeEnvironment.getApplication();
		SharedPrefsUtil.putValue(c, KeyCode.SellerType, "1");
		// LocalUser is rebuilt so that it reflects the changed SellerType; the one made in signIn
		// was built before the change.
		Base.LocalUser = new mClientLocalData(c);
	}

	/** IndentDetail as IndentMainActivity's row opens it: the indent id as action. */
	private Activity detail(String state) throws Exception {
		// The reply must be registered before setup, because the detail screen requests the order
		// while it starts.
		backend.reply("indent/getbyid", ok(String.format(INDENT, state)));
		Activity d = Robolectric.buildActivity(IndentDetail.class, new Intent().setAction("D100")).setup().get();
		// Waiting for the id field to show ensures the reply has been applied before the caller
		// looks at the screen.
		until(() -> "D100".equals(text(d, R.id.IndentDetail_ID)));
		return d;
	}

	private JSONObject sent(String path) {
		return backend.last(path).params;
	}

	@Test
	public void buildAndSubmitAgencyOrder() throws Exception {
		signInDealer();
		// goods row: stock-up writes to the Indent table for a dealer
		WaresActivity wares = StockJobsTest.stockUp(this, "4", "加订货单", "添加订货单完成");
		// the title popup's "订货单" opens the dealer's order list
		wares.findViewById(R.id.GoodsQrcodeLayout).performClick();
		// popup() returns the content of the latest popup window, here the title menu.
		popup().findViewById(R.id.WavePopIndent_Layout).performClick();
		Intent toMain = shadowOf(wares).getNextStartedActivity();
		assertEquals(IndentMain.class.getName(), toMain.getComponent().getClassName());
		IndentMain main = Robolectric.buildActivity(IndentMain.class, toMain).setup().get();
		ListView list = (ListView) main.findViewById(R.id.stock_listview);
		// The stocked goods appear as the first row of the dealer's order list.
		assertEquals("矿泉水", text(row(list, 0), R.id.itemShopCart_title));
		// edit the row: one more
		shadowOf(list).performItemClick(0);
		// The item click's popup may be filled in a later looper pass, so the wait lasts until its
		// edit button exists.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.WarePopBtnA) != null);
		View edit = popup();
		edit.findViewById(R.id.WarePopBtnA).performClick();
		// Saving the edited amount writes the change and shows a toast.
		edit.findViewById(R.id.stock_change_bt).performClick();
		assertEquals("更新完成", toast());
		main.findViewById(R.id.submit_bt).performClick();
		// This reply is registered before the submit screen is built, because that screen asks for
		// the real price while it is set up.
		backend.reply("indent/getrealpricebygoodslist", ok("{\"FeeFinal\":\"9.5\"}"));
		Intent toSubmit = shadowOf(main).getNextStartedActivity();
		Activity submit = Robolectric.buildActivity(Indent_Submit.class, toSubmit).setup().get();
		until(() -> "￥9.5".equals(text(submit, R.id.Indent_Submit_FeeFinal)));
		// The amount 5 is the 4 stocked plus the 1 added in the edit.
		assertEquals("5", sent("indent/getrealpricebygoodslist").getJSONArray("goodslist").getJSONObject(0).getString("amount"));
		// invoice: normal invoice with title and content
		submit.findViewById(R.id.Indent_Submit_InvoiceLayout).performClick();
		Intent toInvoice = shadowOf(submit).getNextStartedActivity();
		Activity inv = Robolectric.buildActivity(Indent_Submit_Invoice.class, toInvoice).setup().get();
		((android.widget.RadioButton) inv.findViewById(R.id.Indent_Submit_invoice_NormalInvoice)).setChecked(true);
		type(inv, R.id.Indent_Submit_invoice_InvoiceTitle, "好品商贸");
		type(inv, R.id.Indent_Submit_invoice_Content, "饮料");
		inv.findViewById(R.id.Indent_Submit_invoice_SaveButton).performClick();
		assertTrue(inv.isFinishing());
		// Robolectric does not deliver activity results, so the invoice screen's result is handed
		// to the submit screen here.
		shadowOf(submit).receiveResult(toInvoice, shadowOf(inv).getResultCode(), shadowOf(inv).getResultIntent());
		assertEquals("普通发票", text(submit, R.id.Indent_Submit_InvoiceType));
		type(submit, R.id.Indent_Submit_RemarkBuyer, "尽快");
		backend.reply("indent/createindent", ok("{}"));
		submit.findViewById(R.id.Indent_Submit_Button).performClick();
		until(() -> "订货单提交成功".equals(toast()));
		JSONObject sent = sent("indent/createindent");
		assertEquals("g1", sent.getJSONArray("goodslist").getJSONObject(0).getString("goodsid"));
		// "1" is the code sent for the normal invoice chosen above.
		assertEquals("1", sent.getString("invoicetype"));
		assertEquals("好品商贸", sent.getString("invoicetitle"));
		assertEquals("尽快", sent.getString("remarkbuyer"));
		// Once the submit screen's result reaches it, the order list is empty.
		shadowOf(main).receiveResult(toSubmit, shadowOf(submit).getResultCode(), null);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void listViewAndCloseAgencyOrder() throws Exception {
		signIn("1");
		// The agent is passed to Agency_Info as a serialized extra, and its id comes back in the
		// request as findsellerid.
		mPersonData p = new mPersonData();
		p.setSellerId("a9");
		p.setSellerName("王五");
		backend.reply("indent/get", ok("[" + String.format(INDENT, "0") + "]"));
		Activity agent = Robolectric.buildActivity(Agency_Info.class,
				new Intent().putExtra(KeyCode.AgencyInfo, p)).setup().get();
		agent.findViewById(R.id.Agency_Info_Indent).performClick();
		// next() builds the activity that the given screen started, expecting the given class.
		Activity orders = next(agent, IndentMainActivity.class);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.common_listView2)).getRefreshableView();
		until(() -> rows(list) == 1);
		assertEquals("a9", sent("indent/get").getString("findsellerid"));
		assertEquals("D100", text(row(list, 0), R.id.EarnDe_num));
		backend.reply("indent/getbyid", ok(String.format(INDENT, "0")));
		// This list sits inside a pull-to-refresh view that has header views, so the first order
		// is at the header count.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Activity d = next(orders, IndentDetail.class);
		until(() -> "D100".equals(text(d, R.id.IndentDetail_ID)));
		assertEquals("D100", sent("indent/getbyid").getString("indentid"));
		// State "0" is displayed as 财务未审核.
		assertEquals("财务未审核", text(d, R.id.IndentDetail_State));
		assertEquals("王五", text(d, R.id.IndentDetail_ConsigneeName));
		// sub-screens: goods, remark, invoice, operation log
		d.findViewById(R.id.IndentDetail_Layout_GoodsList).performClick();
		Activity g = next(d, IndentDetail_GoodsList.class);
		// The goods sub-screen fills its list from the loaded order without sending a request.
		assertEquals(1, rows((ListView) g.findViewById(R.id._ListView)));
		d.findViewById(R.id.IndentDetail_Layout_ReMark).performClick();
		assertEquals("尽快", text(next(d, ReMark.class), R.id.Remark_Remark));
		d.findViewById(R.id.IndentDetail_Layout_Invoice).performClick();
		Activity inv = next(d, Invoice.class);
		assertEquals("普通发票", text(inv, R.id.Indent_InvoiceType));
		backend.reply("indent/getoperatelog", ok("[{\"Content\":\"创建订单\",\"Time\":\"2024-05-01\"}]"));
		d.findViewById(R.id.IndentDetail_Layout_OperateLog).performClick();
		Activity log = next(d, OperateLog.class);
		ListView logs = (ListView) log.findViewById(R.id._ListView);
		until(() -> rows(logs) == 1);
		assertEquals("创建订单", text(row(logs, 0), R.id.logistics_item_content));
		// close
		backend.reply("indent/close", ok("{}"));
		d.findViewById(R.id.IndentDetail_Button_close).performClick();
		// The close asks for confirmation, and its OK button sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_my_dialog_ok).performClick();
		until(() -> "关闭成功".equals(toast()));
		assertEquals("D100", sent("indent/close").getString("indentid"));
		// The detail screen finishes once the close succeeds.
		assertTrue(d.isFinishing());
	}

	@Test
	public void recordPaymentAndViewPayments() throws Exception {
		signIn("1");
		// State "1" shows the pay button used here.
		Activity d = detail("1");
		backend.reply("tenant/getbankaccount", ok("[{\"BankAccountNumber\":\"6222\"}]"));
		d.findViewById(R.id.IndentDetail_Button_pay).performClick();
		Activity pay = next(d, AddPaylist_Detail.class);
		until(() -> text(pay, R.id.AddPaylist_BankAccount).contains("6222"));
		// The payment field is prefilled with what is still owed: 100 - 40 = 60.0.
		assertEquals("60.0", text(pay, R.id.AddPaylist_FeePay));
		type(pay, R.id.AddPaylist_FeePay, "");
		// An empty amount is refused with a toast before any request is sent.
		pay.findViewById(R.id.AddPaylist_Button).performClick();
		assertEquals("请输入付款金额", toast());
		type(pay, R.id.AddPaylist_FeePay, "60");
		backend.reply("indent/payment", ok("{}"));
		pay.findViewById(R.id.AddPaylist_Button).performClick();
		until(() -> "付款记录已提交".equals(toast()));
		JSONObject sent = sent("indent/payment");
		assertEquals("D100", sent.getString("indentid"));
		// feepay is sent exactly as typed, "60", not as "60.0".
		assertEquals("60", sent.getString("feepay"));
		// payment records
		backend.reply("indent/getpay", ok("[{\"PayId\":\"P1\",\"FeePay\":\"40\",\"PaymentMethod\":\"0\",\"ProofPic\":\"\"}]"));
		d.findViewById(R.id.IndentDetail_Layout_PayList).performClick();
		Activity pays = next(d, Indent_Paylist.class);
		ListView list = (ListView) pays.findViewById(R.id.PayList_ListView);
		until(() -> rows(list) == 1);
		// The payment list shows the same 60.0 still owed.
		assertEquals("￥60.0", text(pays, R.id.PayList_FeeWait));
		assertEquals("P1", text(row(list, 0), R.id.EarnDe_num));
		shadowOf(list).performItemClick(0);
		Activity one = next(pays, Indent_Paylist_Detail.class);
		assertEquals("￥40", text(one, R.id.PayRecord_detail_FeePay));
		// PaymentMethod "0" is displayed as 线下支付.
		assertEquals("线下支付", text(one, R.id.PayRecord_detail_PaymentMethod));
	}

	@Test
	public void trackShipmentsAndConfirmReceipt() throws Exception {
		signInDealer();
		// A dealer viewing state "2" gets the shipments screen.
		Activity d = detail("2");
		backend.reply("indent/getsend", ok("[{\"SendId\":\"F1\",\"IndentId\":\"D100\",\"GoodsAmount\":\"3\",\"TimeSend\":\"2024-05-02\",\"IsSign\":\"0\"}]"));
		d.findViewById(R.id.IndentDetail_Layout_GoodsSend).performClick();
		Activity sends = next(d, Indent_GoodsSend.class);
		// 5 ordered minus 3 sent leaves 2 pieces waiting.
		assertEquals("2件", text(sends, R.id.Indent_GoodsSend_WaitSend));
		ListView list = (ListView) sends.findViewById(R.id.Indent_GoodsSend_ListView);
		until(() -> rows(list) == 1);
		// IsSign "0" marks the shipment as waiting to be signed for.
		assertEquals("待签收", text(row(list, 0), R.id.EarnDe_State));
		backend.reply("indent/getsendbyid", ok("{\"IndentId\":\"D100\",\"SendId\":\"F1\",\"ExpressName\":\"顺丰\",\"GoodsAmount\":\"3\","
				+ "\"GoodsList\":[{\"GoodsName\":\"矿泉水\",\"Amount\":\"3\",\"AmountSend\":\"3\"}]}"));
		shadowOf(list).performItemClick(0);
		Activity one = next(sends, Indent_GoodsSend_detail.class);
		ListView goods = (ListView) one.findViewById(R.id.GoodsSend_Detail_ListView);
		until(() -> rows(goods) == 1);
		assertEquals("F1", sent("indent/getsendbyid").getString("sendid"));
		assertEquals("顺丰", text(one, R.id.GoodsSend_Detail_ExpressName));
		// tracking
		backend.reply("indent/getlogisticsrecord", ok("[{\"Content\":\"已揽收\",\"Time\":\"2024-05-02\"}]"));
		one.findViewById(R.id.GoodsSend_Detail_Logistics).performClick();
		Activity track = next(one, LogisticsRecord.class);
		ListView steps = (ListView) track.findViewById(R.id._ListView);
		until(() -> rows(steps) == 1);
		assertEquals("已揽收", text(row(steps, 0), R.id.logistics_item_content));
		// confirm receipt
		assertEquals(View.VISIBLE, one.findViewById(R.id.GoodsSend_Detail_ButtonLayout).getVisibility());
		backend.reply("indent/sendsign", ok("{}"));
		one.findViewById(R.id.GoodsSend_Detail_Button).performClick();
		until(() -> "确认签收".equals(toast()));
		assertEquals("F1", sent("indent/sendsign").getString("sendid"));
		// After a successful sign the button row is hidden.
		assertEquals(View.GONE, one.findViewById(R.id.GoodsSend_Detail_ButtonLayout).getVisibility());
	}
}
