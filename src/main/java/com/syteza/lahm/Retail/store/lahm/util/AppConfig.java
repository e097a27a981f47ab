package com.syteza.lahm.Retail.store.lahm.util;

/**
 * Holds one string constant, a directory segment wrapped in backslashes.
 */
public class AppConfig {
	public static final String BITMAP_CACHE = "\\icon\\";
}
