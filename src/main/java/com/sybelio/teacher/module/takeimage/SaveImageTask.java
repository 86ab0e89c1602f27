/*
 * Background task that copies the image file the activity currently shows into the album directory
 * under a newly generated name. It then asks the media scanner to index the copy. On the UI thread
 * it dismisses the given dialog and shows a success or failure toast.
 */
package com.sybelio.teacher.module.takeimage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StorageUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.IOException;

class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

    final ImageActivity activity;
    final Dialog dialog;

    SaveImageTask(ImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        File destDir = new File(StorageUtils.ALBUM_DIR);
        if (!destDir.exists()) {
            destDir.mkdir();
        }

        String url = activity.pagerItems.get(activity.currentIndex).imagePath;
        String postfix = FileUtils.getExtension(url);
        // When the image path gives no extension, the file's content decides between .gif and
        // .jpg.
        if (StringUtils.isEmpty(postfix)) {
            if (FileUtils.isGif(activity.currentFile)) {
                postfix = ".gif";
            } else {
                postfix = ".jpg";
            }
        }

        File mDestFile = new File(StorageUtils.ALBUM_DIR + StringUtils.generateName() + postfix);
        try {
            FileUtils.copyFile(activity.currentFile, mDestFile);
            // Broadcasting a scan request for the new file URI lets gallery apps list the copy. An
            // IOException from the copy skips the broadcast and returns false.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mDestFile.getAbsolutePath())));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;

        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showSaveResult(result);
    }

    protected void showSaveResult(Boolean result) {
        dialog.dismiss();

        if (result) {
            CustomToast.showToast("图片已保存至相册").show();
        } else {
            CustomToast.showToast("图片保存失败").show();
        }
    }

}
