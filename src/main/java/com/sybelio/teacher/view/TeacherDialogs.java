/*
 * Static factory for the app's dialogs. Most methods configure an AlertDialogFactory
 * CountdownDialog with one of the teacher layouts, or construct a custom dialog, and return it
 * unshown for the caller to show. createRecordPermissionDialog shows its dialog itself, and
 * showDialogOnUiThread posts a ShowDialogTask that shows one on the current activity's UI thread.
 * Methods marked synchronized lock on the class, so those creations never overlap across threads.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.app.UtilsHolder;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.teacher.view.checkbox.CheckboxDialog.SelectionListener;
import com.sybelio.teacher.view.checkbox.UpdateDialog;
import com.sybelio.dialog.DialogPriority;

import java.util.ArrayList;

public final class TeacherDialogs {
	/**
	 * 根据条件创建框架自带进度框
	 * @param context
	 * @param message 显示的文字
	 */
	public static synchronized Dialog createLoadingDialog(Activity context, String message) {
		// Both overloads build the same LoadingDialog: TeacherLoadingDialog theme, no cancel on
		// outside touch, teacher_normal_load.gif, and no cancel listener.
		Dialog dialog = null;
		{
			LoadingDialog s_dialog = new LoadingDialog(context, R.style.TeacherLoadingDialog, message,false, "teacher_normal_load.gif",null);
			dialog = s_dialog;
		}
		return dialog;
	}

	/**
	 * 根据条件创建框架自带进度框
	 * @param context
	 * @param message 显示的文字
	 */
	public static synchronized Dialog createLoadingDialog(Context context, String message) {
		// Accepts any Context, but LoadingDialog.onCreate casts it to Activity, so a non-Activity
		// context fails with ClassCastException when the dialog is created.
		Dialog dialog = null;
		{
			LoadingDialog s_dialog = new LoadingDialog(context, R.style.TeacherLoadingDialog, message,false, "teacher_normal_load.gif",null);
			dialog = s_dialog;
		}
		return dialog;
	}
	
    public static synchronized CountdownDialog createConfirmDialogSafe(Context context, String title,
            String message, OnButtonClickListener positiveListener, OnButtonClickListener negativeListener,
            boolean cancelable, String positive, String negative) 
    {
        // The check turns a null negative label into an empty string; any other value reaches
        // createDialog with the same text.
        CountdownDialog dialogTmp = AlertDialogFactory.createDialog(context, title, message, positiveListener, negativeListener, cancelable, positive, (negative == null || negative == "") ? "" : negative);
        dialogTmp.setLayoutId(R.layout.teacher_dialog_normal);
        return dialogTmp;
    }

    public static synchronized CountdownDialog createSingleButtonDialog(Context context, String title,
            String message, OnButtonClickListener positiveListener, String positive, boolean cancelable)
    {
        // There is no negative listener and the negative label is empty. positive may be null:
        // createRecordPermissionDialog passes null and sets the label afterwards with
        // setPositiveText.
        CountdownDialog dialog = AlertDialogFactory.createDialog(context, title, message, positiveListener, null, cancelable, positive, "");
        dialog.setLayoutId(R.layout.teacher_dialog_single_alert);
        return dialog;
    }
	
    /**
     * 双按钮
     */
    public static synchronized CountdownDialog createConfirmDialog(Context context, String title,
            String message, OnButtonClickListener positiveListener, OnButtonClickListener negativeListener,
            boolean cancelable, String positive, String negative) {
        // Passes every argument through unchanged, so unlike createConfirmDialogSafe, a null
        // negative label reaches createDialog as null.
        CountdownDialog dialog = AlertDialogFactory.createDialog(context, title, message, positiveListener, negativeListener, cancelable, positive, negative);
        dialog.setLayoutId(R.layout.teacher_dialog_normal);
        return dialog;
    }
    
    /**
     * 创建单按钮的dialog
     * @param context
     * @param cancelable
     */
    public static synchronized CountdownDialog createSingleButtonTitleDialog(Context context, String positive,
            OnButtonClickListener positiveListener, OnButtonClickListener negativeListener, boolean cancelable)
    {
        // The title slot gets an empty string, and positive goes into the third argument, where
        // createConfirmDialog passes its message. Both button labels are empty, so callers such as
        // ShowDialogTask set the button text afterwards.
        CountdownDialog dialog = AlertDialogFactory.createDialog(context, "", positive, positiveListener, negativeListener, cancelable, "", "");
        dialog.setLayoutId(R.layout.teacher_dialog_single_alert);
        return dialog;
    }
    
    /**
     * 使用自定义布局
     * @param layoutID
     */
    public static synchronized CountdownDialog createConfirmDialogWithLayout(Context context, 
            String message, String title, OnButtonClickListener positiveListener, 
            OnButtonClickListener negativeListener, boolean cancelable, int layoutID) 
    {
        // Uses createBasicDialog, which takes no button labels, then swaps in the caller's layout.
        CountdownDialog dialog = AlertDialogFactory.createBasicDialog(context, message, title, positiveListener, negativeListener, cancelable);
        dialog.setLayoutId(layoutID);
        return dialog;
    }
    
    /**
     * 使用自定义布局
     * @param context
     * @param message
     * @param title
     * @param positiveListener
     * @param negativeListener
     * @param cancelable
     * @param positive
     * @param negative
     * @param layoutID
     */
    public static synchronized CountdownDialog createConfirmDialogWithStyle(Context context, String message,
            String title, OnButtonClickListener positiveListener, OnButtonClickListener negativeListener, boolean cancelable,
            String positive, String negative, int layoutID)
    {
        // message and title go into createDialog in the reverse order from createConfirmDialog:
        // message fills the second argument and title the third.
        CountdownDialog dialog = AlertDialogFactory.createDialog(context, message, title, positiveListener, negativeListener, cancelable, positive, negative);
        dialog.setLayoutId(layoutID);
        return dialog;
    }
    
    public static void showDialogOnUiThread(String title, String content, final OnButtonClickListener listener){
    	// With no current activity, the request is dropped silently. runOnUiThread runs the task
    	// at once when already on the UI thread and queues it otherwise.
    	if (TopActivityTracker.getInstance().getCurrentActivity() != null) {    	
	        Runnable action = new ShowDialogTask(title, listener,content);
	        TopActivityTracker.getInstance().getCurrentActivity().runOnUiThread(action);
    	}
    }
    
    /**
     * DialogActionAdapter wraps one of these so that a button click calls onCancel.
     */
    public interface DialogCallback {

        /**
         * 确定按钮回调
         */
        public abstract void onConfirm();

        /**
         * 取消按钮回调
         */
        public abstract void onCancel();
		
    }
    
    public static CountdownDialog createRecordPermissionDialog(Context context,
            final DialogCallback listener) {
        CountdownDialog dialog = createSingleButtonDialog(context, "没有录音权限", "没有录音权限",
                new DialogActionAdapter(listener), null, false);
        dialog.setPositiveText("我知道了");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setTipMode(true);
        TextView tipTextView = dialog.getMessageView();
        if (tipTextView != null) {
            // The brand string picks the text: one exact brand match gets a single settings path,
            // and every other brand gets a two-method guide.
            String phoneBrand = UtilsHolder.getHelper().getPhoneBrand();
            if (phoneBrand.equals("Xiaomi")) {
                tipTextView.setText("请在手机的【设置】-【应用】-【示例教师助手】-【权限管理】中，点击允许录音权限,才能录音,");
            } else {
                tipTextView.setText("请尝试以下方法开启:\n\n" + "方法一：手机的【设置】-【应用管理】-【示例教师助手】-【权限管理】中，点击允许录音权限\n\n"
                        + "方法二：软件管理->权限管理”中，允许示例教师助手获取录音权限");
            }
            // Highlight color 0 removes the tap highlight; LinkMovementMethod lets clickable spans
            // in the text respond to taps.
            tipTextView.setHighlightColor(0);
            tipTextView.append("\n");
            tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return dialog;
    }
    
    public static CheckboxDialog createItemSelectDialog(Context context,
            OnButtonClickListener positiveListener, OnButtonClickListener negativeListener,
            DialogPriority priority, ArrayList<CheckItem> checkTextList, String dialogTitle, SelectionListener callback) {
        // Only constructs the CheckboxDialog; showing it is left to the caller.
        CheckboxDialog itemSelectDialog = new CheckboxDialog(context, positiveListener, negativeListener,
        		priority, checkTextList,dialogTitle,callback);

        return itemSelectDialog;
    }
    
    public static CheckboxDialog createItemSelectDialogWithTitles(Context context, final String firstTitle,
            final String secondTitle, OnButtonClickListener positiveListener, OnButtonClickListener negativeListener,
            DialogPriority priority, ArrayList<CheckItem> checkTextList, 
            String dialogTitle, SelectionListener callback) 
    {
        // Same as createItemSelectDialog, plus firstTitle and secondTitle passed to the
        // CheckboxDialog constructor; it is also returned unshown.
        CheckboxDialog itemSelectDialog = new CheckboxDialog(context, firstTitle, secondTitle, positiveListener,
                negativeListener, priority, checkTextList, dialogTitle, callback);

        return itemSelectDialog;
    }
    
    public static SetHomeworkSuccessDialog createCustomDialog(Context context,OnButtonClickListener positiveListener, OnButtonClickListener negativeListener, DialogPriority priority, String title, String contentDescriptor, String secondRoundTitle, int descriptorNumber) {
    	// Returns the SetHomeworkSuccessDialog unshown; the caller decides when to show it.
    	return new SetHomeworkSuccessDialog(context, positiveListener, negativeListener, priority, title,contentDescriptor, secondRoundTitle, descriptorNumber);
    }
    
    public static UpdateDialog createUpdateDialog(Context context){
    	return new UpdateDialog(context);
    }

}
