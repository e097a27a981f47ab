/*
 * Exercises the shared request path: Util.Send and Util.SendLoading post to the backend, whose
 * reply each test sets per API path. A parsed mServerRequest comes back through an
 * HttpConnectionCallBack unless the reply status marks an error. Callbacks are gathered in a list,
 * so each test can wait on its size or check that it stayed empty.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import home.SystemWicketActivity;
import standin.BackendStandIn;

public class RequestTest extends AppTest {
	/**
	 * Filled by the callback; stays empty when a reply is handled as an error.
	 */
	private final List<mServerRequest> replies = new ArrayList<mServerRequest>();
	private final HttpConnectionCallBack collect = new HttpConnectionCallBack() {
		@Override
		public void onResponse(String tag, mServerRequest request) {
			replies.add(request);
		}
	};

	@Test
	public void sendReachesBackendSignedAndReplyReachesCallback() throws Exception {
		backend.reply("store/today", ok("{\"TradeCount\":\"3\"}"));
		// The store id set here must reach the request as "storeid" without being put in params.
		Base.LocalUser.setStoreId("s1");
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("day", 7);
		Util.Send(RuntimeEnvironment.getApplication(), params, Server_API.OMS_API_STORE_DATA_TODAY, collect);
		until(() -> replies.size() == 1);

		BackendStandIn.Request req = backend.last("store/today");
		// Version, device type and time travel as form fields beside the JSON params, and the form
		// time must equal the params time as text.
		assertEquals(Base.APP_VER, req.form.get("ver"));
		assertEquals(Base.DTPYE, req.form.get("dtype"));
		assertEquals(7, req.params.getInt("day"));
		assertEquals("s1", req.params.getString("storeid"));
		// Send adds sellertype "0" itself.
		assertEquals("0", req.params.getString("sellertype"));
		assertEquals(req.form.get("time"), String.valueOf(req.params.getLong("time")));
		assertEquals("3", ((JSONObject) replies.get(0).getData()).getString("TradeCount"));
	}

	@Test
	public void errorReplyShowsToastAndSkipsCallback() throws Exception {
		// Status code 1 counts as an error: its message is shown as a toast and the callback is
		// skipped.
		backend.reply("store/today", "{\"status\":{\"code\":1,\"msg\":\"门店不存在\"},\"data\":{}}");
		Util.Send(RuntimeEnvironment.getApplication(), new mMutableDictionary(), Server_API.OMS_API_STORE_DATA_TODAY, collect);
		until(() -> "门店不存在".equals(toast()));
		assertTrue(replies.isEmpty());
	}

	@Test
	public void reLoginCodeOpensReLoginScreenFromEachSender() throws Exception {
		// Code 900001 is the re-login case, and both senders must start SystemWicketActivity from
		// the given screen.
		backend.reply("store/today", "{\"status\":{\"code\":900001,\"msg\":\"请重新登录\"},\"data\":{}}");
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		Util.Send(screen, new mMutableDictionary(), Server_API.OMS_API_STORE_DATA_TODAY, collect);
		until(() -> reLoginStarted(screen));
		Util.SendLoading(screen, new mMutableDictionary(), Server_API.OMS_API_STORE_DATA_TODAY, collect);
		// reLoginStarted drains the queue, so this wait can pass only on a new start made by
		// SendLoading.
		until(() -> reLoginStarted(screen));
		assertTrue(replies.isEmpty());
	}

	/** Skips the loading spinner SendLoading opens; true once the re-login screen is started. */
	private static boolean reLoginStarted(Activity screen) {
		// Pops started intents until it meets the re-login screen or the queue is empty; popped
		// intents are gone for later calls.
		for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(SystemWicketActivity.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void replyDataObjectArrayOrMissing() throws Exception {
		mServerRequest obj = new mServerRequest(ok("{\"a\":1}"));
		assertEquals(0, obj.getStatus().getCode());
		assertEquals(1, ((JSONObject) obj.getData()).getInt("a"));
		mServerRequest arr = new mServerRequest(ok("[1,2]"));
		assertEquals(2, ((JSONArray) arr.getData()).length());
		// A reply without a data field still has a status but gives null data.
		mServerRequest none = new mServerRequest("{\"status\":{\"code\":0,\"msg\":\"\"}}");
		assertEquals(0, none.getStatus().getCode());
		assertNull(none.getData());
		mServerRequest broken = new mServerRequest("not json");
		// Unparseable text yields status code 1, the same code the error test sees shown as a
		// toast.
		assertEquals(1, broken.getStatus().getCode());
	}
}
