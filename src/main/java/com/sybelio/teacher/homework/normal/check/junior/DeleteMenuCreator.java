/*
 * Builds each homework row's swipe menu with one delete item. Every call makes a new item for the
 * context given at construction.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuCreator;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuItem;
import com.sybelio.utils.StringUtils;

/**
 * Builds the swipe menu of a homework row: a single delete item.
 */
class DeleteMenuCreator implements SwipeMenuCreator {
    private final Context context;

    DeleteMenuCreator(Context context) {
        this.context = context;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(context);
        // The background is RGB 248, 250, 251, and the item is 80 dp wide, converted to pixels.
        deleteItem.setBackground(new ColorDrawable(Color.rgb(248, 250, 251)));
        deleteItem.setWidth(StringUtils.dip2px(80f));
        deleteItem.setTitle("删除");
        // The title colour is an opaque red in ARGB form, and the size 20 is passed on as given.
        deleteItem.setTitleColor(0xffff4e48);
        deleteItem.setTitleSize(20);
        menu.addMenuItem(deleteItem);
    }
}
