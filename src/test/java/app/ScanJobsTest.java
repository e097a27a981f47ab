/*
 * Robolectric tests for scanning codes with the camera and for the screens a scan leads to:
 * product view, trade detail, store joining, agent application and warehouse booking, plus the
 * onboarding paths. showCode feeds a scanner one synthetic preview frame drawn with ZXing, so the
 * app's own decoder runs on a real image. Tests register replies for the lookup that a code
 * triggers, then check the Intent started, the toast shown or the parameters sent. Codes are built
 * on Base.OMS_DOMAIN, where the path letter chooses the kind: g for product, t for trade, s for
 * store and ct for agent. Codes outside that domain are refused.
 */
package app;

import static app.OrderJobsTest.next;
import static app.OrderJobsTest.nextForResult;
import static app.OrderJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.oms.pos.entity.StoreQrcode;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import home.HomeMainActivity;
import home.TabActivity;
import lead.Lead_Main;
import lead.Lead_Scan;
import product.ProductViewMainActivity;
import scan.ScanDimensionalCode;
import scan.ScanViewInOutActivity;
import scan.ScanViewMainActivity;
import stores.AddStoreAtivity;
import stores.AddressActivity;
import stores.ApplyWebActivity;
import stores.JoinStoreActivity;
import trade.TradeDetailActivity;
import trade.TradeSubmitActivity;
import warehouse.InWarehouseActivity;

public class ScanJobsTest extends AppTest {
	/**
	 * The prefix that the app treats as its own codes.
	 */
	private static final String QR = Base.OMS_DOMAIN;

	/**
	 * Product reply whose TenantId decides the outcome: in these tests t1 opens the product and t2
	 * gives the refusal toast.
	 */
	private static String product(String tenant) {
		return ok("{\"QuotaQuantity\":\"\",\"IsAbolish\":\"\",\"TenantId\":\"" + tenant + "\",\"GoodsStock\":\"5\",\"GoodsId\":\"g1\","
				+ "\"Freight\":\"6\",\"GoodsPrice\":\"12\",\"StoreStock\":\"3\",\"IsUnder\":\"\",\"OutsideBuyUrl\":\"\","
				+ "\"GoodsPriceOriginal\":\"\",\"GoodsPicture\":\"\",\"GoodsName\":\"矿泉水\"}");
	}

	/**
	 * Trade reply whose StoreId decides the outcome: s1 opens trade detail and s9 is refused.
	 */
	private static String trade(String store) {
		return ok("[{\"TradeId\":\"T7\",\"TradeState\":\"1\",\"ReceiveMethod\":\"0\",\"TenantId\":\"t1\",\"StoreId\":\"" + store + "\"}]");
	}

