/*
 * Full-screen identity verification dialog that inflates one of two layouts into a ViewStub: a
 * form with name and ID number fields when isNeedBind is true, or a finished view otherwise.
 * Submitting posts uid, token and the trimmed inputs. A state of "1" closes the dialog, shows a
 * SafetyResult and saves the "auth" preference as true. AccountDialog inverts that preference into
 * isNeedBind, so later openings show the finished view. The constructor sets its fields before
 * show, which is when BaseDialog runs the hooks that read them.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

//继承BaseDialog
public class BindIdDialog extends BaseDialog{

	private EditText mEtName; // 姓名输入框
	private EditText mEtIdNo;
	private TextView mTxtUserName; // 用户名
	private TextView
			mImgBack;
	private  Button mBtnBind;
    /**
     * Chooses which layout fills the stub; the form views and their listeners exist only when this
     * is true.
     */
    private boolean isNeedBind;

	private String uid;
	private String token;
	
	private ViewStub mViewStub;
	public BindIdDialog(Context context ,String token,String uid,boolean isNeedBind) {
		super(context, true);
		this.token=token;
		this.uid=uid;
		this.isNeedBind = isNeedBind;
	}
	@Override
	protected void findViewById() {
		mViewStub = (ViewStub)findViewById("viewStub");
		mImgBack = (TextView) findViewById("img_bindemail_back");
		
		if(isNeedBind) {
			mViewStub.setLayoutResource(ResourceUtil.getLayoutId(getContext(), "layout_bind_id_normal"));   
			// A ViewStub inflates only once, so each instance shows a single layout; the form
			// views are looked up after inflate because they live in the inflated layout.
			mViewStub.inflate();
			mTxtUserName = (TextView) findViewById("txt_bindemail_username");
			mEtName = (EditText) findViewById("et_bind_name");
			mEtIdNo =(EditText) findViewById("et_bind_id_no");
			mBtnBind = (Button) findViewById("btn_bindemail_bind");
		} else {
			mViewStub.setLayoutResource(ResourceUtil.getLayoutId(getContext(), "layout_bind_id_finish")); 
			mViewStub.inflate();
		}
	}
	@Override
	protected void processLogic() {
		
	}
	@Override
	protected void setListener() {
		// Guards the form views, which stay null when the finished layout is shown; the back view
		// is looked up before the stub is inflated and gets a listener in both cases.
		if(isNeedBind) {
			mBtnBind.setOnClickListener(this);
			mEtName.setOnClickListener(this);
			mEtIdNo.setOnClickListener(this);
		}
		mImgBack.setOnClickListener(this);

	}
	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_bind_email");
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "et_bind_email")) {
			
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindemail_bind")) {
			bindId();

		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_bindemail_back")) {
            dismiss();
		}
	}

	/**
	 * 提交姓名和身份证号进行身份认证
	 */
	private void bindId() {
		// Inputs are only trimmed, so empty fields are sent as empty strings and the server's msg
		// reports any rejection.
		String name=mEtName.getText().toString().trim();
		String idNo=mEtIdNo.getText().toString().trim();
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("token",token);
		params.put("name", name);
		params.put("id_no", idNo);
		JHttpClient.post(getContext(), Constant.BIND_ID, params,  BindPhoneNumberResponse.class, new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getContext(), "正在绑定中...")) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
				L.e("msg",data.getMsg());
				L.e("state",data.getState());
				if (data.getState().equals("1")) {
					BindIdDialog.this.dismiss();
					SafetyResult safetyResult=new SafetyResult(BindIdDialog.this.getContext(),"恭喜身份认证成功","身份认证");
					safetyResult.show();
					// Saved after the result dialog is shown; AccountDialog reads this flag the
					// next time its identity button is tapped.
					SharedPreferenceUtil.savePreference(BindIdDialog.this.getContext(),"auth",true);
				} else {
					CommonUtil.showMessage(BindIdDialog.this.getContext(),data.getMsg());
				}
			}
		});
		L.e("身份认证", "------");
	}
}
