/*
 * Small file-backed string store in an ACache folder under the app cache directory, one file per
 * key. get builds a new handle each time and holds no data; put writes a file and getAsString
 * reads it back, both as UTF-8 through readText and writeText, which CommonUtil also uses.
 */
package com.game.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 简单的字符串缓存，每个 key 一个文件，放在应用缓存目录
 */
public class ACache {

	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		mCacheDir.mkdirs();
		writeText(getFile(key), value);
	}

	/**
	 * 读取缓存，没有时为 null
	 */
	public String getAsString(String key) {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		try {
			return readText(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private File getFile(String key) {
		// The file name is the key's decimal hashCode, e.g. key "a" gives file "97"; the key
		// itself is not stored.
		return new File(mCacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * 读出流的全部文本(UTF-8)并关闭流
	 */
	static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			// The caller hands over the stream; it is closed here even when reading fails.
			in.close();
		}
	}

	/**
	 * 把文本(UTF-8)写入文件
	 */
	static void writeText(File file, String text) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
