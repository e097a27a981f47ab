/*
 * Builds indent models, payment records, shipment records, shipments with goods and operation logs
 * from the server's JSON arrays and objects. Each list method walks its array by index in order,
 * drops items that are not objects through optJSONObject, and copies fields with optString. The
 * indent and the shipment readers share goodsLists for their nested goods. The money totals of an
 * indent are read as numbers and narrowed to float, and the operation log is handed to
 * TradeDetailAnalyzing's Content/Time reader.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import com.syteza.lahm.Retail.store.model.mGoodsList;
import com.syteza.lahm.Retail.store.model.mGoodsSend;
import com.syteza.lahm.Retail.store.model.mIndent;
import com.syteza.lahm.Retail.store.model.mLogistics;
import com.syteza.lahm.Retail.store.model.mPayList;
import com.syteza.lahm.Retail.store.model.mSendList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the server's indent (stock order) JSON into models. The JSON keys are the model property
 * names. A missing key gives "" (a JSON null gives "null"); an item that is not an object is
 * skipped.
 */
public class IndentJson {
	public static ArrayList<mIndent> indents(JSONArray json) {
		ArrayList<mIndent> list = new ArrayList<mIndent>();
		// The array is read for its length first, so callers pass a real array; an empty one gives
		// an empty list.
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj != null) {
				// Reuses the single-indent reader, so an indent in a list and one read alone get
				// the same fields.
				list.add(indentsByID(oj));
			}
		}
		return list;
	}

	/**
	 * One indent with its goods ("GoodsList").
	 */
	public static mIndent indentsByID(JSONObject oj) {
		mIndent indent = new mIndent();
		indent.setIndentId(oj.optString("IndentId"));
		indent.setIndentState(oj.optString("IndentState"));
		indent.setSellerName(oj.optString("SellerName"));
		indent.setTimeCreate(oj.optString("TimeCreate"));
		indent.setTimeDelivery(oj.optString("TimeDelivery"));
		indent.setTimeSend(oj.optString("TimeSend"));
		indent.setConsigneeName(oj.optString("ConsigneeName"));
		indent.setConsigneePhone(oj.optString("ConsigneePhone"));
		indent.setConsigneeAddress(oj.optString("ConsigneeAddress"));
		indent.setProvinceName(oj.optString("ProvinceName"));
		indent.setCityName(oj.optString("CityName"));
		indent.setCountyName(oj.optString("CountyName"));
		indent.setGoodsAmount(oj.optString("GoodsAmount"));
		indent.setRemarkBuyer(oj.optString("RemarkBuyer"));
		indent.setInvoiceType(oj.optString("InvoiceType"));
		indent.setInvoiceTitle(oj.optString("InvoiceTitle"));
		indent.setInvoiceContent(oj.optString("InvoiceContent"));
		indent.setRatepayingNo(oj.optString("RatepayingNo"));
		indent.setBankName(oj.optString("BankName"));
		indent.setBankAccount(oj.optString("BankAccount"));
		// optDouble with a default of 0 gives 12.5 for "FeeFinal": 12.5 and also for "12.5" as a
		// string, and 0 when the key is missing; the cast to float keeps about seven significant
		// digits.
		indent.setFeeFinal((float) oj.optDouble("FeeFinal", 0));
		indent.setFeePaid((float) oj.optDouble("FeePaid", 0));
		indent.setFeeDiscount((float) oj.optDouble("FeeDiscount", 0));
		// optJSONArray gives null when "GoodsList" is missing or not an array, and goodsLists
		// turns that into an empty list, so an indent's goods list is never null.
		indent.setmGoodsLists(goodsLists(oj.optJSONArray("GoodsList")));
		return indent;
	}

	public static ArrayList<mPayList> getPayLists(JSONArray json) {
		ArrayList<mPayList> list = new ArrayList<mPayList>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			// Items that are numbers, strings or JSON null are skipped instead of stopping the
			// parse.
			if (oj == null) {
				continue;
			}
			mPayList pay = new mPayList();
			pay.setPayId(oj.optString("PayId"));
			// FeePay stays a string; PaylistAdapter shows it after a currency sign as is.
			pay.setFeePay(oj.optString("FeePay"));
			pay.setPaymentMethod(oj.optString("PaymentMethod"));
			pay.setTimeCreate(oj.optString("TimeCreate"));
			pay.setRemarkBuyer(oj.optString("RemarkBuyer"));
			pay.setProofPic(oj.optString("ProofPic"));
			list.add(pay);
		}
		return list;
	}

	public static ArrayList<mSendList> getSendLists(JSONArray json) {
		ArrayList<mSendList> list = new ArrayList<mSendList>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj == null) {
				continue;
			}
			mSendList send = new mSendList();
			send.setSendId(oj.optString("SendId"));
			send.setIndentId(oj.optString("IndentId"));
			send.setGoodsAmount(oj.optString("GoodsAmount"));
			send.setTimeSend(oj.optString("TimeSend"));
			// IsSign is kept as the server's text, with no conversion to a boolean.
			send.setIsSign(oj.optString("IsSign"));
			list.add(send);
		}
		return list;
	}

	/**
	 * One shipment with its goods ("GoodsList").
	 */
	public static mGoodsSend goodsSend(JSONObject oj) {
		mGoodsSend send = new mGoodsSend();
		send.setIndentId(oj.optString("IndentId"));
		send.setSendId(oj.optString("SendId"));
		send.setExpressName(oj.optString("ExpressName"));
		send.setExpressNumber(oj.optString("ExpressNumber"));
		send.setExpressNo(oj.optString("ExpressNo"));
		send.setIsAbolish(oj.optString("IsAbolish"));
		send.setIsSign(oj.optString("IsSign"));
		send.setGoodsAmount(oj.optString("GoodsAmount"));
		send.setTimeSend(oj.optString("TimeSend"));
		send.setTimeAbolish(oj.optString("TimeAbolish"));
		send.setTimeSign(oj.optString("TimeSign"));
		// As for indents, a missing "GoodsList" gives the shipment an empty goods list.
		send.setGoodsLists(goodsLists(oj.optJSONArray("GoodsList")));
		return send;
	}

	/**
	 * The operation log of an indent, as Content/Time lines.
	 */
	public static ArrayList<mLogistics> GetOperateLog(JSONArray json) {
		// Delegates so an indent's log lines are parsed exactly as a trade's "Logistics" array is.
		return TradeDetailAnalyzing.mLogistics(json);
	}

	private static ArrayList<mGoodsList> goodsLists(JSONArray json) {
		ArrayList<mGoodsList> list = new ArrayList<mGoodsList>();
		// A missing or non-array "GoodsList" arrives here as null and yields an empty list.
		if (json == null) {
			return list;
		}
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj == null) {
				continue;
			}
			mGoodsList goods = new mGoodsList();
			goods.setIndentId(oj.optString("IndentId"));
			goods.setGoodsName(oj.optString("GoodsName"));
			goods.setGoodsPrice(oj.optString("GoodsPrice"));
			goods.setBarcode(oj.optString("Barcode"));
			goods.setAmount(oj.optString("Amount"));
			goods.setAmountSend(oj.optString("AmountSend"));
			list.add(goods);
		}
		return list;
	}
}
