package com.syteza.lahm.Retail.store.keeplive;

/**
 * Holds a numeric code and message; mServerRequest sets code 1 for its own parse failures.
 */
public class mServerRequestStatus {
	private int _code = 0;
	private String _msg = "";
	
	public mServerRequestStatus(int code,String msg){
		this._code = code;
		this._msg = msg;
	}
	
	public void setCode(int code){
		this._code = code;
	}
	public int getCode(){
		return this._code; 
	}
	public void setMsg(String msg){
		this._msg = msg;
	}
	public String getMsg(){
		return this._msg;
	}
	
	
}
