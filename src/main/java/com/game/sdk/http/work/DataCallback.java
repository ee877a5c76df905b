package com.game.sdk.http.work;

import org.apache.http.Header;

/**
 * 请求结果回调
 * 
 * @param <T>
 */
public interface DataCallback<T> {

	/**
	 * 请求开始时回调
	 */
	public void onStart();

	/**
	 * 接口业务正常返回数据
	 * 
	 * @param statusCode
	 * @param headers
	 * @param obj
	 */
	public void onSuccess(int statusCode, Header[] headers, T obj);

	/**
	 * 接口业务没有正常返回数据
	 * 
	 * @param statusCode
	 * @param headers
	 * @param responseStr
	 * @param e
	 */
	public void onFailure(int statusCode, Header[] headers,
			String responseStr, Exception e);

	/**
	 * 结束标志
	 */
	public void onFinish();

}
