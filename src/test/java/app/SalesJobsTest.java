/*
 * Robolectric tests for the goods list screen, the goods detail web page, product sharing and the
 * shopping cart, all driven through built activities. Each test signs in, registers replies for
 * the store summary, the goods list and the single-product lookup, opens the goods screen from
 * Home's goods tile, and waits until the list adapter holds more than one entry. In these tests
 * the first goods item sits at adapter index 1. Helpers read rendered text, build the screen an
 * activity just started, write cart rows straight into the local database and fetch the showing
 * popup window. Tests then click views and check toasts, cart row counts and the parameters last
 * sent for a backend path.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.model.mShare;

import home.HomeMainActivity;
import shoppingcart.ShoppingCartMainActivity;
import trade.WebActivity;
import trade.WebShare;
import wares.WaresActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 17-21: goods, goods page, sharing, cart. */
public class SalesJobsTest extends AppTest {
	/**
	 * A one-item goods list reply. addGoodsToCart derives a second item by rewriting this text, so
	 * the substrings g1, the name and 2.00 must each appear only in the fields meant to change.
	 * GoodsUrl becomes the detail page's Intent action.
	 */
	static final String GOODS = "[{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPicture\":\"\",\"GoodsPrice\":\"2.00\","
			+ "\"GoodsPriceOriginal\":\"3.00\",\"GoodsStock\":\"50\",\"TenantId\":\"t1\",\"OutsideBuyUrl\":\"\",\"QuotaQuantity\":\"0\","
			+ "\"Freight\":\"1.00\",\"IsUnder\":\"0\",\"IsAbolish\":\"0\",\"StoreStock\":\"5\",\"GoodsUrl\":\"about:blank\",\"IsCombo\":\"0\"}]";
	/**
	 * Reply for goods/getbyid, which is used when sharing. Its Summary is the text that the share
	 * Intent and the share screen's edit box are expected to carry.
	 */
	static final String PRODUCT = "{\"GoodsId\":\"g1\",\"GoodsName\":\"矿泉水\",\"GoodsPrice\":\"2.00\",\"GoodsStock\":\"50\","
			+ "\"StoreStock\":\"5\",\"PriceAssist\":\"1.50\",\"Summary\":\"好水\",\"ShortUrl\":\"http://s/g1\",\"GoodsPicture\":\"\","
			+ "\"Pictures\":\"[]\",\"ThumbPictures\":\"[]\",\"ShortUrlQrcode\":\"\"}";

