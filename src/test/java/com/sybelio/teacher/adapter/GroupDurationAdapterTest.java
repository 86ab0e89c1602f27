/*
 * Robolectric tests of two list adapters that inflate real rows in a bare Activity. The first test
 * checks that GroupDurationAdapter binds each item's name, duration and tick icon, greys out an
 * item without a duration, and reads the item's state again when a row is rebound. The second
 * checks that ChapterAdapter highlights a kept unit id ahead of a selected position, and that
 * setBookFrom reaches the nodes.
 */
package com.sybelio.teacher.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.GroupDurationAdapter.GroupDurationItem;
import com.sybelio.teacher.bean.TeacherSHFirstLevelNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupDurationAdapterTest {

    @Test
    public void rowsShowClassDurationAndTheItemsOwnTick() {
        // setup() takes the Activity through its lifecycle, so inflated views get a themed
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupDurationAdapter adapter = new GroupDurationAdapter(activity);
        // The last flag is true for the timed item and false for the untimed one, and isNoDuration
        // is later checked on the untimed one.
        GroupDurationItem timed = new GroupDurationItem(11L, "七年级1班", "30分钟", false, true);
        GroupDurationItem untimed = new GroupDurationItem(12L, "七年级2班", "0分钟", false, false);
        adapter.setItems(Arrays.asList(timed, untimed));
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        assertEquals("七年级1班", ((TextView) row.findViewById(R.id.teacher_group_duration_name)).getText().toString());
        assertEquals("30分钟", ((TextView) row.findViewById(R.id.teacher_group_duration_time)).getText().toString());
        assertEquals(R.drawable.teacher_student_unselected, icon(row));
        // The item changes after the first bind and the same row is passed back in, so the icon
        // must be read from the item on each bind and not cached in the view.
        timed.setSelected(true);
        assertEquals(R.drawable.teacher_student_selected, icon(adapter.getView(0, row, parent)));
        // The row id is the item's own id (11), not its position.
        assertEquals(11L, adapter.getItemId(0));

        // A class without a duration is greyed out and cannot be ticked.
        assertTrue(untimed.isNoDuration());
        View disabled = adapter.getView(1, null, parent);
        assertFalse(disabled.findViewById(R.id.teacher_group_duration_name).isEnabled());
        assertEquals(R.drawable.teacher_student_disable_big, icon(disabled));
    }

    @Test
    public void chapterHighlightFollowsTheKeptUnitIdElseThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherSHFirstLevelNodeInfo first = new TeacherSHFirstLevelNodeInfo("Unit 1", false, false, "", "u1");
        TeacherSHFirstLevelNodeInfo second = new TeacherSHFirstLevelNodeInfo("Unit 2", false, false, "", "u2");
        ChapterAdapter adapter = new ChapterAdapter(activity);
        adapter.setNodes(Arrays.asList(first, second));
        adapter.setBookFrom("workbook");
        // A selected position alone is enough for a highlight; the unit id set next overrides it.
        adapter.setSelectedPosition(0);
        assertTrue(adapter.isSelected(0));
        // Once a unit id is kept, position 0 loses its highlight even though
        // setSelectedPosition(0) was never undone.
        adapter.setSelectedUnitId("u2");
        assertFalse(adapter.isSelected(0));
        assertTrue(adapter.isSelected(1));
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("Unit 2", ((TextView) row.findViewById(R.id.teacher_book_name)).getText().toString());
        // The row background is a ColorDrawable holding the select colour; the cast fails if
        // another drawable type is set.
        assertEquals(activity.getResources().getColor(R.color.teacher_book_list_color_select),
                ((ColorDrawable) row.findViewById(R.id.book_layout_detail).getBackground()).getColor());
        // setBookFrom was called before the check, and the node reports the same value through
        // getmFromType.
        assertEquals("workbook", second.getmFromType());
    }

    private static int icon(View row) {
        ImageView check = (ImageView) row.findViewById(R.id.teacher_group_duration_check);
        // Drawables cannot be compared by value, so the Robolectric shadow gives the resource id
        // the drawable was created from.
        return Shadows.shadowOf(check.getDrawable()).getCreatedFromResId();
    }
}
