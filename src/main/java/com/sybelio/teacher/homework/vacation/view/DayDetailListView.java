/*
 * Lets the presenter give the day's practice list its adapter.
 */
package com.sybelio.teacher.homework.vacation.view;

import android.widget.BaseAdapter;

/**
 * The day detail page's list of the day's practices.
 */
public interface DayDetailListView {
    void setListAdapter(BaseAdapter adapter);
}
