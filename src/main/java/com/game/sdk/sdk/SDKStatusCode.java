/*
 * Status codes for SDKCallback.onSuccess; autoLogin sends SUCCESS.
 */
package com.game.sdk.sdk;

public interface SDKStatusCode {

	public static final int SUCCESS = 200;

	public static final int FAIL = 404;

}
