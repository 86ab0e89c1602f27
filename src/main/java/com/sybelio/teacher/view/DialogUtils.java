/*
 * Every alert and confirm factory ends in build. build picks the button texts, wraps the two
 * listeners with adapt into one OnDialogListener, sets cancelability and can swap in a layout.
 * When a button is hit, adapt picks the listener for that button and dispatch calls it through
 * whichever interface it implements, so callers may pass different kinds. Loading dialogs are new
 * LoadingDialogs with the teacher style and a gif name. The show variants call show() before
 * returning, and the one-button forms take their context from TopActivityTracker.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;
import com.sybelio.widget.dialog.AlertDialogBuilder;
import com.sybelio.widget.dialog.OnDialogListener;

/**
 * Dialog factories of the teacher screens. Alert and confirm dialogs are AlertDialogBuilders: the
 * positive button calls the first listener, the negative button the second, then the dialog closes.
 * A layout id puts that layout (its teacher_dialog_title / teacher_dialog_message texts filled in)
 * in place of the plain title and message. An empty button text leaves that button out. A listener
 * is any of the kinds that dispatch knows.
 */
public final class DialogUtils {

	/** Button callback of the listener classes that only need to know that the button was hit. */
	public interface OnButtonClickListener {
		void onClick();
	}

	/** Button callback that gets the button view. */
	public interface OnDialogButtonClickListener {
		void onDialogButtonClick(View view);
	}

	private DialogUtils() {
	}

	public static LoadingDialog createLoadingDialog(Context context, String message) {
		// Each call makes a new dialog; nothing is cached or shown here.
		return new LoadingDialog(context, R.style.TeacherLoadingDialog, message, false, "teacher_normal_load.gif", null);
	}

	public static LoadingDialog getLoadingDialog(Context context, String message) {
		return createLoadingDialog(context, message);
	}

	/**
	 * Shows the loading dialog before handing it back.
	 */
	public static LoadingDialog showLoadingDialog(Context context, String message) {
		LoadingDialog dialog = createLoadingDialog(context, message);
		dialog.show();
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, String message) {
		// Neither the back key nor a touch outside closes it; the caller must dismiss it.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	// ---- the button adapters: every listener kind becomes an OnDialogListener ----

	private static OnDialogListener adapt(final Object positive, final Object negative) {
		return new OnDialogListener() {
			@Override
			public void onDialogClick(DialogInterface dialog, int which) {
				// Any button other than the positive one goes to the negative listener.
				Object listener = which == DialogInterface.BUTTON_POSITIVE ? positive : negative;
				dispatch(listener, dialog, which);
			}
		};
	}

	/**
	 * The checks run in order and the first interface that matches wins, so a listener
	 * implementing several gets one call; a null listener or one of none of these kinds does
	 * nothing.
	 */
	static void dispatch(Object listener, DialogInterface dialog, int which) {
		if (listener == null) {
			return;
		}
		// A button view is found only for a platform AlertDialog; otherwise View-based listeners
		// receive null.
		View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which) : null;
		if (listener instanceof OnDialogListener) {
			((OnDialogListener) listener).onDialogClick(dialog, which);
		} else if (listener instanceof DialogInterface.OnClickListener) {
			((DialogInterface.OnClickListener) listener).onClick(dialog, which);
		} else if (listener instanceof View.OnClickListener) {
			((View.OnClickListener) listener).onClick(button);
		} else if (listener instanceof OnButtonClickListener) {
			((OnButtonClickListener) listener).onClick();
		} else if (listener instanceof OnDialogButtonClickListener) {
			((OnDialogButtonClickListener) listener).onDialogButtonClick(button);
		} else if (listener instanceof OnTeacherCommonDialogBtnClickListenser) {
			// The cast to Dialog assumes the DialogInterface is one; the second argument is always
			// null here.
			OnTeacherCommonDialogBtnClickListenser l = (OnTeacherCommonDialogBtnClickListenser) listener;
			if (which == DialogInterface.BUTTON_POSITIVE) {
				l.onOkBtnClick((Dialog) dialog, null);
			} else {
				l.onCloseBtnClick((Dialog) dialog, null);
			}
		}
	}

