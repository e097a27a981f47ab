/*
 * Converts server JSON into model lists for brokerage, earnings, unfinished orders, withdrawal and
 * credit records, and cash limits. Each array method walks the array in order, reads named fields
 * with getString, and wraps each element in its own try, so an element that is not an object or
 * lacks a key is logged and skipped while the others are kept. An empty array yields an empty
 * list. A null argument throws before the loop, because length() is called outside the try.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import com.syteza.lahm.Retail.store.model.mBrokerage;
import com.syteza.lahm.Retail.store.model.mCashLimit;
import com.syteza.lahm.Retail.store.model.mEarnDetail;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.ServantUndoneEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingJson {
	/**
	 * 代理商数据
	 * @param json
	 * @return
	 */
	public static ArrayList<mBrokerage>  brokerages(JSONArray json){
		ArrayList<mBrokerage> sTLists = new ArrayList<mBrokerage>();
		for(int i = 0;i<json.length();i++){
			try {
				// The cast throws ClassCastException for a non-object element; the catch below
				// drops only that element.
				JSONObject oj =(JSONObject) json.get(i);
				mBrokerage mSTList = new mBrokerage();
				mSTList.setBrokerage(oj.getString("Brokerage"));
				mSTList.setBrokerageExtractLimit(oj.getString("BrokerageExtractLimit"));
				mSTList.setTenantId(oj.getString("TenantId"));
				mSTList.setTenantName(oj.getString("TenantName"));
				sTLists.add(mSTList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return sTLists;
	}

	/**
	 * Earnings rows fill money, id, creation time and trade id; state is left unset.
	 */
	public static ArrayList<mEarnDetail>  earnDetails(JSONArray json){
		ArrayList<mEarnDetail> sTLists = new ArrayList<mEarnDetail>();
		for(int i = 0;i<json.length();i++){
			try {
				JSONObject oj =(JSONObject) json.get(i);
				mEarnDetail mSTList = new mEarnDetail();	
				mSTList.setMoney(oj.getString("Money"));
				mSTList.setId(oj.getString("Id"));
				mSTList.setTimeCreate(oj.getString("TimeCreate"));
				mSTList.setTradeId(oj.getString("TradeId"));
				sTLists.add(mSTList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return sTLists;
	}
	/**
	 * 未完成订单列表
	 * @param json
	 * @return
	 */
	public static ArrayList<ServantUndoneEntity>  earnUnllDetails(JSONArray json){
		ArrayList<ServantUndoneEntity> sTLists = new ArrayList<ServantUndoneEntity>();
		for(int i = 0;i<json.length();i++){
			try {
				JSONObject oj =(JSONObject) json.get(i);
				ServantUndoneEntity mSTList = new ServantUndoneEntity();	
				mSTList.setId(oj.getString("Id"));
				// The entry's own share ("Money") and the full order amount ("TradeAmount") go
				// into separate fields.
				mSTList.setOneselfMoney(oj.getString("Money"));
				mSTList.setOrderMoney(oj.getString("TradeAmount"));//订单金额
				mSTList.setOrderNumber(oj.getString("TradeId"));
				sTLists.add(mSTList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return sTLists;
	}
	/**
	 *  提现记录
	 * @param json
	 * @return
	 */
	public static ArrayList<mEarnDetail>  recordDetails(JSONArray json){
		ArrayList<mEarnDetail> sTLists = new ArrayList<mEarnDetail>();
		for(int i = 0;i<json.length();i++){
			try {
				JSONObject oj =(JSONObject) json.get(i);
				mEarnDetail mSTList = new mEarnDetail();	
				mSTList.setMoney(oj.getString("Money"));
				// Withdrawal rows reuse mEarnDetail: ExtractState goes into state and ExtractId
				// into the tradeId field, and id is not set.
				mSTList.setState(oj.getString("ExtractState"));
				mSTList.setTimeCreate(oj.getString("TimeCreate"));
				mSTList.setTradeId(oj.getString("ExtractId"));
				sTLists.add(mSTList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return sTLists;
	}
	/**
	 * Credit rows put ActionType into state and SerialNumber into tradeId, and also set id.
	 */
	public static ArrayList<mEarnDetail>  Credit(JSONArray json){
		ArrayList<mEarnDetail> sTLists = new ArrayList<mEarnDetail>();
		for(int i = 0;i<json.length();i++){
			try {
				JSONObject oj =(JSONObject) json.get(i);
				mEarnDetail mSTList = new mEarnDetail();	
				mSTList.setMoney(oj.getString("Money"));
				mSTList.setState(oj.getString("ActionType"));
				mSTList.setTimeCreate(oj.getString("TimeCreate"));
				mSTList.setTradeId(oj.getString("SerialNumber"));
				mSTList.setId(oj.getString("Id"));
				sTLists.add(mSTList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return sTLists;
	}
	/**
	 * 代理商和店员混合排列
	 * @param oo
	 * @return
	 */
	public static ArrayList<mCashLimit> CashLimit(JSONObject oo){
		// Agency rows come first, then clerk rows, one per store of each clerk tenant. Example:
		// two agency entries plus one clerk tenant with three stores give five rows, the two
		// agency rows followed by three clerk rows.
		ArrayList<mCashLimit> sTLists = new ArrayList<mCashLimit>();
		try {
			JSONArray json;
			if(oo.has("agency"))//是否有代理商
		{
			LogUtils.d("是否有代理商", "agency");
			json = oo.getJSONArray("agency");	
			for(int i = 0;i<json.length();i++){
				mCashLimit mSTList = new mCashLimit();
				JSONObject oj =(JSONObject) json.get(i);
				mSTList.setCashLimit(oj.getString("CashLimit"));
				mSTList.setTenantId(oj.getString("TenantId"));
				mSTList.setTenantName(oj.getString("ShopName"));
				mSTList.setType("代理");
				// Agency rows are not tied to a store, so storeId is fixed at "0" and the seller
				// type at "1".
				mSTList.setStoreId("0");
				mSTList.setFindsellertype("1");
				sTLists.add(mSTList);
			}
		}
			if(oo.has("clerk"))//是否是店员
			{
				LogUtils.d("是否是店员", "clerk");
				json = oo.getJSONArray("clerk");	
					for(int i = 0;i<json.length();i++){
						JSONObject oj =(JSONObject) json.get(i);
						// Tenant id and name come from the outer clerk entry, while the cash
						// limit, store id and label come from each inner store.
						JSONArray jsy = oj.getJSONArray("StoreList");					
						for(int j =0;j<jsy.length();j++){
							JSONObject o2 = jsy.getJSONObject(j);
							mCashLimit mSTList = new mCashLimit();
							mSTList.setCashLimit(o2.getString("CashLimit"));
							mSTList.setTenantId(oj.getString("TenantId"));
							mSTList.setTenantName(oj.getString("TenantName"));
							mSTList.setType(o2.getString("StoreName")+" -- 店员");
							mSTList.setStoreId(o2.getString("StoreId"));
							mSTList.setFindsellertype("0");
							sTLists.add(mSTList);
						}

					}		
			}
		} catch (Exception e) {
			// One try covers all parsing, so the first failure stops the rest and returns the rows
			// added so far; for example, a clerk entry without StoreList still leaves every agency
			// row in the result.
			e.printStackTrace();
		}
		return sTLists;
	}

}
