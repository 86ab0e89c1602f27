/*
 * Static shortcut that returns ToastUtils.makeText's toast for a message, not yet shown.
 */
package com.sybelio.teacher.view;

import android.widget.Toast;

/**
 * Message toasts of the save-homework and chat screens: the same custom toast as ToastUtils, shown
 * by the caller.
 */
public final class MessageToast {

	/**
	 * No instances; only the static method is used.
	 */
	private MessageToast() {
	}

	public static Toast makeText(String message) {
		return ToastUtils.makeText(message);
	}
}