	private static AlertDialogBuilder build(Context context, String title, String message, Object positive,
			Object negative, boolean cancelable, String positiveText, String negativeText, int layoutId) {
		// null gives the default text, but an empty string stays empty; e.g. positiveText "" with
		// negativeText "取消" takes the one-button branch below.
		String pos = positiveText == null ? "确定" : positiveText;
		// An empty or null second text becomes null, so only one button text is passed on.
		String neg = StringUtils.isEmpty(negativeText) ? null : negativeText;
		AlertDialogBuilder dialog;
		if (StringUtils.isEmpty(pos) && neg != null) {
			// Only the second button has a text: it becomes the one button and keeps its listener.
			dialog = new AlertDialogBuilder(context, title, message, neg, null, adapt(negative, null));
		} else {
			dialog = new AlertDialogBuilder(context, title, message, pos, neg, adapt(positive, negative));
		}
		// Cancelling by the back key and by an outside touch are always switched together.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (layoutId != 0) {
			// Inflated with no parent, so the layout's root LayoutParams are not applied here.
			View content = LayoutInflater.from(context).inflate(layoutId, null);
			TextView titleView = (TextView) content.findViewById(R.id.teacher_dialog_title);
			TextView messageView = (TextView) content.findViewById(R.id.teacher_dialog_message);
			if (titleView != null) {
				titleView.setText(title);
				// An empty title hides the title view; the message view is filled even when the
				// message is null.
				titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			}
			if (messageView != null) {
				messageView.setText(message);
			}
			// The texts now live in the inflated view, so the builder's own title and message are
			// set to null.
			dialog.setTitle(null);
			dialog.setMessage(null);
			dialog.setView(content);
		}
		return dialog;
	}

	// ---- alert dialogs ----

	public static AlertDialogBuilder createAlertDialog(Context context, String title, String message,
			OnDialogListener listener) {
		// One listener fills both slots; no second text is given, so only the positive text is
		// passed.
		return build(context, title, message, listener, listener, true, "确定", null, 0);
	}

	public static AlertDialogBuilder createAlertDialog(Context context, String title, String message,
			Object positive, Object negative, boolean cancelable, String positiveText, String negativeText) {
		return build(context, title, message, positive, negative, cancelable, positiveText, negativeText, 0);
	}

	public static AlertDialogBuilder createAlertDialog(Context context, String title, String message,
			Object positive, Object negative, boolean cancelable, String positiveText, String negativeText,
			int layoutId) {
		return build(context, title, message, positive, negative, cancelable, positiveText, negativeText, layoutId);
	}

	// ---- confirm dialogs ----

	public static AlertDialogBuilder createConfirmDialog(Context context, String message,
			OnTeacherCommonDialogBtnClickListenser listener) {
		// The listener fills both slots, so dispatch calls onOkBtnClick for the positive button
		// and onCloseBtnClick for any other.
		return build(context, null, message, listener, listener, true, "确定", "取消", R.layout.teacher_dialog_normal);
	}

	public static AlertDialogBuilder createConfirmDialog(Context context, String title, String message,
			Object positive, Object negative) {
		return build(context, title, message, positive, negative, true, "确定", "取消", R.layout.teacher_dialog_normal);
	}

	public static AlertDialogBuilder createConfirmDialog(Context context, String title, String message,
			Object positive, Object negative, boolean cancelable, String positiveText, String negativeText) {
		return build(context, title, message, positive, negative, cancelable, positiveText, negativeText, 0);
	}

	public static AlertDialogBuilder createConfirmDialog(Context context, String title, String message,
			Object positive, Object negative, boolean cancelable, String positiveText, String negativeText,
			int layoutId) {
		return build(context, title, message, positive, negative, cancelable, positiveText, negativeText, layoutId);
	}

	public static AlertDialogBuilder createTwoButtonDialog(Context context, String title, String message,
			OnButtonClickListener positive, OnButtonClickListener negative, boolean cancelable, String positiveText,
			String negativeText) {
		return build(context, title, message, positive, negative, cancelable, positiveText, negativeText, 0);
	}

	// ---- dialogs with the caller's layout ----

	public static AlertDialogBuilder createDialog(Context context, String title, String message,
			View.OnClickListener positive, View.OnClickListener negative, boolean cancelable, int layoutId) {
		// The second text is null, so only the positive button text is passed.
		return build(context, title, message, positive, negative, cancelable, "确定", null, layoutId);
	}

	public static AlertDialogBuilder createDialog(Context context, String title, String message,
			OnButtonClickListener positive, OnButtonClickListener negative, boolean cancelable, String positiveText,
			String negativeText, int layoutId) {
		return build(context, title, message, positive, negative, cancelable, positiveText, negativeText, layoutId);
	}

	public static AlertDialogBuilder createSingleAlertDialog(Context context, OnButtonClickListener listener,
			int layoutId) {
		// Not cancelable, and the title is null, so a teacher_dialog_title view in the layout is
		// hidden.
		return build(context, null, null, listener, null, false, "我知道了", null, layoutId);
	}

	public static AlertDialogBuilder showConfirmDialog(Context context, String title, String message,
			OnButtonClickListener positive, OnButtonClickListener negative, boolean cancelable, String positiveText,
			String negativeText, int layoutId) {
		AlertDialogBuilder dialog = build(context, title, message, positive, negative, cancelable, positiveText,
				negativeText, layoutId);
		// Shown before it is returned, unlike the create forms.
		dialog.show();
		return dialog;
	}

	// ---- one-button dialogs on the screen in front ----

	/**
	 * Shows a one-button dialog on the activity in front; nothing is shown (and null comes back)
	 * while no activity is in front.
	 */
	public static AlertDialogBuilder showConfirmDialog(String message, String buttonText, OnButtonClickListener listener) {
		return showOnTop(message, buttonText, listener);
	}

	public static AlertDialogBuilder showSingleButtonDialog(String message, String buttonText,
			OnButtonClickListener listener) {
		return showOnTop(message, buttonText, listener);
	}

	public static AlertDialogBuilder showAlert(String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		return showOnTop(message, buttonText, listener);
	}

	private static AlertDialogBuilder showOnTop(String message, String buttonText, Object listener) {
		// The context is the activity the tracker reports in front; none and a finishing one are
		// both skipped.
		Activity activity = TopActivityTracker.getInstance().getCurrentActivity();
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		// Not cancelable, no title and no second button; a null buttonText falls back to the
		// default text.
		AlertDialogBuilder dialog = build(activity, null, message, listener, null, false, buttonText, null,
				R.layout.teacher_dialog_single_alert);
		dialog.show();
		return dialog;
	}
}
