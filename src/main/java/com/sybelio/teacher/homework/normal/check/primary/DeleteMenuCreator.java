/*
 * Builds the swipe menu for rows in the homework report list, adding a single delete item to each
 * menu it is handed.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuCreator;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuItem;

class DeleteMenuCreator implements SwipeMenuCreator {
    private final PrimaryTeacherHomeworkReportFragment fragment;

    DeleteMenuCreator(PrimaryTeacherHomeworkReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The fragment must be attached when menus are created, because its activity is the item's
        // context.
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(248, 250, 251)));
        // The width comes from the fragment's dpToPx(80), and the title is drawn in opaque red
        // (0xffff4e48) at size 20 on a light grey background.
        deleteItem.setWidth(fragment.dpToPx(80));
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(0xffff4e48);
        deleteItem.setTitleSize(20);
        menu.addMenuItem(deleteItem);
    }
}
