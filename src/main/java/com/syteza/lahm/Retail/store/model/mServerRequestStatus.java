/*
 * Holds a response code and message; the single constructor sets both, so the field defaults are
 * always replaced.
 */
package com.syteza.lahm.Retail.store.model;

public class mServerRequestStatus {
	
	private int _code = 0;
	
	private String _msg = "";
	
	public mServerRequestStatus(int code,String msg){
		_code = code;
		_msg = msg;
	}
	
	public void setCode(int code){
		this._code = code;
	}
	
	public int getCode(){
		return  this._code;
	}
	
	public void setMsg(String msg){
		this._msg = msg;
	}
	
	public String getMsg(){
		return  this._msg;
	}

}
