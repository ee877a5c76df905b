/*
 * Callback through which SDK flows report cancel, success with data, or failure.
 */
package com.game.sdk.sdk;

/**
 * SDK接口回调
 */
public interface SDKCallback<T> {

	public void onCancel();

	public void onSuccess(int statusCode, T data);

	public void onFailure();

}
