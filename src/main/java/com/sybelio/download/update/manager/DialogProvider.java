/*
 * Lets the caller supply styled dialogs. UpdateManager asks it for each dialog it shows and uses
 * its own default dialog whenever a method returns null.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.sybelio.download.update.ui.ErrorDialog;
import com.sybelio.download.update.ui.ProgressDialog;

/**
 * 自定义对话框接口，用于特殊样式的升级对话框
 */
public interface DialogProvider {

    /**
     * 返回自定义AlertDialog
     * 
     * @param activity
     * @return
     */
    AlertDialog.Builder createBuilder(Activity activity);

    ProgressDialog createDownloadDialog(Activity activity);

    ErrorDialog createErrorDialog(Activity activity);
}
