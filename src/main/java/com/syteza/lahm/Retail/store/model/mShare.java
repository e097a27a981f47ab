/*
 * Holds share data for one item as ten plain String fields, each with a getter and setter; no
 * value is checked or converted, and a field never set stays null. Implementing Serializable lets
 * an instance be written whole through Java object serialization, which needs every field to be
 * serializable, as these Strings are.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;

public class mShare implements Serializable {

	/**
	 * All ten fields share one declaration and start null; a new field needs its own getter and
	 * setter and, if it should be logged, a toString entry.
	 */
	private String GoodsTitle,Pictures,Summary,ShortUrl,ShortUrlQrcodeForStore,
	GoodsName,ThumbPictures,ShortUrlQrcodeForPicture,ShortUrlQrcode,GoodsPicture;

	public String getShortUrlQrcode() {
		return ShortUrlQrcode;
	}

	public void setShortUrlQrcode(String shortUrlQrcode) {
		ShortUrlQrcode = shortUrlQrcode;
	}

	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getGoodsTitle() {
		return GoodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		GoodsTitle = goodsTitle;
	}

	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getShortUrl() {
		return ShortUrl;
	}

	public void setShortUrl(String shortUrl) {
		ShortUrl = shortUrl;
	}

	public String getShortUrlQrcodeForStore() {
		return ShortUrlQrcodeForStore;
	}

	public void setShortUrlQrcodeForStore(String shortUrlQrcodeForStore) {
		ShortUrlQrcodeForStore = shortUrlQrcodeForStore;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getThumbPictures() {
		return ThumbPictures;
	}

	public void setThumbPictures(String thumbPictures) {
		ThumbPictures = thumbPictures;
	}

	public String getShortUrlQrcodeForPicture() {
		return ShortUrlQrcodeForPicture;
	}

	public void setShortUrlQrcodeForPicture(String shortUrlQrcodeForPicture) {
		ShortUrlQrcodeForPicture = shortUrlQrcodeForPicture;
	}

	/**
	 * Lists eight fields; ShortUrlQrcode and GoodsPicture are not included, so they never show in
	 * this text.
	 */
	@Override
	public String toString() {
		return "mShare [GoodsTitle=" + GoodsTitle + ", Pictures=" + Pictures + ", Summary=" + Summary + ", ShortUrl="
				+ ShortUrl + ", ShortUrlQrcodeForStore=" + ShortUrlQrcodeForStore + ", GoodsName=" + GoodsName
				+ ", ThumbPictures=" + ThumbPictures + ", ShortUrlQrcodeForPicture=" + ShortUrlQrcodeForPicture + "]";
	}
	
	
	

}
