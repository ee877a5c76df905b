/*
 * Bridges loopj's byte-level callbacks to a typed DataCallback. loopj calls onStart, then
 * onSuccess or onFailure, then onFinish; each is forwarded, and on success the body is decoded to
 * text and run through the BaseParser before the callback sees it.
 */
package com.game.sdk.http.httplibrary;

import com.game.sdk.http.parserinterface.BaseParser;
import com.game.sdk.http.work.DataCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * 用解析器把返回数据转成对象，再交给DataCallback
 *
 * @param <T>
 */
public class JAsyncHttpResponseHandler<T> extends AsyncHttpResponseHandler {

	private BaseParser<T> mParser;
	private DataCallback<T> mCallback;

	public JAsyncHttpResponseHandler(BaseParser<T> parser, DataCallback<T> callback) {
		mParser = parser;
		mCallback = callback;
	}

	@Override
	public void onStart() {
		mCallback.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = getString(responseBody);
		T data;
		try {
			data = mParser.parse(response);
		} catch (Exception e) {
			mCallback.onFailure(statusCode, headers, response, e);
			return;
		}
		// 解析不出数据按失败处理
		if (data == null) {
			mCallback.onFailure(statusCode, headers, response, new Exception("数据解析失败"));
			return;
		}
		mCallback.onSuccess(statusCode, headers, data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// loopj reports a Throwable; one that is not an Exception, such as an Error, is wrapped so
		// DataCallback keeps its Exception parameter.
		Exception e = error instanceof Exception ? (Exception) error : new Exception(error);
		mCallback.onFailure(statusCode, headers, getString(responseBody), e);
	}

	@Override
	public void onFinish() {
		mCallback.onFinish();
	}

	private String getString(byte[] responseBody) {
		if (responseBody == null) {
			return null;
		}
		try {
			// getCharset is the handler's response charset; if the runtime does not support it,
			// the platform default is used.
			return new String(responseBody, getCharset());
		} catch (UnsupportedEncodingException e) {
			return new String(responseBody);
		}
	}
}
