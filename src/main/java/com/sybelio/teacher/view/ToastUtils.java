/*
 * Every text and resource variant funnels into getCustomToast or getCustomToastByResId, defaulting
 * to Toast.LENGTH_SHORT and no centring; only makeText(String, int) passes a duration of its own.
 * makeToast and makeTextRes are aliases of the makeText overloads.
 */
package com.sybelio.teacher.view;

import android.widget.Toast;

import com.sybelio.utils.AppContext;

/**
 * Toasts of the teacher screens. Every method hands back the toast without showing it, so the
 * caller calls show(). Text toasts go through the one cached custom toast of
 * com.sybelio.toast.ToastUtils; the boolean variants centre the toast on the screen.
 */
public final class ToastUtils {

	private ToastUtils() {
	}

	public static Toast makeText(String message) {
		return makeText(message, Toast.LENGTH_SHORT);
	}

	public static Toast makeText(String message, int duration) {
		return com.sybelio.toast.ToastUtils.getCustomToast(message, duration, false);
	}

	public static Toast makeText(String message, boolean centered) {
		return com.sybelio.toast.ToastUtils.getCustomToast(message, Toast.LENGTH_SHORT, centered);
	}

	public static Toast makeText(int resId) {
		return makeText(resId, false);
	}

	public static Toast makeText(int resId, boolean centered) {
		return com.sybelio.toast.ToastUtils.getCustomToastByResId(resId, Toast.LENGTH_SHORT, centered);
	}

	public static Toast makeTextRes(int resId) {
		return makeText(resId, false);
	}

	public static Toast makeToast(String message) {
		return makeText(message, false);
	}

	public static Toast makeToast(String message, boolean centered) {
		return makeText(message, centered);
	}

	public static Toast makeToast(int resId) {
		return makeText(resId, false);
	}

	public static Toast makeToast(int resId, boolean centered) {
		return makeText(resId, centered);
	}

	/**
	 * Shows the text at once (the other methods leave show() to the caller).
	 */
	public static void showToast(String message) {
		// Goes through the custom toast with LENGTH_SHORT, unlike toastShortMessage.
		makeText(message).show();
	}

	public static void toastShortMessage(String message) {
		// Bypasses the custom toast: a plain system toast on the application context, shown at
		// once, so it does not reuse the cached custom toast.
		Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
