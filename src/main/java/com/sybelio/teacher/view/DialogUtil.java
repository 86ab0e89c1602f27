/*
 * Static forwards to DialogUtils with the same arguments, for a loading dialog and confirm or
 * custom dialogs built as AlertDialogBuilders. The overloads differ only in the listener kind,
 * which DialogUtils.dispatch sorts out when a button is hit.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sybelio.widget.dialog.AlertDialogBuilder;

/**
 * Short form of DialogUtils used by the junior and vacation screens.
 */
public final class DialogUtil {

	/**
	 * No instances; the class is used only through its static methods.
	 */
	private DialogUtil() {
	}

	public static LoadingDialog createLoadingDialog(Context context, String message) {
		return DialogUtils.createLoadingDialog(context, message);
	}

	public static AlertDialogBuilder createConfirmDialog(Context context, String title, String message,
			View.OnClickListener positive, View.OnClickListener negative) {
		// Both five-argument forms resolve to DialogUtils' Object overload, which adds the
		// teacher_dialog_normal layout and the default two button texts.
		return DialogUtils.createConfirmDialog(context, title, message, positive, negative);
	}

	public static AlertDialogBuilder createConfirmDialog(Context context, String title, String message,
			View.OnClickListener positive, View.OnClickListener negative, boolean cancelable, String positiveText,
			String negativeText, int layoutId) {
		// With layoutId 0 the builder keeps its plain title and message; a null positiveText falls
		// back to the default text in DialogUtils.build.
		return DialogUtils.createConfirmDialog(context, title, message, positive, negative, cancelable, positiveText,
				negativeText, layoutId);
	}

	public static AlertDialogBuilder createConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		return DialogUtils.createConfirmDialog(context, title, message, positive, negative);
	}

	public static AlertDialogBuilder createDialog(Context context, String title, String message,
			DialogUtils.OnButtonClickListener positive, DialogUtils.OnButtonClickListener negative,
			boolean cancelable, String positiveText, String negativeText, int layoutId) {
		// Button listeners here take no arguments, so they are told only that the button was hit.
		return DialogUtils.createDialog(context, title, message, positive, negative, cancelable, positiveText,
				negativeText, layoutId);
	}
}
