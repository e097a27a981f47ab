/*
 * Robolectric tests that walk through the data screens: from the home tile to the summary screen
 * chosen by role, then into the ranking, market, sales, commission and agency views. Each test
 * registers JSON replies on the backend before the screen that requests them is built. It then
 * waits with until() for a list to fill, and checks both what the screen shows and the parameters
 * of the last request recorded for each path. Each next screen is built by hand from the intent
 * the previous one started, because Robolectric only records started intents and does not launch
 * them. The helpers here count list rows while skipping header and footer views, and gather every
 * text in a row.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import home.HomeMainActivity;
import source.DataHomeManager;
import source.DataLeaderboardActivity;
import source.DataStoreMarketActivity;
import source.DataStoreMarketDetailsActivity;
import source.DataNoMangerActivity;
import source.DataNoMangerDetails;
import source.IncomeActivity;
import source.IncomeDetailsActivity;
import source.ShowDataActivity;
import trade.TradeDetailActivity;

public class DataJobsTest extends AppTest {
	/**
	 * Summary figures plus three chart points. storeStatistics expects TotalMoney 12345 to be
	 * shown as "12,345", and myPerformance expects Brokerage 88 in the head.
	 */
	private static final String CHART = "{\"MemberCount\":\"12\",\"TotalMoney\":\"12345\",\"TradeCount\":\"30\","
			+ "\"DateStart\":\"05-01\",\"DateEnd\":\"05-07\",\"Brokerage\":\"88\","
			+ "\"ChartX\":[\"05-01\",\"05-02\",\"05-03\"],\"ChartY\":[\"1\",\"2\",\"3\"]}";
	/**
	 * Two daily rows, which is why the first screens wait for data(list) == 2.
	 */
	private static final String ROWS = "[{\"Day\":\"05-01\",\"MemberCount\":\"4\",\"TotalMoney\":\"100\",\"TradeCount\":\"5\"},"
			+ "{\"Day\":\"05-02\",\"MemberCount\":\"6\",\"TotalMoney\":\"200\",\"TradeCount\":\"7\"}]";

	/** Home's tile "rec_source" opens the data screen picked by the role. */
	private Intent fromHome(int tile) throws Exception {
		// The home screen is given an empty reply for its own request when it is set up. The click
		// only records the intent, so the caller can check which class the role led to.
		backend.reply("store/today", ok("{}"));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(tile).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private static ListView refreshable(Activity a, int id) {
		// The pull-to-refresh wrapper holds the inner ListView, and that inner view owns the
		// adapter and the header views.
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Data rows of a list with header/footer views. */
	private static int data(ListView l) {
		// Returns -1 until an adapter is set, so a wait for a count cannot match before the list
		// has loaded. For example, 4 adapter items with one header and one footer give 2.
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static int first(ListView l) {
		// Header views come first in the adapter, so the header count is the position of the first
		// data row.
		return l.getHeaderViewsCount();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of one adapter row. */
	private static String row(Adapter a, int pos) {
		return texts(a.getView(pos, null, null));
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			// The trailing space keeps the texts of neighbouring views apart, so callers can match
			// a value with contains().
			return ((TextView) v).getText() + " ";
		}
		StringBuilder b = new StringBuilder();
		// Walks the tree depth-first. A leaf that is not a TextView adds nothing.
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				b.append(texts(g.getChildAt(i)));
			}
		}
		return b.toString();
	}

	@Test
	public void storeStatistics() throws Exception {
		// "1" marks a manager, who is sent to DataHomeManager.
		signIn("1");
		backend.reply("data/storegetmainchart", ok(CHART));
		backend.reply("data/storegetmainlist", ok(ROWS));
		Intent i = fromHome(R.id.rec_source);
		assertEquals(DataHomeManager.class.getName(), i.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(DataHomeManager.class, i).setup().get();
		ListView list = refreshable(a, R.id.plv_data_home);
		until(() -> data(list) == 2);
		// The first load asks for 7 days of store-wide figures (isviewself "0").
		assertEquals("7", backend.last("data/storegetmainchart").params.getString("days"));
		assertEquals("0", backend.last("data/storegetmainchart").params.getString("isviewself"));
		assertEquals("12,345", text(a, R.id.tv_data_money));
		// first(list) + 1 is the second data row, the one for 05-02.
		assertTrue(row(list.getAdapter(), first(list) + 1).contains("05-02"));
		// the 30-day choice reloads the store tab
		a.findViewById(R.id.lin_data_cntent_title).performClick();
		// Clicking the title opens a popup, which Robolectric's application shadow reports as the
		// latest popup window.
		android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_data_pw_sanling).performClick();
		// Waits until the list has been requested again with the 30-day window.
		until(() -> "30".equals(backend.last("data/storegetmainlist").params.optString("days")));
		assertEquals("最近30天数据", text(a, R.id.tv_data_cntent_title));
		a.findViewById(R.id.tv_data_home_select).performClick();
		// The select button passes the chosen window and its title on to the next screen.
		Intent m30 = shadowOf(a).getNextStartedActivity();
		assertEquals("30", m30.getStringExtra("days"));
		assertEquals("最近30天数据", m30.getStringExtra("TitleName"));
		// the "mine" tab asks for the manager's own figures in the chosen window
		a.findViewById(R.id.rl_data_title_my).performClick();
		// The "mine" tab switches isviewself to "1" and keeps the 30-day window.
		until(() -> "1".equals(backend.last("data/storegetmainlist").params.optString("isviewself")));
		assertEquals("30", backend.last("data/storegetmainchart").params.getString("days"));
		a.findViewById(R.id.rl_data_title_store).performClick();
		// the ranking
		backend.reply("data/storeclerkranking", ok("[{\"ClerkId\":\"c1\",\"Avatar\":\"\",\"ClerkName\":\"李四\","
				+ "\"MemberCount\":\"3\",\"TotalMoney\":\"500\",\"TradeCount\":\"9\",\"Brokerage\":\"20\"}]"));
		a.findViewById(R.id.lin_data_right_sisters).performClick();
		Intent r = shadowOf(a).getNextStartedActivity();
		// The ranking screen requests its data while it is set up, which is why its reply was
		// registered before the click.
		Activity rank = Robolectric.buildActivity(DataLeaderboardActivity.class, r).setup().get();
		ListView rl = (ListView) rank.findViewById(R.id.lsv_data_lb);
		until(() -> data(rl) == 1);
		// The ranking screen receives the 30-day window chosen on the summary screen.
		assertEquals("30", backend.last("data/storeclerkranking").params.getString("days"));
		assertTrue(row(rl.getAdapter(), first(rl)).contains("李四"));
		// the store market: channel pie and list, then one channel's goods ranking
		backend.reply("data/storechannel", ok("[{\"TypeName\":\"微信\",\"TypeId\":\"3\",\"MemberCount\":\"2\","
				+ "\"TotalMoney\":\"300\",\"TradeCount\":\"4\"}]"));
		backend.reply("data/storegoodschannelranking", ok("[{\"SalesCount\":\"6\",\"GoodsId\":\"g1\",\"TotalMoney\":\"60\","
				+ "\"GoodsPicture\":\"\",\"GoodsName\":\"可乐\"}]"));
		// This is the same button that produced m30 above; this time its intent is built into the
		// market screen.
		a.findViewById(R.id.tv_data_home_select).performClick();
		Intent m = shadowOf(a).getNextStartedActivity();
		Activity market = Robolectric.buildActivity(DataStoreMarketActivity.class, m).setup().get();
		ListView ml = refreshable(market, R.id.lv_data_store_ma);
		until(() -> data(ml) == 1);
		assertTrue(row(ml.getAdapter(), first(ml)).contains("微信"));
		// The clicked channel's TypeId "3" is passed on and arrives in the detail request as
		// "type".
		shadowOf(ml).performItemClick(first(ml));
		Intent d = shadowOf(market).getNextStartedActivity();
		Activity details = Robolectric.buildActivity(DataStoreMarketDetailsActivity.class, d).setup().get();
		ListView dl = (ListView) details.findViewById(R.id.lsv_dsm_details);
		until(() -> data(dl) == 1);
		assertEquals("3", backend.last("data/storegoodschannelranking").params.getString("type"));
		assertEquals("微信", text(details, R.id.tv_data_details_cntent_title));
		assertTrue(row(dl.getAdapter(), first(dl)).contains("可乐"));
	}

	@Test
	public void myPerformance() throws Exception {
		// "0" marks a non-manager. The started intent is built into DataNoMangerActivity without
		// checking its class.
		signIn("0");
		backend.reply("data/storegetmainchart", ok(CHART));
		backend.reply("data/storegetmainlist", ok(ROWS));
		Intent i = fromHome(R.id.rec_source);
		Activity a = Robolectric.buildActivity(DataNoMangerActivity.class, i).setup().get();
		ListView list = refreshable(a, R.id.plv_data_home);
		until(() -> data(list) == 2);
		// The non-manager screen asks for the user's own figures in both requests.
		assertEquals("1", backend.last("data/storegetmainchart").params.getString("isviewself"));
		assertEquals("1", backend.last("data/storegetmainlist").params.getString("isviewself"));
		assertEquals("88", text(a, R.id.tv_dnm_head_money));
		// "my sales": orders tab, then an order opens its detail
		backend.reply("data/tradelist", ok("[{\"TimeCreate\":\"2024-05-02 10:00\",\"TradeId\":\"T100\","
				+ "\"TradeState\":\"1\",\"FeeFinal\":\"99\"}]"));
		backend.reply("data/memberList", ok("[{\"Nickname\":\"王五\",\"Phone\":\"139\",\"Amount\":\"2\","
				+ "\"TotalFee\":\"50\",\"LastTime\":\"05-03\"}]"));
		a.findViewById(R.id.tv_data_home_select).performClick();
		// The select button opens the sales detail, with orders as the first tab.
		Activity d = Robolectric.buildActivity(DataNoMangerDetails.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView dl = (ListView) d.findViewById(R.id.lsv_data_no_manger_datails);
		until(() -> data(dl) == 1);
		// The detail screen inherits the default 7-day window.
		assertEquals("7", backend.last("data/tradelist").params.getString("days"));
		assertTrue(row(dl.getAdapter(), first(dl)).contains("T100"));
		shadowOf(dl).performItemClick(first(dl));
		Intent t = shadowOf(d).getNextStartedActivity();
		assertEquals(TradeDetailActivity.class.getName(), t.getComponent().getClassName());
		// The trade detail receives the trade id as the intent action, not as an extra.
		assertEquals("T100", t.getAction());
		// the customers tab
		GridView tabs = (GridView) d.findViewById(R.id.dishtype);
		shadowOf(tabs).performItemClick(1);
		// The same list is refilled and its row count stays at 1, so the wait also checks that the
		// row now shows the customer's name.
		until(() -> backend.last("data/memberList") != null && data(dl) == 1 && row(dl.getAdapter(), first(dl)).contains("王五"));
	}

	@Test
	public void myCommissionIncome() throws Exception {
		signIn("0");
		backend.reply("data/storegetmainchart", ok(CHART));
		backend.reply("data/storegetmainlist", ok("[]"));
		backend.reply("brokerage/getclerkbrokeragedetaillist", ok("[{\"TradeId\":\"T7\",\"Id\":\"b7\","
				+ "\"TradeAmount\":\"120\",\"Money\":\"6\",\"TimeCreate\":\"2024-05-02\"}]"));
		backend.reply("brokerage/getclerkbrokeragedetailbyid", ok("{\"BrokerageReserve\":\"0\",\"ReceiveMethod\":\"1\","
				+ "\"TradeId\":\"T7\",\"TenantName\":\"好品\",\"TradeAmount\":\"120\",\"Money\":\"6\","
				+ "\"TimeCreate\":\"2024-05-02\",\"ShopName\":\"一号店\",\"MemberNickName\":\"王五\","
				+ "\"PaymentMethod\":\"2\",\"FeeFinal\":\"120\",\"TradeState\":\"1\","
				+ "\"GoodsList\":[{\"GoodsPicture\":\"\",\"PriceFinal\":\"60\",\"Amount\":\"2\",\"GoodsName\":\"可乐\"}]}"));
		// Built with no intent, straight into the non-manager summary.
		Activity a = Robolectric.buildActivity(DataNoMangerActivity.class).setup().get();
		// Waits for the summary to load before clicking its head, so its replies cannot arrive
		// while the income screen is open.
		until(() -> backend.last("data/storegetmainlist") != null);
		a.findViewById(R.id.lin_data_store_head).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(IncomeActivity.class.getName(), i.getComponent().getClassName());
		Activity inc = Robolectric.buildActivity(IncomeActivity.class, i).setup().get();
		ListView il = (ListView) inc.findViewById(R.id.lsv_data_no_manger_datails_income);
		until(() -> data(il) == 1);
		assertEquals("7", backend.last("brokerage/getclerkbrokeragedetaillist").params.getString("days"));
		// Money in the income row is shown with a ￥ prefix.
		assertTrue(row(il.getAdapter(), first(il)).contains("￥6"));
		shadowOf(il).performItemClick(first(il));
		Activity det = Robolectric.buildActivity(IncomeDetailsActivity.class, shadowOf(inc).getNextStartedActivity()).setup().get();
		until(() -> "T7".equals(text(det, R.id.TradeUse_WaterNum)));
		// The detail is requested by the commission row's Id (b7), not by its TradeId.
		assertEquals("b7", backend.last("brokerage/getclerkbrokeragedetailbyid").params.getString("brokerageid"));
		// These checks show how codes are displayed: PaymentMethod "2" appears as 微信付款 and
		// ReceiveMethod "1" as 门店直提.
		assertEquals("微信付款", text(det, R.id.TradeUse_Company));
		assertEquals("门店直提", text(det, R.id.TradeUse_Remark));
		assertEquals("￥6", text(det, R.id.TradeUse_Type_money));
		ListView goods = (ListView) det.findViewById(R.id.lv_income_detail);
		// This goods list has no header view, so its first row is at position 0.
		assertTrue(row(goods.getAdapter(), 0).contains("可乐"));
	}

	@Test
	public void agencyDataCentre() throws Exception {
		signIn("1");
		backend.reply("agency/getdatacenterbase", ok("{\"BrokerageTotal\":\"900\",\"BrokerageWeek\":\"90\",\"MoneyTotal\":\"9000\","
				+ "\"MoneyWeek\":\"800\",\"TradeTotal\":\"70\",\"TradeWeek\":\"7\"}"));
		backend.reply("agency/getdatacenterlist", ok("[{\"StatDay\":\"2024-05-01\",\"PaidTradeCount\":\"3\","
				+ "\"MoneyTotal\":\"300\",\"Brokerage\":\"30\"}]"));
		Activity a = Robolectric.buildActivity(ShowDataActivity.class).setup().get();
		ListView l = (ListView) a.findViewById(R.id.mlv_show_data);
		// The weekly figures and the list come from two separate requests, so the wait covers
		// both.
		until(() -> data(l) == 1 && "800".equals(text(a, R.id.data_week_money)));
		assertEquals("900", text(a, R.id.data_sum_commission));
		assertEquals("u1", backend.last("agency/getdatacenterlist").params.getString("sellerid"));
		// The first page is requested with index 0.
		assertEquals(0, backend.last("agency/getdatacenterlist").params.getInt("pageindex"));
		assertTrue(row(l.getAdapter(), first(l)).contains("2024-05-01"));
	}
	/** Orphan ui.widget.TimeSelectActivity: its year wheel ends at 2020, so any choice is refused as past. */
	@Test
	public void timeSelectPicker() throws Exception {
		// Submitting straight after setup, with the wheels as they start, is enough to be refused.
		Activity a = Robolectric.buildActivity(ui.widget.TimeSelectActivity.class).setup().get();
		a.findViewById(R.id.bt_time_select_submit).performClick();
		assertEquals("请选择正确的时间", toast());
		// After the refusal the activity stays open.
		assertTrue(!a.isFinishing());
	}
}
