/*
 * Three static calls that pass straight through to ToastUtils with the same arguments; the private
 * constructor keeps the class from being instantiated.
 */
package com.sybelio.teacher.view;

import android.widget.Toast;

/**
 * Short form of ToastUtils used by the vacation, goal and junior screens; the returned toast is
 * shown by the caller.
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	public static Toast makeText(String message) {
		return ToastUtils.makeText(message);
	}

	public static Toast makeText(String message, int duration) {
		return ToastUtils.makeText(message, duration);
	}

	public static Toast makeToast(String message) {
		return ToastUtils.makeToast(message);
	}
}
