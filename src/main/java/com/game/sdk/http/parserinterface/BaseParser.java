package com.game.sdk.http.parserinterface;

/**
 * 数据解析器：把接口返回的文本转成对象
 *
 * @param <T>
 */
public interface BaseParser<T> {

	/**
	 * @param response 接口返回的文本
	 * @return 解析后的对象，读不出时返回null或抛出异常
	 */
	T parse(String response) throws Exception;
}
