/*
 * Encrypts and decrypts strings with Triple-DES (DESede) using the platform's default mode and
 * padding, carrying ciphertext as Android Base64 text. Both methods build the 24-byte key the same
 * way, so a string encoded with one key string decodes only with the same key string. Any failure
 * is swallowed, and an empty string is returned.
 */
package com.syteza.lahm.Retail.store.lib;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class crypt3Des {
	@SuppressLint("TrulyRandom")
	public static String enCode(String kkri, String m3d_s) {
		String m3d_e = "";
		try {
			final String KEY_CRPTY_ALGORITHM = "DESede";// ENC算法
			byte[] m3dkey_d = new byte[24];
			byte[] m3dkey = kkri.getBytes();
			// The key bytes are truncated or zero-padded to exactly 24. For example, a 10-byte key
			// fills indexes 0–9 and leaves 10–23 as zero, and a 30-byte key keeps only its first
			// 24 bytes.
			int length = m3dkey.length > 24 ? 24 : m3dkey.length;
			for (int i = 0; i < length; i++) {
				m3dkey_d[i] = m3dkey[i];
			}
			SecretKey key = new SecretKeySpec(m3dkey_d, KEY_CRPTY_ALGORITHM);

			Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM); // 创建密码器
			cipher.init(Cipher.ENCRYPT_MODE, key); // 初始化

			// Plaintext is converted with the platform default charset, so decoding must use the
			// same charset to get the text back.
			byte[] out = cipher.doFinal(m3d_s.getBytes());
			// Base64.DEFAULT inserts line breaks into long output. deCode copes with these because
			// Android's decoder skips whitespace.
			m3d_e = new String(Base64.encode(out, Base64.DEFAULT));
		} catch (Exception e) {

		}
		// Reaching this line after an exception yields "", so callers cannot tell an encryption
		// failure from empty output.
		return m3d_e;
	}

	public static String deCode(String kkri, String info) {
		String m3des = "";
		try {
			final String KEY_CRPTY_ALGORITHM = "DESede";// ENC算法
			byte[] m3dkey_d = new byte[24];
			byte[] m3dkey = kkri.getBytes();
			int length = m3dkey.length > 24 ? 24 : m3dkey.length;
			for (int i = 0; i < length; i++) {
				m3dkey_d[i] = m3dkey[i];
			}
			SecretKey key = new SecretKeySpec(m3dkey_d, KEY_CRPTY_ALGORITHM);
			Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM); // 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key); // 初始化
			// The input is trimmed so that surrounding whitespace or a trailing newline does not
			// reach the Base64 decoder.
			byte[] b = info.trim().getBytes();
			byte[] bb = Base64.decode(b, Base64.DEFAULT);
			byte[] s = cipher.doFinal(bb);
			return new String(s);

		} catch (Exception e) {
		}
		// Only reached when a step above throws, such as bad Base64 or a padding error, and then
		// returns "".
		return m3des;
	}

}
