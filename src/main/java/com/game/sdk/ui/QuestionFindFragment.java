/*
 * Screen for resetting a password with a security question. modifyPassword posts the username, a
 * new password, the question text and the answer with do=answer to the password-recovery endpoint.
 * On status 1 it updates the stored account, broadcasts the new credentials to receivers in the
 * same package and finishes the host activity. The service label opens a ServiceCenterDialog.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.Response;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.widget.ServiceCenterDialog;

import org.apache.http.Header;

/**
 * 问题找回密码
 */
public class QuestionFindFragment extends BaseFragment
{
    private EditText mEtUserName;
    private TextView mTxtQuestion;
    private EditText mEtAnswer;
    private Button mBtnFindPassword;
    private EditText mEtNewPassword;
    private ImageView mImgSelectQuestion;
    private TextView mService;

    /**
     * Username from the userName argument; processLogic shows it in the field, and modifyPassword
     * replaces it with the trimmed field text.
     */
    private String mUserName;
    private String question;

    @Override
    protected void findViewById()
    {
        mEtUserName = (EditText) findViewById("et_questionfindpwd_username");
        mEtNewPassword = (EditText) findViewById("et_questionfindpwd_newpassword");
        mTxtQuestion = (TextView) findViewById("txt_questionfindpwd_question");
        mEtAnswer = (EditText) findViewById("et_questionfindpwd_answer");
        mBtnFindPassword = (Button) findViewById("btn_questionfindpwd_submit");
        mImgSelectQuestion = (ImageView) findViewById("img_questionfindpwd_questionoptions");
        mService = (TextView) findViewById("cs_service");
    }
    
    @Override
    protected void loadViewLayout()
    {
    	setContentView("hj_fm_questionfind");
    }

    @Override
    protected void processLogic()
    {
        mEtUserName.setText(mUserName);
    }

    @Override
    protected void setListener()
    {
        mBtnFindPassword.setOnClickListener(this);
        mImgSelectQuestion.setOnClickListener(this);
        mService.setOnClickListener(this);
    }
    
    @Override
    protected void getExtraParams()
    {
    	Bundle bundle = getArguments();
    	if(bundle != null){
    		mUserName = bundle.getString("userName");
    	}
    }

    @Override
    public void onClick(View v)
    {
        // Each branch compares the clicked id with an id resolved by name through ResourceUtil;
        // other views do nothing.
        if (v.getId() == ResourceUtil.getId(getActivity(), "btn_questionfindpwd_submit"))
        {
        }
        else if (v.getId() == ResourceUtil.getId(getActivity(), "img_questionfindpwd_questionoptions"))
        {
            selectQuestion();
        }
        else if (v.getId() == ResourceUtil.getId(getActivity(), "cs_service"))
        {
            new ServiceCenterDialog(getActivity()).show();
        }
    }

    private void selectQuestion()
    {
        // 暂不支持选择问题
    }

    private void modifyPassword()
    {
        // All four inputs are trimmed, so spaces around the username, password, question or answer
        // are never sent.
        mUserName = mEtUserName.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String questions = mTxtQuestion.getText().toString().trim();
        String answer = mEtAnswer.getText().toString().trim();

        // The prompt appears only when both the question field and the answer are empty; a
        // non-empty answer on its own passes on to the format check.
        if (TextUtils.isEmpty(question) && TextUtils.isEmpty(answer))
        {
        	CommonUtil.showMessage(getActivity(), "请选择一个问题");
        }
        else if (CommonUtil.checkModifyPasswordFormat(getActivity(), mUserName, newPassword, newPassword))
        {
            // The same newPassword fills both password and password1, matching the value passed
            // twice to checkModifyPasswordFormat.
            RequestParams params = new RequestParams();
            params.put("do", "answer");
            params.put("username", mUserName);
            params.put("password", newPassword);
            params.put("password1", newPassword);
            params.put("question", questions);
            params.put("answer", answer);
            params.put("return_json", "1");
            // Posts to the same endpoint as the phone flow but without a signature, and the
            // outcome is read from status rather than state.
            JHttpClient.post(getActivity(), Constant.FIND_PASSWORD , params , Response.class , new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在修改..."))
            {
                @Override
                public void onSuccess(int statusCode, Header[] headers, Response data)
                {
                    // On status 1 the saved account is updated and the change is broadcast before
                    // finish closes the host activity.
                    if (data.getStatus().equals("1"))
                    {
                        // 更新登录用户名
                        CommonUtil.updateLoginAccount(mUserName, newPassword, "hjlogin");
                        Intent modifyReceiver = new Intent("com.game.sdk.modifypasswordreceiver");
                        // setPackage keeps the broadcast, with its userName and password extras,
                        // inside this app's own package.
                        modifyReceiver.setPackage(getActivity().getPackageName());
                        modifyReceiver.putExtra("userName", mUserName);
                        modifyReceiver.putExtra("password", newPassword);
                        getActivity().sendBroadcast(modifyReceiver);
                        getActivity().finish();
                    }
                    // Runs for every response, including after finish on success, so the server
                    // message is shown in either case.
                    CommonUtil.showMessage(getActivity(), data.getMsg());
                }

            });
        }
    }
}
