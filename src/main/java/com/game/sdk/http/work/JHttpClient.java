package com.game.sdk.http.work;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.game.sdk.http.httplibrary.JAsyncHttpResponseHandler;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.parserinterface.BaseParser;
import com.game.sdk.http.utils.NetWorkUtil;

import org.apache.http.client.CookieStore;

/**
 * 此类采用异步方式发起Http请求
 */
public class JHttpClient {


	public static final String GET = "get";
	public static final String POST = "post";

	/**
	 * Long.MAX_VALUE marks a value that never expires.
	 */
	public static final Long NOT_EXPIRED = Long.MAX_VALUE;

	/**
	 * One client is shared by every request, so cookie stores and headers set here apply to all
	 * later calls.
	 */
	private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		mAsyncHttpClient.post(url, params, responseHandler);
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		mAsyncHttpClient.get(url, params, responseHandler);
	}

	/**
	 * 设置cookie存储，之后的接口调用自动携带保存的cookie，比如登录相关的业务
	 * 
	 * @param store
	 */
	public static void setCookieStore(CookieStore store) {
		mAsyncHttpClient.setCookieStore(store);
	}

	/**
	 * 增加head里面的值
	 * 
	 * @param header
	 * @param value
	 */
	public static void addHeader(String header, String value) {
		mAsyncHttpClient.addHeader(header, value);
	}

	/**
	 * 请求的路径还有参数
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String getUrlWithQueryString(String url, RequestParams params) {

		// Passing true to the library helper asks it to URL-encode the parameters.
		return AsyncHttpClient.getUrlWithQueryString(true, url, params);

	}

	/**
	 * 获取服务器业务数据
	 * 
	 * @param context
	 * @param url
	 *            请求的路径
	 * @param params
	 *            请求的参数
	 * @param parser
	 *            请求返回的数据解析器
	 * @param requestMethod
	 *            GET，POST请求
	 * @param callBack
	 *            请求返回结果回调
	 */
	private static <T> void getServerData(Context context, String url,
			RequestParams params, BaseParser<T> parser, String requestMethod,
			DataCallback<T> callBack) {

		// A missing parser is a programming error, so it throws at once instead of reaching the
		// response handler.
		if (parser == null) {
			throw new RuntimeException(
					"BaseParse equals to null ,Please send a data parser");
		}
		// With no network the request is dropped after a toast, and no callback method is ever
		// called, not even onStart or onFinish.
		if (!NetWorkUtil.isConnected(context)) {
			Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}

		// Methods are compared case-sensitively against GET and POST; any other value, null
		// included, sends nothing and calls back nothing.
		if (requestMethod != null
				&& requestMethod.equals(GET)) {
			get(url, params,
					new JAsyncHttpResponseHandler(parser, callBack));
		} else if (requestMethod != null
				&& requestMethod.equals(POST)) {
			post(url, params,
					new JAsyncHttpResponseHandler(parser, callBack));
		}

	}

	/**
	 * post请求获取服务器数据
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param parser
	 *            封装好的请求数据解析器
	 * @param callBack
	 *            请求数据的回调接口
	 */
	public static <T> void post(Context context, String url,
			RequestParams params, BaseParser<T> parser, DataCallback<T> callBack) {
		getServerData(context, url, params, parser, POST, callBack);
	}

	/**
	 * get请求获取服务器数据
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param parser
	 * @param callBack
	 */
	public static <T> void get(Context context, String url,
			RequestParams params, BaseParser<T> parser, DataCallback<T> callBack) {
		getServerData(context, url, params, parser, GET, callBack);
	}

	/**
	 * Post方式请求json数据，用FastJson解析
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param clazz
	 * @param callBack
	 */
	public static <T> void post(Context context, String url,
			RequestParams params, Class<T> clazz, DataCallback<T> callBack) {
		// The class argument is wrapped in a new FastJsonParser for each request, so the parser is
		// never null on this path.
		getServerData(context, url, params, new FastJsonParser<T>(clazz), POST,
				callBack);
	}

	/**
	 * Get方式请求数据，用FastJson解析
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param clazz
	 * @param callBack
	 */
	public static <T> void get(Context context, String url,
			RequestParams params, Class<T> clazz, DataCallback<T> callBack) {
		getServerData(context, url, params, new FastJsonParser<T>(clazz), GET,
				callBack);
	}

}
