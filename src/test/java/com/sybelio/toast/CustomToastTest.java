/*
 * Checks ToastUtils, which hands back one custom-layout toast. The message is written into the
 * layout's own text view, and an empty message is never shown. A new toast is built only when the
 * requested centring differs from the current toast's; otherwise the same instance is reused with
 * new text and duration.
 */
package com.sybelio.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    @Test
    public void showsTheMessageInItsOwnLayout() {
        Toast toast = ToastUtils.getShortCustomToast("作业已布置");
        toast.show();
        // ShadowToast records each toast shown, so getting back this same object proves that
        // show() went through.
        assertSame(toast, ShadowToast.getLatestToast());
        TextView message = (TextView) toast.getView().findViewById(R.id.framework_custom_toast_message_text);
        assertEquals("作业已布置", message.getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        // An empty message (as from a failed string lookup) shows nothing.
        ToastUtils.getShortCustomToast("").show();
        // The count stays at 1 because the empty message never reached the shadow.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theOneToastIsRebuiltOnlyWhenTheCentringChanges() {
        Toast bottom = ToastUtils.getShortCustomToast("a");
        // Asking for a long toast returns the same object and changes that object's duration.
        assertSame(bottom, ToastUtils.getCustomToastWithDuration("b", Toast.LENGTH_LONG));
        assertEquals(Toast.LENGTH_LONG, bottom.getDuration());

        Toast centred = ToastUtils.getCustomToastCentered("c", true);
        assertNotSame(bottom, centred);
        assertEquals(Gravity.CENTER, centred.getGravity());
        assertSame(centred, ToastUtils.getCustomToastCentered("d", true));

        // Going back to the uncentred form after a centred one restores a non-centre gravity, so
        // the centring is checked on every call.
        assertNotEquals(Gravity.CENTER, ToastUtils.getShortCustomToast("e").getGravity());
    }
}
