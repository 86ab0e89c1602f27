/*
 * Shows a CountdownDialog built by AlertDialogFactory with an empty negative label and its buttons
 * disabled. It then checks that the negative button is hidden and that the positive button shows
 * its label but does not respond. After a new label is set and the buttons are enabled, one click
 * runs the listener once and closes the dialog.
 */
package com.sybelio.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownDialogTest {

    @Test
    public void buttonsCallTheirListenerOnceEnabledAndAnEmptyLabelHidesTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the lambda can count clicks on a captured final reference.
        final int[] clicks = new int[1];
        // The last two strings are the positive and negative labels; the empty negative label is
        // what hides that button.
        CountdownDialog dialog = AlertDialogFactory.createDialog(activity, "提示", "重新获取验证码",
                () -> clicks[0]++, null, false, "60秒", "");
        dialog.setButtonEnabled(false);
        dialog.show();

        TextView positive = (TextView) dialog.findViewById(R.id.base_dialog_positive_button);
        assertEquals(View.GONE, dialog.findViewById(R.id.base_dialog_negative_button).getVisibility());
        assertEquals("60秒", positive.getText().toString());
        assertFalse(positive.isEnabled());

        // The label is changed before enabling, so the button that is clicked shows the new text.
        dialog.setPositiveText("重新获取");
        dialog.setButtonEnabled(true);
        positive.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }
}
