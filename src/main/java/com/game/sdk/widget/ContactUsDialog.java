/*
 * Dialog that shows the customer service phone number and email fetched from the server.
 * processLogic sends a GET with do=kf and the current game id, and the success callback fills the
 * two text views; the back image dismisses the dialog. The views must be found before processLogic
 * runs, since the callback writes into them.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.entity.GameParams;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.response.GameServiceResponse;
import com.game.sdk.http.work.DataCallback;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;

import org.apache.http.Header;

public class ContactUsDialog extends BaseDialog {
	private GameParams mGameParams;
	private ImageView mImgBack;
	private TextView mTxtPhone;
	private TextView mTxtEmail;

	public ContactUsDialog(Context context) {
		super(context, true);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void findViewById() {
		mImgBack = (ImageView) findViewById("img_contactus_back");
		mTxtPhone = (TextView) findViewById("txt_contactus_phone");
		mTxtEmail = (TextView) findViewById("txt_contactus_email");
	}

	@Override
	protected void processLogic() {
		GameParams gameParams = DataManager.instance().getGameParams();
		RequestParams params = new RequestParams();
		params.put("do", "kf");
		// Without game params the request is still sent, just without game_id.
		if (gameParams != null) {
			params.put("game_id", gameParams.getGameId());
		}
		L.e("进入游戏服", "" + params.getParamString());

		JHttpClient.get(getContext(), Constant.GAME_SERVICE, params,
				GameServiceResponse.class,
				new DataCallback<GameServiceResponse>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							GameServiceResponse data) {
						// Only status "1" updates the views; other statuses and request failures
						// leave the text from the layout in place.
						if (data.getStatus().equals("1")) {
							mTxtPhone.setText(data.getPhone());
							mTxtEmail.setText(data.getEmail());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Exception e) {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	protected void setListener() {
		// Back is handled by its own listener, so the dialog's onClick is not involved.
		mImgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_contactus");
	}
}
