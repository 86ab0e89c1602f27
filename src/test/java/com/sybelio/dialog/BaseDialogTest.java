/*
 * Shows that BaseDialog.dismiss hides a dialog while its activity is live, but once the activity
 * is finishing the call does nothing and the dialog still reports that it is showing.
 */
package com.sybelio.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void aDialogOfAClosingScreenIsLeftAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = new BaseDialog(activity, DialogPriority.MEDIUM);
        dialog.show();
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        dialog.show();
        activity.finish();
        dialog.dismiss();
        assertTrue(dialog.isShowing());
    }
}
