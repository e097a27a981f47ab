/*
 * Parses a raw JSON response into a status and a data payload during construction; every path that
 * returns normally sets a status, using code 1 with a message when status is missing or parsing
 * fails.
 */
package com.syteza.lahm.Retail.store.model;

import com.syteza.lahm.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 服务器返回数据的最外层包装
 */
public class mServerRequest {

	private mServerRequestStatus _status = null;
	private Object _data = null;
	
	public mServerRequest(String resData){
		LogUtils.d("返还数据", resData);
		try {
			JSONObject jsonobj = new JSONObject(resData);
			if(jsonobj.has("status")){
				//解析出服务器返回状态信息
				JSONObject statusObj = jsonobj.getJSONObject("status");
				this.setStatus(new mServerRequestStatus(statusObj.getInt("code"), statusObj.getString("msg")));	
			}else{
				this.setStatus(new mServerRequestStatus(1, "服务器返回参数不完整,缺少status信息"));	
			}
			//判断data数据是JSON对象还是JSON数组
			try {
				if(jsonobj.has("data")){
					// The value is read as text and tokenized only to learn its kind; a value that
					// is neither an object nor an array leaves data null.
					Object json = new JSONTokener(jsonobj.getString("data")).nextValue();
					if (json instanceof JSONObject){
						_data = jsonobj.getJSONObject("data");
					}else if (json instanceof JSONArray){
						_data = jsonobj.getJSONArray("data");
					}
				}
			} catch (Exception e) {
				// The error is only printed, so a valid status can come with null data.
				e.printStackTrace();
					
			}

		} catch ( JSONException e) {
			// 异常处理
			this.setStatus(new mServerRequestStatus(1, e.getMessage()));		
		}
		
	}
	
	public void setStatus(mServerRequestStatus status){
		this._status = status;
	}
	
	public mServerRequestStatus getStatus(){
		return this._status;
	}
	
	public void setData(Object data){
		this._data = data;
	}
	
	public Object getData(){
		return this._data;
	}
	
}
