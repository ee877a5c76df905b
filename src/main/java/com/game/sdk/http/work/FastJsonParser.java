/*
 * BaseParser backed by fastjson: for String the raw reply is returned untouched, otherwise the
 * text is mapped onto the given class.
 */
package com.game.sdk.http.work;

import com.alibaba.fastjson.JSON;
import com.game.sdk.http.parserinterface.BaseParser;

/**
 * 用FastJson解析接口数据，String类型直接返回原文
 *
 * @param <T>
 */
public class FastJsonParser<T> implements BaseParser<T> {

	private Class<T> mClass;

	public FastJsonParser(Class<T> clazz) {
		mClass = clazz;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T parse(String response) {
		if (mClass == String.class) {
			return (T) response;
		}
		return JSON.parseObject(response, mClass);
	}
}
