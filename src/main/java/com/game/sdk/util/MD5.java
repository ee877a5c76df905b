/*
 * Hashes a string with MD5 and returns lowercase hex. A null text throws NullPointerException.
 */
package com.game.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5 {

	/**
	 * 字符串(UTF-8)的 MD5，32 位小写十六进制
	 */
	public static String getMD5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The mask turns the signed byte into 0..255, so -1 becomes 255 and prints as
				// "ff". Each byte gives exactly two characters, 32 in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this wrapper only turns a checked exception
			// into an unchecked one.
			throw new RuntimeException(e);
		}
	}
}
