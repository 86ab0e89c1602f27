/*
 * A one-method listener that receives an int result code and a message.
 */
package com.sybelio.download.update.callback;

/**
 * 升级检查结果回调：2 没有取到升级信息（msg 为错误信息），3 需要升级，4 无需升级。
 */
public interface UpdateResultCallback {
	void onUpdateResult(int code, String msg);
}
