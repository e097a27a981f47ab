package com.syteza.lahm.Retail.store.model;

/**
 * One logistics or operation log line: what happened and when.
 */
public class mLogistics {
	private String Content;
	/**
	 * Time is kept as text; nothing here parses it or orders entries by it.
	 */
	private String Time;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
