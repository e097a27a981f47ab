/*
 * Converts JSON replies from the server into the app's model and entity objects, with one method
 * per reply shape. Each method creates new result objects, copies named keys into them as strings
 * with getString, and returns them. The class has no fields and no shared state, so the static and
 * instance methods differ only in how they are called, and the order of calls does not matter.
 * JSON errors are caught and printed rather than thrown. Where the try wraps the whole loop, the
 * first bad element ends parsing and the items already built are returned. Where the try sits
 * inside the loop, every element is added, even one that is only partly filled.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import com.syteza.lahm.Retail.store.model.TemplateContent;
import com.syteza.lahm.Retail.store.model.mGoodList;
import com.syteza.lahm.Retail.store.model.mGoodsData;
import com.syteza.lahm.Retail.store.model.mNoticedata;
import com.syteza.lahm.Retail.store.model.mPayConfigdata;
import com.syteza.lahm.Retail.store.model.mPersonData;
import com.syteza.lahm.Retail.store.model.mStoreList;
import com.syteza.lahm.Retail.store.model.mStoreListdata;
import com.syteza.lahm.Retail.store.model.mToday;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.oms.pos.entity.DataDetailsClientEntity;
import com.syteza.oms.pos.entity.DataDetailsEntity;
import com.syteza.oms.pos.entity.DataEngineEntity;
import com.syteza.oms.pos.entity.DataEngineHeadEntity;
import com.syteza.oms.pos.entity.DataLeaderboardEntity;
import com.syteza.oms.pos.entity.DataStoreMarketDetailsEntity;
import com.syteza.oms.pos.entity.DataStoreMarketEntity;
import com.syteza.oms.pos.entity.GoodsSubListEntity;
import com.syteza.oms.pos.entity.HomeMainEntity;
import com.syteza.oms.pos.entity.IncomeDetailsEntity;
import com.syteza.oms.pos.entity.IncomeDetailsGoodListEntity;
import com.syteza.oms.pos.entity.IncomeEntity;
import com.syteza.oms.pos.entity.ShowDataEntity;
import com.syteza.oms.pos.entity.ShowDataHeadEntity;
import com.syteza.oms.pos.entity.StartTradeEntity;
import com.syteza.oms.pos.entity.StatusSelectEntity;
import com.syteza.oms.pos.entity.StatusSelectNewEntity;
import com.syteza.oms.pos.entity.StoreClerkEntity;
import com.syteza.oms.pos.entity.StoreDetailInfo;
import com.syteza.oms.pos.entity.StoreGroupEntity;
import com.syteza.oms.pos.entity.StoreListEntity;
import com.syteza.oms.pos.entity.StoreTradeListEntity;
import com.syteza.oms.pos.entity.SupplierEntity;
import com.syteza.oms.pos.entity.TradeLimitEntity;
import com.syteza.oms.pos.entity.TypeListEntity;
import com.syteza.oms.pos.entity.VersionUpdate;
import com.syteza.oms.pos.entity.WarehouseEntity;
import com.syteza.oms.pos.entity.WarehouseRecordDetailEntity;
import com.syteza.oms.pos.entity.WarehouseRecordEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnalyzing {
	/**
	 * Builds one mNoticedata per element of the array. getString throws when a key is missing, and
	 * the single outer catch then ends the loop, so only the notices before the bad element are
	 * returned. Because the catch is for Exception, an element that is not a JSONObject fails the
	 * cast and ends the loop the same way.
	 */
	public static ArrayList<mNoticedata> noticedatas(JSONArray json) {
		JSONObject oj = null;
		ArrayList<mNoticedata> mNoticedatas = new ArrayList<mNoticedata>();
		mNoticedata mNoticedata;
		try {
			for (int i = 0; i < json.length(); i++) {
				mNoticedata = new mNoticedata();
				oj = (JSONObject) json.get(i);

				// The TemplateContent object attached below is never filled from the reply. The
				// raw TemplateContent text is stored on its own through setTemplateContentString.
				TemplateContent templateContent = new TemplateContent();
				mNoticedata.setTemplateContentString(oj
						.getString("TemplateContent"));
				mNoticedata.setInformId(oj.getString("InformId"));
				mNoticedata.setInformType(oj.getString("InformType"));
				mNoticedata.setSellerId(oj.getString("SellerId"));
				mNoticedata.setSummary(oj.getString("Summary"));
				mNoticedata.setTemplateContent(templateContent);
				mNoticedata.setTitle(oj.getString("Title"));
				// Every notice starts unchecked. No Checked key is read from the reply.
				mNoticedata.setChecked(false);
				mNoticedata.setCreateTime(oj.getString("CreateTime"));
				mNoticedata.setIsBossSend(oj.getString("IsBossSend"));
				mNoticedata.setOperUserId(oj.getString("OperUserId"));
				mNoticedata.setBizType(oj.getString("BizType"));
				mNoticedata.setTenantId(oj.getString("TenantId"));
				mNoticedata.setStoreId(oj.getString("StoreId"));
				mNoticedata.setSellerType(oj.getString("SellerType"));
				mNoticedata.setOperUserName(oj.getString("OperUserName"));
				mNoticedata.setDetailId(oj.getString("DetailId"));
				mNoticedata.setIsManager(oj.getString("IsManager"));

				mNoticedatas.add(mNoticedata);
			}
		} catch (Exception e) {
			// Printing here replaces propagation, so a caller cannot tell a short list caused by
			// an error from a short reply.
			e.printStackTrace();
		}

		return mNoticedatas;

	}

	/**
	 * Maps each goods element to an mGoodsData. Every value is kept as a string, including prices,
	 * stock and flags such as IsUnder and IsCombo, so any numeric parsing or comparison is left to
	 * the caller. A missing key or an element that is not an object ends the loop through the
	 * outer catch, and the goods parsed before it are returned.
	 */
	public static ArrayList<mGoodsData> mGoodsData(JSONArray jsonArray) {
		JSONObject oj = null;
		ArrayList<mGoodsData> mGoodsDatas = new ArrayList<mGoodsData>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				mGoodsData mGoodsData = new mGoodsData();

				oj = (JSONObject) jsonArray.get(i);

				mGoodsData.setGoodsId(oj.getString("GoodsId"));
				mGoodsData.setGoodsName(oj.getString("GoodsName"));
				mGoodsData.setGoodsPicture(oj.getString("GoodsPicture"));
				mGoodsData.setGoodsPrice(oj.getString("GoodsPrice"));
				mGoodsData.setGoodsPriceOriginal(oj
						.getString("GoodsPriceOriginal"));
				mGoodsData.setGoodsStock(oj.getString("GoodsStock"));
				mGoodsData.setTenantId(oj.getString("TenantId"));
				mGoodsData.setOutsideBuyUrl(oj.getString("OutsideBuyUrl"));
				mGoodsData.setQuotaQuantity(oj.getString("QuotaQuantity"));
				mGoodsData.setFreight(oj.getString("Freight"));
				mGoodsData.setIsUnder(oj.getString("IsUnder"));
				mGoodsData.setIsAbolish(oj.getString("IsAbolish"));
				mGoodsData.setStoreStock(oj.getString("StoreStock"));
				mGoodsData.setGoodsUrl(oj.getString("GoodsUrl"));
				mGoodsData.setIsCombo(oj.getString("IsCombo"));
				mGoodsDatas.add(mGoodsData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGoodsDatas;

	}

	/**
	 * Reads four counters from a single object into a HomeMainEntity. If a key is missing, the
	 * fields set before it keep their values, and the fields after it keep whatever default
	 * HomeMainEntity gives them.
	 */
	public static HomeMainEntity mTodays(JSONObject json) {
		HomeMainEntity mToday = new HomeMainEntity();
		try {
			mToday.setBrokerage(json.getString("Brokerage"));
			mToday.setTodayBrokerage(json.getString("TodayBrokerage"));
			mToday.setTodayTradeCount(json.getString("TodayTradeCount"));
			mToday.setUnsentTradeCount(json.getString("UnsentTradeCount"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mToday;

	}

	/**
	 * Copies the total and weekly figures for brokerage, money and trades into a
	 * ShowDataHeadEntity. A missing key behaves as in mTodays: later fields stay unset and no
	 * error reaches the caller.
	 */
	public static ShowDataHeadEntity analysisDataHeadFromJson(JSONObject json) {
		ShowDataHeadEntity mToday = new ShowDataHeadEntity();
		try {
			mToday.setBrokerageTotal(json.getString("BrokerageTotal"));
			mToday.setBrokerageWeek(json.getString("BrokerageWeek"));
			mToday.setMoneyTotal(json.getString("MoneyTotal"));
			mToday.setMoneyWeek(json.getString("MoneyWeek"));
			mToday.setTradeTotal(json.getString("TradeTotal"));
			mToday.setTradeWeek(json.getString("TradeWeek"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mToday;

	}

	/**
	 * Parses a list of trades into mTrade objects. Each trade carries a nested GoodsList of
	 * mGoodList items, and each item may carry a GoodsSubList of component goods. One try covers
	 * the outer loop, so a missing key at any depth drops the current trade and every trade after
	 * it, while trades already added stay in the result.
	 */
	public ArrayList<mTrade> mTradeAnaly(JSONArray jsonArray) {
		JSONObject oj = null;
		JSONArray jsonArray2 = null;
		JSONObject oJ2 = null;
		ArrayList<mTrade> mTrades = new ArrayList<mTrade>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				oj = (JSONObject) jsonArray.get(i);
				mTrade mTrade = new mTrade();
				mTrade.setTradeId(oj.getString("TradeId"));
				mTrade.setFeeTotal(oj.getString("FeeTotal"));
				mTrade.setFeeFinal(oj.getString("FeeFinal"));
				mTrade.setFeeFreight(oj.getString("FeeFreight"));
				mTrade.setGoodsAmount(oj.getString("GoodsAmount"));

				mTrade.setMemberId(oj.getString("MemberId"));
				mTrade.setMemberNickName(oj.getString("MemberNickName"));
				mTrade.setConsigneeName(oj.getString("ConsigneeName"));
				mTrade.setConsigneeAddress(oj.getString("ConsigneeAddress"));
				mTrade.setConsigneePhone(oj.getString("ConsigneePhone"));
				mTrade.setProvinceCode(oj.getString("ProvinceCode"));

				mTrade.setProvinceName(oj.getString("ProvinceName"));
				mTrade.setCityCode(oj.getString("CityCode"));
				mTrade.setCityName(oj.getString("CityName"));
				mTrade.setCountyCode(oj.getString("CountyCode"));
				mTrade.setCountyName(oj.getString("CountyName"));
				mTrade.setZipCode(oj.getString("ZipCode"));
				mTrade.setStoreId(oj.getString("StoreId"));

				mTrade.setStoreName(oj.getString("StoreName"));
				mTrade.setTenantId(oj.getString("TenantId"));
				mTrade.setFeeReduce(oj.getString("FeeReduce"));
				mTrade.setFeeReduceTitle(oj.getString("FeeReduceTitle"));
				mTrade.setPromoId(oj.getString("PromoId"));
				mTrade.setTradeState(oj.getString("TradeState"));

				mTrade.setPaymentMethod(oj.getString("PaymentMethod"));
				mTrade.setReceiveMethod(oj.getString("ReceiveMethod"));
				mTrade.setRemarkBuyer(oj.getString("RemarkBuyer"));
				mTrade.setRemarkSeller(oj.getString("RemarkSeller"));
				mTrade.setIsAsterisk(oj.getString("IsAsterisk"));
				// The creation time is read from the TimeCreate key, not from CreateTime.
				mTrade.setCreateTime(oj.getString("TimeCreate"));
				mTrade.setParentId(oj.getString("ParentId"));

				mTrade.setTradePayNo(oj.getString("TradePayNo"));
				mTrade.setDetailAddress(oj.getString("DetailAddress"));
				mTrade.setExpressName(oj.getString("ExpressName"));
				mTrade.setExpressNumber(oj.getString("ExpressNumber"));
				mTrade.setSellerId(oj.getString("SellerId"));
				mTrade.setSellerName(oj.getString("SellerName"));
				mTrade.setSellerType(oj.getString("SellerType"));
				mTrade.setIsException(oj.getString("IsException"));
				mTrade.setExceptionType(oj.getString("ExceptionType"));
				mTrade.setExceptionExplain(oj.getString("ExceptionExplain"));
				mTrade.setServiceSellerId(oj.getString("ServiceSellerId"));
				mTrade.setWeixinPayQrCode(oj.getString("WeixinPayQrCode"));

				// GoodsList is read as text and parsed again into a new array. A trade without
				// this key throws, which ends the whole parse.
				jsonArray2 = new JSONArray(oj.getString("GoodsList"));
				ArrayList<mGoodList> mGoodLists = new ArrayList<mGoodList>();
				for (int j = 0; j < jsonArray2.length(); j++) {
					oJ2 = (JSONObject) jsonArray2.get(j);
					mGoodList mGoodList = new mGoodList();
					mGoodList.setDetailId(oJ2.getString("DetailId"));
					mGoodList.setTradeId(oJ2.getString("TradeId"));
					mGoodList.setGoodsId(oJ2.getString("GoodsId"));
					mGoodList.setGoodsName(oJ2.getString("GoodsName"));
					mGoodList.setGoodsPicture(oJ2.getString("GoodsPicture"));
					// The item's unit fee is taken from the PriceFinal key.
					mGoodList.setFeeUnit(oJ2.getString("PriceFinal"));
					mGoodList.setAmount(oJ2.getString("Amount"));
					mGoodList.setIsCombo(oJ2.getString("IsCombo"));
					mGoodList.setDetailState(oJ2.getString("DetailState"));
					
					// GoodsSubList is optional. When it is absent, setMyGoodsSubListEntity is not
					// called and the item keeps its class default.
					if (oJ2.has("GoodsSubList")) {
						ArrayList<GoodsSubListEntity> myGoodsSubListEntity = new ArrayList<GoodsSubListEntity>();
						// Unlike GoodsList, this nested array is fetched directly with
						// getJSONArray, so it must already be an array in the reply.
						JSONArray jsonArray3 = oJ2.getJSONArray("GoodsSubList");
						for (int p = 0; p < jsonArray3.length(); p++) {
							GoodsSubListEntity goodsSubListEntity = new GoodsSubListEntity();
							JSONObject jsonObject3 = (JSONObject) jsonArray3.get(p);
							goodsSubListEntity.setAmount(jsonObject3.getString("Amount"));
							goodsSubListEntity.setGoodsStock(jsonObject3.getString("GoodsStock"));
							goodsSubListEntity.setGoodsId(jsonObject3.getString("GoodsId"));
							goodsSubListEntity.setGoodsPrice(jsonObject3.getString("GoodsPrice"));
							goodsSubListEntity.setSubGoodsId(jsonObject3.getString("SubGoodsId"));
							goodsSubListEntity.setPriceFinal(jsonObject3.getString("PriceFinal"));
							goodsSubListEntity.setGoodsPicture(jsonObject3.getString("GoodsPicture"));
							goodsSubListEntity.setGoodsName(jsonObject3.getString("GoodsName"));
							goodsSubListEntity.setSubId(jsonObject3.getString("SubId"));
							myGoodsSubListEntity.add(goodsSubListEntity);
						}
						mGoodList.setMyGoodsSubListEntity(myGoodsSubListEntity);
					}
					mGoodLists.add(mGoodList);
					// The same list object is set again on every pass, so after the loop the trade
					// points at the complete list. When GoodsList is empty this line never runs,
					// and the trade keeps its default list.
					mTrade.setArrayList(mGoodLists);

				}
				mTrades.add(mTrade);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mTrades;
	}

	/**
	 * Parses raw JSON text rather than an existing object, so the caller passes a string. If the
	 * text cannot be parsed, nothing is set. If a key is missing, only the fields before it are
	 * set. In both cases the mPersonData is still returned.
	 */
	public mPersonData test(String json) {
		mPersonData mPersonData = new mPersonData();
		JSONObject jobject;
		try {
			jobject = new JSONObject(json);
			mPersonData.setSellerId(jobject.getString("SellerId"));
			mPersonData.setSellerName(jobject.getString("SellerName"));
			mPersonData.setPassword(jobject.getString("Password"));
			mPersonData.setMobileNo(jobject.getString("MobileNo"));
			mPersonData.setIdCardNo(jobject.getString("IdCardNo"));
			mPersonData.setProvinceCode(jobject.getString("ProvinceCode"));
			mPersonData.setProvinceName(jobject.getString("ProvinceName"));
			mPersonData.setCityCode(jobject.getString("CityCode"));
			mPersonData.setCityName(jobject.getString("CityName"));
			mPersonData.setCountyCode(jobject.getString("CountyCode"));
			mPersonData.setCountyName(jobject.getString("CountyName"));
			mPersonData.setCreateTime(jobject.getString("CreateTime"));
			mPersonData.setAddress(jobject.getString("Address"));
			mPersonData.setIsSetTradePassword(jobject
					.getString("IsSetTradePassword"));
			mPersonData.setAvatarUrl(jobject.getString("AvatarUrl"));

			mPersonData.setGatheringMethod(jobject.getString("GatheringMethod"));
			mPersonData.setIsOfficial(jobject.getString("IsOfficial"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPersonData;

	}

	/**
	 * Turns the store-list reply into mStoreList groups, choosing one of three shapes for each
	 * element. An element with ShowName lists sellers and forces most pay flags to 0. An element
	 * whose TenantId is the text 0 lists stores that each have their own PayConfig. Any other
	 * element has one PayConfig for the tenant and lists its stores. Only JSONException is caught,
	 * around the whole loop, so a missing key ends parsing and the groups already built are kept.
	 */
	public static ArrayList<mStoreList> GetStoreList(JSONArray jsonArray) {
		JSONObject oj = null;
		JSONArray array2 = null;
		ArrayList<mStoreList> mStoreLists = new ArrayList<mStoreList>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				mStoreList mData = new mStoreList();
				oj = (JSONObject) jsonArray.get(i);
				// First shape. The group name comes from ShowName. Each StoreList entry becomes a
				// store record with StoreId and IsManager fixed to 0 and its name taken from
				// TenantName.
				if (oj.has("ShowName")) {
					mData.setTenantName(oj.getString("ShowName"));

					// StoreList is read as text and parsed again, as in every branch of this
					// method.
					array2 = new JSONArray(oj.getString("StoreList"));
					JSONObject oJ2 = null;
					JSONObject pay = null;
					ArrayList<mStoreListdata> storeListdatas = new ArrayList<mStoreListdata>();
					for (int j = 0; j < array2.length(); j++) {
						oJ2 = (JSONObject) array2.get(j);
						mPayConfigdata mPayConfigdata = new mPayConfigdata();
						mStoreListdata mStoreListdata = new mStoreListdata();
						mStoreListdata.setTenantId(oJ2.getString("TenantId"));
						mStoreListdata.setIsManager("0");
						mStoreListdata.setSellerType(oJ2
								.getString("SellerType"));
						mStoreListdata.setStoreName(oJ2.getString("TenantName"));
						mStoreListdata.setStoreId("0");
						storeListdatas.add(mStoreListdata);
						// Only the cash and store-POS flags are read from this entry's PayConfig.
						// The other five flags are set to 0 whatever the reply holds.
						pay = new JSONObject(oJ2.getString("PayConfig"));
						mPayConfigdata.setIsEnableWeChat("0");
						mPayConfigdata.setIsEnableCash(pay
								.getString("IsEnableCash"));
						mPayConfigdata.setIsEnableStorePos(pay
								.getString("IsEnableStorePos"));
						mPayConfigdata.setIsEnableAliPay("0");
						mPayConfigdata.setIsEnableUnionPay("0");
						mPayConfigdata.setIsEnableSinaWeibo("0");
						mPayConfigdata.setIsEnableCod("0");
						// The group's single pay config and current store are overwritten on each
						// pass, so after the loop they describe the last StoreList entry. The full
						// set of stores is held through setArrayList.
						mData.setmPayConfigdata(mPayConfigdata);
						mData.setmStoreListdata(mStoreListdata);
						mData.setArrayList(storeListdatas);
					}
					mStoreLists.add(mData);
				} else {
					mData.setTenantName(oj.getString("TenantName"));
					// TenantId is compared as text, so it must be exactly 0; a value such as 00
					// takes the else branch. In this branch each store carries its own PayConfig
					// and is marked with seller type 1.
					if (oj.getString("TenantId").equals("0")) {
						mData.setTenantId(oj.getString("TenantId"));
						array2 = new JSONArray(oj.getString("StoreList"));

						JSONObject oJ2 = null;
						JSONObject pay = null;
						ArrayList<mStoreListdata> storeListdatas = new ArrayList<mStoreListdata>();
						for (int j = 0; j < array2.length(); j++) {

							oJ2 = (JSONObject) array2.get(j);
							mPayConfigdata mPayConfigdata = new mPayConfigdata();
							mStoreListdata mStoreListdata = new mStoreListdata();
							mStoreListdata.setStoreId(oJ2.getString("StoreId"));
							mStoreListdata
									.setTenantId(oJ2.getString("TenantId"));
							mStoreListdata.setIsManager(oJ2
									.getString("IsManager"));
							mStoreListdata
									.setStoreName(oJ2.getString("StoreName"));
							mStoreListdata.setSellerType("1");
							storeListdatas.add(mStoreListdata);
							// All seven pay flags are read from the store's own PayConfig. Each
							// key must be present, or the whole parse stops.
							pay = new JSONObject(oJ2.getString("PayConfig"));
							mPayConfigdata.setIsEnableWeChat(pay
									.getString("IsEnableWeChat"));
							mPayConfigdata.setIsEnableCash(pay
									.getString("IsEnableCash"));
							mPayConfigdata.setIsEnableStorePos(pay
									.getString("IsEnableStorePos"));
							mPayConfigdata.setIsEnableAliPay(pay
									.getString("IsEnableAliPay"));
							mPayConfigdata.setIsEnableUnionPay(pay
									.getString("IsEnableUnionPay"));
							mPayConfigdata.setIsEnableSinaWeibo(pay
									.getString("IsEnableSinaWeibo"));
							mPayConfigdata.setIsEnableCod(pay
									.getString("IsEnableCod"));

							// As in the first shape, the config and record of the last store
							// remain as the group's current values.
							mData.setmPayConfigdata(mPayConfigdata);
							mData.setmStoreListdata(mStoreListdata);
							mData.setArrayList(storeListdatas);
						}
						mStoreLists.add(mData);
					} else {
						mData.setTenantId(oj.getString("TenantId"));
						mPayConfigdata mPayConfigdata = new mPayConfigdata();
						JSONObject pay = new JSONObject(oj
								.getString("PayConfig"));
						mPayConfigdata.setIsEnableWeChat(pay
								.getString("IsEnableWeChat"));
						mPayConfigdata.setIsEnableCash(pay
								.getString("IsEnableCash"));
						mPayConfigdata.setIsEnableStorePos(pay
								.getString("IsEnableStorePos"));
						mPayConfigdata.setIsEnableAliPay(pay
								.getString("IsEnableAliPay"));
						mPayConfigdata.setIsEnableUnionPay(pay
								.getString("IsEnableUnionPay"));
						mPayConfigdata.setIsEnableSinaWeibo(pay
								.getString("IsEnableSinaWeibo"));
						mPayConfigdata.setIsEnableCod(pay
								.getString("IsEnableCod"));

						// StoreList is read only after PayConfig. A missing pay key therefore ends
						// parsing before any store of this tenant is read, and this group is not
						// added.
						array2 = new JSONArray(oj.getString("StoreList"));

						JSONObject oJ2 = null;
						ArrayList<mStoreListdata> storeListdatas = new ArrayList<mStoreListdata>();
						for (int j = 0; j < array2.length(); j++) {
							mStoreListdata mStoreListdata = new mStoreListdata();

							oJ2 = (JSONObject) array2.get(j);
							mStoreListdata.setStoreId(oJ2.getString("StoreId"));
							mStoreListdata
									.setTenantId(oJ2.getString("TenantId"));
							mStoreListdata.setIsManager(oJ2
									.getString("IsManager"));

							mStoreListdata
									.setStoreName(oJ2.getString("StoreName"));
							mStoreListdata.setSellerType("0");
							storeListdatas.add(mStoreListdata);
							// The current store is reset on each pass, so the last store is left
							// after the loop.
							mData.setmStoreListdata(mStoreListdata);
							mData.setArrayList(storeListdatas);
						}

						mData.setmPayConfigdata(mPayConfigdata);
						mStoreLists.add(mData);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mStoreLists;

	}

	/**
	 * Builds one StatusSelectEntity per store element. The try sits inside the loop, so a missing
	 * key or a PayConfig that cannot be parsed does not stop the loop. The entity is still added,
	 * holding only the fields set before the failure.
	 */
	public static ArrayList<StatusSelectEntity> GetStatusSelectEntity(
			JSONArray jsonArray) {
		JSONObject oj = null;
		JSONObject pay = null;
		ArrayList<StatusSelectEntity> StatusSelectEntitys = new ArrayList<StatusSelectEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			StatusSelectEntity data = new StatusSelectEntity();

			try {
				oj = (JSONObject) jsonArray.get(i);
				data.setTenantId(oj.getString("TenantId"));
				mPayConfigdata mPayConfigdata = new mPayConfigdata();
				// PayConfig is read as text and parsed again. Only the WeChat, cash and store-POS
				// flags come from it; the other four flags are fixed to 0.
				pay = new JSONObject(oj.getString("PayConfig"));
				mPayConfigdata.setIsEnableWeChat(pay
						.getString("IsEnableWeChat"));
				mPayConfigdata.setIsEnableCash(pay.getString("IsEnableCash"));
				mPayConfigdata.setIsEnableStorePos(pay
						.getString("IsEnableStorePos"));
				mPayConfigdata.setIsEnableAliPay("0");
				mPayConfigdata.setIsEnableUnionPay("0");
				mPayConfigdata.setIsEnableSinaWeibo("0");
				mPayConfigdata.setIsEnableCod("0");

				data.setmPayConfigdata(mPayConfigdata);
				// The store logo goes through setImgUil, and the store and tenant names become the
				// title and the company.
				data.setImgUil(oj.getString("StoreLogo"));
				data.setTitle(oj.getString("StoreName"));
				data.setCompany(oj.getString("TenantName"));
				data.setUrlStore(oj.getString("UrlStore"));
				data.setUrlStoreQrcode(oj.getString("UrlStoreQrcode"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The add happens outside the try, so the result always has one entry per input
			// element, even when an element failed to parse.
			StatusSelectEntitys.add(data);
		}

		return StatusSelectEntitys;

	}

	/**
	 * Works like GetStatusSelectEntity, but it keeps the tenant name and logo, reads the
	 * cash-on-delivery flag from PayConfig, and, when present, parses a nested StoreList into
	 * StoreListEntity records. Each element is still added after a failure. If a failure happens
	 * inside StoreList, setmStoreList is skipped for that element, so the stores already read for
	 * it are dropped.
	 */
	public static ArrayList<StatusSelectNewEntity> GetStatusSelectNewEntity(
			JSONArray jsonArray) {
		JSONObject oj = null;
		JSONObject pay = null;

		ArrayList<StatusSelectNewEntity> StatusSelectNewEntitys = new ArrayList<StatusSelectNewEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			StatusSelectNewEntity data = new StatusSelectNewEntity();

			try {
				oj = (JSONObject) jsonArray.get(i);
				data.setTenantId(oj.getString("TenantId"));
				data.setStoreLogo(oj.getString("StoreLogo"));
				data.setTenantName(oj.getString("TenantName"));
				mPayConfigdata mPayConfigdata = new mPayConfigdata();
				pay = new JSONObject(oj.getString("PayConfig"));
				mPayConfigdata.setIsEnableWeChat(pay
						.getString("IsEnableWeChat"));
				mPayConfigdata.setIsEnableCash(pay.getString("IsEnableCash"));
				mPayConfigdata.setIsEnableStorePos(pay
						.getString("IsEnableStorePos"));
				mPayConfigdata.setIsEnableAliPay("0");
				mPayConfigdata.setIsEnableUnionPay("0");
				mPayConfigdata.setIsEnableSinaWeibo("0");
				// Unlike the other parsers here, the Cod flag is read from PayConfig rather than
				// fixed to 0.
				mPayConfigdata.setIsEnableCod(pay.getString("IsEnableCod"));
				data.setmPayConfigdata(mPayConfigdata);
				// StoreList is optional. When it is absent, setmStoreList is not called and the
				// element keeps its default store list.
				if (oj.has("StoreList")) {
					List<StoreListEntity> slist = new ArrayList<StoreListEntity>();
					JSONArray jsy = new JSONArray(oj.getString("StoreList"));
					for (int k = 0; k < jsy.length(); k++) {
						StoreListEntity storeList = new StoreListEntity();
						JSONObject slt = (JSONObject) jsy.get(k);
						storeList.setStoreId(slt.getString("StoreId"));
						storeList.setTenantId(slt.getString("TenantId"));
						storeList.setIsEnableCashLimit(slt.getString("IsEnableCashLimit"));
						storeList.setIsManager(slt.getString("IsManager"));
						storeList.setStoreName(slt.getString("StoreName"));
						storeList.setUrlStore(slt.getString("UrlStore"));
						storeList.setUrlStoreQrcode(slt
								.getString("UrlStoreQrcode"));
						storeList.setUrlStoreQrcodeOnly(slt
								.getString("UrlStoreQrcodeOnly"));
						storeList.setIsOpenTakeBooking(slt.getString("IsOpenTakeBooking"));
						storeList.setIsOpenShsm(slt.getString("IsOpenShsm"));

						slist.add(storeList);

					}
					data.setmStoreList(slist);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			StatusSelectNewEntitys.add(data);
		}

		return StatusSelectNewEntitys;

	}

	/**
	 * Maps daily statistic rows to ShowDataEntity. StatDay becomes the time, PaidTradeCount the
	 * number, MoneyTotal the money and Brokerage the commission. A row that fails part way is
	 * still added with the fields set before the error.
	 */
	public static ArrayList<ShowDataEntity> decodeDataFromJsonArray(
			JSONArray jsonArray) {
		JSONObject oj = null;
		ArrayList<ShowDataEntity> showData = new ArrayList<ShowDataEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			ShowDataEntity data = new ShowDataEntity();

			try {
				oj = (JSONObject) jsonArray.get(i);
				data.setDataTime(oj.getString("StatDay"));
				data.setDataNumber(oj.getString("PaidTradeCount"));
				data.setDataMoney(oj.getString("MoneyTotal"));
				data.setDataCommission(oj.getString("Brokerage"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showData.add(data);
		}

		return showData;

	}

	/**
	 * Reads the update flag and the download URL. NeedUpdate is kept as a string, and when it is
	 * missing AppUrl is not read either, since both reads share one try.
	 */
	public static VersionUpdate checkVersionUpdate(JSONObject oj) {
		VersionUpdate data = new VersionUpdate();
		try {
			data.setNeedUpdate(oj.getString("NeedUpdate"));
			data.setAppUrl(oj.getString("AppUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Fills an mToday with daily totals, the monthly count, page views and visitors. At the first
	 * missing key, reading stops and the later fields stay unset.
	 */
	public static mToday mTodaysOld(JSONObject json) {
		mToday mToday = new mToday();
		try {
			mToday.setTotalPriceDay(json.getString("TotalPriceDay"));
			mToday.setTotalCountDay(json.getString("TotalCountDay"));
			mToday.setTotalCustomerCountDay(json
					.getString("TotalCustomerCountDay"));
			mToday.setTotalCountMonth(json.getString("TotalCountMonth"));
			mToday.setTodayPv(json.getString("TodayPv"));
			mToday.setTodayVisitor(json.getString("TodayVisitor"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mToday;

	}

	/**
	 * Maps stock rows to WarehouseEntity with id, name, picture, store stock and barcode. Each row
	 * is added, even one whose parsing failed part way.
	 */
	public ArrayList<WarehouseEntity> mGoodsClerkGet(JSONArray jsonArray) {
		ArrayList<WarehouseEntity> testDatas = new ArrayList<WarehouseEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			WarehouseEntity data = new WarehouseEntity();

			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				data.setGoodsId(so.getString("GoodsId"));
				data.setGoodsName(so.getString("GoodsName"));
				data.setGoodsPicture(so.getString("GoodsPicture"));
				data.setStoreStock(so.getString("StoreStock"));
				data.setBarcode(so.getString("Barcode"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			testDatas.add(data);
		}

		return testDatas;

	}

	/**
	 * Maps income rows to IncomeEntity. Rows are added even when a key is missing, keeping the
	 * fields read before it.
	 */
	public ArrayList<IncomeEntity> mGoodsClerkGetIncome(JSONArray jsonArray) {
		ArrayList<IncomeEntity> testDatas = new ArrayList<IncomeEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			IncomeEntity data = new IncomeEntity();

			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				data.setTradeId(so.getString("TradeId"));
				data.setId(so.getString("Id"));
				data.setTradeAmount(so.getString("TradeAmount"));
				data.setMoney(so.getString("Money"));
				data.setTimeCreate(so.getString("TimeCreate"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			testDatas.add(data);
		}
		return testDatas;

	}

	/**
	 * Returns the inbound type list with a fixed first entry of type id 10000, followed by the
	 * reply's InTypeList entries in order. Without InTypeList the list is empty and has no fixed
	 * entry. If an entry fails, the list keeps the fixed entry and the entries read before it.
	 */
	public ArrayList<TypeListEntity> mGoodsInTypeList(JSONObject jsonArray) {
		ArrayList<TypeListEntity> inlistEntity = new ArrayList<TypeListEntity>();
		if (jsonArray.has("InTypeList")) {
			try {
				JSONArray array = jsonArray.getJSONArray("InTypeList");
				// The fixed entry is added only once InTypeList is found, so an empty InTypeList
				// gives a one-item list.
				inlistEntity
						.add(new TypeListEntity("10000", "\u5168\u90e8"));
				for (int i = 0; i < array.length(); i++) {
					TypeListEntity data = new TypeListEntity();

					JSONObject so = (JSONObject) array.get(i);
					data.setTypeId(so.getString("TypeId"));
					data.setTypeName(so.getString("TypeName"));
					inlistEntity.add(data);
				}

				// This return and the one after the if return the same list; after an error the
				// catch falls through to the final return.
				return inlistEntity;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return inlistEntity;
	}
	
	/**
	 * Fills an IncomeDetailsEntity from one trade-detail object, then reads its GoodsList items.
	 * The header and the goods have separate try blocks, so a missing header key does not stop the
	 * goods from being read.
	 */
	public IncomeDetailsEntity mbgGetClerkbdById(JSONObject jsonArray) {
		IncomeDetailsEntity incomeDetailsEntity = new IncomeDetailsEntity();
			try {
				incomeDetailsEntity.setBrokerageReserve(jsonArray.getString("BrokerageReserve"));
				incomeDetailsEntity.setReceiveMethod(jsonArray.getString("ReceiveMethod"));
				incomeDetailsEntity.setTradeId(jsonArray.getString("TradeId"));
				incomeDetailsEntity.setTenantName(jsonArray.getString("TenantName"));
				incomeDetailsEntity.setTradeAmount(jsonArray.getString("TradeAmount"));
				incomeDetailsEntity.setMoney(jsonArray.getString("Money"));
				incomeDetailsEntity.setTimeCreate(jsonArray.getString("TimeCreate"));
				incomeDetailsEntity.setShopName(jsonArray.getString("ShopName"));
				incomeDetailsEntity.setMemberNickName(jsonArray.getString("MemberNickName"));
				incomeDetailsEntity.setPaymentMethod(jsonArray.getString("PaymentMethod"));
				incomeDetailsEntity.setFeeFinal(jsonArray.getString("FeeFinal"));
				incomeDetailsEntity.setTradeState(jsonArray.getString("TradeState"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// GoodsList is optional. If one item fails, the items before it are still stored,
			// because the setter runs after the catch.
			if (jsonArray.has("GoodsList")) {
				ArrayList<IncomeDetailsGoodListEntity> inlistEntity = new ArrayList<IncomeDetailsGoodListEntity>();
				try {
				JSONArray array = jsonArray.getJSONArray("GoodsList");
				for (int i = 0; i < array.length(); i++) {
					IncomeDetailsGoodListEntity data = new IncomeDetailsGoodListEntity();

					JSONObject so = (JSONObject) array.get(i);
					data.setGoodsPicture(so.getString("GoodsPicture"));
					data.setPriceFinal(so.getString("PriceFinal"));
					data.setAmount(so.getString("Amount"));
					data.setGoodsName(so.getString("GoodsName"));
					inlistEntity.add(data);
				}
				} catch (JSONException e) {
					e.printStackTrace();
			
						
					}
				incomeDetailsEntity.setIncomeDetailsGoodListEntity(inlistEntity);
		
		}
		return incomeDetailsEntity;
		
	}

	/**
	 * Works like mGoodsInTypeList but without the fixed leading entry. The result mirrors
	 * InTypeList exactly, or is empty when the key is absent.
	 */
	public ArrayList<TypeListEntity> mGoodsInTypeListData(JSONObject jsonArray) {
		ArrayList<TypeListEntity> inlistEntity = new ArrayList<TypeListEntity>();
		if (jsonArray.has("InTypeList")) {
			try {
				JSONArray array = jsonArray.getJSONArray("InTypeList");
				for (int i = 0; i < array.length(); i++) {
					TypeListEntity data = new TypeListEntity();

					JSONObject so = (JSONObject) array.get(i);
					data.setTypeId(so.getString("TypeId"));
					data.setTypeName(so.getString("TypeName"));
					inlistEntity.add(data);
				}

				return inlistEntity;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return inlistEntity;
	}

	/**
	 * Outbound counterpart of mGoodsInTypeList. It reads OutTypeList and puts first a fixed entry
	 * with type id 10001 and the same name text as the inbound fixed entry.
	 */
	public ArrayList<TypeListEntity> mGoodsOutTypeList(JSONObject jsonArray) {
		ArrayList<TypeListEntity> outlistEntity = new ArrayList<TypeListEntity>();

		if (jsonArray.has("OutTypeList")) {
			try {
				JSONArray array = jsonArray.getJSONArray("OutTypeList");
				outlistEntity
						.add(new TypeListEntity("10001", "\u5168\u90e8"));
				for (int i = 0; i < array.length(); i++) {
					TypeListEntity datas = new TypeListEntity();
					JSONObject so = (JSONObject) array.get(i);
					datas.setTypeId(so.getString("TypeId"));
					datas.setTypeName(so.getString("TypeName"));
					outlistEntity.add(datas);
				}

				return outlistEntity;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return outlistEntity;
	}

	/**
	 * Outbound list without the fixed entry. It is empty when OutTypeList is absent and partial
	 * when an entry fails.
	 */
	public ArrayList<TypeListEntity> mGoodsOutTypeListData(JSONObject jsonArray) {
		ArrayList<TypeListEntity> outlistEntity = new ArrayList<TypeListEntity>();

		if (jsonArray.has("OutTypeList")) {
			try {
				JSONArray array = jsonArray.getJSONArray("OutTypeList");
				for (int i = 0; i < array.length(); i++) {
					TypeListEntity datas = new TypeListEntity();

					JSONObject so = (JSONObject) array.get(i);
					datas.setTypeId(so.getString("TypeId"));
					datas.setTypeName(so.getString("TypeName"));
					outlistEntity.add(datas);
				}

				return outlistEntity;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return outlistEntity;
	}

	/**
	 * Maps stock movement records to WarehouseRecordEntity, copying id, amount, type, action,
	 * creation time and operator. Each record is added even if one of its keys was missing.
	 */
	public ArrayList<WarehouseRecordEntity> mGoodsGetStockTypeList(
			JSONArray jsonArray) {
		ArrayList<WarehouseRecordEntity> datas = new ArrayList<WarehouseRecordEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			WarehouseRecordEntity data = new WarehouseRecordEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				data.setId(so.getString("Id"));
				data.setAmount(so.getString("Amount"));
				data.setTypeName(so.getString("TypeName"));
				data.setAction(so.getString("Action"));
				data.setTypeId(so.getString("TypeId"));
				data.setCreateTime(so.getString("CreateTime"));
				data.setOperationName(so.getString("OperationName"));
				data.setOperId(so.getString("OperId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			datas.add(data);
		}
		return datas;

	}

	/**
	 * Parses the detail of one stock operation into a WarehouseRecordDetailEntity. Reading stops
	 * at the first missing required key.
	 */
	public WarehouseRecordDetailEntity mGoodsGetStockOperateDetail(
			JSONObject json) {
		WarehouseRecordDetailEntity datas = new WarehouseRecordDetailEntity();
		try {

			datas.setBarcode(json.getString("Barcode"));
			datas.setAmount(json.getString("Amount"));
			datas.setOperName(json.getString("OperName"));
			datas.setTypeId(json.getString("TypeId"));
			datas.setAction(json.getString("Action"));
			datas.setCreateTime(json.getString("CreateTime"));
			datas.setTypeName(json.getString("TypeName"));
			// SupplierName is optional. When it is absent the four-letter text null is stored, so
			// the field holds a string rather than a null reference.
			if (json.has("SupplierName")) {
				datas.setSupplierName(json.getString("SupplierName"));
			}else {
				datas.setSupplierName("null");
			}
			// GoodsName is read last, so when it is missing every other field has already been
			// set.
			datas.setGoodsName(json.getString("GoodsName"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return datas;

	}

	/**
	 * Maps supplier rows to SupplierEntity id and name pairs. Each row is added even if one of its
	 * keys failed.
	 */
	public ArrayList<SupplierEntity> mGoodsGetSupplierList(JSONArray jsonArray) {
		ArrayList<SupplierEntity> supplierEntities = new ArrayList<SupplierEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			SupplierEntity supplierEntity = new SupplierEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				supplierEntity.setSupplierId(so.getString("SupplierId"));
				supplierEntity.setSupplierName(so.getString("SupplierName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			supplierEntities.add(supplierEntity);
		}

		return supplierEntities;

	}

	/**
	 * Reads the chart header: member count, money, trade count, date range and brokerage, then the
	 * optional ChartY and ChartX arrays as string lists. One try covers all of it, so a missing
	 * scalar key also skips both chart arrays.
	 */
	public DataEngineHeadEntity mStoreGetMainChart(JSONObject jsonArray) {
		DataEngineHeadEntity dataEngineHeadEntity = new DataEngineHeadEntity();
		JSONArray jsonArray2 = null;
		try {
			dataEngineHeadEntity.setMemberCount(jsonArray
					.getString("MemberCount"));
			dataEngineHeadEntity.setTotalMoney(jsonArray
					.getString("TotalMoney"));
			dataEngineHeadEntity.setTradeCount(jsonArray
					.getString("TradeCount"));
			dataEngineHeadEntity.setDateStart(jsonArray.getString("DateStart"));
			dataEngineHeadEntity.setDateEnd(jsonArray.getString("DateEnd"));
			dataEngineHeadEntity.setBrokerage(jsonArray
					.getString("Brokerage"));
			// ChartY and ChartX are read independently. Each stays unset when its key is absent,
			// and each element is read with getString.
			if (jsonArray.has("ChartY")) {
				jsonArray2 = jsonArray.getJSONArray("ChartY");
				ArrayList<String> ChartY = new ArrayList<String>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					ChartY.add(jsonArray2.getString(i));

				}
				dataEngineHeadEntity.setChartY(ChartY);
			}
			if (jsonArray.has("ChartX")) {
				jsonArray2 = jsonArray.getJSONArray("ChartX");
				ArrayList<String> ChartX = new ArrayList<String>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					ChartX.add(jsonArray2.getString(i));

				}
				dataEngineHeadEntity.setChartX(ChartX);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataEngineHeadEntity;
	}

	/**
	 * Maps per-day chart rows to DataEngineEntity in reply order. A row with a missing key is
	 * still added.
	 */
	public ArrayList<DataEngineEntity> mStoreGetMainList(JSONArray jsonArray) {
		ArrayList<DataEngineEntity> dataEngineEntity = new ArrayList<DataEngineEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			DataEngineEntity dataEngine = new DataEngineEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				dataEngine.setDay(so.getString("Day"));
				dataEngine.setMemberCount(so.getString("MemberCount"));
				dataEngine.setTotalMoney(so.getString("TotalMoney"));
				dataEngine.setTradeCount(so.getString("TradeCount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dataEngineEntity.add(dataEngine);
		}
		return dataEngineEntity;

	}

	/**
	 * Maps channel rows to DataStoreMarketEntity: type name and id, member count, money and trade
	 * count. Partly filled rows are added when an error occurs.
	 */
	public ArrayList<DataStoreMarketEntity> mStoreChannel(JSONArray jsonArray) {
		ArrayList<DataStoreMarketEntity> storeMarketEntity = new ArrayList<DataStoreMarketEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			DataStoreMarketEntity dataStoreMarket = new DataStoreMarketEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				dataStoreMarket.setTypeName(so.getString("TypeName"));
				dataStoreMarket.setTypeId(so.getString("TypeId"));
				dataStoreMarket.setMemberCount(so.getString("MemberCount"));
				dataStoreMarket.setTotalMoney(so.getString("TotalMoney"));
				dataStoreMarket.setTradeCount(so.getString("TradeCount"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			storeMarketEntity.add(dataStoreMarket);
		}
		return storeMarketEntity;
	}

	/**
	 * Maps clerk ranking rows to DataLeaderboardEntity in the order received. No sorting is done
	 * here, so the ranking order is whatever the reply gives.
	 */
	public ArrayList<DataLeaderboardEntity> mStoreClerkRanking(
			JSONArray jsonArray) {
		ArrayList<DataLeaderboardEntity> dataLeaderboardEntity = new ArrayList<DataLeaderboardEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			DataLeaderboardEntity dataLeaderboard = new DataLeaderboardEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				dataLeaderboard.setClerkId(so.getString("ClerkId"));
				dataLeaderboard.setAvatar(so.getString("Avatar"));
				dataLeaderboard.setClerkName(so.getString("ClerkName"));
				dataLeaderboard.setMemberCount(so.getString("MemberCount"));
				dataLeaderboard.setTotalMoney(so.getString("TotalMoney"));
				dataLeaderboard.setTradeCount(so.getString("TradeCount"));
				dataLeaderboard.setBrokerage(so.getString("Brokerage"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dataLeaderboardEntity.add(dataLeaderboard);
		}
		return dataLeaderboardEntity;
	}

	/**
	 * Maps goods ranking rows to DataStoreMarketDetailsEntity, keeping the reply order and the
	 * sales count as a string.
	 */
	public ArrayList<DataStoreMarketDetailsEntity> mStoreGoodsChannelRanking(
			JSONArray jsonArray) {
		ArrayList<DataStoreMarketDetailsEntity> dataStoreMarketDetailsEntity = new ArrayList<DataStoreMarketDetailsEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			DataStoreMarketDetailsEntity dataStoreMarketDetails = new DataStoreMarketDetailsEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				dataStoreMarketDetails
						.setSalesCount(so.getString("SalesCount"));
				dataStoreMarketDetails.setGoodsId(so.getString("GoodsId"));
				dataStoreMarketDetails
						.setTotalMoney(so.getString("TotalMoney"));
				dataStoreMarketDetails.setGoodsPicture(so
						.getString("GoodsPicture"));
				dataStoreMarketDetails.setGoodsName(so.getString("GoodsName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dataStoreMarketDetailsEntity.add(dataStoreMarketDetails);
		}
		return dataStoreMarketDetailsEntity;
	}

	/**
	 * Maps trade rows to StoreTradeListEntity with creation time, id, state and final fee. A row
	 * with a missing key is still added.
	 */
	public ArrayList<StoreTradeListEntity> mStoreTradeList(JSONArray jsonArray) {
		ArrayList<StoreTradeListEntity> storeTradeListEntity = new ArrayList<StoreTradeListEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			StoreTradeListEntity storeTradeList = new StoreTradeListEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				storeTradeList.setTimeCreate(so.getString("TimeCreate"));
				storeTradeList.setTradeId(so.getString("TradeId"));
				storeTradeList.setTradeState(so.getString("TradeState"));
				storeTradeList.setFeeFinal(so.getString("FeeFinal"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			storeTradeListEntity.add(storeTradeList);
		}
		return storeTradeListEntity;
	}

	/**
	 * Maps member rows to DataDetailsClientEntity under new names. Nickname becomes the name,
	 * Phone the phone, Amount the number, TotalFee the money and LastTime the time.
	 */
	public ArrayList<DataDetailsClientEntity> mStoreMemberList(
			JSONArray jsonArray) {
		ArrayList<DataDetailsClientEntity> dataDetailsClientEntity = new ArrayList<DataDetailsClientEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			DataDetailsClientEntity dataDetailsClient = new DataDetailsClientEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				dataDetailsClient.setClientName(so.getString("Nickname"));
				dataDetailsClient.setClientPhone(so.getString("Phone"));
				dataDetailsClient.setClientnumber(so.getString("Amount"));
				dataDetailsClient.setClientMoney(so.getString("TotalFee"));
				dataDetailsClient.setClientTime(so.getString("LastTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dataDetailsClientEntity.add(dataDetailsClient);
		}
		return dataDetailsClientEntity;
	}

	/**
	 * Maps goods view rows to DataDetailsEntity. GoodsPicture becomes the URL, GoodsPrice the
	 * money, PV the page views and Visitor the visits.
	 */
	public ArrayList<DataDetailsEntity> mStoreGoodsUvList(JSONArray jsonArray) {
		ArrayList<DataDetailsEntity> dataDetailsEntity = new ArrayList<DataDetailsEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			DataDetailsEntity dataDetails = new DataDetailsEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				dataDetails.setUrl(so.getString("GoodsPicture"));
				dataDetails.setGoodName(so.getString("GoodsName"));
				dataDetails.setGoodMoney(so.getString("GoodsPrice"));
				dataDetails.setPageView(so.getString("PV"));
				dataDetails.setVisits(so.getString("Visitor"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dataDetailsEntity.add(dataDetails);
		}
		return dataDetailsEntity;
	}

	/**
	 * Maps clerk group rows to StoreGroupEntity. PercentValet and PercentShare stay as strings.
	 */
	public ArrayList<StoreGroupEntity> mStoreClerkGroupList(JSONArray jsonArray) {
		ArrayList<StoreGroupEntity> storeGroupEntity = new ArrayList<StoreGroupEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			StoreGroupEntity storeGroup = new StoreGroupEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				storeGroup.setGroupId(so.getString("GroupId"));
				storeGroup.setGroupName(so.getString("GroupName"));
				storeGroup.setClerkAmount(so.getString("ClerkAmount"));
				storeGroup.setPercentValet(so.getString("PercentValet"));
				storeGroup.setPercentShare(so.getString("PercentShare"));
				storeGroup.setCreateTime(so.getString("CreateTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			storeGroupEntity.add(storeGroup);
		}
		return storeGroupEntity;
	}

	/**
	 * Maps each clerk of a store to StoreClerkEntity. A clerk with a missing key is still listed,
	 * with the fields read before it.
	 */
	public ArrayList<StoreClerkEntity> mGetByStoreId(JSONArray jsonArray) {
		ArrayList<StoreClerkEntity> storeClerkEntity = new ArrayList<StoreClerkEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			StoreClerkEntity storeClerk = new StoreClerkEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				storeClerk.setGroupId(so.getString("GroupId"));
				storeClerk.setGroupName(so.getString("GroupName"));
				storeClerk.setIdCardNo(so.getString("IdCardNo"));
				storeClerk.setStoreId(so.getString("StoreId"));
				storeClerk.setSellerName(so.getString("SellerName"));
				storeClerk.setCreateTime(so.getString("CreateTime"));
				storeClerk.setSellerId(so.getString("SellerId"));
				storeClerk.setAvatarUrl(so.getString("AvatarUrl"));
				storeClerk.setIsManager(so.getString("IsManager"));
				storeClerk.setMobileNo(so.getString("MobileNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			storeClerkEntity.add(storeClerk);
		}
		return storeClerkEntity;
	}

	/**
	 * Fills a StoreDetailInfo from one clerk object. Reading stops at the first missing key, and
	 * later fields keep their defaults.
	 */
	public StoreDetailInfo mGetClerkById(JSONObject so) {
		StoreDetailInfo storeDetailInfo = new StoreDetailInfo();
		try {

			storeDetailInfo.setId(so.getString("Id"));
			storeDetailInfo.setSellerId(so.getString("SellerId"));
			storeDetailInfo.setStoreId(so.getString("StoreId"));
			storeDetailInfo.setIsManager(so.getString("IsManager"));
			storeDetailInfo.setTenantId(so.getString("TenantId"));
			storeDetailInfo.setIsAbolish(so.getString("IsAbolish"));
			storeDetailInfo.setJoinTime(so.getString("JoinTime"));
			storeDetailInfo.setCashLimit(so.getString("CashLimit"));
			// The IsEnableCashLimit value is stored through setIsEnableCash.
			storeDetailInfo.setIsEnableCash(so.getString("IsEnableCashLimit"));
			storeDetailInfo.setGroupId(so.getString("GroupId"));
			storeDetailInfo.setSellerName(so.getString("SellerName"));
			storeDetailInfo.setMobileNo(so.getString("MobileNo"));
			storeDetailInfo.setProvinceName(so.getString("ProvinceName"));
			storeDetailInfo.setCityName(so.getString("CityName"));
			storeDetailInfo.setCountyName(so.getString("CountyName"));
			storeDetailInfo.setAddress(so.getString("Address"));
			storeDetailInfo.setGroupName(so.getString("GroupName"));
			storeDetailInfo
					.setManagerCashLimit(so.getString("ManagerCashLimit"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return storeDetailInfo;
	}

	/**
	 * Maps cash-limit change records to TradeLimitEntity, with the money, operator, target, serial
	 * number and remaining cash reserve. Each record is added even if parsing stopped part way.
	 */
	public ArrayList<TradeLimitEntity> mGetClerkByClerkLimit(JSONArray jsonArray) {
		ArrayList<TradeLimitEntity> tradeLimitEntity = new ArrayList<TradeLimitEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			TradeLimitEntity tradeLimit = new TradeLimitEntity();
			try {
				JSONObject so = (JSONObject) jsonArray.get(i);
				tradeLimit.setClerkId(so.getString("ClerkId"));
				tradeLimit.setOperName(so.getString("OperName"));
				tradeLimit.setOperId(so.getString("OperId"));
				tradeLimit.setMoney(so.getString("Money"));
				tradeLimit.setOperObjName(so.getString("OperObjName"));
				tradeLimit.setChangeType(so.getString("ChangeType"));

				tradeLimit.setOperObjId(so.getString("OperObjId"));
				tradeLimit.setSerialNumber(so.getString("SerialNumber"));
				tradeLimit.setTradeId(so.getString("TradeId"));
				tradeLimit.setTenantId(so.getString("TenantId"));
				tradeLimit.setStoreId(so.getString("StoreId"));
				tradeLimit.setTimeCreate(so.getString("TimeCreate"));

				tradeLimit.setId(so.getString("Id"));
				tradeLimit.setCashReserve(so.getString("CashReserve"));
				tradeLimit
						.setActionObjectTitle(so.getString("ActionObjectTitle"));
				tradeLimit.setActionObjectName(so
						.getString("ActionObjectName"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			tradeLimitEntity.add(tradeLimit);
		}
		return tradeLimitEntity;
	}
	
	/**
	 * Merges express companies and couriers into one list of StartTradeEntity. ExpressList entries
	 * come first with empty courier fields, then CourierList entries with empty express fields, so
	 * a caller can tell the two kinds apart by which id is empty. Either key may be absent. One
	 * try covers both loops, so a failure in ExpressList also skips CourierList.
	 */
	public static ArrayList<StartTradeEntity> analysisStartTradeFromeJson(JSONObject json) {
		ArrayList<StartTradeEntity> data = new ArrayList<StartTradeEntity>();
		try {
			if (json.has("ExpressList")) {
				// The value is cast directly, so it must already be a JSONArray rather than text
				// parsed again as in other methods here.
				JSONArray jsonArray = ((JSONArray)json.get("ExpressList"));
				for (int i = 0; i < jsonArray.length(); i++) {
					StartTradeEntity startTradeEntity = new StartTradeEntity();
					JSONObject js = (JSONObject)jsonArray.get(i);
					startTradeEntity.setExpressId(js.getString("ExpressId"));
					startTradeEntity.setExpressName(js.getString("ExpressName"));
					// Empty strings, not null, mark the fields that do not apply to this kind of
					// entry.
					startTradeEntity.setCourierId("");
					startTradeEntity.setCourierName("");
					data.add(startTradeEntity);
					
				}
			}
			if (json.has("CourierList")) {
				JSONArray jsonArray = ((JSONArray)json.get("CourierList"));
				for (int i = 0; i < jsonArray.length(); i++) {
					StartTradeEntity startTradeEntity = new StartTradeEntity();
					JSONObject js = (JSONObject)jsonArray.get(i);
					startTradeEntity.setExpressId("");
					startTradeEntity.setExpressName("");
					
					startTradeEntity.setCourierId(js.getString("CourierId"));
					startTradeEntity.setCourierName(js.getString("CourierName"));
					data.add(startTradeEntity);
					
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	
	}

}
