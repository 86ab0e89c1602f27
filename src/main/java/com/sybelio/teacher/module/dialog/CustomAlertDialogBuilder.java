/*
 * Builder that collects a title, a message, button labels and button listeners, and turns them
 * into a CustomAlertDialog in create. The overridden setters only store values and never call the
 * base builder. Settings made through any other AlertDialog.Builder method therefore do not reach
 * the created dialog.
 */
package com.sybelio.teacher.module.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sybelio.dialog.DialogPriority;

public class CustomAlertDialogBuilder extends AlertDialog.Builder{

    /**
     * Kept for create, which hands it to the dialog so it can load default labels from resources.
     */
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    
    /**
     * The base builder still receives the context, because the resource-id setters resolve strings
     * through getContext().
     */
    public CustomAlertDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }
    
    @Override
    public AlertDialog.Builder setTitle(int resId) {
        // Resource ids are resolved to strings at once, through the builder's context.
        this.title = getContext().getResources().getString(resId);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }
    
    @Override
    public AlertDialog.Builder setMessage(int resId) {
        this.message = getContext().getResources().getString(resId);
        return this;
    }

    /**
     * A null listener still leaves the positive button shown; pressing it then only dismisses the
     * dialog.
     */
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        this.positiveText = getContext().getResources().getString(resId);
        this.positiveListener = listener;
        return this;
    }

    /**
     * A null listener makes the dialog hide the negative button in onCreate.
     */
    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        this.negativeText = getContext().getResources().getString(resId);
        this.negativeListener = listener;
        return this;
    }

    
    @Override
    public AlertDialog create() {
        // The dialog is made not cancelable, with HIGHEST priority. The title keeps String.valueOf,
        // as the dialog splits it and a null would throw; the other values pass through textOrNull,
        // so an unset value arrives as null, not as the text "null".
        return new CustomAlertDialog(context, String.valueOf(title), textOrNull(message), 
                positiveListener, negativeListener, false, textOrNull(positiveText), textOrNull(negativeText), DialogPriority.HIGHEST);
    }

    private static String textOrNull(CharSequence text) {
        return text == null ? null : text.toString();
    }
}
