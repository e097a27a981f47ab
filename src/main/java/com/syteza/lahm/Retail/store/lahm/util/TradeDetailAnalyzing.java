/*
 * Maps server JSON onto trade, created-trade, promotion level, member and address models. The
 * trade reader fills one mTradeDetail_ field by field, then its nested parts: a booking object
 * created even when the JSON has none, logistics lines through mLogistics, and goods through
 * goodList, which also reads combo sub-goods. The array readers share one pattern: walk by index
 * in order, skip items that are not objects and copy string fields with optString. GetAddressList
 * and IndentJson.GetOperateLog reuse the address and logistics readers, so changing those readers
 * changes their callers too.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import com.syteza.lahm.Retail.store.model.mCreateTrade;
import com.syteza.lahm.Retail.store.model.mGoodList;
import com.syteza.lahm.Retail.store.model.mLogistics;
import com.syteza.lahm.Retail.store.model.mMember;
import com.syteza.lahm.Retail.store.model.mMemberAddress;
import com.syteza.lahm.Retail.store.model.mTradeDetail_;
import com.syteza.lahm.Retail.store.model.mTradeLevel;
import com.syteza.oms.pos.entity.AppointmentInfo;
import com.syteza.oms.pos.entity.GoodsSubListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the server's trade, member and address JSON into models. The JSON keys are the model
 * property names (as JsonAnalyzing reads a trade). A missing key gives "" (a JSON null gives
 * "null"); an array item that is not an object is skipped.
 */
public class TradeDetailAnalyzing {
	/**
	 * One trade in full: the fields, its goods ("GoodsList", with "GoodsSubList" for combos), its
	 * logistics ("Logistics") and its booking ("AppointmentInfo"). The goods list and the booking
	 * are never null. Returned as a list of that one trade.
	 */
	public static ArrayList<mTradeDetail_> mTradeDetail_(JSONObject oj) {
		// The list always holds exactly one trade, built from this object.
		ArrayList<mTradeDetail_> list = new ArrayList<mTradeDetail_>();
		mTradeDetail_ t = new mTradeDetail_();
		t.setTradeId(oj.optString("TradeId"));
		t.setParentId(oj.optString("ParentId"));
		t.setTradeState(oj.optString("TradeState"));
		t.setTradePayNo(oj.optString("TradePayNo"));
		t.setIsPaid(oj.optString("IsPaid"));
		t.setTimePaid(oj.optString("TimePaid"));
		// The JSON key "TimeCreate" is stored through setCreateTime, so key and property name
		// differ here.
		t.setCreateTime(oj.optString("TimeCreate"));
		t.setFeeTotal(oj.optString("FeeTotal"));
		t.setFeeFinal(oj.optString("FeeFinal"));
		t.setFeeFreight(oj.optString("FeeFreight"));
		t.setFeeAdjust(oj.optString("FeeAdjust"));
		t.setFeeReduce(oj.optString("FeeReduce"));
		t.setFeeReduceTitle(oj.optString("FeeReduceTitle"));
		t.setPromoId(oj.optString("PromoId"));
		t.setGoodsAmount(oj.optString("GoodsAmount"));
		t.setPaymentMethod(oj.optString("PaymentMethod"));
		t.setReceiveMethod(oj.optString("ReceiveMethod"));
		t.setRemarkBuyer(oj.optString("RemarkBuyer"));
		t.setRemarkSeller(oj.optString("RemarkSeller"));
		t.setIsAsterisk(oj.optString("IsAsterisk"));
		t.setIsValetOrder(oj.optString("IsValetOrder"));
		t.setMemberId(oj.optString("MemberId"));
		t.setMemberNickName(oj.optString("MemberNickName"));
		t.setConsigneeName(oj.optString("ConsigneeName"));
		t.setConsigneePhone(oj.optString("ConsigneePhone"));
		t.setConsigneeAddress(oj.optString("ConsigneeAddress"));
		t.setDetailAddress(oj.optString("DetailAddress"));
		t.setProvinceCode(oj.optString("ProvinceCode"));
		t.setProvinceName(oj.optString("ProvinceName"));
		t.setCityCode(oj.optString("CityCode"));
		t.setCityName(oj.optString("CityName"));
		t.setCountyCode(oj.optString("CountyCode"));
		t.setCountyName(oj.optString("CountyName"));
		t.setZipCode(oj.optString("ZipCode"));
		t.setStoreId(oj.optString("StoreId"));
		t.setStoreName(oj.optString("StoreName"));
		t.setTenantId(oj.optString("TenantId"));
		t.setSellerId(oj.optString("SellerId"));
		t.setSellerName(oj.optString("SellerName"));
		t.setSellerType(oj.optString("SellerType"));
		t.setServiceSellerId(oj.optString("ServiceSellerId"));
		t.setExpressName(oj.optString("ExpressName"));
		t.setExpressNumber(oj.optString("ExpressNumber"));
		t.setExpressNo(oj.optString("ExpressNo"));
		t.setIsException(oj.optString("IsException"));
		t.setExceptionType(oj.optString("ExceptionType"));
		t.setExceptionExplain(oj.optString("ExceptionExplain"));
		t.setWeixinPayQrCode(oj.optString("WeixinPayQrCode"));
		t.setWeixinPayUrl(oj.optString("WeixinPayUrl"));
		t.setTakeCode(oj.optString("TakeCode"));
		t.setAppointmentTime(oj.optString("AppointmentTime"));
		// CourierId is set only when present and not JSON null; otherwise the model keeps its own
		// default. A numeric string such as "17" becomes 17, and a value that is not a number
		// gives 0.
		if (oj.has("CourierId") && !oj.isNull("CourierId")) {
			t.setCourierId(oj.optInt("CourierId"));
		}
		t.setCourierName(oj.optString("CourierName"));

		// The booking is created before the check, so a trade without "AppointmentInfo" still gets
		// a booking whose fields stay at the model's defaults.
		AppointmentInfo info = new AppointmentInfo();
		JSONObject app = oj.optJSONObject("AppointmentInfo");
		if (app != null) {
			info.setAppointmentTime(app.optString("AppointmentTime"));
			info.setCustomerName(app.optString("CustomerName"));
			info.setCustomerPhone(app.optString("CustomerPhone"));
		}
		t.setAppInfo(info);

		JSONArray logistics = oj.optJSONArray("Logistics");
		// Without a "Logistics" array the setter is not called, so the trade's logistics stay as
		// the model left them, unlike goods and booking.
		if (logistics != null) {
			t.setLogistics(mLogistics(logistics));
		}
		// goodList returns an empty list for a missing array, so the goods list is set on every
		// trade.
		t.setGoodsLists(goodList(oj.optJSONArray("GoodsList")));
		list.add(t);
		return list;
	}

