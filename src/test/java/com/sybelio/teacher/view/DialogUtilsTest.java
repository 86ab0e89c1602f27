/*
 * Tests the DialogUtils factories that build AlertDialogBuilder dialogs from several kinds of
 * button callback: View.OnClickListener, DialogUtils.OnButtonClickListener,
 * OnTeacherCommonDialogBtnClickListenser and DialogInterface.OnClickListener. Each case shows a
 * dialog, clicks a button through getButton and idles the main looper before reading the shared
 * clicks list, so any click work posted to the looper has run. The tests also check the message
 * view, the default button text, the hiding of a button with empty text, and that a confirm click
 * dismisses the dialog.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.widget.dialog.AlertDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void confirmDialogShowsItsLayoutAndReportsEachButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One list collects every callback in order, so later assertions include the entries from
        // earlier dialogs.
        final List<String> clicks = new ArrayList<String>();
        AlertDialogBuilder dialog = DialogUtils.createConfirmDialog(activity, "", "确认移除全部？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.add("ok");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.add("cancel");
                    }
                });
        dialog.show();
        TextView message = (TextView) dialog.findViewById(R.id.teacher_dialog_message);
        assertEquals("确认移除全部？", message.getText().toString());
        // No button text is passed, so this label is the factory's default.
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[ok]", clicks.toString());
        // The positive click ran the ok listener and also dismissed the dialog.
        assertFalse(dialog.isShowing());

        AlertDialogBuilder second = DialogUtils.createConfirmDialog(activity, "", "再试一次",
                (View.OnClickListener) null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.add("cancel");
                    }
                });
        second.show();
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only cancel is added, after the first dialog's ok, so a null listener on one button does
        // not stop the other from working.
        assertEquals("[ok, cancel]", clicks.toString());
    }

    @Test
    public void eachListenerKindGetsItsButtonAndOnlyTextedButtonsAreShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<String>();
        DialogUtils.OnButtonClickListener later = new DialogUtils.OnButtonClickListener() {
            @Override
            public void onClick() {
                clicks.add("later");
            }
        };
        // An empty first button text leaves one button, which keeps the second listener.
        AlertDialogBuilder single = DialogUtils.createDialog(activity, "", "删除失败", null, later, true, "", "确定",
                R.layout.teacher_dialog_normal);
        single.show();
        // The negative slot is GONE rather than absent, so getButton still returns it.
        assertEquals(View.GONE, single.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("确定", single.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        single.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The lone remaining button ran the listener that was passed second.
        assertEquals("[later]", clicks.toString());

        // This overload takes only a message and the common listener. Its negative button reaches
        // onCloseBtnClick.
        AlertDialogBuilder common = DialogUtils.createConfirmDialog(activity, "确定提交么?",
                new OnTeacherCommonDialogBtnClickListenser() {
                    @Override
                    public void onOkBtnClick(android.app.Dialog dialog, Object data) {
                        clicks.add("okBtn");
                    }

                    @Override
                    public void onCloseBtnClick(android.app.Dialog dialog, Object data) {
                        clicks.add("closeBtn");
                    }
                });
        common.show();
        common.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[later, closeBtn]", clicks.toString());

        AlertDialogBuilder plain = DialogUtils.createConfirmDialog(activity, "", "切换班级",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicks.add("which" + which);
                    }
                }, null);
        plain.show();
        plain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The listener received which equal to BUTTON_POSITIVE, recorded as its int value.
        assertTrue(clicks.contains("which" + DialogInterface.BUTTON_POSITIVE));
    }
}
