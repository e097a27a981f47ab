/*
 * Wraps calls to the server. Each method builds parameters from a mMutableDictionary with
 * Base.createServerParames and passes them to HttpConnection.createConnection together with
 * api.getAPI(). Its own callback then screens the reply before the caller sees it. In Send,
 * SendLoading, SendLoadingNull and the three-argument HttpSend, status code 1 is toasted and
 * logged, 900001 opens SystemWicketActivity, and any other code goes on to the caller's callback.
 * Those four stop with a toast when there is no network. Static methods take a Context per call;
 * instance methods use the one given to the constructor.
 */
package com.syteza.lahm.Retail.store.util;

import android.content.Context;
import android.content.Intent;

import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JudgeNetwork;
import com.syteza.lahm.Retail.store.lahm.util.LoadingActivity;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnection;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerParames;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.util.LogUtils;

import home.SystemWicketActivity;

public class Util {
	int recTime = 30;
	int index = 0;
	/**
	 * Context for the instance HttpSend overloads, used for the network check, toasts and starting
	 * SystemWicketActivity. The static methods take their own Context and ignore this one.
	 */
	Context context;

	public Util(Context context) {
		this.context = context;
	}

	/**
	 * 不开启本地dialog提示
	 * 
	 * @param context
	 * @param params
	 * @param api
	 * @param callBack
	 */
	public static void Send(final Context context, mMutableDictionary params,
			Server_API api,
			final HttpConnectionCallBack callBack) {
		// When offline, only a toast is shown and no request is made, so callBack is never called
		// and the caller gets no reply at all.
		if (!JudgeNetwork.isNetworkConnected(context)) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);
		} else {
			mServerParames param = Base.createServerParames(params);
			HttpConnection.createConnection(api, param,
					new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag,
								mServerRequest resData) {

							mServerRequest resObj = (mServerRequest) resData;
							// Code 1 ends here: the server's message is toasted and logged, and
							// callBack is not called, so callers only ever see replies with other
							// codes.
							if (resObj.getStatus().getCode() == 1) {
								ShowUtil.toast(context, resObj.getStatus()
										.getMsg(), 2000);
								LogUtils.e("错误信息", resObj.getStatus().getMsg());
							} else if(resObj.getStatus().getCode() == 900001){
								// Code 900001 also stops here, opening SystemWicketActivity
								// without any toast or call to callBack.
								context.startActivity(new Intent(context , SystemWicketActivity.class));
							}else {
								callBack.onResponse(tag, resData);
							}

						}
					}, api.getAPI());
		}

	}

	/**
	 * 会在请求中触发弹窗！
	 * 
	 * @param context
	 * @param params
	 * @param api
	 * @param callBack
	 */
	public static void SendLoading(final Context context,
			mMutableDictionary params, Server_API api,
			final HttpConnectionCallBack callBack) {
		if (!JudgeNetwork.isNetworkConnected(context)) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);
		} else {
			// LoadingActivity is started before the request is sent, so it covers the whole wait.
			// FLAG_ACTIVITY_NEW_TASK lets this start work when context is not an Activity.
			Intent mIntent = new Intent();
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setClass(context, LoadingActivity.class);
			context.startActivity(mIntent);
			mServerParames param = Base.createServerParames(params);
			HttpConnection.createConnection(api, param,
					new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag,
								mServerRequest resData) {
							// The loading screen is closed before the status check, so it goes
							// away whatever code comes back. finish is only called while
							// LoadingActivity.initiateFlag is true.
							mServerRequest resObj = (mServerRequest) resData;
							// 关闭弹窗
							if (LoadingActivity.initiateFlag) {
								LoadingActivity.finshActivity.finish();
							}
							if (resObj.getStatus().getCode() == 1) {
								ShowUtil.toast(context, resObj.getStatus()
										.getMsg(), 2000);
								LogUtils.e("错误信息", resObj.getStatus().getMsg());
							} else if(resObj.getStatus().getCode() == 900001){
								context.startActivity(new Intent(context , SystemWicketActivity.class));
								// Unlike Send, this path also toasts the server's message after
								// opening SystemWicketActivity.
								ShowUtil.toast(context, resObj.getStatus()
										.getMsg(), 2000);
							}else {
								callBack.onResponse(tag, resData);
							}

						}
					}, api.getAPI());
		}

	}

	/**
	 * Same handling as Send; no LoadingActivity is started or closed here.
	 */
	public static void SendLoadingNull(final Context context,
			mMutableDictionary params, Server_API api,
			final HttpConnectionCallBack callBack) {
		if (!JudgeNetwork.isNetworkConnected(context)) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);
		} else {
			mServerParames param = Base.createServerParames(params);
			HttpConnection.createConnection(api, param,
					new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag,
								mServerRequest resData) {

							mServerRequest resObj = (mServerRequest) resData;
							if (resObj.getStatus().getCode() == 1) {
								ShowUtil.toast(context, resObj.getStatus()
										.getMsg(), 2000);
								LogUtils.e("错误信息", resObj.getStatus().getMsg());
							} else if(resObj.getStatus().getCode() == 900001){
								context.startActivity(new Intent(context , SystemWicketActivity.class));
							}else {
								callBack.onResponse(tag, resData);
							}

						}
					}, api.getAPI());
		}

	}

	/**
	 * Instance counterpart of Send, using the Context stored by the constructor for the network
	 * check, toasts and the SystemWicketActivity start.
	 */
	public void HttpSend(mMutableDictionary params, Server_API api,
			final HttpConnectionCallBack callBack) {
		if (!JudgeNetwork.isNetworkConnected(context)) {
			ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);
			return;
		} else {
			mServerParames param = Base.createServerParames(params);
			HttpConnection.createConnection(api, param,
					new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag,
								mServerRequest resData) {

							mServerRequest resObj = (mServerRequest) resData;
							if (resObj.getStatus().getCode() == 1) {
								ShowUtil.toast(context, resObj.getStatus()
										.getMsg(), 2000);
								LogUtils.e("错误信息", resObj.getStatus().getMsg().toString());
							} else if(resObj.getStatus().getCode() == 900001){
								context.startActivity(new Intent(context , SystemWicketActivity.class));
							}else {
								callBack.onResponse(tag, resData);
							}

						}
					}, api.getAPI());
		}

	}

	/**
	 * context为null时调用该方法
	 */
	// 静态Util
	public static void HttpSend2(mMutableDictionary params, Server_API api,
			final HttpConnectionCallBack callBack) {

		// No network check and no toast are done, since no Context is at hand. Code 1 is only
		// logged, and because there is no 900001 branch, a 900001 reply goes to callBack like any
		// other code but 1.
		mServerParames param = Base.createServerParames(params);
		HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				mServerRequest resObj = (mServerRequest) resData;
				if (resObj.getStatus().getCode() == 1) {
					LogUtils.e("地址选择", resObj.getStatus().getMsg());
				} else {
					callBack.onResponse(tag, resData);
				}

			}
		}, api.getAPI());
		}

	/**
	 * Request with no caller callback: a code 1 reply is toasted with the stored Context and
	 * logged, and every other reply is dropped. No network check is made first.
	 */
	public void HttpSend(mMutableDictionary params, Server_API api) {
		mServerParames param = Base.createServerParames(params);
		HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				mServerRequest resObj = (mServerRequest) resData;
				if (resObj.getStatus().getCode() == 1) {
					ShowUtil.toast(Util.this.context, resObj.getStatus()
							.getMsg(), 2000);
					LogUtils.d("check", "进入");

				}

			}
		}, api.getAPI());
	}

}
