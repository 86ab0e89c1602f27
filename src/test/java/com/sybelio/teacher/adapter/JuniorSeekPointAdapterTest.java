/*
 * Robolectric test of JuniorSeekPointAdapter over three knowledge points in two groups. It binds
 * rows, taps one row and then a group's select-all label, and checks the item flags, the checked
 * id list and the label text at each step. The checked ids come back as a JSON-style array string
 * in list order.
 */
package com.sybelio.teacher.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.JuniorTeacherSeekPointItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuniorSeekPointAdapterTest {

    /**
     * Builds a point by setting its fields directly; grasp can be null, as for the second point.
     */
    private static JuniorTeacherSeekPointItem point(String id, String name, String parent, String grasp) {
        JuniorTeacherSeekPointItem item = new JuniorTeacherSeekPointItem();
        item.id = id;
        item.name = name;
        item.mParentName = parent;
        item.mGraspType = grasp;
        return item;
    }

    @Test
    public void rowsBindTheirPointsAndTapsToggleOneOrTheWholeGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JuniorSeekPointAdapter adapter = new JuniorSeekPointAdapter(activity);
        List<JuniorTeacherSeekPointItem> items = new ArrayList<JuniorTeacherSeekPointItem>();
        // k1 and k2 share the parent "语法" and k3 is alone in "词汇", so select-all on the first row
        // should touch k1 and k2 only.
        items.add(point("k1", "一般现在时", "语法", "未掌握"));
        items.add(point("k2", "现在进行时", "语法", null));
        items.add(point("k3", "食物词汇", "词汇", "未掌握"));
        adapter.setItems(items);
        FrameLayout parent = new FrameLayout(activity);

        View first = adapter.getView(0, null, parent);
        assertEquals("一般现在时", ((TextView) first.findViewById(R.id.junior_teacher_kp_item_name)).getText().toString());
        // The label view from the first row is kept, and later clicks and text checks use this
        // same view object.
        TextView selectAll = (TextView) first.findViewById(R.id.junior_teacher_kp_select_all);
        assertEquals("全选", selectAll.getText().toString());
        // Only the first item of a group (it has a grasp type) shows the group header.
        View second = adapter.getView(1, null, parent);
        assertEquals(View.GONE, second.findViewById(R.id.junior_teacher_kp_select_top).getVisibility());

        // A tap on one row toggles that point only.
        second.findViewById(R.id.junior_teacher_kp_layout).performClick();
        assertTrue(items.get(1).mIsCheck);
        // Only k2 is checked at this point, so the string holds a single quoted id.
        assertEquals("[\"k2\"]", adapter.getCheckedIds().toString());

        // "全选" checks every point of its group and no other; the label flips.
        selectAll.performClick();
        assertEquals("全不选", selectAll.getText().toString());
        assertTrue(items.get(0).mIsCheck);
        // k3 is in another group, so it stays unchecked even after select-all.
        assertFalse(items.get(2).mIsCheck);
        // Ids come out in list order, k1 before k2, not in the order they were checked.
        assertEquals("[\"k1\",\"k2\"]", adapter.getCheckedIds().toString());

        // With every point of the group checked, a rebind shows "全不选", which unchecks the group.
        first = adapter.getView(0, first, parent);
        assertEquals("全不选", selectAll.getText().toString());
        selectAll.performClick();
        // Unchecking the group leaves no id checked, because k3 was never checked.
        assertEquals("[]", adapter.getCheckedIds().toString());
        assertEquals("全选", selectAll.getText().toString());
    }
}
