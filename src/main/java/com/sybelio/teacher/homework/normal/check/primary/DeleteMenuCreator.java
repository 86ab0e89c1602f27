package com.sybelio.teacher.homework.normal.check.primary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.sybelio.library.pulltorefresh.swipemenu.MenuCreator;
import com.sybelio.library.pulltorefresh.swipemenu.MenuItem;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;

/**
 * Builds a swipe menu with a single delete item.
 */
class DeleteMenuCreator implements MenuCreator {
    private final PrimaryTeacherHomeworkReportFragment fragment;

    DeleteMenuCreator(PrimaryTeacherHomeworkReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu menu) {
        MenuItem deleteItem = new MenuItem(fragment.getActivity());
        // Light grey background, 80 dp wide, converted through the fragment.
        deleteItem.setBackground(new ColorDrawable(Color.rgb(248, 250, 251)));
        deleteItem.setWidth(fragment.dpToPx(80));
        deleteItem.setTitle("删除");
        // ARGB with alpha ff, so the red title is fully opaque.
        deleteItem.setTitleColor(0xffff4e48);
        deleteItem.setTitleSize(20);
        menu.addMenuItem(deleteItem);
    }
}
