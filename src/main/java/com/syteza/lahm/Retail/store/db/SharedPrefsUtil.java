package com.syteza.lahm.Retail.store.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed get/put over the app's preferences file (keys in KeyCode). The first-contact flag lives
 * in a file of its own, so clear (log out) does not wipe it and the guide shows once per install.
 */
public class SharedPrefsUtil {
	private final static String SETTING = "Setting";
	private final static String FIRST_CONTACT = "FirstContact";
	private final static String FIRST_CONTACT_KEY = "FirstContact";

	/**
	 * Every typed get and put goes through this one private file.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String key, int value) {
		// commit blocks until the value is written, so a read right after sees it.
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putValue(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * A key must be read with the type it was stored with. Reading a string key as an int throws
	 * ClassCastException.
	 */
	public static int getValue(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static String getValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	/**
	 * Wipes every value of the preferences file; the first-contact flag stays.
	 */
	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}

	/**
	 * This is a separate file, so clear never touches the flag.
	 */
	public static void putFirstContactValue(Context context, String value) {
		context.getSharedPreferences(FIRST_CONTACT, Context.MODE_PRIVATE).edit()
				.putString(FIRST_CONTACT_KEY, value).commit();
	}

	public static String getFirstContactValue(Context context, String defValue) {
		return context.getSharedPreferences(FIRST_CONTACT, Context.MODE_PRIVATE)
				.getString(FIRST_CONTACT_KEY, defValue);
	}
}
