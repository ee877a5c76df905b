/*
 * Makes loopj's getParamString public, returning the same encoded parameter string.
 */
package com.game.sdk.http.httplibrary;

/**
 * 请求参数，公开参数串供页面提交使用
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	@Override
	public String getParamString() {
		return super.getParamString();
	}
}
