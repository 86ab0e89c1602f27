/*
 * Shows the download dialog made by DialogFactory on a bare activity. It checks the title, the
 * progress bar and percentage text, and the codes the buttons report to the callback. It also
 * checks that a download finishing with no file keeps the dialog open and shows the not-found
 * message.
 */
package com.sybelio.teacher.module.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateProgressDialogTest {

    @Test
    public void showsTextsAndProgressAndButtonsReportToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateProgressDialog dialog = (UpdateProgressDialog) new DialogFactory().createDownloadDialog(activity);
        // Holds the callback's code, force flag and url, so the values from the two clicks can be
        // compared.
        final Object[] result = new Object[3];
        dialog.setCallback((code, force, url) -> {
            result[0] = code;
            result[1] = force;
            result[2] = url;
        });
        dialog.setTitleText("发现新版本");
        dialog.show();

        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.alert_title_text)).getText().toString());
        // One onProgress call drives both the bar value and the percent text.
        dialog.onProgress(42, "apk");
        assertEquals(42, ((ProgressBar) dialog.findViewById(R.id.custom_alert_dialog_progressBar)).getProgress());
        assertEquals("42%", ((TextView) dialog.findViewById(R.id.custom_alert_dialog_progress_count)).getText().toString());

        dialog.findViewById(R.id.custom_alert_dialog_negative_button).performClick();
        // The negative button reports code 1, force false and no url. The positive click then
        // overwrites the code with 0.
        assertArrayEquals(new Object[] {1, false, null}, result);
        dialog.findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        assertEquals(0, result[0]);
    }

    @Test
    public void aDownloadThatLeftNoFileShowsTheFailureInsteadOfClosing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateProgressDialog dialog = (UpdateProgressDialog) new DialogFactory().createDownloadDialog(activity);
        dialog.show();

        // A null file in the success report is treated as a failure.
        dialog.onSuccess("apk", null);

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.framework_src_file_not_found),
                ((TextView) dialog.findViewById(R.id.custom_alert_dialog_progress_title)).getText().toString());
    }
}
