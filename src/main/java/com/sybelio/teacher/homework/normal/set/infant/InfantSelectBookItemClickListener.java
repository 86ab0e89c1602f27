/*
 * Book list click handler that records the clicked book's id and name on the activity, marks it in
 * the adapter and enables the OK button; a position for which getItemAt returns null changes
 * nothing.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;

class InfantSelectBookItemClickListener implements AdapterView.OnItemClickListener {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookItemClickListener(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrimaryHomeWorkBookItem item = activity.bookAdapter.getItemAt(position);
        if (item != null) {
            activity.bookId = item.getId();
            activity.bookName = item.getName();
            activity.bookAdapter.setSelectedId(item.getId());
            activity.okView.setEnabled(true);
        }
    }
}
