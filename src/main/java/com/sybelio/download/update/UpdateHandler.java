/*
 * Turns the what-1 messages posted by UpdateProgressDialog.setProgress into the dialog's
 * percentage text, clamping to 0–100; for example, 130 shows "正在下载 (100%)". Messages that arrive
 * before the text view exists are ignored.
 */
package com.sybelio.download.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
final UpdateProgressDialog dialog;

UpdateHandler(UpdateProgressDialog dialog) {
    super();
    this.dialog = dialog;
}

@Override
public void handleMessage(Message msg) {
    if (msg.what == 1 && dialog.messageText != null) {
        int progress = ((Integer) msg.obj).intValue();
        progress = progress < 0 ? 0 : progress;
        progress = progress > 100 ? 100 : progress;
        dialog.messageText.setText("正在下载 (" + progress + "%)");
    }
    super.handleMessage(msg);
}

}
