package com.syteza.lahm.Retail.store.lib;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lowercase hex digits.
 */
public class MD5 {
	public static String enCode(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// For example, "abc" gives 900150983cd24fb0d6963f7d28e17f72.
			byte[] digest = md.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff and %02x give two digits per byte: byte -1 gives "ff", and 10
				// gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, a null s included, returns "".
			e.printStackTrace();
			return "";
		}
	}
}
