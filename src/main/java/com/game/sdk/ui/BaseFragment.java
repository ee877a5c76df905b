/*
 * Fragment template that builds its view from named resources. onCreateView keeps the inflater and
 * container, runs the subclass hooks and returns whatever view setContentView produced.
 */
package com.game.sdk.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.sdk.util.ResourceUtil;

/**
 * Fragment基类：与PayBaseActivity相同的模板，在创建View时依次执行
 * getExtraParams、loadViewLayout、findViewById、setListener、processLogic
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {

	private LayoutInflater mInflater;
	private ViewGroup mContainer;
	// setContentView加载的布局，即Fragment的View
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mContainer = container;

		// 获取传递过来的参数
		getExtraParams();

		// 加载布局
		loadViewLayout();

		// 实例化View的对象
		findViewById();

		// 处理设置监听事件
		setListener();

		// 处理逻辑
		processLogic();

		// setContentView has to run inside loadViewLayout: findViewById dereferences mView, and
		// with no layout set this returns null, leaving the fragment without a view.
		return mView;
	}

	/**
	 * 获取传递过来的参数
	 */
	abstract protected void getExtraParams();

	/**
	 * 加载布局
	 */
	abstract protected void loadViewLayout();

	/**
	 * 初始化View对象
	 */
	abstract protected void findViewById();

	/**
	 * 设置监听
	 */
	abstract protected void setListener();

	/**
	 * 处理业务逻辑
	 */
	abstract protected void processLogic();

	/**
	 * 按布局名称加载Fragment的View
	 */
	public void setContentView(String layoutName) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = mInflater.inflate(ResourceUtil.getLayoutId(getActivity(), layoutName),
				mContainer, false);
	}

	/**
	 * 按id名称在Fragment的View中查找控件
	 */
	public View findViewById(String idResourceName) {
		return mView.findViewById(ResourceUtil.getId(getActivity(), idResourceName));
	}

}
