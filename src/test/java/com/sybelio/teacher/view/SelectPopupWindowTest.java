/*
 * Tests two popup lists. SelectPopupWindow2 is a single list with one preselected entry;
 * CascadePopupWindow is a parent list whose entries may open a child list. Both are shown over a
 * FrameLayout set as the content view. Rows are built straight from the adapter, and the cascade
 * test calls onParentClick and onChildClick itself instead of clicking rows. The shared listener
 * logs selections and show or close changes in call order, which lets the first test check that
 * the popup closes before it reports the choice.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.normal.set.junior.listener.ItemSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPopupWindowTest {

    /**
     * An instance field, fresh for each test; the listener appends to it in call order.
     */
    private final List<String> events = new ArrayList<String>();

    private final ItemSelectListener listener = new ItemSelectListener() {
        @Override
        public void onItemSelected(NameAndId item, int position) {
            events.add("select " + item.getName() + " " + position);
        }

        @Override
        public void onStateChanged(boolean shown) {
            events.add(shown ? "shown" : "closed");
        }
    };

    /**
     * Builds a row from the adapter with no convertView, so the row reflects the adapter's state
     * at that moment, including which entry is selected.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listShowsTheNamesAndReportsTheTappedOneAfterClosing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        List<NameAndId> items = Arrays.asList(new NameAndId("全部", "", "grade"), new NameAndId("七年级", "7", "grade"),
                new NameAndId("八年级", "8", "grade"));
        // 1 is the starting selection, so row 1 comes out selected and row 2 does not.
        SelectPopupWindow2 popup = new SelectPopupWindow2(activity, items, 1);
        popup.setItemSelectListener(listener);
        popup.showPopup(anchor, 0, 0);
        assertTrue(popup.isShowing());

        ListView list = (ListView) popup.getContentView().findViewById(R.id.teacher_select_popup_list);
        assertEquals(3, list.getAdapter().getCount());
        TextView current = (TextView) row(list, 1);
        assertEquals("七年级", current.getText().toString());
        assertTrue(current.isSelected());
        assertFalse(row(list, 2).isSelected());

        // Position and id are both 2. The popup logs closed before the selection, and
        // getSelectedIndex then follows the tap.
        list.performItemClick(row(list, 2), 2, 2);
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("shown", "closed", "select 八年级 2"), events);
        assertEquals(2, popup.getSelectedIndex());
    }

    @Test
    public void cascadeOpensChildrenAndReportsParentAndChildPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        NameAndId all = new NameAndId("全部", "", "knowledge");
        NameAndId grammar = new NameAndId("语法", "g", "knowledge");
        // The child list starts with an entry that shares the parent's id g, followed by the real
        // child g1.
        grammar.setChilds(Arrays.asList(new NameAndId("全部", "g", "knowledge"), new NameAndId("时态", "g1", "knowledge")));
        final List<String> picked = new ArrayList<String>();
        CascadePopupWindow popup = new CascadePopupWindow(activity, Arrays.asList(all, grammar), 0, 0);
        popup.setCascadeListener(new CascadePopupWindow.CascadeListener() {
            @Override
            public void onCascadeSelected(NameAndId item, int position, int childPosition) {
                picked.add(item.getId() + "@" + position + "/" + childPosition);
            }
        });
        popup.showPopup(anchor, 0, 0);
        ListView children = (ListView) popup.getContentView().findViewById(R.id.teacher_cascade_child_list);

        // A parent with children only opens them.
        popup.onParentClick(1);
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, children.getVisibility());
        assertEquals("时态", ((TextView) row(children, 1)).getText().toString());
        // Choosing child 1 under parent 1 closes the popup and reports the child item, recorded by
        // id as g1@1/1.
        popup.onChildClick(1);
        assertFalse(popup.isShowing());

        // A parent without children is the choice itself.
        CascadePopupWindow again = new CascadePopupWindow(activity, Arrays.asList(all, grammar), 1, 1);
        again.setCascadeListener(new CascadePopupWindow.CascadeListener() {
            @Override
            public void onCascadeSelected(NameAndId item, int position, int childPosition) {
                picked.add(item.getName() + "@" + position + "/" + childPosition);
            }
        });
        again.showPopup(anchor, 0, 0);
        // Parent 0 has no children, so the tap is reported at once as that item with child
        // position 0.
        again.onParentClick(0);
        // The first listener logged ids and the second logs names, so the list mixes g1 with the
        // name of parent 0.
        assertEquals(Arrays.asList("g1@1/1", "全部@0/0"), picked);
    }
}
