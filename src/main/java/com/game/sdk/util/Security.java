/*
 * Encrypts and decrypts strings with AES through javax.crypto, carrying ciphertext as Base64 text.
 * Both methods build a fresh Cipher on each call and return null instead of throwing.
 */
package com.game.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（16 位密钥，Base64 文本）
 */
public class Security {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The key's UTF-8 bytes must be 16, 24 or 32 bytes long. Any other length makes init
			// throw, and the method returns null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解密，不是用该密钥加密的文本返回 null
	 */
	public static String decrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			// A wrong key, a non-Base64 string or bad padding all end in the catch below.
			byte[] bytes = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
