/*
 * Shows a small float-menu popup with two entries, account and customer service, whose layout is
 * picked by the side it opens on. The account entry opens AccountDialog as an activity carrying
 * the token and uid given to the constructor; the service entry shows ServiceCenterDialog and
 * dismisses the menu.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.util.ResourceUtil;

public class NewFloatMenuItem extends BasePopupWindow {

    private TextView mTxtAccount;
    private TextView mTxtService;

    /**
     * Kept only to be forwarded as intent extras when the account entry is tapped.
     */
    private String token;
    private String uid;

    /**
     * Menu type codes; the constructor passes ACCOUNT_MANAGER to the base class.
     */
    public static final int GAME_SERVICE = 1;
    public static final int MORE_GAME = 2;
    public static final int ACCOUNT_MANAGER = 0;
    public static final int HIDE_ICON = 3;
    public static final int FLOAT_MENU_LAYOUT = 4;

    /**
     * Direction values checked in loadViewLayout; any other value sets no layout.
     */
    public static final int RIGHT = 101;
    public static final int LEFT = 102;

    public NewFloatMenuItem(Context context, int direction, int width, String token, String uid) {
        super(context, direction, width, ACCOUNT_MANAGER);
        this.token = token;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // The account branch leaves the menu open, unlike the service branch below.
        if (v.getId() == ResourceUtil.getId(mContext, "txt_floatmenu_account")) {//个人中心
            Intent intent = new Intent(mContext,AccountDialog.class);
            intent.putExtra("token",token);
            intent.putExtra("uid",uid);
            mContext.startActivity(intent);
        }  else if (v.getId()==ResourceUtil.getId(mContext,"txt_floatmenu_kf")) {
            ServiceCenterDialog dialog=new ServiceCenterDialog(mContext);
            dialog.show();
            dismiss();
        }
    }

    @Override
    public void loadViewLayout() {
        if (mDirection == RIGHT) {
            setContentView("hj_floatmenu_right_item");
        } else if (mDirection == LEFT) {
            setContentView("hj_floatmenu_left_item");
        }
    }

    @Override
    public void findViewById() {
        mTxtAccount = (TextView) NewFloatMenuItem.this
                .findViewById("txt_floatmenu_account");
        mTxtService = (TextView) NewFloatMenuItem.this.findViewById("txt_floatmenu_kf");
    }

    @Override
    public void setListener() {
        mTxtAccount.setOnClickListener(NewFloatMenuItem.this);
        mTxtService.setOnClickListener(NewFloatMenuItem.this);


    }

    @Override
    public void processLogic() {

    }

}
