/*
 * Polls the trade-paid API for one trade id on a Handler timer and calls onWxPay once the server
 * answers IsPaid "1". Create stores the context, trade id and listener and schedules the first
 * poll five seconds later. Each run sends one asynchronous request and reposts itself, and a paid
 * reply cancels the pending repost.
 */
package com.syteza.lahm.Retail.store.keeplive;

import android.content.Context;
import android.os.Handler;

import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepLive {
	private Context context;
	private String tradeid;
	private String _server;
	private int _port;
	private KeepLiveCallBack _callback;
	/**
	 * Built with no Looper argument, so its callbacks run on the thread that constructs KeepLive,
	 * and that thread must have a Looper.
	 */
	private Handler handler = new Handler();
	private String IsPaid="0";

	public void Create(Context context,String tradeid,KeepLiveCallBack callback) {
		this.context=context;
		this.tradeid=tradeid;
		this._callback=callback;
		handler.postDelayed(runnable, 5 * 1000);
	}

	// Polls the server every 5 seconds until the trade is reported as paid
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			newGoKeepLive();
			LogUtils.e("KeepLive","----------------");
			// The repost does not wait for the reply, so a request goes out every 5 seconds
			// however long replies take.
			handler.postDelayed(this, 5 * 1000);
		}
		
		private void newGoKeepLive() {
			com.syteza.lahm.Retail.store.model.mMutableDictionary params = new com.syteza.lahm.Retail.store.model.mMutableDictionary();
			params.SetValues("tradeid", tradeid);
			
			Server_API api = Server_API.OMS_API_TRADE_ISPAID;
			Util u = new Util(context);
			u.Send(context, params, api, new HttpConnectionCallBack() {

				@Override
				public void onResponse(String tag, com.syteza.lahm.Retail.store.model.mServerRequest resData) {
					LogUtils.d("KeepLive res", resData.getData().toString());
					JSONObject oj = (JSONObject) resData.getData();
					try {

						IsPaid = oj.getString("IsPaid");
						LogUtils.d("IsPaid", IsPaid);
						if (IsPaid.equals("1")) {

							_callback.onWxPay();
							// removeCallbacks drops the repost already queued by run, which ends
							// the polling loop.
							handler.removeCallbacks(runnable);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	
	/**
	 * A request already in flight can still call onWxPay after this.
	 */
	public void remove(){
		handler.removeCallbacks(runnable);
		LogUtils.e("KeepLive","--------退出--------");
	}
}