	/**
	 * Also read by IndentJson.GetOperateLog; for [{"Content":"shipped","Time":"t1"}, 5] it gives
	 * one line and skips the 5.
	 */
	public static ArrayList<mLogistics> mLogistics(JSONArray json) {
		ArrayList<mLogistics> list = new ArrayList<mLogistics>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj == null) {
				continue;
			}
			mLogistics l = new mLogistics();
			l.setContent(oj.optString("Content"));
			l.setTime(oj.optString("Time"));
			list.add(l);
		}
		return list;
	}

	/**
	 * One entry per created trade, carrying its ids, the two pay code fields and the take code.
	 */
	public static ArrayList<mCreateTrade> mCreateTrades(JSONArray json) {
		ArrayList<mCreateTrade> list = new ArrayList<mCreateTrade>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj == null) {
				continue;
			}
			mCreateTrade c = new mCreateTrade();
			c.setTradeId(oj.optString("TradeId"));
			c.setParentId(oj.optString("ParentId"));
			c.setWeixinPayQrCode(oj.optString("WeixinPayQrCode"));
			c.setWeixinPayUrl(oj.optString("WeixinPayUrl"));
			c.setTakeCode(oj.optString("TakeCode"));
			list.add(c);
		}
		return list;
	}

	/**
	 * Each promotion level keeps its amounts such as FullPrice, Reduce and Discount as strings;
	 * nothing is parsed as a number here.
	 */
	public static ArrayList<mTradeLevel> mTradeLevels(JSONArray json) {
		ArrayList<mTradeLevel> list = new ArrayList<mTradeLevel>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj == null) {
				continue;
			}
			mTradeLevel l = new mTradeLevel();
			l.setPromoId(oj.optString("PromoId"));
			l.setPromoName(oj.optString("PromoName"));
			l.setPromoTag(oj.optString("PromoTag"));
			l.setPromoType(oj.optString("PromoType"));
			l.setPromoWay(oj.optString("PromoWay"));
			l.setFullPrice(oj.optString("FullPrice"));
			l.setReduce(oj.optString("Reduce"));
			l.setDiscount(oj.optString("Discount"));
			l.setIsClearFreight(oj.optString("IsClearFreight"));
			l.setObjectType(oj.optString("ObjectType"));
			l.setObjectValue(oj.optString("ObjectValue"));
			l.setTenantId(oj.optString("TenantId"));
			l.setCreateTime(oj.optString("CreateTime"));
			l.setTimeBegin(oj.optString("TimeBegin"));
			l.setTimeEnd(oj.optString("TimeEnd"));
			list.add(l);
		}
		return list;
	}

	/**
	 * Takes the member object itself rather than an array, so the caller unwraps the reply first.
	 */
	public static mMember mMember(JSONObject oj) {
		mMember m = new mMember();
		m.setMemberId(oj.optString("MemberId"));
		m.setMobileNo(oj.optString("MobileNo"));
		m.setIsNewMember(oj.optString("IsNewMember"));
		return m;
	}

	/**
	 * Addresses of a member.
	 */
	public static ArrayList<mMemberAddress> mMemberAddress(JSONArray json) {
		ArrayList<mMemberAddress> list = new ArrayList<mMemberAddress>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj == null) {
				continue;
			}
			mMemberAddress a = new mMemberAddress();
			a.setConsignee(oj.optString("Consignee"));
			a.setPhone(oj.optString("Phone"));
			a.setProvinceCode(oj.optString("ProvinceCode"));
			a.setProvinceName(oj.optString("ProvinceName"));
			a.setCityCode(oj.optString("CityCode"));
			a.setCityName(oj.optString("CityName"));
			a.setCountyCode(oj.optString("CountyCode"));
			a.setCountyName(oj.optString("CountyName"));
			a.setAddress(oj.optString("Address"));
			a.setZipCode(oj.optString("ZipCode"));
			list.add(a);
		}
		return list;
	}

	/**
	 * Addresses of the seller; same shape as a member's.
	 */
	public static ArrayList<mMemberAddress> GetAddressList(JSONArray json) {
		// Uses the member address reader, so any field added there appears in the seller's
		// addresses too.
		return mMemberAddress(json);
	}

	private static ArrayList<mGoodList> goodList(JSONArray json) {
		ArrayList<mGoodList> list = new ArrayList<mGoodList>();
		// A missing "GoodsList" arrives as null and gives an empty goods list.
		if (json == null) {
			return list;
		}
		for (int i = 0; i < json.length(); i++) {
			JSONObject oj = json.optJSONObject(i);
			if (oj == null) {
				continue;
			}
			mGoodList g = new mGoodList();
			g.setDetailId(oj.optString("DetailId"));
			g.setTradeId(oj.optString("TradeId"));
			g.setGoodsId(oj.optString("GoodsId"));
			g.setGoodsName(oj.optString("GoodsName"));
			g.setGoodsPicture(oj.optString("GoodsPicture"));
			// PriceFinal is the unit fee of the line, as in JsonAnalyzing.mTradeAnaly.
			g.setFeeUnit(oj.optString("PriceFinal"));
			g.setAmount(oj.optString("Amount"));
			g.setIsCombo(oj.optString("IsCombo"));
			g.setDetailState(oj.optString("DetailState"));
			g.setReceiveMethod(oj.optString("ReceiveMethod"));
			// Sub-goods are read only when "GoodsSubList" is an array; otherwise the setter is not
			// called and the line keeps the model's default sub list.
			JSONArray subs = oj.optJSONArray("GoodsSubList");
			if (subs != null) {
				ArrayList<GoodsSubListEntity> subList = new ArrayList<GoodsSubListEntity>();
				// A separate index walks the sub-items, and sub-items that are not objects are
				// skipped just like outer items.
				for (int p = 0; p < subs.length(); p++) {
					JSONObject so = subs.optJSONObject(p);
					if (so == null) {
						continue;
					}
					GoodsSubListEntity s = new GoodsSubListEntity();
					s.setAmount(so.optString("Amount"));
					s.setGoodsStock(so.optString("GoodsStock"));
					s.setGoodsId(so.optString("GoodsId"));
					s.setGoodsPrice(so.optString("GoodsPrice"));
					s.setSubGoodsId(so.optString("SubGoodsId"));
					s.setPriceFinal(so.optString("PriceFinal"));
					s.setGoodsPicture(so.optString("GoodsPicture"));
					s.setGoodsName(so.optString("GoodsName"));
					s.setSubId(so.optString("SubId"));
					subList.add(s);
				}
				g.setMyGoodsSubListEntity(subList);
			}
			list.add(g);
		}
		return list;
	}
}
