package com.syteza.lahm.util;

/**
 * String helpers for display.
 */
public class StringUtils {
	/**
	 * Puts thousands separators into a number's integer part, e.g. "1234567.5" gives
	 * "1,234,567.5". A null or empty string is given back as it is.
	 */
	public static String kilobitTransition(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		String sign = "";
		// The minus sign is removed first so it is not counted as a digit. For example, "-1234"
		// gives "-1,234".
		if (str.startsWith("-")) {
			sign = "-";
			str = str.substring(1);
		}
		int dot = str.indexOf('.');
		String intPart = dot < 0 ? str : str.substring(0, dot);
		String decimal = dot < 0 ? "" : str.substring(dot);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < intPart.length(); i++) {
			// A comma goes before each digit that has a multiple of three digits to its right. In
			// "1234567" that is before index 1 and index 4.
			if (i > 0 && (intPart.length() - i) % 3 == 0) {
				sb.append(',');
			}
			sb.append(intPart.charAt(i));
		}
		return sign + sb.toString() + decimal;
	}
}
