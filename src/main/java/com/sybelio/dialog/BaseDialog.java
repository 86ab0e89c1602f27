package com.sybelio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import com.sybelio.log.Logger;

/**
 * 重写AlertDialog增加的功能， 1、将activity设为ownerActivity 以便于在dialog dismiss前更好进行判断
 * 2、重写dismiss、show 对dailog的activity进行判断
 * 
 */
public class BaseDialog extends AlertDialog {
    /**
     * Stays null when the single-argument constructor is used.
     */
    private DialogPriority priority = null;

    public DialogPriority getPriority() {
        return priority;
    }

    /**
     * @param context the parent context
     */
    public BaseDialog(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. The owner
        // activity is what dismiss checks.
        super(context);
        super.setOwnerActivity((Activity) context);
    }

    /**
     * @param context  the parent context
     * @param priority Specify the priority of this dialog.
     */
    public BaseDialog(Context context, DialogPriority priority) {
        super(context);
        this.priority = priority;
        super.setOwnerActivity((Activity) context);
    }

    public BaseDialog(Context context, int themeResId, DialogPriority priority) {
        super(context, themeResId);
        this.priority = priority;
        super.setOwnerActivity((Activity) context);
    }

    /**
     * Prevents BadTokenException.
     */
    @Override
    public void show() {

        // A BadTokenException is logged, and any other exception is dropped silently, so a failed
        // show leaves no trace to the caller.
        try {
            super.show();
        } catch (WindowManager.BadTokenException bae) {
            Logger.e("BaseDailog", bae.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Skips dismiss when the owner activity is gone or finishing.
     */
    @Override
    public void dismiss() {
        // If the owner is null or finishing, the dialog is left as it is, and exceptions from
        // dismiss are only logged.
        if (this.getOwnerActivity() != null) {
            if (!this.getOwnerActivity().isFinishing()) {
                try {
                    super.dismiss();
                } catch (Exception ie) {
                    Logger.e("BaseDailog", ie.toString());
                }
            }
        }
    }
}
