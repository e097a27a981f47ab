/*
 * Runs on a worker thread: encodes each name and value pair as UTF-8 form data, posts it to the
 * url, reads the whole reply body as UTF-8 text and sends it with the tag in a Message to the
 * handler, which delivers it on its own thread. A caught exception is logged with the api and url
 * and leaves the body as "", and the message is still sent.
 */
package com.syteza.lahm.Retail.store.lib;

import android.os.Bundle;
import android.os.Message;

import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Posts the form fields to the url and sends the reply body, with the tag, to the handler. On a
 * failure the body is empty, and the handler still gets a message.
 */
public class HttpConnectionRunable implements Runnable {
	private HttpConnectionHandler _handler;
	private String _url;
	private ArrayList<NameValuePair> _params;
	private String _tag;
	private Server_API _api;

	public HttpConnectionRunable(HttpConnectionHandler handler, String url,
			ArrayList<NameValuePair> params, String tag, Server_API api) {
		_handler = handler;
		_url = url;
		_params = params;
		_tag = tag;
		_api = api;
	}

	@Override
	public void run() {
		// Starts empty, so a failed request reports "" rather than sending nothing.
		String result = "";
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : _params) {
				// The separator goes only between pairs; a=1 and b=x y give "a=1&b=x+y", since
				// URLEncoder turns a space into '+'.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(_url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Codes of 400 and above read the error stream, so the server's error body becomes the
			// result text.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the body in 4096-byte chunks until read returns no more bytes.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			// Decoding after all bytes are collected keeps a multi-byte UTF-8 character split
			// across two chunks whole.
			result = body.toString("UTF-8");
		} catch (Exception e) {
			LogUtils.e("HttpConnection", _api + " " + _url, e);
		}
		// Tag and body go under the keys "tag" and "data", which HttpConnectionHandler reads back.
		Bundle b = new Bundle();
		b.putString("tag", _tag);
		b.putString("data", result);
		Message msg = new Message();
		msg.setData(b);
		_handler.sendMessage(msg);
	}
}
