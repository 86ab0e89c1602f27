/*
 * Checks the comment picker against plain maps shaped like the server's user entries. HomeworkTab
 * turns each map into a student, and CommentSelectAdapter keeps the tick state of every tab and
 * student, joining the ticked user ids into one comma-separated string. The second test ticks
 * through select-all, a student cell of a tab's grid and a tab's check box, checking the joined
 * ids after each step, so each later step depends on the ticks left by the earlier ones.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The award/comment picker: students come from the server's untyped user maps, and the ids sent
 * on follow what is ticked per student, per score tab and for all tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentSelectAdapterTest {

    /**
     * The id is stored as a double, and the first test expects HomeworkTab to give it back as a
     * long, so 3.0 comes out as 3L.
     */
    private static Map<String, Object> user(double id, String name) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("user_id", id);
        m.put("real_name", name);
        return m;
    }

    /**
     * The cast passes the varargs array to Arrays.asList as Object[], giving one list element per
     * user map, which is then copied into an ArrayList.
     */
    private static HomeworkTab tab(String name, Map<String, Object>... users) {
        return new HomeworkTab(name, new ArrayList<Object>(Arrays.asList((Object[]) users)));
    }

    @Test
    public void tabsAreBuiltFromTheUserMapsOfTheFinishInfo() {
        HomeworkTab tab = tab("90-100分", user(3, "小明"), user(5, "小红"));
        assertEquals(2, tab.students.size());
        assertEquals(3L, tab.students.get(0).user_id);
        assertEquals("小红", tab.students.get(1).user_name);
        assertTrue(tab.hasStudents);

        // A null user list is accepted and gives an empty student list with hasStudents false,
        // instead of failing.
        HomeworkTab empty = new HomeworkTab("60分以下", null);
        assertEquals(0, empty.students.size());
        assertFalse(empty.hasStudents);
    }

    @Test
    public void selectedIdsFollowStudentTabAndAllSelections() {
        Context context = RuntimeEnvironment.getApplication();
        HomeworkTab high = tab("90-100分", user(3, "小明"), user(5, "小红"));
        HomeworkTab middle = tab("80-89分", user(8, "小刚"));
        HomeworkTab low = new HomeworkTab("60分以下", null);
        List<HomeworkTab> tabs = new ArrayList<HomeworkTab>(Arrays.asList(high, middle, low));
        CommentSelectAdapter adapter = new CommentSelectAdapter(context);
        adapter.setItems(tabs);
        FrameLayout parent = new FrameLayout(context);

        // toggleSelectAll returns the new state, true after ticking everything, and the ids follow
        // tab order then student order: 3 and 5 from the first tab, 8 from the second.
        assertTrue(adapter.toggleSelectAll());
        assertEquals("3,5,8", adapter.getSelectedIds());
        assertFalse(adapter.toggleSelectAll());
        // A second toggle clears every tick, and the joined string is then empty rather than null.
        assertEquals("", adapter.getSelectedIds());

        // One student of the first tab.
        View highRow = adapter.getView(0, null, parent);
        // Each tab row holds a grid whose adapter makes one cell per student, so clicking cell 0
        // ticks student 3 alone.
        ListAdapter highStudents = ((GridView) highRow.findViewById(R.id.gv_finish_student)).getAdapter();
        highStudents.getView(0, null, parent).performClick();
        assertEquals("3", adapter.getSelectedIds());
        // With one of the three students ticked, checkAllSelected is false.
        assertFalse(adapter.checkAllSelected());

        // The whole second tab through its check box.
        View middleRow = adapter.getView(1, null, parent);
        // Clicking the tab's check box ticks all of that tab's students, so 8 joins 3 in the ids.
        middleRow.findViewById(R.id.cb_finish).performClick();
        assertEquals("3,8", adapter.getSelectedIds());

        // The last student of the first tab completes it; the empty tab does not count.
        highStudents.getView(1, null, parent).performClick();
        assertEquals("3,5,8", adapter.getSelectedIds());
        // high.selected is never set by the test; it turns true only because every student of the
        // tab is now ticked.
        assertTrue(high.selected);
        assertTrue(adapter.checkAllSelected());

        // Unticking one student leaves the rest of its tab.
        highStudents.getView(0, null, parent).performClick();
        // The tab's own flag drops as soon as one of its students is unticked, and the remaining
        // ids keep their order, 5 then 8.
        assertFalse(high.selected);
        assertEquals("5,8", adapter.getSelectedIds());
    }
}
