/*
 * Opens an external app with a key fetched from the server when the lv_moregame view is tapped.
 * The click creates a Handler on the calling thread and starts a worker thread. That thread issues
 * an HTTP GET tagged with the game name, reads the first line of a 200 response as the key and
 * passes it to the handler in a message. The handler appends the key to a fixed deep-link URI and
 * starts an activity for it in a new task. Non-200 responses and exceptions send no message, so
 * nothing opens.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.game.sdk.entity.GameParams;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MoreGameFragment extends BaseFragment {
	private RelativeLayout mRlayoutOnline;
	/**
	 * Supplies the game name for the request URL and header; it is set in processLogic.
	 */
	private GameParams mGameParams;
	
	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(getActivity(), "lv_moregame")) {
			// A fresh handler per click is created on the UI thread that runs onClick, so
			// handleMessage and startActivity run there rather than on the worker thread.
			mPicHandler = new PicHandler();
			Thread loadPicThread = new LoadPicThread();
			loadPicThread.start();
		}
	}

	private Handler mPicHandler;

	public void HttpGetData() {

	}

	class LoadPicThread extends Thread {

		@Override
		public void run() {
			// http协议访问
			// 获取输入流
			// 将流变成字符串
			try {
				HttpClient httpclient = new DefaultHttpClient();
				String url = "game=" + mGameParams.getGame();
				HttpGet httpget = new HttpGet(url);
				httpget.addHeader("game", mGameParams.getGame());
				HttpResponse httpresponse = httpclient.execute(httpget);
				int statusCode = httpresponse.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity he = httpresponse.getEntity();
					InputStream is = he.getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					// Only the first line of the body is used as the key; the reader is closed
					// right after.
					String key = br.readLine();
					br.close();
					L.e("qq群key", key);
					Message m = mPicHandler.obtainMessage();
					m.obj = key;
					mPicHandler.sendMessage(m);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	class PicHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String key = (String) msg.obj;
			Intent intent = new Intent();
			intent.setData(Uri
					.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
							+ key));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A failure to start, such as no installed app handling the URI, is swallowed and the
			// tap has no visible effect.
			try {
				startActivity(intent);
			} catch (Exception e) {
				return;
			}
		}
	}

	@Override
	protected void findViewById() {
		mRlayoutOnline = (RelativeLayout) findViewById("lv_moregame");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_more_game");
	}

	@Override
	protected void processLogic() {
		mGameParams = DataManager.instance().getGameParams();
	}

	@Override
	protected void setListener() {
		mRlayoutOnline.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {

	}

}
