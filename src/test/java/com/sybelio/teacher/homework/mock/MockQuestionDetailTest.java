/*
 * Opens the question detail activity with a page of class answers, passed as JSON in
 * key_load_params. The header and the student grid must come from that JSON. Tapping a student
 * shows a dialog with that student's answer, and the cell stays selected until the dialog is
 * closed. The dialog's view ids come from the library R imported here, while the activity's own
 * ids use the teacher app's R, written out in full.
 */
package com.sybelio.teacher.homework.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.teacher.homework.mock.detail.MockQuestionDeatilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MockQuestionDetailTest {

    @Test
    public void theClassAnswersPageListsTheStudentsAndShowsATappedStudentsAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MockQuestionDeatilActivity.class);
        // Type 3 is the kind whose per-student answers are shown. Each student becomes one grid
        // cell.
        intent.putExtra("key_load_params", "{\"title\":\"第2题 作文\",\"type\":3,\"students\":["
                + "{\"userName\":\"张三\",\"answer\":\"My holiday\"},{\"userName\":\"李四\",\"answer\":\"A trip\"}]}");
        MockQuestionDeatilActivity activity = Robolectric.buildActivity(MockQuestionDeatilActivity.class, intent).setup().get();

        TextView title = activity.findViewById(com.sybelio.teacher.R.id.mock_head_info_title);
        assertEquals("第2题 作文", title.getText().toString());
        GridView grid = activity.findViewById(com.sybelio.teacher.R.id.mock_student_detail_grid);
        assertEquals(2, grid.getAdapter().getCount());

        // The cell is built from the adapter and passed to performItemClick, so the selection
        // lands on a view the test holds.
        View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog title is the student's name followed by a fixed suffix, and the message is
        // the answer text.
        assertEquals("李四的答案", ((TextView) dialog.findViewById(R.id.base_dialog_title)).getText().toString());
        assertEquals("A trip", ((TextView) dialog.findViewById(R.id.base_dialog_message)).getText().toString());
        assertTrue(cell.isSelected());
        // Closing the answer clears the tapped name's selection.
        dialog.findViewById(R.id.base_dialog_positive_button).performClick();
        assertFalse(cell.isSelected());
    }
}
