/*
 * Base activity for payment screens that removes the title bar and runs a fixed setup sequence
 * from onCreate: getExtraParams, loadViewLayout, findViewById, setListener, then processLogic.
 * Subclasses refer to layouts and views by resource name, and the String overloads turn those
 * names into ids through ResourceUtil. Each created activity is registered with AppManager after
 * setup.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.game.sdk.util.AppManager;
import com.game.sdk.util.ResourceUtil;

public abstract class PayBaseActivity extends Activity implements
		View.OnClickListener  {

	//上下文对象
	protected Activity mContext;
	private int gravity_direction = Gravity.CENTER;

	public PayBaseActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏，需要在super.onCreate(savedInstanceState)之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// Must be set before initView, because the name-based setContentView and findViewById
		// resolve ids against mContext.
		mContext = this;

		initView();

		AppManager.getInstance().add(this);
	}
	
	/**
	 * 初始化View
	 */
	private void initView()
	{
		// 获取前一个界面传递过来的参数
		getExtraParams();

		// 加载布局
		loadViewLayout();
		
		// 实例化View的对象
		findViewById();

		// 处理设置监听事件
		setListener();

		// 处理逻辑
		processLogic();
	}

	/**
	 * 初始化View对象
	 */
	abstract protected void findViewById();
	
	/**
	 * 获取前一个Activity传递过来到参数
	 */
	abstract protected void getExtraParams();
	
	/**
	 * 加载布局
	 */
	abstract protected void loadViewLayout();

	/**
	 * 设置监听
	 */
	abstract protected void setListener();

	/**
	 * 处理业务逻辑
	 */
	abstract protected void processLogic();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	
	
	public void setContentView(String layoutName) {
		super.setContentView(ResourceUtil.getLayoutId(mContext, layoutName));
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
	
	/**
	 * Returns whatever the int overload gives for the resolved id, so a view absent from the
	 * current layout yields null.
	 */
	public View findViewById(String idResourceName) {
		return super.findViewById(ResourceUtil.getId(mContext, idResourceName));
	}

}
