package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;

import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionRunable;
import com.syteza.lahm.Retail.store.model.mClientLocalData;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendStandIn backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendStandIn(Base.APP_LOCAL_KEY);
		Base.OMS_API_SERVER = backend.url();
	}

	@After
	public void stopBackend() throws InterruptedException {
		// A reply still on its way would reach the next test's main looper; a reply delivered here
		// may send another request.
		for (int i = 0; i < 250; i++) {
			boolean settled = !requestInFlight() && !requestStarting();
			shadowOf(Looper.getMainLooper()).idle();
			if (settled && !requestInFlight() && !requestStarting()) {
				break;
			}
			Thread.sleep(20);
		}
		backend.stop();
	}

	/**
	 * Behind the login and store checks: the preferences exactly as LoginActivity and
	 * StatusSelectNewActivity write them, and Base.LocalUser as TabActivity loads it.
	 */
	protected void signIn(String isManager) {
		Context c = RuntimeEnvironment.getApplication();
		SharedPrefsUtil.putValue(c, KeyCode.SellerId, "u1");
		SharedPrefsUtil.putValue(c, KeyCode.SellerName, "张三");
		SharedPrefsUtil.putValue(c, KeyCode.IsSetTradePassword, "1");
		SharedPrefsUtil.putValue(c, KeyCode.UserName, "13800000000");
		SharedPrefsUtil.putValue(c, KeyCode.UserPassword, true);
		SharedPrefsUtil.putValue(c, KeyCode.LOGON_INSTANCE, true);
		SharedPrefsUtil.putValue(c, KeyCode.FirstInt, 0);
		SharedPrefsUtil.putValue(c, KeyCode.LastInt, 0);
		SharedPrefsUtil.putValue(c, KeyCode.TenantId, "t1");
		SharedPrefsUtil.putValue(c, KeyCode.IsManager, isManager);
		SharedPrefsUtil.putValue(c, KeyCode.StoreId, "s1");
		SharedPrefsUtil.putValue(c, KeyCode.StoreName, "一号店");
		SharedPrefsUtil.putValue(c, KeyCode.TenantName, "好品商贸");
		SharedPrefsUtil.putValue(c, KeyCode.SellerType, "0");
		for (String pay : new String[] { KeyCode.IsEnableAliPay, KeyCode.IsEnableCash, KeyCode.IsEnableCod,
				KeyCode.IsEnableStorePos, KeyCode.IsEnableWeChat }) {
			SharedPrefsUtil.putValue(c, pay, "1");
		}
		SharedPrefsUtil.putValue(c, KeyCode.IsEnableCashLimit, "1");
		Base.LocalUser = new mClientLocalData(c);
	}

	/** Runs the main looper until cond holds (replies come from a worker thread). */
	protected void until(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Once no request is on its way, every reply has been posted and idle() delivers it.
			boolean settled = !requestInFlight();
			shadowOf(Looper.getMainLooper()).idle();
			if (settled && cond.getAsBoolean() && !requestInFlight()) {
				// a request sent while the looper ran may have been answered already
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	private static boolean requestInFlight() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().equals(HttpConnectionRunable.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/** A request thread (HttpConnection starts a plain "Thread-N") shows no frames until it runs. */
	private static boolean requestStarting() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getValue().length == 0 && t.getKey().getName().startsWith("Thread-")) {
				return true;
			}
		}
		return false;
	}

	/** The text of the latest toast: ShowUtil's own layout, or a plain toast's text. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		TextView custom = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.ToastMessage);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	protected static String ok(String data) {
		return "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":" + data + "}";
	}
}
