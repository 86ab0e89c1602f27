package com.sybelio.toast;

import android.widget.Toast;

import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;

/**
 * Every method returns the one cached toast from CustomToast without showing it, so callers must
 * call show(). Changing a returned toast also changes what later callers get.
 */
public final class ToastUtils {

	private ToastUtils() {
		// avoid instance
	}

	/**
	 * Uses AppContext.getContext(), so no Activity is needed.
	 */
	public static synchronized Toast getCustomToast(String message,
			int duration, boolean isCentered) {
		Logger.log("getCustomToast", message);
		return CustomToast.createFromText(AppContext.getContext(), message,
				duration, isCentered);
	}

	/**
	 * Duration defaults to LENGTH_SHORT and centering to false in the shorter variants.
	 */
	public static synchronized Toast getCustomToastWithDuration(
			String message, int duration) {
		return getCustomToast(message, duration, false);
	}

	public static synchronized Toast getCustomToastCentered(
			String message, boolean isCentered) {
		return getCustomToast(message, Toast.LENGTH_SHORT, isCentered);
	}

	public static synchronized Toast getShortCustomToast(String message) {
		return getCustomToastWithDuration(message, Toast.LENGTH_SHORT);
	}

	public static synchronized Toast getCustomToastByResId(int resId,
			int duration, boolean isCentered) {
		return CustomToast.createFromResId(AppContext.getContext(), resId,
				duration, isCentered);
	}

	public static synchronized Toast getCustomToastByResIdWithDuration(
			int resId, int duration) {
		return getCustomToastByResId(resId, duration, false);
	}

	public static synchronized Toast getShortCustomToastByResId(int resId) {
		return getCustomToastByResIdWithDuration(resId, Toast.LENGTH_SHORT);
	}

	public static synchronized Toast getCustomToastByResIdCentered(int resId,
			boolean isCentered) {
		return getCustomToastByResId(resId, Toast.LENGTH_SHORT, isCentered);
	}

	/**
	 * 创建并返回一个吐司对象
	 *
	 * @param message
	 *            吐司上显示的内容
	 * @param toastClass
	 *            class of the object which extends Toast.
	 *            Must have a constructor with parameter (context).
	 * @return toast 吐司对象
	 */
	public static synchronized Toast getCustomToastWithClass(String message,
															 Class toastClass) {
		// The toastClass is only used when the cache must be rebuilt.
		return CustomToast.createFromTextWithClass(AppContext.getContext(), message,
				Toast.LENGTH_SHORT, false, toastClass);
	}

	/**
	 * 创建并返回一个吐司对象
	 *
	 * @param resId
	 *            文本内容对应的资源id
	 * @param toastClass
	 *            class of the object which extends Toast.
	 *            Must have a constructor with parameter (context).
	 * @return toast 吐司对象
	 */
	public static synchronized Toast getCustomToastByResIdWithClass(int resId, Class toastClass) {
		return CustomToast.createFromResIdWithClass(AppContext.getContext(), resId,
				Toast.LENGTH_SHORT, false, toastClass);
	}
}
