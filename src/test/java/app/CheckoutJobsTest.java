/*
 * Drives checkout end to end under Robolectric. A cart row is added, and the cart's submit starts
 * one of three checkout screens, chosen by the row's receive method. The tests then attach a
 * member, address, promotion or remark, create the trade, collect payment and hand goods over.
 * Backend answers are queued with backend.reply before the step that requests them, and what the
 * app sent is read back with backend.last. Screens that a checkout starts are found with started
 * and built with open, and back feeds their results to the checkout the way the host would.
 * Because checkout reads the prices field, a test that changes it must do so before calling
 * checkout.
 */
package app;

import static app.SalesJobsTest.cartRow;
import static app.SalesJobsTest.cartSize;
import static app.SalesJobsTest.popup;
import static app.SalesJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.LoadingActivity;
import com.syteza.oms.pos.view.TitleView;

import java.time.Duration;
import java.util.Calendar;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;
import shoppingcart.ShoppingCartMainActivity;
import trade.MemberActivity;
import trade.SelectAdress;
import trade.TradeLevelActivity;
import trade.TradeSubmitActivity;
import trade.TradeSubmitDeliveryActivity;
import trade.TradeSubmitVoluntarily;
import trade.TradeSvfRemarkActivity;
import trade.TradeVoluntarilyAddressActivity;
import ui.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 22-25: checkout, its customer/address/promotion/remark, payment, hand-over. */
public class CheckoutJobsTest extends AppTest {
	/**
	 * One saved address of a member, answered for member/getaddressList. Its consignee and street
	 * are what the address steps expect to see on the checkout screen and in the created trade.
	 */
	private static final String ADDRESS = "[{\"Consignee\":\"李四\",\"Phone\":\"13911112222\",\"ProvinceCode\":\"11\",\"ProvinceName\":\"北京\","
			+ "\"CityCode\":\"1101\",\"CityName\":\"北京市\",\"CountyCode\":\"110101\",\"CountyName\":\"东城区\",\"Address\":\"长安街1号\",\"ZipCode\":\"100000\"}]";