	/**
	 * The pull-to-refresh wrapper holds an inner ListView, and that inner list owns the adapter
	 * and the rows.
	 */
	private ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.GoodsListView)).getRefreshableView();
	}

	private WaresActivity openGoods() throws Exception {
		return openGoods(GOODS);
	}

	/**
	 * Replies are registered before any screen is built, so the requests those screens send while
	 * starting find an answer.
	 */
	private WaresActivity openGoods(String goods) throws Exception {
		backend.reply("store/today", ok("{}"));
		backend.reply("goods/get", ok(goods));
		backend.reply("goods/getbyid", ok(PRODUCT));
		HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_goods).performClick();
		WaresActivity wares = (WaresActivity) next(home);
		// The list loads asynchronously. A count above 1 means that the first goods item has
		// reached index 1.
		until(() -> list(wares).getAdapter().getCount() > 1);
		return wares;
	}

	/** Builds the screen the activity just started, as the host would. */
	static Activity next(Activity from) {
		// Takes the Intent off the activity's started queue, so a second call returns the next
		// one.
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			// The screen is rebuilt with the same Intent so that its action and extras reach
			// setup. A class name that does not resolve fails the test with an AssertionError.
			return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private View row(WaresActivity wares, int i) {
		// Passing no convertView makes the adapter bind a fresh row. The row is not attached to
		// the list, and the call can bind other state as a side effect (see addGoodsToCart).
		return list(wares).getAdapter().getView(i, null, list(wares));
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Writes a cart row directly into the cart table, bypassing the UI. total acts as the
	 * quantity, way is the receive method, and freight, store, tenant and user are fixed at 1.00,
	 * s1, t1 and u1.
	 */
	static void cartRow(String pid, String name, String price, String total, String way) {
		ContentValues v = new ContentValues();
		v.put(DBhelper.KEY_PID, pid);
		v.put(DBhelper.KEY_ProName, name);
		v.put(DBhelper.KEY_ProImage, "");
		v.put(DBhelper.KEY_Price, price);
		v.put(DBhelper.KEY_Freight, "1.00");
		v.put(DBhelper.KEY_Total, total);
		v.put(DBhelper.KEY_ReceiveMethod, way);
		v.put(DBhelper.KEY_StoreId, "s1");
		v.put(DBhelper.KEY_TenantId, "t1");
		v.put(DBhelper.KEY_Uid, "u1");
		new DBhelper(RuntimeEnvironment.getApplication()).insertDB(DBhelper.KEY_TABNAME2, v);
	}

	static int cartSize() {
		// Counts the cart table's rows through a new helper, whatever their store or user.
		return new DBhelper(RuntimeEnvironment.getApplication()).serachDB(DBhelper.KEY_TABNAME2).size();
	}

	static View popup() {
		// Takes the popup most recently recorded for the application and fails if it is not
		// showing.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	@Test
	public void browseGoods() throws Exception {
		signIn("1");
		WaresActivity wares = openGoods();
		View r = row(wares, 1);
		assertEquals("矿泉水", text(r, R.id.GoodsName));
		assertEquals("售价: ￥2.00", text(r, R.id.GoodsPrice));
		// The first load sends an empty isonlystore, which lists all goods. Tapping the in-store
		// filter reloads with 1 and with the page index back at 0.
		assertEquals("", backend.last("goods/get").params.getString("isonlystore"));
		wares.findViewById(R.id.GoodsInStore).performClick();
		until(() -> "1".equals(backend.last("goods/get").params.optString("isonlystore")));
		assertEquals("0", backend.last("goods/get").params.getString("pageindex"));
		// paging starts over after the filter switch and after a pull-down
		assertEquals("1", pull(wares, -200));
		wares.findViewById(R.id.GoodsALL).performClick();
		until(() -> "".equals(backend.last("goods/get").params.optString("isonlystore")));
		assertEquals("1", pull(wares, -200));
		assertEquals("0", pull(wares, 200));
		assertEquals("1", pull(wares, -200));
	}

	/** Pulls the goods list by dy pixels and gives the page the app then asks for. */
	private String pull(WaresActivity wares, float dy) throws Exception {
		// The answered count is read before the drag, so the wait ends only once a request made
		// after the drag is answered, not on the earlier list load.
		int answered = backend.answered();
		drag((PullToRefreshListView) wares.findViewById(R.id.GoodsListView), dy);
		until(() -> backend.answered() > answered);
		return backend.last("goods/get").params.getString("pageindex");
	}

	/** Drags a pull list by dy pixels from its top (dy > 0) or bottom end. */
	static void drag(PullToRefreshListView v, float dy) {
		long t = android.os.SystemClock.uptimeMillis();
		// Moves the inner list all the way to the end being pulled from, because the pull gesture
		// starts at the list's edge. -10000 reaches the top and 10000 reaches the bottom.
		v.getRefreshableView().scrollListBy(dy > 0 ? -10000 : 10000);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// All three events share one timestamp and x = 100. DOWN lands at y = 300, and MOVE
			// and UP land at 300 + dy, so dy = -200 drags upward from 300 to 100.
			v.onTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? 300 : 300 + dy, 0));
		}
	}

	@Test
	public void viewGoodsDetail() throws Exception {
		signIn("1");
		WaresActivity wares = openGoods();
		// Tapping item 1 opens the web page with the item's GoodsUrl as the action and its name as
		// the title.
		shadowOf(list(wares)).performItemClick(1);
		WebActivity web = (WebActivity) next(wares);
		assertEquals("about:blank", web.getIntent().getAction());
		assertEquals("矿泉水", text(web.getWindow().getDecorView(), R.id.title_WebTextview));
		// The cart button shows a popup whose confirm button adds one row to the cart table.
		web.findViewById(R.id.WebShoppingCar).performClick();
		View pop = popup();
		assertEquals("加购物车", text(pop, R.id.sWarePopCertain));
		assertEquals("50", text(pop, R.id.sWarePopHouse_));
		pop.findViewById(R.id.sWarePopCertain).performClick();
		assertEquals("更新购物车完成", toast());
		assertEquals(1, cartSize());
	}

	@Test
	public void shareProduct() throws Exception {
		signIn("1");
		WaresActivity wares = openGoods();
		// The row's share button first fetches the product by goodsid, and only then shows the
		// share dialog.
		row(wares, 1).findViewById(R.id.GoodsShare).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("g1", backend.last("goods/getbyid").params.getString("goodsid"));
		Dialog d = ShadowDialog.getLatestDialog();
		// Tapping the more option starts WebShare with an mShare extra built from the fetched
		// product.
		d.findViewById(R.id.webshare_more).performClick();
		Intent i = shadowOf(wares).getNextStartedActivity();
		assertEquals("好水", ((mShare) i.getSerializableExtra("Share")).getSummary());
		WebShare share = Robolectric.buildActivity(WebShare.class, i).setup().get();
		GridView grid = (GridView) share.findViewById(R.id.myGridView);
		assertEquals("好水", text(share.getWindow().getDecorView(), R.id.Share_EditText2));
		// Picking the second grid entry ends in the failure toast with code -101 instead of
		// sharing.
		shadowOf(grid).performItemClick(1);
		assertEquals("分享失败[-101] 没有授权", toast());
	}

	@Test
	public void addGoodsToCart() throws Exception {
		signIn("1");
		// Strips the array brackets from GOODS and renames the id, name and price, giving item g2
		// at 5.00. The next line splices it in after the first object to make a two-item list.
		String bread = GOODS.substring(1, GOODS.length() - 1).replace("g1", "g2").replace("矿泉水", "面包").replace("2.00", "5.00");
		WaresActivity wares = openGoods(GOODS.replace("}]", "}," + bread + "]"));
		row(wares, 1).findViewById(R.id.GoodsBuy).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		row(wares, 2); // the list binds the next row while the popup is open
		((EditText) d.findViewById(R.id.sWarePopNum_)).setText("3");
		d.findViewById(R.id.sWarePopCertain2).performClick();
		assertEquals("更新购物车完成", toast());
		assertEquals("3", new DBhelper(wares).serachDB(DBhelper.KEY_TABNAME2).get(0).getTotal());
		assertEquals("2.00", new DBhelper(wares).serachDB(DBhelper.KEY_TABNAME2).get(0).getPrice());
	}

	@Test
	public void manageCart() throws Exception {
		signIn("1");
		// Two seeded rows: 2 × 2.00 plus 1 × 5.00 gives 3 items and a total of 9.0, the figures
		// the cart screen is expected to show.
		cartRow("g1", "矿泉水", "2.00", "2", "0");
		cartRow("g2", "面包", "5.00", "1", "0");
		WaresActivity wares = openGoods();
		// The QR-code area shows a popup whose count reads 2, the number of cart rows rather than
		// the item total.
		wares.findViewById(R.id.GoodsQrcodeLayout).performClick();
		assertEquals("2", text(popup(), R.id.WavePopShopCart_Num));
		popup().findViewById(R.id.WavePopShopCart_Layout).performClick();
		ShoppingCartMainActivity cart = (ShoppingCartMainActivity) next(wares);
		ListView rows = (ListView) cart.findViewById(R.id.ShopListview);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("共3件, ", text(cart.getWindow().getDecorView(), R.id.Shop_Num));
		assertEquals("合计9.0元", text(cart.getWindow().getDecorView(), R.id.Shop_Sum));
		shadowOf(rows).performItemClick(0);
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// In the first row's popup, ShopPopBtnA followed by the confirm button raises the item
		// count from 3 to 4.
		popup().findViewById(R.id.ShopPopBtnA).performClick();
		popup().findViewById(R.id.stock_change_bt).performClick();
		assertEquals("共4件, ", text(cart.getWindow().getDecorView(), R.id.Shop_Num));
		shadowOf(rows).performItemClick(1);
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// Cancel in the second row's popup removes that row from both the list and the table.
		popup().findViewById(R.id.stock_cancel_bt).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(1, cartSize());
	}
}