	/**
	 * Shows a code to a scanning screen's camera: the system reports the preview surface, then the
	 * camera hands over one preview frame (NV21: the luminance plane, then chroma) holding the code.
	 */
	static void showCode(Activity scanner, BarcodeFormat format, String text) throws Exception {
		// The content view's first child is the scanner layout, and its own first child must be
		// the preview SurfaceView. A change to that layout breaks this lookup.
		ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		// Emits surfaceChanged as the system would once the preview surface exists. The frame size
		// below comes from the camera's preview size, not from these 480×800 figures.
		shadowOf((SurfaceView) root.getChildAt(0)).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is encoded at exactly the preview size, so each matrix cell maps to one frame
		// pixel without scaling.
		BitMatrix code = new MultiFormatWriter().encode(text, format, size.width, size.height);
		// NV21 holds width×height luminance bytes followed by half as many chroma bytes. For
		// example, 640×480 needs 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma. The loop below overwrites only the first width×height luminance
		// bytes.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become 0 (black) and light ones 255. BitMatrix.get takes x first.
				frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Hands the frame to whatever preview callback the scanner registered on its camera.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** Home's scan tile opens the scanner, which reads the QR code. */
	private ScanViewMainActivity scanFromHome(String code) throws Exception {
		// Answers Home's summary request so that building Home does not stall on it.
		backend.reply("store/today", ok("{}"));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_qrcode_clicks).performClick();
		ScanViewMainActivity scanner = start(ScanViewMainActivity.class, next(home, ScanViewMainActivity.class));
		showCode(scanner, BarcodeFormat.QR_CODE, code);
		return scanner;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void toastIs(String text) throws InterruptedException {
		until(() -> text.equals(toast()));
	}

	private JSONObject sent(String path) {
		return backend.last(path).params;
	}

	/** A product scanned from Home, opened on its screen (started from the application context). */
	private ProductViewMainActivity scannedProduct() throws Exception {
		backend.reply("goods/getbyqrcode", product("t1"));
		scanFromHome(QR + "/g?id=1");
		// The product screen is started from the application context, so the test watches the
		// application's queue rather than the scanner's.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProductViewMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(QR + "/g?id=1", sent("goods/getbyqrcode").getString("url"));
		return start(ProductViewMainActivity.class, open);
	}

	@Test
	public void scanAnyCodeFromHome() throws Exception {
		signIn("1");
		assertEquals("矿泉水", text(scannedProduct(), R.id.ProductName));

		backend.reply("trade/getbyqrcode", trade("s1"));
		ScanViewMainActivity scanner = scanFromHome(QR + "/t?id=7");
		until(() -> shadowOf(scanner).peekNextStartedActivity() != null);
		// A trade code opens trade detail with the TradeId as its action. Store and agent codes
		// pass the raw code on, as the bd and QT extras respectively.
		assertEquals("T7", next(scanner, TradeDetailActivity.class).getAction());

		assertEquals(QR + "/s?id=3", next(scanFromHome(QR + "/s?id=3"), JoinStoreActivity.class).getStringExtra("bd"));
		assertEquals(QR + "/ct?id=4", next(scanFromHome(QR + "/ct?id=4"), AddStoreAtivity.class).getStringExtra("QT"));
	}

	@Test
	public void scannedCodesOfOtherShopsAreRefused() throws Exception {
		signIn("1");
		backend.reply("goods/getbyqrcode", product("t2"));
		scanFromHome(QR + "/g?id=1");
		toastIs("非法二维码");
		// For the refused product nothing is started anywhere. The refused trade is checked on the
		// scanner's own queue.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		backend.reply("trade/getbyqrcode", trade("s9"));
		ScanViewMainActivity scanner = scanFromHome(QR + "/t?id=7");
		toastIs("非法二维码");
		assertNull(shadowOf(scanner).getNextStartedActivity());

		// A code outside the domain is refused without any lookup, so its toast is checked without
		// waiting.
		scanFromHome("http://other.example/x");
		assertEquals("无法识别的二维码", toast());
	}

	@Test
	public void sellScannedProduct() throws Exception {
		signIn("1");
		ProductViewMainActivity a = scannedProduct();
		// Shows GoodsStock 5 from the reply, not StoreStock 3.
		assertEquals("5", text(a, R.id.ProductHouse_));
		a.findViewById(R.id.ProductBtnA).performClick();
		a.findViewById(R.id.ProductBtnA).performClick();
		assertEquals("2", text(a, R.id.ProductNum_));
		a.findViewById(R.id.ProductShopCart).performClick();
		assertEquals("更新购物车完成", toast());
		// The row as the cart screen looks for it (ShoppingCartMainActivity: store, tenant, seller).
		ArrayList<mDataBase> cart = new DBhelper(a).serachDB(DBhelper.KEY_TABNAME2,
				" StoreId  =  ? and TenantId = ? and SellerId  =  ? ", new String[] { "s1", "t1", "u1" });
		assertEquals(1, cart.size());
		assertEquals("2", cart.get(0).getTotal());

		a.findViewById(R.id.ProductBuys).performClick();
		Intent buy = next(a, TradeSubmitActivity.class);
		// Buying directly hands TradeSubmitActivity a Group list whose first element is the string
		// 0.
		assertEquals("0", ((ArrayList<?>) buy.getSerializableExtra("Group")).get(0));

		a.findViewById(R.id.tv_title_right_button).performClick(); // book in / out
		// Confirming the book-in/out dialog opens warehouse booking for g1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dia_enter).performClick();
		assertEquals("g1", next(a, InWarehouseActivity.class).getStringExtra("goodsid"));
	}

	/** The warehouse goods picker's camera tile opens the in/out scanner, whose result it reads. */
	@Test
	public void scanGoodsForWarehouse() throws Exception {
		signIn("1");
		ActivityController<ScanViewInOutActivity> c = Robolectric.buildActivity(ScanViewInOutActivity.class).setup();
		ScanViewInOutActivity scanner = c.get();
		// a dialog covers the screen for a moment: scanning goes on after it
		c.pause().resume();
		// Barcodes use their own lookup path. A t2 product found by barcode is refused and the
		// scanner keeps scanning.
		backend.reply("goods/getbybarcode", product("t2"));
		showCode(scanner, BarcodeFormat.EAN_13, "6901234567892");
		toastIs("非法二维码");
		showCode(scanner, BarcodeFormat.QR_CODE, "http://other.example/x");
		assertEquals("无法识别的二维码", toast());
		backend.reply("goods/getbyqrcode", product("t1"));
		showCode(scanner, BarcodeFormat.QR_CODE, QR + "/g?id=1");
		// An accepted t1 product ends the scanner, which returns the product under qrcode inside
		// the result Intent's bundles bundle.
		until(scanner::isFinishing);
		assertEquals("6901234567892", sent("goods/getbybarcode").getString("barcode"));
		StoreQrcode picked = (StoreQrcode) shadowOf(scanner).getResultIntent().getBundleExtra("bundles").getSerializable("qrcode");
		assertEquals("g1", picked.getGoodsId());
	}

	/** Another app holds the camera: each scanner says so and closes. */
	@Test
	@Config(shadows = BusyCamera.class)
	public void scannersCloseWhenCameraIsBusy() throws Exception {
		signIn("1");
		for (Class<? extends Activity> c : Arrays.asList(ScanViewInOutActivity.class, ScanViewMainActivity.class, ScanDimensionalCode.class)) {
			// Toasts are reset for each screen so that each check sees only that screen's toast.
			ShadowToast.reset();
			// The scanner must already be finishing once setup returns.
			assertTrue(start(c).isFinishing());
			assertEquals("相机打开失败", toast());
		}
	}

	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	public void joinStoreAsClerk() throws Exception {
		signIn("0");
		Activity lead = start(Lead_Scan.class);
		lead.findViewById(R.id.Lead_scan_intoScan).performClick();
		Intent open = next(lead, ScanViewMainActivity.class);
		// The lead screen opens the scanner with show set to false.
		assertFalse(open.getBooleanExtra("show", true));
		ScanViewMainActivity scanner = start(ScanViewMainActivity.class, open);
		showCode(scanner, BarcodeFormat.QR_CODE, QR + "/s?id=3");

		// Replies are registered after the scan but before JoinStoreActivity is built, because the
		// store and seller lookups follow its start.
		backend.reply("store/getbyqrcode", ok("{\"StoreName\":\"二号店\",\"ShopName\":\"好品商贸\"}"));
		backend.reply("seller/getbysellerid", ok("{\"SellerName\":\"张三\",\"MobileNo\":\"138\",\"Address\":\"\",\"IdCardNo\":\"\","
				+ "\"ProvinceName\":\"广东\",\"ProvinceCode\":\"44\",\"CityName\":\"广州\",\"CityCode\":\"4401\",\"CountyName\":\"天河区\",\"CountyCode\":\"440106\"}"));
		JoinStoreActivity a = start(JoinStoreActivity.class, next(scanner, JoinStoreActivity.class));
		// Waits for the seller's name to fill in, which marks that the seller reply has been
		// applied.
		until(() -> text(a, R.id.clerkname_editText).length() > 0);
		assertEquals("二号店", text(a, R.id.storeName_textView));

		((EditText) a.findViewById(R.id.clerkname_editText)).setText("张小三");
		backend.reply("seller/joinstoreapply", ok("{}"));
		a.findViewById(R.id.commit_bt).performClick();
		toastIs("提交成功");
		assertEquals("张小三", sent("seller/joinstoreapply").getString("sellername"));
		// The city and county names and codes sent come from the seller reply. Only the name was
		// edited on the form.
		assertEquals("广州", sent("seller/joinstoreapply").getString("cityname"));
		assertEquals("4401", sent("seller/joinstoreapply").getString("citycode"));
		assertEquals("440106", sent("seller/joinstoreapply").getString("countycode"));
		assertEquals(QR + "/s?id=3", sent("seller/joinstoreapply").getString("url"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void applyToBecomeAgent() throws Exception {
		signIn("1");
		Intent open = next(scanFromHome(QR + "/ct?id=4"), AddStoreAtivity.class);
		backend.reply("tenant/getbyqrcode", ok("{\"StoreLogo\":\"\",\"TenantName\":\"好品商贸\",\"TenantId\":\"t5\"}"));
		AddStoreAtivity shop = start(AddStoreAtivity.class, open);
		until(() -> "好品商贸".equals(text(shop, R.id.ADname)));

		shop.findViewById(R.id.ADapply).performClick();
		// The address form is started for a result, which later reaches the shop screen.
		Intent apply = nextForResult(shop, AddressActivity.class);
		backend.reply("seller/getbysellerid", ok("{\"SellerName\":\"张三\",\"Address\":\"路1号\",\"ProvinceName\":\"广东\","
				+ "\"CityName\":\"深圳\",\"CityCode\":\"4403\"}"));
		AddressActivity form = start(AddressActivity.class, apply);
		// Waits until the seller reply has filled the city field before submitting.
		until(() -> text(form, R.id.StoreAddress_cityname).length() > 0);
		backend.reply("seller/jointenantapply", ok("{}"));
		form.findViewById(R.id.StoreAddress_apply).performClick();
		until(() -> form.isFinishing());
		JSONObject sent = sent("seller/jointenantapply");
		assertEquals("t5", sent.getString("applytenantid"));
		assertEquals("4403", sent.getString("citycode"));
		assertEquals("张三", sent.getString("sellername"));
		assertEquals(QR + "/ct?id=4", sent.getString("url"));

		// The two screens are built separately, so the form's result code and Intent are handed to
		// the shop screen by hand. The shop screen then shows the submitted toast.
		shadowOf(shop).receiveResult(apply, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals("申请代理信息已提交", toast());
	}

	@Test
	public void onboardWithoutStore() throws Exception {
		// No signIn: these paths are for a user with no store yet.
		Lead_Main lead = start(Lead_Main.class);
		lead.findViewById(R.id.Lead_Main_addstore).performClick();
		next(lead, Lead_Scan.class);
		lead.findViewById(R.id.Lead_Main_addAcount).performClick();
		// Applying for an account opens a web page whose action is an http URL.
		assertTrue(next(lead, ApplyWebActivity.class).getAction().startsWith("http"));

		// Experience data with JumpType 0, test store s8 and only cash on delivery enabled.
		backend.reply("agency/experiencetestdata", ok("{\"JumpType\":\"0\",\"TestData\":{\"TenantId\":\"t8\",\"IsManager\":\"1\","
				+ "\"StoreName\":\"体验店\",\"StoreId\":\"s8\",\"SellerType\":\"0\",\"PayConfig\":{\"IsEnableAliPay\":\"0\","
				+ "\"IsEnableCash\":\"0\",\"IsEnableCod\":\"1\",\"IsEnableSinaWeibo\":\"0\",\"IsEnableStorePos\":\"0\",\"IsEnableWeChat\":\"0\"}}}"));
		lead.findViewById(R.id.Lead_Main_TestSource).performClick();
		until(() -> lead.isFinishing());
		Intent tabs = shadowOf(lead).getNextStartedActivity();
		// Skips started Intents of other classes. If none remains, tabs ends up null and the
		// assertion below fails.
		while (tabs != null && !TabActivity.class.getName().equals(tabs.getComponent().getClassName())) {
			tabs = shadowOf(lead).getNextStartedActivity(); // past the loading spinner
		}
		assertTrue(tabs != null);
		// The test store's id, name and cash-on-delivery flag are written to preferences.
		assertEquals("s8", SharedPrefsUtil.getValue(lead, KeyCode.StoreId, ""));
		assertEquals("体验店", SharedPrefsUtil.getValue(lead, KeyCode.StoreName, ""));
		assertEquals("1", SharedPrefsUtil.getValue(lead, KeyCode.IsEnableCod, ""));
	}

	@Test
	public void quantityStaysWithinStock() throws Exception {
		signIn("1");
		// Built directly rather than scanned: GoodsStock 2 caps the quantity and StoreStock is 0.
		StoreQrcode code = new StoreQrcode();
		code.setGoodsStock("2");
		code.setStoreStock("0");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductViewMainActivity.class).putExtra("qrcode", code);
		ProductViewMainActivity a = start(ProductViewMainActivity.class, open);
		// Minus at the starting quantity shows the lower-bound toast.
		a.findViewById(R.id.ProductBtnB).performClick();
		assertEquals("低于最小选择值", toast());
		// Three plus taps against stock 2: the last one would pass the cap, so it shows the
		// upper-bound toast and the quantity stays 2.
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.ProductBtnA).performClick();
		}
		assertEquals("高于最大选择值", toast());
		assertEquals("2", text(a, R.id.ProductNum_));
		assertFalse(a.findViewById(R.id.ProductRadio2).isEnabled()); // no store stock, no pick-up
	}
}
