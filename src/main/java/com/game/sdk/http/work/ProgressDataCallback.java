/*
 * DataCallback base that ties a DefaultHttpProgress to the request lifecycle: shown on start,
 * dismissed on finish, and a fixed toast on any failure. Subclasses supply only onSuccess; failure
 * details are not shown to the user.
 */
package com.game.sdk.http.work;

import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.util.CommonUtil;

import org.apache.http.Header;

/**
 * 请求期间显示进度框的回调，调用方只需实现onSuccess
 *
 * @param <T>
 */
public abstract class ProgressDataCallback<T> implements DataCallback<T> {

	private DefaultHttpProgress mProgress;

	public ProgressDataCallback(DefaultHttpProgress progress) {
		mProgress = progress;
	}

	@Override
	public void onStart() {
		mProgress.show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseStr, Exception e) {
		CommonUtil.showMessage(mProgress.getContext(), "网络请求失败，请稍后重试");
	}

	@Override
	public void onFinish() {
		mProgress.dismiss();
	}
}