	/** The Intent of the latest started screen of class c (others started on the way are skipped). */
	private static Intent started(Class<?> c) {
		Intent i;
		// Takes Intents off the application's started-activity queue in order. Each one that does
		// not match is consumed and lost, so a later call cannot find it; Intents without a
		// component are passed over as well.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
				return i;
			}
		}
		// Reached when the queue runs dry with no match, so the test fails here instead of
		// building a screen from a null Intent.
		throw new AssertionError("not started: " + c.getSimpleName());
	}

	/**
	 * Builds the screen from the Intent the app started for it and runs it through create, start
	 * and resume, as a launch by the app would.
	 */
	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c, started(c)).setup().get();
	}

	/**
	 * These screens use the text button on the right of their title bar as their confirm action.
	 */
	private static void clickTitleRight(Activity a, int titleId) {
		((TitleView) a.findViewById(titleId)).mRightButtonTV.performClick();
	}

	/**
	 * Answer for goods/getlistbycashiercart: g1 at 1.80. With ten g1 in the cart the goods total
	 * is 18.0, and the promotion expectations build on that figure.
	 */
	private String prices = "[{\"GoodsId\":\"g1\",\"PriceFinal\":\"1.80\"}]";

	/** Cart -> Shop_Submit -> the checkout screen, with its loading screen up until prices arrive. */
	private <T extends Activity> T checkout(Class<T> c) throws Exception {
		// Both replies are queued before the click. The price reply serves the checkout screen
		// once it starts. The trade reply serves the later create call and carries T100, the pay
		// address and the take code that the payment and hand-over steps check.
		backend.reply("goods/getlistbycashiercart", ok(prices));
		backend.reply("trade/createtrade", ok("[{\"TradeId\":\"T100\",\"ParentId\":\"0\",\"WeixinPayQrCode\":\"\","
				+ "\"WeixinPayUrl\":\"http://pay/T100\",\"TakeCode\":\"AB12CD\"}]"));
		ShoppingCartMainActivity cart = Robolectric.buildActivity(ShoppingCartMainActivity.class).setup().get();
		cart.findViewById(R.id.Shop_Submit).performClick();
		// The cart chooses the checkout class itself, so started fails the test if another screen
		// was launched. The Intent must also carry the guangbo action.
		Intent i = started(c);
		assertEquals("guangbo", i.getAction());
		// the loading screen it starts is up before the prices can come back (the stand-in answers at once)
		Robolectric.buildActivity(LoadingActivity.class).setup();
		T sub = Robolectric.buildActivity(c, i).setup().get();
		// Waits for the due-price view, so callers can read the price as soon as this returns.
		until(() -> sub.findViewById(R.id.submit_truePrice) != null);
		return sub;
	}

	/**
	 * The first press of submit_confirm sends trade/createtrade. The button's label changing to
	 * the collect-payment text shows that the reply was handled.
	 */
	private void create(Activity sub) throws Exception {
		sub.findViewById(R.id.submit_confirm).performClick();
		until(() -> "订单收款".equals(text(sub, R.id.submit_confirm)));
	}

	/**
	 * Must follow create: on a created trade the same button opens the payment popup. Checking an
	 * option's radio button then starts that payment's screen.
	 */
	private void pay(Activity sub, int option) {
		sub.findViewById(R.id.submit_confirm).performClick();
		((RadioButton) popup().findViewById(option)).setChecked(true);
	}

	@Test
	public void createTrade() throws Exception {
		signIn("1");
		// way is also the receive method written into the cart row, so ways 0, 1 and 2 must map to
		// these screens in this order.
		Class<?>[] screens = { TradeSubmitActivity.class, TradeSubmitVoluntarily.class, TradeSubmitDeliveryActivity.class };
		for (int way = 0; way < 3; way++) {
			// The previous pass left the cart empty, as cartSize checks, so each pass's single row
			// never mixes receive methods.
			cartRow("g1", "矿泉水", "2.00", "2", "" + way);
			Activity sub = checkout(screens[way].asSubclass(Activity.class));
			assertEquals("g1", backend.last("goods/getlistbycashiercart").params.getJSONArray("goodslist").getJSONObject(0).getString("goodsid"));
			create(sub);
			// The receive method and the amount 2 reach trade/createtrade unchanged from the cart
			// row.
			assertEquals("" + way, backend.last("trade/createtrade").params.getString("receivemethod"));
			assertEquals("2", backend.last("trade/createtrade").params.getJSONArray("goodslist").getJSONObject(0).getString("amount"));
			// A successful create leaves the payment popup up with its cash option visible and the
			// cart cleared.
			assertTrue(popup().findViewById(R.id.SubmitPopCash).getVisibility() == View.VISIBLE);
			assertEquals(0, cartSize());
		}
	}

	@Test
	public void unreadablePromotionPriceKeepsCartPrice() throws Exception {
		signIn("1");
		// The price row has no PriceFinal, so the checkout has to fall back to the cart's 2.00.
		prices = "[{\"GoodsId\":\"g1\"}]";
		Class<?>[] screens = { TradeSubmitActivity.class, TradeSubmitVoluntarily.class, TradeSubmitDeliveryActivity.class };
		// Expected due for one item at 2.00. Ways 0 and 2 show 1.0 more than the goods, the same
		// 1.0 the promotion cases see on top of 18.0. Way 1 shows the goods price alone.
		String[] due = { "3.0", "2.0", "3.0" };
		for (int way = 0; way < 3; way++) {
			cartRow("g" + way, "矿泉水", "2.00", "1", "" + way);
			Activity sub = checkout(screens[way].asSubclass(Activity.class));
			assertEquals(due[way], text(sub, R.id.submit_truePrice));
			// The loading screen must be finishing once the price reply was handled, even a reply
			// it could not read.
			assertTrue(LoadingActivity.finshActivity.isFinishing());
			create(sub);
		}
	}

	@Test
	public void mixedOrEmptyCartRefused() throws Exception {
		signIn("1");
		ShoppingCartMainActivity cart = Robolectric.buildActivity(ShoppingCartMainActivity.class).setup().get();
		cart.findViewById(R.id.Shop_Submit).performClick();
		assertEquals("购物车是空的，不能结算！", toast());
		// The rows are added after the cart screen is already up, and the next submit still sees
		// them, as the mixed-method toast shows.
		cartRow("g1", "矿泉水", "2.00", "1", "0");
		cartRow("g2", "面包", "5.00", "1", "1");
		cart.findViewById(R.id.Shop_Submit).performClick();
		assertEquals("同一张订单不允许使用两种收货方式", toast());
		// Adding a third receive method keeps the cart mixed, so the submit is still refused and
		// nothing is started.
		cartRow("g3", "牛奶", "3.00", "1", "2");
		cart.findViewById(R.id.Shop_Submit).performClick();
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void attachCustomerAddressPromotionRemark() throws Exception {
		signIn("1");
		cartRow("g1", "矿泉水", "2.00", "10", "0");
		TradeSubmitActivity sub = checkout(TradeSubmitActivity.class);
		// 10 x 1.80 = 18.0 for the goods, plus 1.0 on top, gives 19.0.
		assertEquals("19.0", text(sub, R.id.submit_truePrice));
		// member by mobile, first address
		backend.reply("member/getbymobileno", ok("{\"MemberId\":\"m1\",\"MobileNo\":\"13911112222\",\"IsNewMember\":\"0\"}"));
		backend.reply("member/getaddressList", ok(ADDRESS));
		sub.findViewById(R.id.submit_LayoutMember).performClick();
		MemberActivity member = open(MemberActivity.class);
		EditText mobile = (EditText) member.findViewById(R.id.member_phone);
		mobile.requestFocus();
		shadowOf(member).setCurrentFocus(mobile); // Robolectric keeps its own current focus
		mobile.setText("13911112222");
		member.findViewById(R.id.member_button).performClick();
		// Lets half a second of delayed main-looper work run before the wait for the member result
		// list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		until(() -> ((ListView) member.findViewById(R.id.member_listview)).getAdapter() != null);
		assertEquals("13911112222", backend.last("member/getbymobileno").params.getString("mobileno"));
		// Confirming finishes the member screen with its pick, and back hands that pick to the
		// checkout, which then shows the first address's consignee.
		clickTitleRight(member, R.id.tiv_lahm);
		back(sub, member, 1);
		assertEquals("李四", text(sub, R.id.submit_name));
		// another address of the member
		sub.findViewById(R.id.submit_LayoutAmend).performClick();
		SelectAdress select = open(SelectAdress.class);
		// The member id found above reaches the address picker as its Intent action.
		assertEquals("m1", select.getIntent().getAction());
		ListView addresses = (ListView) select.findViewById(R.id.amend_listview);
		// The picker is ready once it lists the single address from ADDRESS. Tapping that address
		// finishes the picker with it.
		until(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
		shadowOf(addresses).performItemClick(0);
		back(sub, select, 3);
		assertEquals("长安街1号", text(sub, R.id.submit_address));
		// promotion: 2 off
		backend.reply("market/gettradelevellistbytotalprice", ok("[{\"PromoId\":\"p1\",\"PromoName\":\"满10减2\",\"PromoWay\":\"1\","
				+ "\"Reduce\":\"2\",\"IsClearFreight\":\"0\"}]"));
		sub.findViewById(R.id.submit_LayoutLevel).performClick();
		TradeLevelActivity level = open(TradeLevelActivity.class);
		// The promotion screen receives the goods total, 18.0, as its action, not the 19.0 due.
		assertEquals("18.0", level.getIntent().getAction());
		// Waits for both the request and a filled list, so the use radio is checked on a loaded
		// screen.
		until(() -> backend.last("market/gettradelevellistbytotalprice") != null && ((ListView) level.findViewById(R.id.level_listview)).getAdapter() != null);
		((RadioButton) level.findViewById(R.id.level_use)).setChecked(true);
		clickTitleRight(level, R.id.tiv_favorable);
		back(sub, level, 2);
		// p1's 2 off is taken from the 19.0 due, giving 17.0. p1 does not clear freight, so the
		// extra 1.0 stays.
		assertEquals("17.0", text(sub, R.id.submit_truePrice));
		// remark
		sub.findViewById(R.id.submit_LayoutLevel_beizhu).performClick();
		TradeSvfRemarkActivity remark = open(TradeSvfRemarkActivity.class);
		((EditText) remark.findViewById(R.id.ed_tvf_remark)).setText("下午送");
		remark.findViewById(R.id.tv_tvf_remark).performClick();
		back(sub, remark, 1105);
		create(sub);
		// Each choice made above is read back from the create request: member, promotion, the
		// price after the promotion, remark and the address consignee.
		org.json.JSONObject sent = backend.last("trade/createtrade").params;
		assertEquals("m1", sent.getString("memberid"));
		assertEquals("p1", sent.getString("promoid"));
		assertEquals("17.0", sent.getString("totalprice"));
		assertEquals("下午送", sent.getString("remarkbuyer"));
		assertEquals("李四", sent.getJSONObject("address").getString("consignee"));
	}

	/**
	 * Applies the promotion at the given list row. The use radio is checked before the row click
	 * and the title confirm, and the result then goes back to the checkout.
	 */
	private void promotion(Activity sub, int row) throws Exception {
		sub.findViewById(R.id.submit_LayoutLevel).performClick();
		TradeLevelActivity level = open(TradeLevelActivity.class);
		ListView levels = (ListView) level.findViewById(R.id.level_listview);
		until(() -> levels.getAdapter() != null);
		((RadioButton) level.findViewById(R.id.level_use)).setChecked(true);
		shadowOf(levels).performItemClick(row);
		clickTitleRight(level, R.id.tiv_favorable);
		back(sub, level, 2);
	}

	@Test
	public void promotionKeepsFreightUnlessCleared() throws Exception {
		signIn("1");
		cartRow("g1", "矿泉水", "2.00", "10", "0");
		TradeSubmitActivity sub = checkout(TradeSubmitActivity.class);
		// p1 takes 2 off and clears freight; p2 is a 9 discount that keeps freight.
		backend.reply("market/gettradelevellistbytotalprice", ok("[{\"PromoId\":\"p1\",\"PromoName\":\"满10减2包邮\",\"PromoWay\":\"1\",\"Reduce\":\"2\","
				+ "\"IsClearFreight\":\"1\"},{\"PromoId\":\"p2\",\"PromoName\":\"九折\",\"PromoWay\":\"0\",\"Discount\":\"9\",\"IsClearFreight\":\"0\"}]"));
		promotion(sub, 0);
		// With p1 the 1.0 freight goes too: 18.0 - 2 = 16.0.
		assertEquals("16.0", text(sub, R.id.submit_truePrice));
		promotion(sub, 1);
		// With p2 the discount applies to the goods only: 18.0 x 0.9 = 16.2, plus the kept 1.0, is
		// 17.2. Since this is not figured from 16.0, p2 replaces p1 instead of stacking on it.
		assertEquals("17.2", text(sub, R.id.submit_truePrice));
	}

	/** Hands a finished screen's result back to the checkout, as the host does. */
	private static void back(Activity to, Activity from, int request) {
		// from must already have finished itself. Its result code and Intent are then delivered to
		// `to` as the answer to the Intent that started from.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void pickUpContactAndTime() throws Exception {
		signIn("1");
		cartRow("g1", "矿泉水", "2.00", "1", "1");
		TradeSubmitVoluntarily sub = checkout(TradeSubmitVoluntarily.class);
		sub.findViewById(R.id.submit_LayoutMember).performClick();
		// The member screen is never built. Its Intent is taken off the queue, and a result
		// holding only the member id is delivered directly.
		shadowOf(sub).receiveResult(started(MemberActivity.class), KeyCode.rMember, new Intent().putExtra(KeyCode.MemberID, "m1"));
		sub.findViewById(R.id.submit_LayoutAmend).performClick();
		TradeVoluntarilyAddressActivity contact = open(TradeVoluntarilyAddressActivity.class);
		((EditText) contact.findViewById(R.id.et_tva_name)).setText("王五");
		((EditText) contact.findViewById(R.id.et_tva_phone)).setText("13700000000");
		// the time wheel starts at now, which is no past time
		contact.findViewById(R.id.rl_tva_time).performClick();
		// The time picker is a dialog, fetched as the latest one shown.
		Dialog time = ShadowDialog.getLatestDialog();
		// hours 0-23, minutes 0-59, and the days of this month with today selected
		WheelView day = time.findViewById(R.id.wv_loan_proportion_day);
		assertEquals(24, ((WheelView) time.findViewById(R.id.wv_loan_proportion_hour)).getAdapter().getItemsCount());
		assertEquals(60, ((WheelView) time.findViewById(R.id.wv_loan_proportion_minute)).getAdapter().getItemsCount());
		// The day wheel has one item per day of the current month. Its index is zero-based, so
		// today sits at day-of-month minus one.
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), day.getAdapter().getItemsCount());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, day.getCurrentItem());
		time.findViewById(R.id.bt_time_select_submit).performClick();
		assertTrue(text(contact, R.id.tv_tva_time).startsWith(java.time.Year.now() + "年"));
		clickTitleRight(contact, R.id.tiv_trade_va);
		// The contact's name replaces the member's on the checkout, and the contact's phone goes
		// into the trade address.
		back(sub, contact, 1112);
		assertEquals("王五", text(sub, R.id.submit_name));
		create(sub);
		assertEquals("13700000000", backend.last("trade/createtrade").params.getJSONObject("address").getString("phone"));
		assertEquals("m1", backend.last("trade/createtrade").params.getString("memberid"));
		// The appointment time is sent in a dash-separated form that starts with the year, unlike
		// the shown text.
		assertTrue(backend.last("trade/createtrade").params.getString("appointmenttime").startsWith(java.time.Year.now() + "-"));
	}

	@Test
	public void collectPayment() throws Exception {
		signIn("1");
		cartRow("g1", "矿泉水", "2.00", "1", "0");
		TradeSubmitActivity sub = checkout(TradeSubmitActivity.class);
		create(sub);
		// WeChat: the QR screen polls until the trade is paid
		backend.reply("trade/ispaid", ok("{\"IsPaid\":\"1\"}"));
		((RadioButton) popup().findViewById(R.id.SubmitPopWeichat)).setChecked(true);
		WeChatActivity wx = open(WeChatActivity.class);
		// The QR screen gets the WeixinPayUrl from the create reply as its action.
		assertEquals("http://pay/T100", wx.getIntent().getAction());
		// Five seconds of delayed looper work let the paid check run, and the screen finishes once
		// IsPaid is 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		until(wx::isFinishing);
		assertEquals("T100", backend.last("trade/ispaid").params.getString("tradeid"));
		back(sub, wx, 4);
		// The completion toast appears only after further looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("收款完成", toast());
		// prepaid, POS; backing out of a payment leaves its option free to pick again
		backend.reply("trade/storepayment", ok("{}"));
		// The first cash attempt is abandoned without paying, and picking cash again must still
		// open a new calculator. setChecked(true) on a radio that is already checked fires no
		// change, so this also shows the option was cleared.
		pay(sub, R.id.SubmitPopCash);
		CalculatorActivity left = open(CalculatorActivity.class);
		left.finish();
		back(sub, left, 5);
		pay(sub, R.id.SubmitPopCash);
		CalculatorActivity cash = open(CalculatorActivity.class);
		// The calculator learns which trade to charge from its TradeId extra.
		assertEquals("T100", cash.getIntent().getStringExtra("TradeId"));
		cash.findViewById(R.id.calculator_submit).performClick();
		until(cash::isFinishing);
		back(sub, cash, 5);
		assertEquals("预存款支付完成", toast());
		pay(sub, R.id.SubmitPopPosCard);
		POSMachineActivity pos = open(POSMachineActivity.class);
		// The POS screen gets the due as text: 1.80 for the goods plus 1.0 freight is 2.8.
		assertEquals("2.8", pos.getIntent().getStringExtra("Price"));
		pos.findViewById(R.id.calculator_submit).performClick();
		until(pos::isFinishing);
		// Checked before the result is handed back: the POS payment went through
		// trade/storepayment with payment method 7.
		assertEquals("7", backend.last("trade/storepayment").params.getString("paymentmethod"));
		back(sub, pos, 6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("POS刷卡完成", toast());
	}

	@Test
	public void cashOnDeliveryNeedsConsignee() throws Exception {
		signIn("1");
		// Queued up front; it is only used once the COD dialog is confirmed.
		backend.reply("trade/storepaymentbycod", ok("{}"));
		cartRow("g1", "矿泉水", "2.00", "1", "0");
		TradeSubmitActivity sub = checkout(TradeSubmitActivity.class);
		// the member's address, as MemberActivity returns it, prefills the COD dialog
		sub.findViewById(R.id.submit_LayoutMember).performClick();
		// The province code 11 given here is the one that later reaches trade/storepaymentbycod.
		Intent member = new Intent().putExtra(KeyCode.MemberID, "m1").putExtra(KeyCode.MemberName, "李四")
				.putExtra(KeyCode.AdressPhone, "13911112222").putExtra(KeyCode.MemberAddress, "长安街1号")
				.putExtra(KeyCode.MemberProvinceName, "北京").putExtra(KeyCode.MemberProvinceCode, "11")
				.putExtra(KeyCode.MemberCityCode, "1101").putExtra(KeyCode.MemberCountyCode, "110101");
		shadowOf(sub).receiveResult(started(MemberActivity.class), KeyCode.rMember, member);
		create(sub);
		((RadioButton) popup().findViewById(R.id.SubmitPopCod)).setChecked(true);
		// Checking the COD option opens a dialog, not a screen.
		Dialog cod = ShadowDialog.getLatestDialog();
		EditText consignee = (EditText) cod.findViewById(R.id.address_name);
		assertEquals("李四", consignee.getText().toString());
		// An empty consignee is refused with a toast. The same dialog is then confirmed again with
		// the name restored.
		consignee.setText("");
		cod.findViewById(R.id.tv_data_home_select).performClick();
		assertEquals("请填写正确的信息!", toast());
		consignee.setText("李四");
		cod.findViewById(R.id.tv_data_home_select).performClick();
		until(() -> "货到付款订单确认完成!".equals(toast()));
		org.json.JSONObject sent = backend.last("trade/storepaymentbycod").params;
		assertEquals("T100", sent.getString("tradeid"));
		// Once confirmed, the checkout's confirm area is hidden.
		assertEquals("6", sent.getString("paymentmethod"));
		assertEquals("11", sent.getString("provincecode"));
		assertEquals(View.GONE, sub.findViewById(R.id.submit_ConfirmLayout).getVisibility());
	}

	@Test
	public void handOverGoods() throws Exception {
		signIn("1");
		backend.reply("trade/storesend", ok("{}"));
		// Way 1 opens the pick-up checkout, which offers hand-over once the trade is paid.
		cartRow("g1", "矿泉水", "2.00", "1", "1");
		TradeSubmitVoluntarily sub = checkout(TradeSubmitVoluntarily.class);
		create(sub);
		backend.reply("trade/storepayment", ok("{}"));
		pay(sub, R.id.SubmitPopCash);
		CalculatorActivity cash = open(CalculatorActivity.class);
		cash.findViewById(R.id.calculator_submit).performClick();
		until(cash::isFinishing);
		back(sub, cash, 5);
		assertEquals(View.VISIBLE, sub.findViewById(R.id.submit_layout2).getVisibility());
		sub.findViewById(R.id.submit_newlahm).performClick();
		// The take code dialog shows the TakeCode from the create reply behind a fixed label.
		assertEquals("提货码:AB12CD", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.takecode_string));
		sub.findViewById(R.id.submit_stock).performClick();
		// Confirming the stock popup asks for no code: it sends trade/storesend with checktakecode
		// 0 and then hides the hand-over area.
		popup().findViewById(R.id.PopStock_sunmit).performClick();
		until(() -> "提货操作完成".equals(toast()));
		org.json.JSONObject sent = backend.last("trade/storesend").params;
		assertEquals("T100", sent.getString("tradeid"));
		assertEquals("0", sent.getString("checktakecode"));
		assertEquals(View.GONE, sub.findViewById(R.id.submit_layout2).getVisibility());
	}
}
