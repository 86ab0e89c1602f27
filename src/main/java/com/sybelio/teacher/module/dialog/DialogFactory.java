package com.sybelio.teacher.module.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.sybelio.download.update.manager.DialogProvider;
import com.sybelio.download.update.ui.ErrorDialog;
import com.sybelio.download.update.ui.ProgressDialog;

/**
 * Supplies this module's styled dialogs to the update flow. createErrorDialog returns the error
 * dialog type its signature requires.
 */
public class DialogFactory implements DialogProvider {

    @Override
    public AlertDialog.Builder createBuilder(Activity activity) {
        return new CustomAlertDialogBuilder(activity);
    }

    @Override
    public ProgressDialog createDownloadDialog(Activity activity) {
        return new UpdateProgressDialog(activity);
    }

    @Override
    public ErrorDialog createErrorDialog(Activity activity) {
        return new StyledUpdateDialog(activity);
    }

}
