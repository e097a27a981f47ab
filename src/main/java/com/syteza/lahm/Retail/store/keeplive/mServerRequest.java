/*
 * Parses a server reply string into a status and a data payload. The status comes from the
 * "status" object's code and msg. If "status" is missing, it becomes code 1 with a fixed message.
 * A reply that is not valid JSON, or whose status lacks code or msg, gets code 1 with the parser's
 * message and no data.
 */
package com.syteza.lahm.Retail.store.keeplive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class mServerRequest {
	private mServerRequestStatus _status = null;
	private Object _data = null;

	public mServerRequest(String resData) {
		try {
			JSONObject jsonobj = new JSONObject(resData);
			if (jsonobj.has("status")) {
				JSONObject statusObj = jsonobj.getJSONObject("status");
				this.setStatus(new mServerRequestStatus(
						statusObj.getInt("code"), statusObj.getString("msg")));
			} else {
				this.setStatus(new mServerRequestStatus(1, "服务器返回参数不完整,缺少status信息"));
			}
			try {
				if (jsonobj.has("data")) {
					// The data value is re-tokenized from its string form only to test its kind;
					// an object or array is stored, and any other value leaves _data null.
					Object json = new JSONTokener(jsonobj.getString("data"))
							.nextValue();
					if (json instanceof JSONObject) {
						this._data = jsonobj.getJSONObject("data");
					} else if (json instanceof JSONArray) {
						this._data = jsonobj.getJSONArray("data");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			this.setStatus(new mServerRequestStatus(1, e.getMessage()));
		}

	}

	public void setStatus(mServerRequestStatus status) {
		this._status = status;
	}

	public mServerRequestStatus getStatus() {
		return this._status;
	}

	public void setData(Object data) {
		this._data = data;
	}

	public Object getData() {
		return this._data;
	}
}
