/*
 * Holds the six system-level fields of one request as strings. It adds a toString that prints
 * every field, including data and hash.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * The system-level form fields of one API request.
 */
public class mServerParames {
	private String ver;
	private String time;
	private String data;
	private String hash;
	private String dtype;
	private String appid;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getDtype() {
		return dtype;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * Joins all six fields in declaration order, and unset fields print as "null". For example,
	 * with only ver set to "1" the output starts "mServerParames [ver=1, time=null, data=null".
	 */
	@Override
	public String toString() {
		return "mServerParames [ver=" + ver + ", time=" + time + ", data=" + data
				+ ", hash=" + hash + ", dtype=" + dtype + ", appid=" + appid + "]";
	}
}
