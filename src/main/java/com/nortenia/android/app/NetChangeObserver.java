package com.nortenia.android.app;

import com.nortenia.android.util.CommonFunction;

/**
 * 网络状态观察者
 * 
 */
public interface NetChangeObserver {
	/** 网络连接连接时调用 **/
	public void onNetConnected(CommonFunction.NetType type);

	/** 当前没有网络连接 */
	public void onNetDisConnect();
}
