/*
 * Builds the one swipe action behind each row of the homework list, a "删除" (delete) item. It takes
 * its context and size from the owning fragment, and clicks on it are handled by that fragment's
 * menu listener.
 */
package com.sybelio.teacher.homework.expanding;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuCreator;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuItem;

class HomeworkSwipeMenuCreator implements SwipeMenuCreator {
    /**
     * Supplies the Activity context and the dp conversion, so create needs the fragment to be
     * attached to its activity.
     */
    final TeacherExpandingHomeworkInfoFragment fragment;

    HomeworkSwipeMenuCreator(TeacherExpandingHomeworkInfoFragment fragment) {
        this.fragment = fragment;
    }

    // 侧滑删除按钮
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(fragment.getActivity());
        item.setBackground(new ColorDrawable(Color.rgb(0xF8, 0xFA, 0xFB)));
        // 80 dp becomes 160 px on a screen density of 2.0.
        item.setWidth(fragment.dpToPx(80));
        item.setTitle("删除");
        item.setTitleColor(0xFFFF4E48);
        item.setTitleSize(20);
        menu.addMenuItem(item);
    }
}
