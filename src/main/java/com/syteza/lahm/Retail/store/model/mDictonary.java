package com.syteza.lahm.Retail.store.model;

/**
 * One key and value entry of mMutableDictionary.
 */
public class mDictonary {
	private String key;
	/**
	 * The value is untyped, so a reader must know the stored type and cast it.
	 */
	private Object value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
