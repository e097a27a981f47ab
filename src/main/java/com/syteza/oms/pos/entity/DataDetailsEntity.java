/*
 * Holds one goods detail record as seven String fields, including the money, freight and count
 * values, so any arithmetic needs parsing by the caller. There is no validation or logic beyond
 * getters, setters and toString.
 */
package com.syteza.oms.pos.entity;

public class DataDetailsEntity {
	/**
	 *url
	 *good_name 
	 *good_money
	 *freight
	 *pageView  转化率
	 *visits    访客
	 *time      使用时间
	 */
	private String url;
	private String goodName;
	private String goodMoney;
	private String freight;
	private String pageView;
	private String visits;
	private String time;
	/**
	 * Leaves every field null until a setter fills it.
	 */
	public DataDetailsEntity(){}
	/**
	 * All seven parameters are Strings, so passing them in the wrong order compiles without
	 * complaint; keep the order url, name, money, freight, pageView, visits, time.
	 */
	public DataDetailsEntity(String url, String goodName, String goodMoney,
			String freight, String pageView, String visits, String time) {
		this.url = url;
		this.goodName = goodName;
		this.goodMoney = goodMoney;
		this.freight = freight;
		this.pageView = pageView;
		this.visits = visits;
		this.time = time;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getGoodName() {
		return goodName;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getGoodMoney() {
		return goodMoney;
	}
	public void setGoodMoney(String goodMoney) {
		this.goodMoney = goodMoney;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getPageView() {
		return pageView;
	}
	public void setPageView(String pageView) {
		this.pageView = pageView;
	}
	public String getVisits() {
		return visits;
	}
	public void setVisits(String visits) {
		this.visits = visits;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * Lists every field; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "DataDetailsEntity [url=" + url + ", goodName=" + goodName
				+ ", goodMoney=" + goodMoney + ", freight=" + freight
				+ ", pageView=" + pageView + ", visits=" + visits + ", time="
				+ time + "]";
	}
	
}
