/*
 * Ordered list of key/value entries that serializes to a JSON object string. SetValues appends
 * without checking keys, so in toJSON a repeated key ends up with its last value, because
 * JSONObject.put replaces. For example, entries ("a",1) and ("b", a dictionary holding ("c",2))
 * give {"a":1,"b":{"c":2}}.
 */
package com.syteza.lahm.Retail.store.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mMutableDictionary {
	/**
	 * Holds only mDictonary items, since SetValues is the only way items are added; get relies on
	 * this when it casts.
	 */
	private ArrayList<Object> _list = new ArrayList<Object>();

	public void SetValues(String key, Object value) {
		mDictonary item = new mDictonary();
		item.setKey(key);
		item.setValue(value);
		this._list.add(item);
	}

	public mDictonary get(int index) {
		return (mDictonary) this._list.get(index);
	}

	public int size() {
		return this._list.size();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String toJSON() {
		JSONObject jsonObj = new JSONObject();
		try {
			for (int i = 0; i < this._list.size(); i++) {
				mDictonary item = (mDictonary) this.get(i);

				// An ArrayList value is read as a list of dictionaries and becomes a JSON array
				// with one object per element; values inside those dictionaries are put as they
				// are, without further conversion.
				if (item.getValue() instanceof ArrayList) {
					JSONArray itemlist = new JSONArray();
					ArrayList<mMutableDictionary> _itemList = (ArrayList<mMutableDictionary>) item
							.getValue();
					for (int j = 0; j < _itemList.size(); j++) {
						JSONObject sublistObj = new JSONObject();
						mMutableDictionary _itemlist_item = (mMutableDictionary) _itemList
								.get(j);
						for (int k = 0; k < _itemlist_item.size(); k++) {
							mDictonary _itemlist_item_item = (mDictonary) _itemlist_item
									.get(k);
							sublistObj.put(_itemlist_item_item.getKey(),
									_itemlist_item_item.getValue());
						}
						itemlist.put(sublistObj);
					}
					jsonObj.put(item.getKey(), itemlist);
				} else if(item.getValue() instanceof mMutableDictionary){
					mMutableDictionary _item_item = (mMutableDictionary) item.getValue();
					JSONObject _item_item_jsonObj = new JSONObject();
					for (int j = 0; j < _item_item.size(); j++) {
						mDictonary _item_item_item=_item_item.get(j);
						_item_item_jsonObj.put(_item_item_item.getKey(), _item_item_item.getValue());
					}
					jsonObj.put(item.getKey(), _item_item_jsonObj);
				}else {
					jsonObj.put(item.getKey(), item.getValue());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObj.toString();
	}

	public mMutableDictionary init(String jsonStr) {
		mMutableDictionary returnObj = new mMutableDictionary();

		try {
			@SuppressWarnings("unused")
			JSONObject jsonobj = new JSONObject(jsonStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnObj;
	}

}
