package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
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

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import home.HomeMainActivity;
import home.TabActivity;
import lead.Lead_Main;
import lead.Lead_Scan;
import product.ProductViewMainActivity;
import scan.ScanViewMainActivity;
import stores.AddStoreAtivity;
import stores.AddressActivity;
import stores.ApplyWebActivity;
import stores.JoinStoreActivity;
import trade.TradeDetailActivity;
import trade.TradeSubmitActivity;
import warehouse.InWarehouseActivity;

public class ScanJobsTest extends AppTest {
	private static final String QR = Base.OMS_DOMAIN;
	private static final String PRODUCT = "{\"QuotaQuantity\":\"0\",\"IsAbolish\":\"0\",\"TenantId\":\"t1\",\"GoodsStock\":\"5\","
			+ "\"GoodsId\":\"g1\",\"Freight\":\"6\",\"GoodsPrice\":\"12.5\",\"StoreStock\":\"3\",\"IsUnder\":\"0\","
			+ "\"OutsideBuyUrl\":\"\",\"GoodsPriceOriginal\":\"15\",\"GoodsPicture\":\"\",\"GoodsName\":\"矿泉水\"}";

	/**
	 * Shows a code to a scanning screen's camera: the system reports the preview surface, then the
	 * camera hands over one preview frame (NV21: the luminance plane, then chroma) holding the code.
	 */
	static void showCode(Activity scanner, BarcodeFormat format, String text) throws Exception {
		ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		SurfaceView preview = (SurfaceView) root.getChildAt(0);
		shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new MultiFormatWriter().encode(text, format, size.width, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** Home's scan tile opens the scanner; the scanner reads the QR code. */
	private ScanViewMainActivity scanFromHome(String code) throws Exception {
		backend.reply("store/today", ok("{}"));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_qrcode_clicks).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ScanViewMainActivity.class.getName(), open.getComponent().getClassName());
		ScanViewMainActivity scanner = Robolectric.buildActivity(ScanViewMainActivity.class, open).setup().get();
		showCode(scanner, BarcodeFormat.QR_CODE, code);
		return scanner;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void scanAnyCodeFromHome() throws Exception {
		signIn("1");
		Application app = RuntimeEnvironment.getApplication();
		backend.reply("goods/getbyqrcode", ok(PRODUCT));
		scanFromHome(QR + "/g?id=1");
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent product = shadowOf(app).getNextStartedActivity();
		assertEquals(ProductViewMainActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("g1", ((StoreQrcode) product.getSerializableExtra("qrcode")).getGoodsId());
		assertEquals(QR + "/g?id=1", backend.last("goods/getbyqrcode").params.getString("url"));

		backend.reply("trade/getbyqrcode", ok("[{\"TradeId\":\"T7\",\"TradeState\":\"1\",\"ReceiveMethod\":\"0\","
				+ "\"TenantId\":\"t1\",\"StoreId\":\"s1\"}]"));
		ScanViewMainActivity scanner = scanFromHome(QR + "/t?id=7");
		until(() -> shadowOf(scanner).peekNextStartedActivity() != null);
		Intent trade = shadowOf(scanner).getNextStartedActivity();
		assertEquals(TradeDetailActivity.class.getName(), trade.getComponent().getClassName());
		assertEquals("T7", trade.getAction());

		Intent store = shadowOf(scanFromHome(QR + "/s?id=3")).getNextStartedActivity();
		assertEquals(JoinStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(QR + "/s?id=3", store.getStringExtra("bd"));

		Intent tenant = shadowOf(scanFromHome(QR + "/ct?id=4")).getNextStartedActivity();
		assertEquals(AddStoreAtivity.class.getName(), tenant.getComponent().getClassName());
		assertEquals(QR + "/ct?id=4", tenant.getStringExtra("QT"));
	}

	@Test
	public void scannedCodesOfOtherShopsAreRefused() throws Exception {
		signIn("1");
		backend.reply("goods/getbyqrcode", ok(PRODUCT.replace("\"t1\"", "\"t2\"")));
		scanFromHome(QR + "/g?id=1");
		until(() -> "非法二维码".equals(toast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		backend.reply("trade/getbyqrcode", ok("[{\"TradeId\":\"T7\",\"TradeState\":\"1\",\"ReceiveMethod\":\"0\","
				+ "\"TenantId\":\"t1\",\"StoreId\":\"s9\"}]"));
		ScanViewMainActivity scanner = scanFromHome(QR + "/t?id=7");
		until(() -> backend.last("trade/getbyqrcode") != null);
		until(() -> "非法二维码".equals(toast()));
		assertNull(shadowOf(scanner).getNextStartedActivity());

		scanFromHome("http://other.example/x");
		assertEquals("无法识别的二维码", toast());
	}

	@Test
	public void sellScannedProduct() throws Exception {
		signIn("1");
		StoreQrcode code = new StoreQrcode();
		JSONObject p = new JSONObject(PRODUCT);
		code.setGoodsId(p.getString("GoodsId"));
		code.setGoodsName(p.getString("GoodsName"));
		code.setGoodsPrice(p.getString("GoodsPrice"));
		code.setFreight(p.getString("Freight"));
		code.setGoodsStock(p.getString("GoodsStock"));
		code.setStoreStock(p.getString("StoreStock"));
		code.setGoodsPicture("");
		code.setTenantId("t1");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductViewMainActivity.class).putExtra("qrcode", code);
		ProductViewMainActivity a = Robolectric.buildActivity(ProductViewMainActivity.class, open).setup().get();
		assertEquals("矿泉水", text(a, R.id.ProductName));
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
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(TradeSubmitActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("0", buy.getAction());
		assertEquals("0", ((ArrayList<?>) buy.getSerializableExtra("Group")).get(0));

		a.findViewById(R.id.tv_title_right_button).performClick(); // book in / out
		ShadowDialog.getLatestDialog().findViewById(R.id.dia_enter).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(InWarehouseActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("g1", in.getStringExtra("goodsid"));
	}

	@Test
	public void joinStoreAsClerk() throws Exception {
		signIn("0");
		Activity lead = Robolectric.buildActivity(Lead_Scan.class,
				new Intent(RuntimeEnvironment.getApplication(), Lead_Scan.class)).setup().get();
		lead.findViewById(R.id.Lead_scan_intoScan).performClick();
		Intent open = shadowOf(lead).getNextStartedActivity();
		assertFalse(open.getBooleanExtra("show", true));
		ScanViewMainActivity scanner = Robolectric.buildActivity(ScanViewMainActivity.class, open).setup().get();
		showCode(scanner, BarcodeFormat.QR_CODE, QR + "/s?id=3");
		Intent join = shadowOf(scanner).getNextStartedActivity();

		backend.reply("store/getbyqrcode", ok("{\"StoreName\":\"二号店\",\"ShopName\":\"好品商贸\"}"));
		backend.reply("seller/getbysellerid", ok("{\"SellerName\":\"张三\",\"MobileNo\":\"13800000000\",\"Address\":\"科技路1号\","
				+ "\"IdCardNo\":\"440300199001010000\",\"ProvinceName\":\"广东\",\"CityName\":\"深圳\",\"CountyName\":\"罗湖\"}"));
		JoinStoreActivity a = Robolectric.buildActivity(JoinStoreActivity.class, join).setup().get();
		until(() -> text(a, R.id.clerkname_editText).length() > 0);
		assertEquals("二号店", text(a, R.id.storeName_textView));
		assertEquals("13800000000", text(a, R.id.clerkphone_editText));

		((EditText) a.findViewById(R.id.clerkname_editText)).setText("张小三");
		backend.reply("seller/joinstoreapply", ok("{}"));
		a.findViewById(R.id.commit_bt).performClick();
		until(() -> "提交成功".equals(toast()));
		JSONObject sent = backend.last("seller/joinstoreapply").params;
		assertEquals("u1", sent.getString("sellerid"));
		assertEquals("张小三", sent.getString("sellername"));
		assertEquals("深圳", sent.getString("cityname"));
		assertEquals(QR + "/s?id=3", sent.getString("url"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void applyToBecomeAgent() throws Exception {
		signIn("1");
		backend.reply("store/today", ok("{}"));
		Intent open = shadowOf(scanFromHome(QR + "/ct?id=4")).getNextStartedActivity();
		backend.reply("tenant/getbyqrcode", ok("{\"StoreLogo\":\"\",\"TenantName\":\"好品商贸\",\"TenantId\":\"t5\"}"));
		AddStoreAtivity shop = Robolectric.buildActivity(AddStoreAtivity.class, open).setup().get();
		until(() -> text(shop, R.id.ADname).length() > 0);
		assertEquals("好品商贸", text(shop, R.id.ADname));

		shop.findViewById(R.id.ADapply).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult apply = shadowOf(shop).getNextStartedActivityForResult();
		assertEquals(AddressActivity.class.getName(), apply.intent.getComponent().getClassName());
		assertEquals("t5", apply.intent.getStringExtra("applytenantid"));

		backend.reply("seller/getbysellerid", ok("{\"SellerName\":\"张三\",\"Address\":\"科技路1号\",\"IdCardNo\":\"\","
				+ "\"ProvinceName\":\"广东\",\"CityName\":\"深圳\",\"CountyName\":\"罗湖\",\"ProvinceCode\":\"44\","
				+ "\"CityCode\":\"4403\",\"CountyCode\":\"440303\"}"));
		AddressActivity form = Robolectric.buildActivity(AddressActivity.class, apply.intent).setup().get();
		until(() -> text(form, R.id.StoreAddress_cityname).length() > 0);
		backend.reply("seller/jointenantapply", ok("{}"));
		form.findViewById(R.id.StoreAddress_apply).performClick();
		until(() -> form.isFinishing());
		JSONObject sent = backend.last("seller/jointenantapply").params;
		assertEquals("t5", sent.getString("applytenantid"));
		assertEquals("4403", sent.getString("citycode"));
		assertEquals("张三", sent.getString("sellername"));
		assertEquals(QR + "/ct?id=4", sent.getString("url"));

		shadowOf(shop).receiveResult(apply.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals("申请代理信息已提交", toast());
	}

	@Test
	public void onboardWithoutStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Lead_Main lead = Robolectric.buildActivity(Lead_Main.class, new Intent(app, Lead_Main.class)).setup().get();
		lead.findViewById(R.id.Lead_Main_addstore).performClick();
		assertEquals(Lead_Scan.class.getName(), shadowOf(lead).getNextStartedActivity().getComponent().getClassName());
		lead.findViewById(R.id.Lead_Main_addAcount).performClick();
		Intent reg = shadowOf(lead).getNextStartedActivity();
		assertEquals(ApplyWebActivity.class.getName(), reg.getComponent().getClassName());
		assertTrue(reg.getAction().startsWith("http"));

		backend.reply("agency/experiencetestdata", ok("{\"JumpType\":\"0\",\"TestData\":{\"TenantId\":\"t8\",\"IsManager\":\"1\","
				+ "\"StoreName\":\"体验店\",\"StoreId\":\"s8\",\"SellerType\":\"0\",\"PayConfig\":{\"IsEnableAliPay\":\"0\","
				+ "\"IsEnableCash\":\"1\",\"IsEnableCod\":\"1\",\"IsEnableSinaWeibo\":\"0\",\"IsEnableStorePos\":\"0\","
				+ "\"IsEnableWeChat\":\"1\"}}}"));
		lead.findViewById(R.id.Lead_Main_TestSource).performClick();
		until(() -> lead.isFinishing());
		Intent tabs = shadowOf(lead).getNextStartedActivity();
		while (tabs != null && !TabActivity.class.getName().equals(tabs.getComponent().getClassName())) {
			tabs = shadowOf(lead).getNextStartedActivity(); // past the loading spinner
		}
		assertTrue(tabs != null);
		assertEquals("s8", SharedPrefsUtil.getValue(app, KeyCode.StoreId, ""));
		assertEquals("1", SharedPrefsUtil.getValue(app, KeyCode.IsManager, ""));
		assertEquals("1", SharedPrefsUtil.getValue(app, KeyCode.IsEnableCod, ""));
	}
}
