/*
 * Shows download progress in a dialog that the back key cannot dismiss. setProgress moves the bar
 * at once and posts the percentage to UpdateHandler, which rewrites the message text. The positive
 * button goes to CancelClickListener, which reports the cancel through DownloadCallback. Views
 * exist only after onCreate, so setProgress and setMandatory must be called after the dialog is
 * created.
 */
package com.sybelio.download.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.download.recommend.AutoDownloadApkManager;
import com.sybelio.framework.R;
import com.sybelio.utils.StringUtils;

public class UpdateProgressDialog extends BaseDialog {
    /**
     * Of these, only STATUS_NORMAL is sent here, from the cancel button.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;
    private ProgressBar progressBar;
    private TextView negativeButton;
    private TextView positiveButton;
    /**
     * The default Handler constructor binds messages to the looper of the thread that creates the
     * dialog.
     */
    private Handler handler = new UpdateHandler(this);
    TextView messageText;

    DownloadCallback callback;

    public interface DownloadCallback {
        public void onCancel(int status, boolean mandatory, String url);
    }

    public void setProgress(int progress) {
        // The int is boxed into the message, and UpdateHandler casts it back to Integer.
        handler.obtainMessage(1, progress).sendToTarget();
        progressBar.setProgress(progress);
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    String url;
    boolean mandatory = false;

    public UpdateProgressDialog(Context context) {
        super(context, DialogPriority.LOW);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_update_progress_dialog);
        initViews();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.framework_listendown_progressBar);
        negativeButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_negative_button);
        positiveButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_positive_button);
        messageText = (TextView) findViewById(R.id.framework_custom_progress_msg_text);
        // The negative button gets no listener, so only the positive button cancels.
        negativeButton.setOnClickListener(null);
        positiveButton.setOnClickListener(new CancelClickListener(this));

    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
        // Passing false does not bring back a button that was already hidden.
        if (mandatory) {
            negativeButton.setVisibility(View.GONE);
        }
    }

    public void setPositiveText(String text) {
        // Ignored before the views exist or for empty text.
        if (positiveButton != null && !StringUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
    }

    /**
     * Hashes the file at the given path and compares it with the singleton's updateInfo md5, so it
     * gives the same result as AutoDownloadApkManager.isApkMatching.
     */
    public static boolean isChecksumMatching(String md5) {
        if (StringUtils.isEmpty(md5)) {
            return false;
        }
        String downloadMd5 = StringUtils.getFileMd5(md5);
        String lastVersionMd5 = AutoDownloadApkManager
                .getInstance().getUpdateInfo() != null ? AutoDownloadApkManager
                .getInstance().getUpdateInfo().getMd5() : "";
        if (StringUtils.isEmpty(downloadMd5))
            return false;
        return downloadMd5.equals(lastVersionMd5);
    }
}
